/*
 * Hosts the Unity player and connects it to the platform SDK object returned by
 * UnityPlatformDelegate.getSDK(). onCreate initialises the delegate with this activity before any
 * SDK call. The lifecycle overrides then pass each event on to that SDK. Pause, resume, quit,
 * configuration and focus events also go to the inherited mUnityPlayer. The public bridge methods
 * below mostly wrap one SDK call in a Runnable handed to runInMainThread. The ones that return a
 * value, plus SetRoleData, call the SDK directly on the caller's thread.
 */
package com.bj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.bj.sdk.UnityPlatformDelegate;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * The tag text is the parent class name, not MainActivity, so filter logs by that string when
	 * tracing these calls.
	 */
	static final String TAG = "UnityPlayerActivity";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent's onCreate runs before the delegate is given this activity.
		super.onCreate(savedInstanceState);
		// init must come before the first getSDK() call. Every other method here reaches the SDK
		// only through getSDK(), so none of them should be called before onCreate has passed this
		// line.
		UnityPlatformDelegate.init(this);
		Log.e(TAG, "onCreate_MainActivity_Init_finish");
		// The SDK gets the same saved-state bundle, which is null on a fresh start and non-null
		// when Android recreates the activity.
		UnityPlatformDelegate.getSDK().onCreate(this, savedInstanceState);
	}
    
	@Override
	protected void onDestroy() {
		// Teardown runs in reverse of setup: the Unity player quits first, the SDK is told next,
		// and the framework's onDestroy runs last.
		mUnityPlayer.quit();
		UnityPlatformDelegate.getSDK().onDestroy(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Order here is framework, then Unity player, then SDK; onResume below keeps the same
		// order.
		mUnityPlayer.pause();
		UnityPlatformDelegate.getSDK().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		UnityPlatformDelegate.getSDK().onResume(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded after the framework handler, and the SDK sees every request code,
		// including ones it did not start.
		UnityPlatformDelegate.getSDK().onActivityResult(requestCode, resultCode, data);
	}

	@Override
    protected void onStart() {
		Log.e(TAG, "onStart");
        super.onStart();
        UnityPlatformDelegate.getSDK().onStart(this);
    }
	
	@Override
	public void onNewIntent(Intent intent) {
		Log.e(TAG, "onNewIntent");
		super.onNewIntent(intent);
		// Only the intent is forwarded; unlike the other lifecycle forwards, the activity itself
		// is not passed.
		UnityPlatformDelegate.getSDK().onNewIntent(intent);

	}
	
	@Override
    protected void onStop() {
        super.onStop();
        UnityPlatformDelegate.getSDK().onStop(this);
    }
	
	@Override
	protected void onRestart() {
		super.onRestart();
		UnityPlatformDelegate.getSDK().onRestart(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		// Configuration and focus changes go to the Unity player only; the SDK is not told about
		// them.
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.e(TAG, "onWindowFocusChanged");
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// 初始化SDK
	public void U3dInitSDK(final int sdkType) {
		// The SDK call is wrapped in a Runnable and handed to runInMainThread, so nothing is
		// returned to the caller. The parameter is final because the anonymous class captures it.
		// The same pattern repeats in the bridge methods below.
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().initSDK(sdkType);
			}
		});
	}

	// 设置语言
	public void U3dSetLanguage(final String lang) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().setLanguage(lang);
			}
		});
	}

	// 调用SDK特殊方法
	public void U3dInvokeSDKMethod(final int type, final String param) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().invokeSDKMethod(type, param);
			}
		});
	}

	// 登录
	public void U3dLogin() {
		Log.e(TAG, "U3dLogin MainActivity");
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().login();
			}
		});
	}

	// 登出
	public void U3dLogout() {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().logout();
			}
		});
	}

	// 传入角色信息
	public void SetRoleData(String roleId, String roleName, String roleLevel,String zoneId, String zoneName) {
		Log.e(TAG, "U3dLogin SetRoleData 1");
	    // Unlike its neighbours, this forwards directly on the calling thread rather than through
	    // runInMainThread.
	    UnityPlatformDelegate.getSDK().SetRoleData(roleId, roleName, roleLevel,zoneId, zoneName);
	}	
	// 是否登录中
	public boolean U3dIsLogined() {
		// Called directly so the boolean can be returned; a Runnable passed to runInMainThread
		// could not hand a result back.
		return UnityPlatformDelegate.getSDK().isLogined();
	}

	// 设置调试模式
	public void U3dSetDebugMode() {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				// Always passes true, so this bridge can turn debug mode on but not off.
				UnityPlatformDelegate.getSDK().setDebug(true);
			}
		});
	}

	// 跳转应用商店
	public void U3dGoToStore(final String packageName) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().goToStore(packageName);
			}
		});
	}

	// 通用支付
	public void U3dUniPay(final String json) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().uniPay(json);
			}
		});
	}
	
	// 支付
	public void U3dPay(final String itemId, final String developMsg) {
		// Three pay overloads exist, told apart only by parameter list: two strings here, five
		// values in the next and six in the Adjust variant.
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().pay(itemId, developMsg);
			}
		});
	}

	// 支付
	public void U3dPay(final String serial, final String itemName, final int unitPrice, final float dollarPrice, final String packageInfo) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().pay(serial, itemName, unitPrice, dollarPrice, packageInfo);
			}
		});
	}
	
	// 带Adjust参数支付
	public void U3dPay(final String product_id, final String user_id, final String obj_id, final String obj_type, final String callback_data, final double revenue_amount) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				// revenue_amount is a double, as is dollarPrice in U3dPayConfirm, while the
				// five-argument overload takes dollarPrice as a float.
				UnityPlatformDelegate.getSDK().pay(product_id, user_id, obj_id, obj_type, callback_data, revenue_amount);

			}
		});
	}

	// 支付确认
	public void U3dPayConfirm(final String serial, final double dollarPrice, final String packageInfo) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().payConfirm(serial, dollarPrice, packageInfo);
			}
		});
	}
	
	// 设置屏幕方向
	public void U3dScreenOrientation(final int orientation) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().setScreenOrientation(orientation);
			}
		});
	}

	// 进台
	public void U3dEnterPlatform(final String serverId) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().enterPlatform(serverId);
			}
		});
	}

	// BUG上报
	public void U3dBugReport(final String info) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().bugReport(info);
			}
		});
	}

	// 进交流
	public void U3dEnterAppBBS(final String info) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().enterAppBBS(info);
			}
		});
	}

	public void U3dSwitchAccount() {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().switchAccount();
			}
		});
	}

	// 跳转
	public void U3dGoURL(final String url) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().goURL(url);
			}
		});
	}

	// 评分
	public void U3dRateApp() {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				U3dGoURL(SystemConstant.MARKET_URI + getPackageName());
			}
		});
	}

	// 是否确认退出
	public void U3dConfirmExit() {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().confirmExit();
			}
		});
	}

	// 退出游戏
	public void U3dExit() {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().exit();
			}
		});
	}

	// 统计数据
	public void U3dStat(final int type, final String data) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().stat(type, data);
			}
		});
	}

	// 分享
	public void U3dShare(final String title, final String content) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().share(title, content);
			}
		});
	}

	// 应用内商店
	public void U3dLoadAppShop(final String string) {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().loadAppShop(string);
			}
		});
	}
	
	public String U3dGetPushToken() {
		// Runs on the caller's thread so it can return a value, whereas GetFCMToken below returns
		// nothing and goes through runInMainThread.
		return UnityPlatformDelegate.getSDK().getPushToken();
	}
	
	public boolean U3dIsOpenWebPay(final String landOrLevel) {
		return UnityPlatformDelegate.getSDK().isOpenWebPay(landOrLevel);
	}
	
	public String U3dGetThirdChannel() {
		return UnityPlatformDelegate.getSDK().getThirdChannel();
	}

	public void GetIABProducts(final String productids) {
		Log.e(TAG, "GetIABProducts 1");
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().GetIABProducts(productids);
			}
		});
	}
	
    public void TDSetAccount(final String accountId, final String accountName, final String ServerId, final int level) {
	    Log.e(TAG, "TDSetAccount");
	    UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().TDSetAccount(accountId, accountName, ServerId, level);
			}
		});
	}
	
	public void GetFCMToken() {
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().GetFCMToken();
			}
		});	
	}
	
	public void U3dFbLogin() {
		Log.e(TAG, "doFbLogin");
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				// Returns nothing, so any login outcome has to come back through the SDK rather
				// than from this method.
				UnityPlatformDelegate.getSDK().doFbLogin();
			}
		});
	}
	
	public void U3dFbLogout() {
		Log.e(TAG, "doFacebookLogout");
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().doFacebookLogout();
			}
		});	
	}
	public boolean U3dIsFbLoggedIn() {
		// Read directly, so it reports the SDK's state at the moment of the call, which may not
		// yet reflect a U3dFbLogin just passed to runInMainThread.
		return UnityPlatformDelegate.getSDK().isFbLoggedIn();
	}
	public void U3dGetMyFbPlayFriends() {
		Log.e(TAG, "getMyFbPlayFriends");
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().getMyFbPlayFriends();
			}
		});	
	}
	
	public void U3dGetInvitableFriends() {
		Log.e(TAG, "getInvitableFriends");
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().getInvitableFriends();
			}
		});	
	}
	
	public void U3dDoGameRequest(final String message,final String inviteStr) {
		Log.e(TAG, "doGameRequest");
		UnityPlatformDelegate.runInMainThread(new Runnable() {
			@Override
			public void run() {
				UnityPlatformDelegate.getSDK().doGameRequest(message,inviteStr);
			}
		});	
	}	
}
