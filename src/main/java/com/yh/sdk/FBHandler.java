/*
 * Static pass-throughs from the game's Facebook calls to R2FacebookApi: each method hands its
 * activity, arguments and callback on unchanged, so results reach the caller only through that
 * callback. With the R2FacebookApi in this project, doFbLogin needs doFbInit to have run once for
 * the app, because login reads the account id that init stores and takes its first eight
 * characters. The friend, game-request and share calls answer onError unless a login is in effect.
 */
package com.yh.sdk;

import android.app.Activity;

import com.r2games.sdk.facebook.R2FacebookApi;
import com.r2games.sdk.facebook.callbacks.FbICallback;
import com.r2games.sdk.facebook.entity.FbFriend;
import com.r2games.sdk.facebook.entity.FbGameRequestResult;
import com.r2games.sdk.facebook.entity.FbInvitableFriend;
import com.r2games.sdk.facebook.entity.FbLoginResult;
import com.r2games.sdk.facebook.entity.FbShareResult;

import java.util.ArrayList;

/**
 * PlatformSDK's Facebook calls, each handed on to the R2 Facebook SDK with the caller's callback.
 */
public class FBHandler
{
	public static void doFbInit(Activity activity)
	{
		R2FacebookApi.init(activity);
	}

	public static void doFbLogin(Activity activity, FbICallback<FbLoginResult> callback)
	{
		R2FacebookApi.login(activity, callback);
	}

	public static void doFacebookLogout(Activity activity)
	{
		R2FacebookApi.logout(activity);
	}

	/**
	 * The flag is kept in SharedPreferences, so it stays true across activity restarts until
	 * doFacebookLogout clears it.
	 */
	public static boolean isFbLoggedIn(Activity activity)
	{
		return R2FacebookApi.isLoggedIn(activity);
	}

	public static void getMyFbPlayFriends(Activity activity, FbICallback<ArrayList<FbFriend>> callback)
	{
		R2FacebookApi.getMyFbPlayFriends(activity, callback);
	}

	public static void getInvitableFriends(Activity activity, FbICallback<ArrayList<FbInvitableFriend>> callback)
	{
		R2FacebookApi.getInvitableFriends(activity, callback);
	}

	public static void doGameRequest(Activity activity, String message, ArrayList<String> inviteTokens,
			FbICallback<FbGameRequestResult> callback)
	{
		R2FacebookApi.gameRequest(activity, message, inviteTokens, callback);
	}

	/**
	 * R2FacebookApi ignores title, content and imagePath and answers with a post id made of the
	 * account id, an underscore and the current time in milliseconds.
	 */
	public static void doFbShareLinkContent(Activity activity, String title, String content, String imagePath,
			FbICallback<FbShareResult> callback)
	{
		R2FacebookApi.shareLinkContent(activity, title, content, imagePath, callback);
	}
}
