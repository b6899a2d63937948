/*
 * Stand-in for the R2 Facebook SDK's game request result, which is not served by any registry.
 */
package com.r2games.sdk.facebook.entity;

public class FbGameRequestResult {

	private final String requestId;

	public FbGameRequestResult(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestId() {
		return requestId;
	}
}
