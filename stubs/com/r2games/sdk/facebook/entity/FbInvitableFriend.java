/*
 * Stand-in for the R2 Facebook SDK's invitable friend, which is not served by any registry.
 */
package com.r2games.sdk.facebook.entity;

public class FbInvitableFriend {

	private final String inviteToken;
	private final String name;
	private final String profileImageUrl;

	public FbInvitableFriend(String inviteToken, String name, String profileImageUrl) {
		this.inviteToken = inviteToken;
		this.name = name;
		this.profileImageUrl = profileImageUrl;
	}

	public String getInviteToken() {
		return inviteToken;
	}

	public String getName() {
		return name;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}
}
