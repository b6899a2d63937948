package com.bj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What reached Unity: the stand-in player's log lines, after the queued main-thread work has run. */
public final class UnityLog {

	private UnityLog() {
	}

	public static List<String> lines() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** The message of the last UnitySendMessage to SDKObject's method, or null when none was sent. */
	public static String sent(String method) {
		return sent("SDKObject", method);
	}

	public static String sent(String gameObject, String method) {
		String prefix = "UnitySendMessage " + gameObject + " " + method + " ";
		String message = null;
		for (String line : lines()) {
			if (line.startsWith(prefix)) {
				message = line.substring(prefix.length());
			}
		}
		return message;
	}
}
