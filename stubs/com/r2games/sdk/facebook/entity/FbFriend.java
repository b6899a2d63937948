/*
 * Stand-in for the R2 Facebook SDK's friend who plays, which is not served by any registry.
 */
package com.r2games.sdk.facebook.entity;

public class FbFriend {

	private final String fbId;
	private final String fbName;
	private final String fbImageUrl;

	public FbFriend(String fbId, String fbName, String fbImageUrl) {
		this.fbId = fbId;
		this.fbName = fbName;
		this.fbImageUrl = fbImageUrl;
	}

	public String getFbId() {
		return fbId;
	}

	public String getFbName() {
		return fbName;
	}

	public String getFbImageUrl() {
		return fbImageUrl;
	}
}
