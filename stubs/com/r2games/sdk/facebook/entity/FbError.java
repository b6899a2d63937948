/*
 * Stand-in for the R2 Facebook SDK's error, which is not served by any registry.
 */
package com.r2games.sdk.facebook.entity;

public class FbError {

	private final String message;

	public FbError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
