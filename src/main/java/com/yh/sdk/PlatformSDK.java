/*
 * Connects a Unity game to several Android SDKs: R2SDKAPI for account login, Google in-app billing
 * for purchases and product prices, Facebook through FBHandler for login, friends, sharing and
 * game requests, and Adjust, TalkingData and FcmPush for tracking and push messages. The parent
 * class's Unity methods call in, each SDK answers through a callback, and the results go back to
 * Unity through the inherited U3d... callbacks, mostly as maps of strings. The lifecycle hooks
 * must run first: onCreate starts the tracking, push and Facebook SDKs, and initSDK must come
 * before login. The userId and username fields set by a successful login feed purchases and Adjust
 * revenue events.
 */
package com.yh.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.bj.SystemConstant;
import com.bj.sdk.UnityPlatformSDK;
import com.r2games.sdk.entity.response.ResponseLoginData;
import com.r2games.sdk.facebook.callbacks.FbICallback;
import com.r2games.sdk.facebook.entity.FbError;
import com.r2games.sdk.facebook.entity.FbFriend;
import com.r2games.sdk.facebook.entity.FbGameRequestResult;
import com.r2games.sdk.facebook.entity.FbInvitableFriend;
import com.r2games.sdk.facebook.entity.FbLoginResult;
import com.r2games.sdk.facebook.entity.FbShareResult;
import com.r2games.sdk.google.iab.R2GoogleIabApi;
import com.r2games.sdk.google.iab.callbacks.GoogleIabCallback;
import com.r2games.sdk.google.iab.entity.GoogleIabError;
import com.r2games.sdk.google.iab.entity.GoogleIabProduct;
import com.r2games.sdk.google.iab.entity.GoogleIabResult;
import com.r2games.sdk.r2api.R2SDKAPI;
import com.r2games.sdk.r2api.callback.R2APICallback;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.xiaonan.fcmpush.FcmPush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ShowToast")
public class PlatformSDK extends UnityPlatformSDK
{
	/** 用于标记是否初始化过 */
	private boolean isInit = false;
	protected static final String TAG = "UnityPlayerActivity";
	private String username = "";
	/**
	 * Switches every TalkingData call in this class on or off: init in onCreate and the
	 * onResume/onPause forwarding.
	 */
	private boolean useTalkData = true;

	String serverId="s1";//区服ID
	String gameId = "382";
	/**
	 * Holds the R2 user id from the last successful login. It stays "" until then, so a purchase
	 * or Adjust event made before login carries an empty uid.
	 */
	String userId = "";
	/**
	 * Both the purchase call and the product price query pass this key to R2GoogleIabApi.
	 */
	String googleBase64EncodedPublicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

	public static Handler hd = new Handler();

