/*
 * Stand-in for the R2 Facebook SDK's share result, which is not served by any registry.
 */
package com.r2games.sdk.facebook.entity;

public class FbShareResult {

	private final String postId;

	public FbShareResult(String postId) {
		this.postId = postId;
	}

	public String getPostId() {
		return postId;
	}
}
