/*
 * Stand-in for TalkingData's game analytics (com.tendcloud.tenddata.TalkingDataGA), which is not
 * served by any registry and whose servers cannot be reached here. It keeps and logs what it is
 * given.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TalkingDataGA {

	static final String TAG = "TalkingData";

	private static String appId;
	private static String channelId;

	public static void init(Context context, String appId, String channelId) {
		TalkingDataGA.appId = appId;
		TalkingDataGA.channelId = channelId;
		Log.i(TAG, "init " + context.getPackageName() + " appId=" + appId + " channel=" + channelId);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getLocalClassName() + " appId=" + appId);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getLocalClassName() + " channel=" + channelId);
	}
}
