package com.bj;

import android.content.Context;
import android.util.Log;

/**
 * Logs any uncaught exception with its stack trace, then hands it to the handler that was
 * installed before, so the usual crash handling still runs.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static final CrashHandler INSTANCE = new CrashHandler();

	private Thread.UncaughtExceptionHandler previousHandler;

	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		// init runs on every activity start; keep the first previous handler, never ourselves.
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			previousHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Uncaught exception in " + thread.getName() + " of " + context.getPackageName(), ex);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