	/**
	 * Starts the parent first, then TalkingData (only when useTalkData is set), Adjust with a
	 * production AdjustConfig, FcmPush and the Facebook SDK. The Adjust session is created here,
	 * so the Adjust.onResume and onPause calls later depend on this having run.
	 */
	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState)
	{
		super.onCreate(activity, savedInstanceState);
		Log.e(TAG, "onCreate PlatformSDK ");
		Log.d(TAG, "PlatformSDK.Init");
		
		//TALKdATA
		if(useTalkData)
		{
			Log.e(TAG, "初始化  TalkData");
			//此处的第二个参数需要替换为 TalkingData 的 App ID
			TalkingDataGA.init(activity,
					 "YOUR_TALKINGDATA_APP_ID",
					 "play.google.com");
		}
		//ADJUST
		String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
		String appToken = "YOUR_ADJUST_APP_TOKEN";
		AdjustConfig config = new AdjustConfig(activity, appToken, environment);
		Adjust.onCreate(config);
		
		//Firebase
		Log.d(TAG, "FirebaseAPP初始化");
		FcmPush.init(activity);
		
		//FB初始化
		Log.d(TAG, "FacebookAPP初始化");
		FBHandler.doFbInit(activity);
	}

	@Override
	public void initSDK(int sdkType)
	{
		// The sdkType argument is ignored and the parent always receives SDK_TYPE_R2GAME (101).
		super.initSDK(SystemConstant.SDK_TYPE_R2GAME);
		// Login is possible only after this step, because login() checks the isInit flag that Init
		// sets.
		Init();
	}

	private void Init()
	{
		Log.e(TAG, "初始化 ");
		/**
		 * R2俱乐部的初始化
		 */
		R2SDKAPI.getInstance(contextActivity).init();
		// Set only after R2SDKAPI.init() returns, so an exception from init leaves login blocked.
		isInit = true;
	}

	@Override
	public void onStop(Activity activity)
	{
		super.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity)
	{
		super.onDestroy(activity);
	}

	@Override
	public void onResume(Activity activity)
	{
		super.onResume(activity);
		Log.e(TAG, "onResume");    
		// Adjust and TalkingData both need each resume and pause reported to track sessions, so
		// these calls mirror the ones in onPause.
		Adjust.onResume();
		if(useTalkData)
		{
			TalkingDataGA.onResume(activity);
		}
	}

	@Override
	public void onPause(Activity activity)
	{
		super.onPause(activity);
		Log.e(TAG, "onPause");
		Adjust.onPause();
		if(useTalkData)
		{
			TalkingDataGA.onPause(activity);
		}
	}

	@Override
	public void onRestart(Activity activity)
	{
		super.onRestart(activity);
	}

	//切换账号
	@Override
	public void switchAccount()
	{
		// A switch needs a logged-in user, which is judged by a non-empty username. Clearing it
		// before logout() means a second switch that arrives before the next login finishes only
		// logs. logout() then starts a fresh login.
		if (this.username != null && this.username.length() > 0)
		{
			username = "";
			logout();
		}
		else
		{
			Log.e(TAG, "未登录，无法切换账号");
		}
	}

	@Override
	public void invokeSDKMethod(int sdkType, String content)
	{

	}

	/**
	 * Opens the R2 login flow. A 200 code stores the uid and user name and sends both to Unity.
	 * Any other code sends only the failure callback. Before initSDK, the only result is a toast,
	 * and Unity gets no callback.
	 */
	@Override
	public void login()
	{
		Log.e(TAG, "auto Login");
		if (isInit)
		{
			Log.d(TAG, "Start Login..");
			R2SDKAPI.getInstance(contextActivity).login(contextActivity, new R2APICallback<ResponseLoginData>()
			{
				@Override
				public void onCompleted(int code, String msg, ResponseLoginData loginData)
				{
					if (200 == code)
					{
						// isLogined is an inherited field. isLogined() returns it, and logout()
						// resets it.
						isLogined = true;
						userId = loginData.getR2Uid();
						username = loginData.getR2UserName();
						Log.d(TAG, "Login Success: " + userId + " - " + username);
						U3dLoginSuccessCallback(userId, username);
					}
					else
					{
						U3dLoginFailCallback();
						Log.d(TAG, "Login Fail");
					}
				}
			});
		}
		else
		{
			Toast.makeText(contextActivity, "请先初始化", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean isLogined()
	{
		return isLogined;
	}

	@Override
	public void logout()
	{
		//清除本地登陆信息，返回登录、注册界面
		Log.e(TAG, "登出回调_____");
		isLogined = false;
		Log.e(TAG, "登出回调,调用登录");
		// Sends Unity back to its load scene before starting a new login, so a login prompt
		// appears in place of the old game session.
		SwitchToLoadScene(null);
		this.login();
	}

	@Override
	public void share(String content,String imagePath) 
	{
		// The result of the share goes only to toasts: the post id, a cancel notice or an error
		// notice. Unity receives no callback.
		FBHandler.doFbShareLinkContent(contextActivity,"Island Stroy",content,imagePath,new FbICallback<FbShareResult>() {
			@Override
			public void onSuccess(FbShareResult t) {
				Toast.makeText(contextActivity, "POST ID : "+t.getPostId(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(contextActivity, "SHARE CANCEL", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(FbError error) {
				Toast.makeText(contextActivity, "SHARE ERROR",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void SetRoleData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName)
	{
		// The role data is only logged and is not forwarded to any SDK.
		Log.e(TAG, "SDK SetRoleData 2");
	}

	@Override
	public void pay(String product_id, String serverId, String roleId, String extendInfo,
			final String adjustTrackToken,
			final double adjustTrackAmount)
	{
		Log.e(TAG, "进行支付");
		// The parent receives the purchase request first, then the Google purchase flow starts
		// with a callback that turns each outcome into a Unity message.
		super.pay(product_id, serverId, roleId, extendInfo, adjustTrackToken, adjustTrackAmount);
		
		GoogleIabCallback<GoogleIabResult> payCallback = new GoogleIabCallback<GoogleIabResult>()
		{
			@Override
			public void onSuccess(GoogleIabResult rst)
			{
				// The Adjust revenue event is sent only on success and before Unity hears of it.
				// Both state and data go to Unity as empty strings.
				PayAdjust(adjustTrackToken, adjustTrackAmount);
				Log.e(TAG, "支付成功.." );
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("state", "");
				params.put("data", "");
				U3dPaySuccessCallabck(params);
			}

			@Override
			public void onCancel()
			{
				Log.e(TAG, "支付取消.." );
				U3dPayCancelCallback();
			}

			@Override
			public void onError(GoogleIabError error)
			{
				Toast.makeText(contextActivity, "Pay Error.", Toast.LENGTH_SHORT).show();
				// A store error is reported to Unity in the same way as a user cancel, so Unity
				// cannot tell the two apart.
				U3dPayCancelCallback();
			}
		};
		try {
			// The serverId passed here is the method parameter, which hides the field of the same
			// name. userId comes from the last login.
			R2GoogleIabApi.doIabPayExternalTrack(contextActivity, 
					googleBase64EncodedPublicKey, 
					product_id, 
					"googleIab payload", 
					serverId, 
					gameId, 
					userId, 
					roleId, 
					extendInfo,
					adjustTrackToken,
					adjustTrackAmount,
					payCallback);
		} catch (Exception e) {
			
			// If the purchase call throws, Unity hears it through the cancel callback, as with
			// store errors.
			e.printStackTrace();
			U3dPayCancelCallback();
		}
	}
	
	//adjust event通知
	public void PayAdjust(String eventToken,double price)
	{
		
		// The price is recorded as revenue in USD, whatever currency the store charged. The R2 uid
		// is attached as the "uid" callback parameter.
		Log.e(TAG, "PayAdjust.." + eventToken +": "+price+":"+userId);
		AdjustEvent event = new AdjustEvent(eventToken);
		event.setRevenue(price, "USD");
		event.addCallbackParameter("uid", userId);
		Adjust.trackEvent(event);
	}
	

	/**
	 * Splits the comma-separated ids, asks Google billing for their details, and sends Unity a map
	 * from each returned product id to its currency code followed by the numeric part of the
	 * price. An empty result, an error or a cancel only logs, and Unity gets no callback.
	 */
	@Override
	public void GetIABProducts(String productids)
	{
		Log.e(TAG, "GetIABProducts 2: "+productids);
		final GoogleIabCallback<HashMap<String, GoogleIabProduct>> productsCallback = new GoogleIabCallback<HashMap<String, GoogleIabProduct>>()
		{
			@Override
			public void onSuccess(HashMap<String, GoogleIabProduct> result)
			{
				Log.e(TAG, "GetIABProducts 4 Success" );
				if (result != null && result.size() > 0)
				{
					Map<String, Object> params = new HashMap<String, Object>();
					StringBuffer sb = new StringBuffer();
					for (String pid : result.keySet())
					{
						GoogleIabProduct detail = result.get(pid);
						sb.append("--------Product:" + detail.getSku() + "--------\n");
						sb.append("Product Title:" + detail.getTitle() + "\n");
						sb.append("Product Description:" + detail.getDescription() + "\n");
						sb.append("Price in string:" + detail.getPrice() + "\n");
						sb.append("Price Currency Code:" + detail.getPriceCurrencyCode() + "\n");
						String price = detail.getPrice();
						// 跳过价格字符串开头的非数字字符（货币符号等）
						int index = 0;
						// Skips leading characters until the first digit. For "$4.99" the index
						// stops at 1. If the price has no digit, the index reaches the end.
						while (index < price.length() && (price.charAt(index) < '0' || price.charAt(index) > '9'))
						{
							index++;
						}
						// For currency "USD" and price "$4.99", the stored value is "USD4.99". For
						// a price with no digit, substring returns "", so the value is just the
						// currency code.
						params.put(pid, detail.getPriceCurrencyCode() + price.substring(index));
					}
					Log.e(TAG, "GetIABProducts 4-2 Success: " + sb.toString());
					U3dGetIABProductsCallabck(params);
				}
				else
				{
					Log.e(TAG, "GetIABProducts 4-1 Success: " + (result == null ? "result==null" : "result.size() == 0"));
				}
			}

			@Override
			public void onError(GoogleIabError error)
			{
				Log.e(TAG, "GetIABProducts 4 onError： " + error);
			}

			@Override
			public void onCancel()
			{
				Log.e(TAG, "GetIABProducts 4 onCancel");
			}
		};
		// The ids are passed on as split, with no trimming, so "a, b" asks for "a" and " b".
		String[] proList = productids.split(",");
		ArrayList<String> product_ids = new ArrayList<String>(proList.length);
		for (String productId : proList)
		{
			product_ids.add(productId);
			Log.d(TAG, productId);
		}
		Log.e(TAG, "GetIABProducts 3, proList.length： " + proList.length);
		R2GoogleIabApi.getIabProducts(contextActivity, googleBase64EncodedPublicKey, product_ids, productsCallback);
	}
	
	/**
	 * Registers the account with TalkingData as REGISTERED, with its server, level and name.
	 */
	@Override
	public void TDSetAccount(String accountId,String accountName,String ServerId,int level)
	{
		TDGAAccount account = TDGAAccount.setAccount(accountId);
		account.setAccountType(TDGAAccount.AccountType.REGISTERED);
		account.setGameServer(ServerId);
		account.setLevel(level);
		account.setAccountName(accountName);
	}

	//获取FCMToker
	@Override
	public void GetFCMToken() 
	{
		// No token is returned here. The call is handed to FcmPush.SendRegistrationToServer.
		FcmPush.SendRegistrationToServer();
	}
	
	/**
	 * Facebook 登录
	 */
	@Override
	public void doFbLogin()
	{
		super.doFbLogin();
		FBHandler.doFbLogin(contextActivity,new FbICallback<FbLoginResult>() {
	
			@Override
			public void onSuccess(FbLoginResult result)
			{
				Log.e(TAG, "登入Facebook成功,fb uid = " + result.getFB_UID());
				// Unity receives the Facebook uid, name and profile image URL under the keys uid,
				// name and imageUrl. Errors and cancels are shown only as toasts.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("uid", result.getFB_UID());
				params.put("name", result.getFB_Name());
				params.put("imageUrl", result.getFB_ImageUrl());
				U3dFbLoginSuccessCallabck(params);
			}
			
			@Override
			public void onError(FbError error) 
			{
				Toast.makeText(contextActivity, "LOGIN ERROR:"+error, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancel()
			{
				Toast.makeText(contextActivity, "LOGIN CANCEL", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Fb登出
	 */
	@Override
	public void doFacebookLogout()
	{
		super.doFacebookLogout();
		FBHandler.doFacebookLogout(contextActivity);
		// Unity is told the logout succeeded right after FBHandler.doFacebookLogout returns,
		// without any result from Facebook.
		U3dFbLogoutSuccessCallabck();
	}
	
	
	/***
	 * 获取玩游戏玩家的FB好友
	 */
	@Override
	public void getMyFbPlayFriends()
	{
		super.getMyFbPlayFriends();
		FBHandler.getMyFbPlayFriends(contextActivity,new FbICallback<ArrayList<FbFriend>>() {

			@Override
			public void onSuccess(ArrayList<FbFriend> friends)
			{
				Log.e(TAG, "获取facebook好友成功");
				ArrayList<Map<String, Object>> friendsParams = new ArrayList<Map<String, Object>>();
				// A null or empty friend list still reaches Unity, as an empty list, so Unity
				// always gets the success callback on success. Errors and cancels only log.
				if (friends != null && friends.size() > 0)
				{
					int len = friends.size();
					FbFriend fr;
					for (int i = 0; i < len; i++)
					{
						fr = friends.get(i);
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("uid", fr.getFbId());
						params.put("name", fr.getFbName());
						params.put("imageUrl", fr.getFbImageUrl());
						friendsParams.add(params);
						Log.e(TAG, "friend uid:" + fr.getFbId());
					}
				}
				U3dGetMyFbPlayFriendsSuccessCallabck(friendsParams);
			}

			@Override
			public void onCancel()
			{
				Log.e(TAG, "取消获取好友");
			}

			@Override
			public void onError(FbError error)
			{
				Log.e(TAG, "获取facebook好友error:" + error);
			}
		});
	}
	
	
	/***
	 * 获取玩家的 没有玩过该游戏的  FB好友
	 */
	@Override
	public void getInvitableFriends()
	{
		super.getInvitableFriends();
		FBHandler.getInvitableFriends(contextActivity,new FbICallback<ArrayList<FbInvitableFriend>>() {

			@Override
			public void onSuccess(ArrayList<FbInvitableFriend> fbInvitableFriends)
			{
				Log.d(TAG, "size:" + fbInvitableFriends.size());
				ArrayList<Map<String, Object>> friendsParams = new ArrayList<Map<String, Object>>();
				// Each invitable friend becomes a map with inviteToken, name and imageUrl. The
				// inviteToken values are what doGameRequest later expects inside its JSON array.
				for (FbInvitableFriend fbInvitableFriend : fbInvitableFriends)
				{
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("inviteToken", fbInvitableFriend.getInviteToken());
					params.put("name", fbInvitableFriend.getName());
					params.put("imageUrl", fbInvitableFriend.getProfileImageUrl());
					friendsParams.add(params);
				}

				U3dGetInvitableFriendsSuccessCallabck(friendsParams);
			}

			@Override
			public void onError(FbError error)
			{
				Log.e(TAG, "获取玩家 的 没有玩过该游戏的 FB好友 error:" + error);
			}

			@Override
			public void onCancel()
			{
				Log.e(TAG, "取消获取玩家 的 没有玩过该游戏的 FB好友");
			}

		});
	}
	
	/***
	 * FBHandler对象产生邀请
	 * 
	 * @param inviteStr
	 */
	@Override
	public void doGameRequest(String message, String inviteStr)
	{
		super.doGameRequest(message, inviteStr);
		ArrayList<String> inviteTokens = new ArrayList<String>();
		try
		{
			// inviteStr must be a JSON array. If parsing fails, the method returns without sending
			// a request and without any Unity callback.
			JSONArray inviteJsonArray = new JSONArray(inviteStr);
			for (int i = 0; i < inviteJsonArray.length(); i++)
			{
				inviteTokens.add(inviteJsonArray.getString(i));
			}
			Log.d(TAG, inviteJsonArray.toString());

		}
		catch (JSONException e)
		{
			Log.e(TAG, e.toString());
			return;
		}

		// Only success reaches Unity, and it carries no data. The request id is logged, and errors
		// and cancels are only logged.
		FBHandler.doGameRequest(contextActivity, message, inviteTokens, new FbICallback<FbGameRequestResult>()
		{

			@Override
			public void onSuccess(FbGameRequestResult rst)
			{
				Log.d(TAG, "doGameRequest GameRequestID = " + rst.getRequestId());
				U3dDoGameRequestSuccessCallabck();
			}

			@Override
			public void onError(FbError error)
			{
				Log.d(TAG, "doGameRequest error = " + error);
			}

			@Override
			public void onCancel()
			{
				Log.d(TAG, "doGameRequest onCancel");
			}
		});
	}

	
	/***
	 * 获取FB对象  是否已登录的布尔值
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isFbLoggedIn()
	{
		// The answer comes straight from FBHandler each time and is not cached in this class.
		return FBHandler.isFbLoggedIn(contextActivity);
	}
}
