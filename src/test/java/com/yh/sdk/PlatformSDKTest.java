/*
 * Robolectric tests of PlatformSDK through MainActivity's U3d methods, judged by the messages
 * UnityLog finds for SDKObject, by log lines under several tags and by toasts. They cover guest
 * login, logout and account switching, payments and product prices, TalkingData, the FCM token and
 * the Facebook calls. login() is the shared setup: init then login, returning the parsed
 * LoginNotification. Some tests change static fields of R2 classes, R2SDKAPI.instance and
 * R2GoogleIabApi.paid.
 */
package com.yh.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bj.MainActivity;
import com.bj.UnityLog;
import com.r2games.sdk.google.iab.R2GoogleIabApi;
import com.r2games.sdk.r2api.R2SDKAPI;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformSDKTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private JSONObject login() throws Exception {
		activity.U3dInitSDK(7);
		activity.U3dLogin();
		// sent returns the last matching message, so after a second login it reads the newest.
		return new JSONObject(UnityLog.sent("LoginNotification"));
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
	}

	@Test
	public void initThenLoginSignsInGuestAsType101() throws Exception {
		JSONObject first = login();
		assertEquals("101", first.getString("accountType"));
		assertFalse(first.getString("userId").isEmpty());
		assertTrue(first.getString("userName").startsWith("guest_"));
		// A second login must return the same userId, so the guest account is kept rather than
		// made again.
		activity.U3dLogin();
		assertEquals(first.getString("userId"), new JSONObject(UnityLog.sent("LoginNotification")).getString("userId"));
	}

	@Test
	public void loginBeforeInitOnlyToasts() {
		// Without init, login only shows a toast and sends no LoginNotification.
		activity.U3dLogin();
		assertNull(UnityLog.sent("LoginNotification"));
		assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginAnsweredWithoutSuccessSendsFailure() throws Exception {
		activity.U3dInitSDK(7);
		// Idling first lets the work posted by init finish before R2SDKAPI's static instance is
		// cleared; login then gets no success, the activity sends userId "-1" and stays logged
		// out.
		UnityLog.lines();
		Field instance = R2SDKAPI.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		activity.U3dLogin();
		assertEquals("{\"userId\":\"-1\"}", UnityLog.sent("LoginNotification"));
		assertFalse(activity.U3dIsLogined());
	}

	@Test
	public void isLoggedInFollowsLoginAndLogout() throws Exception {
		assertFalse(activity.U3dIsLogined());
		login();
		assertTrue(activity.U3dIsLogined());
		activity.U3dLogout();
		// Runs the logout alone; the fresh login it starts answers later.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(activity.U3dIsLogined());
	}

	@Test
	public void logoutReturnsToLoadSceneThenLogsInAgain() throws Exception {
		login();
		// Counting lines before logout keeps only the new ones: an empty SwitchToLoadScene
		// message, whose trailing space is the separator, then a fresh LoginNotification.
		int before = UnityLog.lines().size();
		activity.U3dLogout();
		List<String> lines = UnityLog.lines();
		List<String> added = lines.subList(before, lines.size());
		assertEquals("UnitySendMessage SDKObject SwitchToLoadScene ", added.get(0));
		assertTrue(added.get(1).startsWith("UnitySendMessage SDKObject LoginNotification {"));
	}

	@Test
	public void switchAccountAfterLoginLogsOutAndIn() throws Exception {
		login();
		activity.U3dSwitchAccount();
		// An empty message, not null, shows SwitchToLoadScene was sent.
		assertEquals("", UnityLog.sent("SwitchToLoadScene"));
	}

	@Test
	public void switchAccountBeforeLoginOnlyLogs() {
		activity.U3dInitSDK(7);
		activity.U3dSwitchAccount();
		assertNull(UnityLog.sent("SwitchToLoadScene"));
		// With no login the switch sends nothing and only writes that message under the activity's
		// tag.
		assertTrue(logs("UnityPlayerActivity").contains("未登录，无法切换账号"));
	}

	@Test
	public void setRoleDataIsLogged() {
		activity.SetRoleData("r1", "Hero", "10", "1", "Zone 1");
		assertTrue(logs("UnityPlayerActivity").contains("SDK SetRoleData 2"));
	}

	@Test
	public void payOfKnownProductIsCancelledUnpaid() {
		// R2GoogleIabApi.paid is false by default, so a known product ends in an empty
		// PayCancelNotification and no success message.
		activity.U3dPay("gem_60", "s1", "role1", "ext", "adjtok", 0.99);
		assertEquals("", UnityLog.sent("PayCancelNotification"));
		assertNull(UnityLog.sent("PaySuccessNotification"));
	}

	@Test
	public void payOfUnknownProductToastsAndCancels() {
		activity.U3dPay("no_such_sku", "s1", "role1", "ext", "adjtok", 0.99);
		assertEquals("", UnityLog.sent("PayCancelNotification"));
		assertEquals("Pay Error.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidPurchaseTracksRevenueAndSucceeds() throws Exception {
		String userId = login().getString("userId");
		// The static flag would carry into later tests in the same JVM, so finally resets it; the
		// Adjust line ties the token, the amount and the logged-in user id, which is why login
		// runs first.
		R2GoogleIabApi.paid = true;
		try {
			activity.U3dPay("gem_330", "s1", "role1", "ext", "adjtok", 4.99);
			JSONObject success = new JSONObject(UnityLog.sent("PaySuccessNotification"));
			assertEquals("", success.getString("state"));
			assertEquals("", success.getString("data"));
			assertTrue(logs("UnityPlayerActivity").contains("PayAdjust..adjtok: 4.99:" + userId));
		} finally {
			R2GoogleIabApi.paid = false;
		}
	}

	@Test
	public void otherPaysAreLoggedByTheBaseSdk() {
		// These three overloads only log under UnityPlatformSDK; the expected lines show the
		// "Gems" name is not logged.
		activity.U3dPay("item1", "msg");
		activity.U3dPay("serial", "Gems", 6, 0.99f, "pkg");
		activity.U3dUniPay("{\"sku\":\"gem_60\"}");
		UnityLog.lines();
		List<String> logged = logs("UnityPlatformSDK");
		assertEquals(List.of("pay orderId:item1 itemId:msg",
				"pay username:serial serverid:6 total:0.99 extendInfo:pkg",
				"uniPay content: {\"sku\":\"gem_60\"}"), logged);
	}

	@Test
	public void productPricesStartAtTheirFirstDigit() throws Exception {
		// The unknown sku is dropped, so the object has two keys; the expected values are a
		// currency code plus the amount, and only the code for starter_gift.
		activity.GetIABProducts("gem_60,starter_gift,no_such_sku");
		JSONObject products = new JSONObject(UnityLog.sent("GetGetIABProductsSuccess"));
		assertEquals("USD0.99", products.getString("gem_60"));
		assertEquals("USD", products.getString("starter_gift"));
		assertEquals(2, products.length());
	}

	@Test
	public void noKnownProductSendsNothing() {
		activity.GetIABProducts("no_such_sku");
		// With no known product nothing is sent, not even an empty object.
		assertNull(UnityLog.sent("GetGetIABProductsSuccess"));
	}

	@Test
	public void waitLayerCallbackTellsOpenFromClose() {
		// An anonymous subclass calls the method from its initializer on a PlatformSDK built
		// without an activity; 1 is sent as open 1.
		new PlatformSDK() {
			{
				U3dSwitchWaitLayerCallback(1);
			}
		};
		assertEquals("{\"open\":1}", UnityLog.sent("SwitchWaitLayerNotification"));
	}

	@Test
	public void talkingDataAccountIsSet() {
		activity.TDSetAccount("acc1", "Hero", "s2", 12);
		UnityLog.lines();
		List<String> account = logs("TalkingData");
		// Only the last TalkingData line is compared, since others may come before it.
		assertEquals("account acc1 type=REGISTERED name=Hero server=s2 level=12", account.get(account.size() - 1));
	}

	@Test
	public void fcmTokenIsSent() {
		// The token comes from the first FcmPush line, written during setup after "init token=";
		// GetFCMToken must log the same token as the second line.
		String token = logs("FcmPush").get(0).substring("init token=".length());
		activity.GetFCMToken();
		UnityLog.lines();
		assertEquals("sendRegistrationToServer token=" + token, logs("FcmPush").get(1));
	}

	@Test
	public void facebookLoginAndLogout() throws Exception {
		activity.U3dFbLogin();
		JSONObject user = new JSONObject(UnityLog.sent("FbLoginSuccess"));
		assertFalse(user.getString("uid").isEmpty());
		// The picture URL is built from the uid, so it must contain it.
		assertTrue(user.getString("imageUrl").contains(user.getString("uid")));
		assertTrue(activity.U3dIsFbLoggedIn());

		activity.U3dFbLogout();
		// Logout sends an empty FbLogoutSuccess message and clears the login flag.
		assertEquals("", UnityLog.sent("FbLogoutSuccess"));
		assertFalse(activity.U3dIsFbLoggedIn());
	}

	@Test
	public void friendsWhoPlay() throws Exception {
		activity.U3dFbLogin();
		activity.U3dGetMyFbPlayFriends();
		JSONArray friends = new JSONArray(UnityLog.sent("GetMyFbPlayFriendsSuccess"));
		assertTrue(friends.length() > 0);
		assertFalse(friends.getJSONObject(0).getString("uid").isEmpty());
		assertFalse(friends.getJSONObject(0).getString("name").isEmpty());
	}

	@Test
	public void invitableFriends() throws Exception {
		activity.U3dFbLogin();
		activity.U3dGetInvitableFriends();
		JSONArray friends = new JSONArray(UnityLog.sent("GetInvitableFriendsSuccess"));
		assertTrue(friends.length() > 0);
		assertFalse(friends.getJSONObject(0).getString("inviteToken").isEmpty());
		assertFalse(friends.getJSONObject(0).getString("imageUrl").isEmpty());
	}

	@Test
	public void gameRequestSucceeds() {
		activity.U3dFbLogin();
		// The second argument must be a JSON array of invite tokens; plain text, as in the next
		// test, sends no success.
		activity.U3dDoGameRequest("Join me", "[\"invite-token-ada\",\"invite-token-bo\"]");
		assertEquals("", UnityLog.sent("DoGameRequestSuccess"));
	}

	@Test
	public void gameRequestWithBadJsonSendsNothing() {
		activity.U3dFbLogin();
		activity.U3dDoGameRequest("Join me", "invite-token-ada");
		assertNull(UnityLog.sent("DoGameRequestSuccess"));
	}

	@Test
	public void shareToastsThePostId() {
		activity.U3dFbLogin();
		activity.U3dShare("Title", "Come and play");
		UnityLog.lines();
		// The share result is shown as a toast, and its post id must not be null.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("POST ID : "));
		assertNotEquals("POST ID : null", ShadowToast.getTextOfLatestToast());
	}
}
