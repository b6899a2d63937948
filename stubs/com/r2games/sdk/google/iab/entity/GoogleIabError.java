/*
 * Stand-in for the R2 billing SDK's error, which is not served by any registry.
 */
package com.r2games.sdk.google.iab.entity;

public class GoogleIabError {

	private final int code;
	private final String message;

	public GoogleIabError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return code + ": " + message;
	}
}
