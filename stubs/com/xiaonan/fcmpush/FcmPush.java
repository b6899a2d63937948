/*
 * Stand-in for the FCM push helper (com.xiaonan.fcmpush.FcmPush), which is not served by any
 * registry; Firebase's servers cannot be reached here. It keeps a registration token made once in
 * the app's SharedPreferences and logs it as sent.
 */
package com.xiaonan.fcmpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class FcmPush {

	private static final String TAG = "FcmPush";

	private static String token;

	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("fcmpush", Context.MODE_PRIVATE);
		token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			prefs.edit().putString("token", token).apply();
		}
		Log.i(TAG, "init token=" + token);
	}

	public static void SendRegistrationToServer() {
		Log.i(TAG, "sendRegistrationToServer token=" + token);
	}
}
