/*
 * Stand-in for Unity's player (com.unity3d.player.UnityPlayer), which is not served by any
 * registry. A plain View: each call Unity's player would act on is logged as one line under the
 * tag "Unity", so the messages the Java side sends and their order can be read.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

	private static final String TAG = "Unity";

	public static Activity currentActivity;

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "configurationChanged " + newConfig);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}
}
