/*
 * Stand-in for the R2 sign-in SDK (com.r2games.sdk.r2api.R2SDKAPI), which is not served by any
 * registry and whose sign-in server cannot be reached here. It signs in a local guest account
 * whose id is made once and kept in the app's SharedPreferences. As a sign-in server would, it
 * answers later, on the main thread.
 */
package com.r2games.sdk.r2api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.r2games.sdk.entity.response.ResponseLoginData;
import com.r2games.sdk.r2api.callback.R2APICallback;

import java.util.UUID;

public class R2SDKAPI {

	private static final int CODE_SUCCESS = 200;
	private static final int CODE_NOT_INITIALIZED = 400;

	private static R2SDKAPI instance;

	private final Context context;
	private boolean initialized;

	private R2SDKAPI(Context context) {
		this.context = context;
	}

	/** One instance for the application. */
	public static synchronized R2SDKAPI getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new R2SDKAPI(app);
		}
		return instance;
	}

	public void init() {
		initialized = true;
	}

	public void login(Activity activity, R2APICallback<ResponseLoginData> callback) {
		Handler main = new Handler(Looper.getMainLooper());
		if (!initialized) {
			main.post(() -> callback.onCompleted(CODE_NOT_INITIALIZED, "R2SDKAPI is not initialized", null));
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("r2sdk_guest", Context.MODE_PRIVATE);
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("uid", uid).apply();
		}
		ResponseLoginData data = new ResponseLoginData(uid, "guest_" + uid.substring(0, 8));
		main.post(() -> callback.onCompleted(CODE_SUCCESS, "OK", data));
	}
}
