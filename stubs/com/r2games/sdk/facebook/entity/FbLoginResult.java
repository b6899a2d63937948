/*
 * Stand-in for the R2 Facebook SDK's login result, which is not served by any registry.
 */
package com.r2games.sdk.facebook.entity;

public class FbLoginResult {

	private final String uid;
	private final String name;
	private final String imageUrl;

	public FbLoginResult(String uid, String name, String imageUrl) {
		this.uid = uid;
		this.name = name;
		this.imageUrl = imageUrl;
	}

	public String getFB_UID() {
		return uid;
	}

	public String getFB_Name() {
		return name;
	}

	public String getFB_ImageUrl() {
		return imageUrl;
	}
}
