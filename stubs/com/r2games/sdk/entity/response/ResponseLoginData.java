/*
 * Stand-in for the R2 sign-in SDK's login answer, which is not served by any registry.
 */
package com.r2games.sdk.entity.response;

public class ResponseLoginData {

	private final String r2Uid;
	private final String r2UserName;

	public ResponseLoginData(String r2Uid, String r2UserName) {
		this.r2Uid = r2Uid;
		this.r2UserName = r2UserName;
	}

	public String getR2Uid() {
		return r2Uid;
	}

	public String getR2UserName() {
		return r2UserName;
	}
}
