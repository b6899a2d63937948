/*
 * Base class for platform SDK adapters. Each game-facing entry point (login, pay, share,
 * lifecycle) has a default that does nothing, logs, or returns false or null, so a subclass
 * overrides only what its platform supports. Subclasses report outcomes through the protected U3d
 * methods, and each one forwards a fixed message name plus JSON-encoded parameters through
 * UnityPlatformDelegate.sendMessage. The lifecycle hooks keep the latest Activity in
 * contextActivity, which showToast and goURL use. onCreate or setActivity must therefore run
 * before those two.
 */
package com.bj.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bj.SystemConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UnityPlatformSDK
{
	
	private final static String TAG ="UnityPlatformSDK";	
	
	/**
	 * VAL_CLOSE and VAL_OPEN can be passed as val to U3dSwitchWaitLayerCallback, which sends the
	 * value as the "open" field.
	 */
	public final static int VAL_CLOSE = 0;
	
	public final static int VAL_OPEN = 1;
	
	protected Activity contextActivity;
	
	/**
	 * Set by initSDK and sent back as the "accountType" string in every login success result.
	 */
	protected int sdkType = SystemConstant.SDK_TYPE_DEFAULT;
	
	protected boolean isDebug = false;
	
	/**
	 * switchAccount clears this field, but the base isLogined() returns false without reading it.
	 */
	protected boolean isLogined = false;
	
	public void setActivity(Activity activity)
	{
		this.contextActivity = activity;
		
	}

	public void initSDK(int platformType)
	{
		this.sdkType = platformType;
	}
	
	public void setLanguage(String content)
	{
		
	}
	
	public void invokeSDKMethod(int type, String param)
	{
		
	}
	
	public void login()
	{
		
	}
	
	public void logout()
	{
		
	}
	
	/**
	 * Returns false here. An adapter that tracks login state overrides this.
	 */
	public boolean isLogined()
	{
		return false;
	}
	
	public boolean isDebug()
	{
		return isDebug;
	}
	
	public void setDebug(boolean debug)
	{
		isDebug = debug;
	}
	
	public void goToStore(String packageName)
	{
		
	}
	
	public void uniPay(String content)
	{
		Log.i(TAG, "uniPay content: " + content);
	}
	
	
	public void pay(String orderId, String content)
	{
		Log.i(TAG, "pay orderId:" + orderId + " itemId:" + content);
	}
	
	public void pay(String username, String token, int serverId, float price, String content)
	{
		Log.i(TAG, "pay username:" + username + 
				" serverid:" + serverId+" total:" + price+" extendInfo:"+content);
	}
	
	public void pay(String product_id, String serverId,
			String roleId, String extendInfo, String adjustTrackToken, double adjustTrackAmount)
	{
		Log.i(TAG, "pay product_id:" + product_id + " serverId:" + serverId + 
				" roleId:" + roleId+" extendInfo:"+extendInfo+" adjustTrackToken:"+adjustTrackToken+
				" adjustTrackAmount:"+adjustTrackAmount);
	}
	
	/**
	 * Needs contextActivity to be set. The message is also logged at error level, so it shows up
	 * in logcat.
	 */
	public void showToast(String msg)
	{
		Log.e(TAG, msg);
		
		Toast.makeText(contextActivity, msg, Toast.LENGTH_LONG).show();
	}
	
	public void payConfirm(String content,double totalPrice,String currency)
	{
		
	}
	
	public void setScreenOrientation(int orientation)
	{
	
	}
	
	public void enterPlatform(String value)
	{
		
	}
	
	public void bugReport(String content)
	{
		
	}
	
	public void enterAppBBS(String content)
	{
		
	}
	
	public void switchAccount()
	{
		isLogined =false;
	}
	
	/**
	 * Opens the URL with ACTION_VIEW. If no installed app can handle it, the
	 * ActivityNotFoundException is swallowed and nothing happens.
	 */
	public void goURL(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		
		try
		{
			contextActivity.startActivity(intent);
		}
		catch(ActivityNotFoundException e)
		{
			
		}
	}
	
	public void confirmExit()
	{
		
	}
	
	/**
	 * Kills this app's own process at once, so no further Activity lifecycle callbacks run.
	 */
	public void exit()
	{
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void stat(int type, String content)
	{
		
	}
	
	public void share(String content, String url)
	{
		
	}
	
	public void loadAppShop(String json)
	{
		
	}
	
	public String getPushToken()
	{
		return null;
	}
	
	public boolean isOpenWebPay(String userId)
	{
		return false;
	}
	
	public String getThirdChannel()
	{
		return null;
	}
	
	public void SetRoleData(String roleId,String roleName,String roleLevel,String zoneId,String zoneName)
	{
		
	}
	
	public void TDSetAccount(String accountId,String accountName,String ServerId,int level)
	{
			
	}
	
	public void GetIABProducts(String productids)
	{
		Log.i(TAG, "productids:" + productids);
	}
	public void GetFCMToken()
	{
		
	}
	
	public void doFbLogin()
	{
		
	}
	
	public void doFacebookLogout()
	{
		
	}
	
	public void getMyFbPlayFriends()
	{
		
	}
	
	public void getInvitableFriends()
	{
		
	}
	
	public void doGameRequest(String message,String inviteStr)
	{
		
	}
	
	public boolean isFbLoggedIn()
	{
		return false;
	}
	
	/**
	 * Each lifecycle hook here only refreshes contextActivity, so later calls use the current
	 * Activity. Overrides should call super or set the activity themselves.
	 */
	public void onCreate(Activity activity,Bundle savedInstanceState)
	{
		this.setActivity(activity);
	}
	
	public void onStart(Activity activity)
	{
		this.setActivity(activity);
	}
		
	public void onRestart(Activity activity)
	{
		this.setActivity(activity);
	}
	
	public void onPause(Activity activity)
	{
		this.setActivity(activity);
	}
	
	public void onResume(Activity activity)
	{
		this.setActivity(activity);
	}
	
	public void onStop(Activity activity)
	{
		this.setActivity(activity);
	}
	
	public void onDestroy(Activity activity)
	{
		this.setActivity(activity);
	}
	
	public void onConfigurationChanged(Configuration newConfig)
	{
		
	}
	
	public void onNewIntent(Intent intent)
	{
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
	}
	
	/**
	 * Returns null for malformed JSON after logging the error, so callers must check for null
	 * before reading fields.
	 */
	protected JSONObject parseJson(String content)
	{
		JSONObject result = null;
		
		try
		{
			result = new JSONObject(content);
		}
		catch (JSONException e)
		{
			Log.e(TAG, e.toString());
		}
		
		return result;
	}
	
	/**
	 * Generic result channel: Unity receives the map as a JSON object under "ResultNotification",
	 * or "" if the map is empty.
	 */
	protected void U3dSendResultCallback(Map<String, Object> params)
	{
		UnityPlatformDelegate.sendMessage("ResultNotification", params);
	}
	
	/**
	 * 回调初始化结果
	 */
	protected void U3dSDKInitFinishCallback(Map<String, Object> params)
	{
		UnityPlatformDelegate.sendMessage("SDKInitFinishNotification",params);
	}
	
	/**
	 * 回调登录成功-
	 * @param userId
	 * @param userName
	 * @param token
	 */
	protected void U3dLoginSuccessCallback(String userId, String userName, String token)
	{
		Log.d(TAG, "loginSuccessCallback----userId: " + userId + " userName: " + userName
				+ " type: " + this.sdkType);

		// With sdkType 3, Unity receives a JSON object holding userId, userName, token and
		// accountType "3". The type is sent as a string, not a number.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("userName", userName);
		params.put("token", token);
		params.put("accountType", this.sdkType +"");
		
		U3dLoginCallabck(params);
	}
	
	protected void U3dLoginSuccessCallback(String userId, String userName)
	{
		Log.d(TAG, "loginSuccessCallback----userId: " + userId + " userName: " + userName
				+ " type: " + this.sdkType);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("userName", userName);
		params.put("accountType", this.sdkType +"");
		
		U3dLoginCallabck(params);
	}
	
	/**
	 * Same as the token variant, plus the channel id under the one-letter key "c".
	 */
	protected void U3dLoginSuccessCallback(String userId, String userName,String token,String channelId)
	{
		Log.d(TAG, "loginSuccessCallback----userId: " + userId + " userName: " + userName
				+ " type: " + this.sdkType);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("userName", userName);
		params.put("token", token);
		params.put("accountType", this.sdkType +"");
		params.put("c", channelId);
		
		U3dLoginCallabck(params);
	}
	
	
	/**
	 * 登录失败
	 */
	protected void U3dLoginFailCallback()
	{
		// Failure goes out on the same LoginNotification message as success, so Unity tells the
		// two apart only by userId "-1".
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", "-1");
		U3dLoginCallabck(params);
	}
	
	/**
	 * Every login result, success or failure, passes through here to "LoginNotification".
	 */
	protected void U3dLoginCallabck(Map<String, Object> params)
	{
		Log.d(TAG, "U3dLoginCallabck:kLoginNotification");
		
		UnityPlatformDelegate.sendMessage("LoginNotification", params);
	}
	
	/**
	 * 启动切换进入游戏
	 */
	protected void SwitchToLoadScene(Map<String, Object> params)
	{
		Log.e(TAG,"SwitchToLoadScene");	
		UnityPlatformDelegate.sendMessage("SwitchToLoadScene", params);
	}
	
	/**
	 * 切换等待框
	 */
	protected void U3dSwitchWaitLayerCallback(int val)
	{
		// val is sent as a JSON number, so VAL_OPEN gives {"open":1} and VAL_CLOSE gives
		// {"open":0}.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("open", val);
		
		UnityPlatformDelegate.sendMessage("SwitchWaitLayerNotification", params);
	}
	
	/**
	 * 回调支付成功
	 */
	protected void U3dPaySuccessCallabck(Map<String, Object> params)
	{
		UnityPlatformDelegate.sendMessage("PaySuccessNotification", params);
	}
	
	/**
	 * 支付取消
	 */
	protected void U3dPayCancelCallback()
	{
		// The payload is an empty string because a cancel carries no data.
		UnityPlatformDelegate.sendMessage("PayCancelNotification","");
	}
	
	/**
	 * Separate message name from PaySuccessNotification, so Unity can handle third-party payment
	 * results on their own.
	 */
	protected void U3dThirdPaySuccessCallabck(Map<String, Object> params)
	{
		UnityPlatformDelegate.sendMessage("ThirdPaySuccessNotification", params);
	}
	/**
	 * 商店退出切换账号
	 */
	protected void U3dInAppLoginOutCallback()
	{
		// Sends an empty payload. Unity treats the message name alone as the signal.
		UnityPlatformDelegate.sendMessage("LeavePlatformNotification", "");
	}
	
	/**
	 * 重复登陆
	 */
	protected void U3dSessionInvalidCallabck(Map<String, Object> params)
	{
		UnityPlatformDelegate.sendMessage("SessionInvalidNotification", params);
	}
	
	/**
	 * 打开应用宝
	 */
	protected void U3dLoadAppShopCallabck(Map<String, Object> params)
	{
		UnityPlatformDelegate.sendMessage("LoadAppShopNotification", params);
	}
	
	/**
	 * 获取商品信息成功
	 */
	protected void U3dGetIABProductsCallabck(Map<String, Object> params)
	{
		// Unity receives the message name exactly as written here, with the doubled "Get", so a
		// handler on the Unity side must use the same spelling.
		UnityPlatformDelegate.sendMessage("GetGetIABProductsSuccess", params);
	}
	
	/**
	 * facebook 登录成功
	 */
	protected void U3dFbLoginSuccessCallabck(Map<String, Object> params)
	{
		UnityPlatformDelegate.sendMessage("FbLoginSuccess", params);
	}
	
	/**
	 * facebook 登出成功
	 */
	protected void U3dFbLogoutSuccessCallabck()
	{
		UnityPlatformDelegate.sendMessage("FbLogoutSuccess", "");
	}
	
	/**
	 * The list goes out as a JSON array of objects, one per friend map. An empty or null list
	 * sends "[]".
	 */
	protected void U3dGetMyFbPlayFriendsSuccessCallabck(ArrayList<Map<String, Object>> params)
	{
		UnityPlatformDelegate.sendMessage("GetMyFbPlayFriendsSuccess", params);
	}
	
	protected void U3dGetInvitableFriendsSuccessCallabck(ArrayList<Map<String, Object>> params)
	{
		UnityPlatformDelegate.sendMessage("GetInvitableFriendsSuccess", params);
	}
	
	/**
	 * Sends an empty payload. Only the message name reports success.
	 */
	protected void U3dDoGameRequestSuccessCallabck()
	{
		UnityPlatformDelegate.sendMessage("DoGameRequestSuccess", "");
	}
	
}
