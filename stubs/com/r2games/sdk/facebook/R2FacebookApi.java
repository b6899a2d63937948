/*
 * Stand-in for the R2 Facebook SDK, which is not served by any registry and whose Facebook
 * servers cannot be reached here. It signs in a local account whose id is made once and kept in
 * the app's SharedPreferences, keeps small lists of friends, and answers game requests and shares
 * with new ids. Every call but sign-in answers onError while no one is signed in.
 */
package com.r2games.sdk.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.r2games.sdk.facebook.callbacks.FbICallback;
import com.r2games.sdk.facebook.entity.FbError;
import com.r2games.sdk.facebook.entity.FbFriend;
import com.r2games.sdk.facebook.entity.FbGameRequestResult;
import com.r2games.sdk.facebook.entity.FbInvitableFriend;
import com.r2games.sdk.facebook.entity.FbLoginResult;
import com.r2games.sdk.facebook.entity.FbShareResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class R2FacebookApi {

	private static final String PICTURE_URL = "https://graph.facebook.com/%s/picture";

	private static final List<FbFriend> PLAY_FRIENDS = Arrays.asList(
			new FbFriend("100001", "Lena", String.format(PICTURE_URL, "100001")),
			new FbFriend("100002", "Marco", String.format(PICTURE_URL, "100002")));

	private static final List<FbInvitableFriend> INVITABLE_FRIENDS = Arrays.asList(
			new FbInvitableFriend("invite-token-ada", "Ada", String.format(PICTURE_URL, "100003")),
			new FbInvitableFriend("invite-token-bo", "Bo", String.format(PICTURE_URL, "100004")));

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("r2sdk_facebook", Context.MODE_PRIVATE);
	}

	/** Makes the local account's id once. */
	public static void init(Context context) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.contains("uid")) {
			prefs.edit().putString("uid", UUID.randomUUID().toString()).apply();
		}
	}

	public static void login(Activity activity, FbICallback<FbLoginResult> callback) {
		SharedPreferences prefs = prefs(activity);
		prefs.edit().putBoolean("loggedIn", true).apply();
		String uid = prefs.getString("uid", null);
		callback.onSuccess(new FbLoginResult(uid, "Player " + uid.substring(0, 8), String.format(PICTURE_URL, uid)));
	}

	public static void logout(Context context) {
		prefs(context).edit().putBoolean("loggedIn", false).apply();
	}

	public static boolean isLoggedIn(Context context) {
		return prefs(context).getBoolean("loggedIn", false);
	}

	private static boolean checkLoggedIn(Context context, FbICallback<?> callback) {
		if (!isLoggedIn(context)) {
			callback.onError(new FbError("Not logged in to Facebook"));
			return false;
		}
		return true;
	}

	public static void getMyFbPlayFriends(Activity activity, FbICallback<ArrayList<FbFriend>> callback) {
		if (checkLoggedIn(activity, callback)) {
			callback.onSuccess(new ArrayList<FbFriend>(PLAY_FRIENDS));
		}
	}

	public static void getInvitableFriends(Activity activity, FbICallback<ArrayList<FbInvitableFriend>> callback) {
		if (checkLoggedIn(activity, callback)) {
			callback.onSuccess(new ArrayList<FbInvitableFriend>(INVITABLE_FRIENDS));
		}
	}

	public static void gameRequest(Activity activity, String message, ArrayList<String> inviteTokens,
			FbICallback<FbGameRequestResult> callback) {
		if (checkLoggedIn(activity, callback)) {
			callback.onSuccess(new FbGameRequestResult(UUID.randomUUID().toString()));
		}
	}

	public static void shareLinkContent(Activity activity, String title, String content, String imagePath,
			FbICallback<FbShareResult> callback) {
		if (checkLoggedIn(activity, callback)) {
			callback.onSuccess(new FbShareResult(prefs(activity).getString("uid", null) + "_" + System.currentTimeMillis()));
		}
	}
}
