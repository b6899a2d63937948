/*
 * Robolectric tests of com.bj.MainActivity as Unity's host, each starting from a freshly built and
 * set-up activity. They check the SDK picked from manifest metadata, the order of lifecycle logs,
 * the view intents, debug mode and exit, the crash handler and UnityPlatformDelegate's parameter
 * formatting. UnityLog.lines() is called after actions so that work posted to the main looper has
 * run before intents or flags are read.
 */
package com.bj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.bj.sdk.UnityPlatformDelegate;
import com.unity3d.player.UnityPlayer;
import com.yh.sdk.PlatformSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// setup() drives create, start and resume, so every test begins with a resumed activity.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void startCreatesPlatformSdkFromMetaData() {
		assertTrue(UnityPlatformDelegate.getSDK() instanceof PlatformSDK);
		assertSame(activity, UnityPlayer.currentActivity);
	}

	@Test
	public void pauseAndResumeReachPlayerThenSdk() {
		// Clearing the logs first means only the lines from this pause and resume are counted; the
		// two tags are merged in log order, and the expected list puts each player line before its
		// matching SDK line.
		ShadowLog.reset();
		controller.pause().resume();
		List<String> order = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("Unity") || item.tag.equals("UnityPlayerActivity")) {
				order.add(item.msg);
			}
		}
		assertEquals(List.of("pause", "onPause", "resume", "onResume"), order);

		// Tearing the activity down must end with the player logging quit.
		controller.pause().stop().destroy();
		assertTrue(UnityLog.lines().contains("quit"));
	}

	@Test
	public void goUrlAndRateAppStartViewIntents() {
		activity.U3dGoURL("https://example.com/news");
		// Idling here lets a start that was posted, rather than made at once, be recorded before
		// getNextStartedActivity is read.
		UnityLog.lines();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/news"), view.getData());

		activity.U3dRateApp();
		UnityLog.lines();
		assertEquals(Uri.parse("market://search?q=pname:com.bj"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void setDebugModeTurnsDebugOnAndExitKillsTheProcess() {
		// Debug is off after setup; ShadowProcess records the kill from U3dExit instead of ending
		// the test JVM.
		assertFalse(UnityPlatformDelegate.getSDK().isDebug());
		activity.U3dSetDebugMode();
		activity.U3dExit();
		UnityLog.lines();
		assertTrue(UnityPlatformDelegate.getSDK().isDebug());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void valuesAreBaseDefaults() {
		assertNull(activity.U3dGetPushToken());
		assertFalse(activity.U3dIsOpenWebPay("land"));
		assertNull(activity.U3dGetThirdChannel());
	}

	@Test
	public void platformHooksAreAccepted() {
		activity.U3dSetLanguage("en");
		activity.U3dInvokeSDKMethod(1, "x");
		activity.U3dGoToStore("com.bj");
		activity.U3dPayConfirm("serial", 0.99, "info");
		activity.U3dScreenOrientation(1);
		activity.U3dEnterPlatform("s1");
		activity.U3dBugReport("bug");
		activity.U3dEnterAppBBS("bbs");
		activity.U3dConfirmExit();
		activity.U3dStat(SystemConstant.SDK_TYPE_STAT_LOGIN_SERVER, "{}");
		activity.U3dLoadAppShop("{}");
		// These hooks are only required not to throw, to send nothing to Unity and to start no
		// activity.
		assertTrue(UnityLog.lines().stream().noneMatch(line -> line.startsWith("UnitySendMessage")));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void crashIsLoggedAndHandedOn() {
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		// The lambda must be the default handler before the activity is built, so that
		// CrashHandler.init sees a handler other than itself and keeps it as the one to hand on
		// to; this holds even if an earlier test left CrashHandler installed.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
		Robolectric.buildActivity(MainActivity.class).setup();
		RuntimeException crash = new RuntimeException("boom");

		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

		assertSame(crash, ShadowLog.getLogsForTag("CrashHandler").get(0).throwable);
		assertEquals(List.of(crash), handedOn);
	}

	@Test
	public void toUnityParamsOfEmptyMapAndEmptyList() {
		// An empty map gives an empty string, while an empty list still gives the brackets.
		assertEquals("", UnityPlatformDelegate.toUnityParams(new HashMap<String, Object>()));
		assertEquals("[]", UnityPlatformDelegate.toUnityParams(new ArrayList<Map<String, Object>>()));
	}

	@Test
	public void classThatCannotBeCreatedLeavesNoSdk() throws Exception {
		// Pointing the metadata at a class name that cannot be loaded and running init again must
		// clear the SDK rather than keep the one from setup.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.bj")
				.applicationInfo.metaData.putString("PlatformSdkClassName", "NoSuchSDK");
		UnityPlatformDelegate.init(activity);
		assertNull(UnityPlatformDelegate.getSDK());
	}
}
