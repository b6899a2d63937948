/*
 * Picks one platform SDK object for the Unity game at startup and sends results back to Unity as
 * JSON strings. init installs the crash handler, reads a class name from the app's manifest
 * meta-data key "PlatformSdkClassName", then creates that class by reflection. getSDK returns null
 * until init has run, or if creation failed. The sendMessage overloads turn a map or a list of
 * maps into JSON and deliver it to the Unity object "SDKObject" under the given method name.
 */
package com.bj.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bj.CrashHandler;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UnityPlatformDelegate
{
	private final static String TAG = "UnityPlatformDelegate";	
	
	private static UnityPlatformSDK sdk;	
	
	private static String platformSDKClassName = "";
	
	/**
	 * Call this before getSDK. If reading the meta-data throws, the error is logged and
	 * platformSDKClassName keeps its current value, so creation still goes ahead with that name.
	 */
	public static void init(Activity activity)
	{
		CrashHandler.getInstance().init(activity);
	
		try
		{
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			
			// The "UnityPlatformSDK" default applies only when the key is missing from the
			// meta-data bundle.
			platformSDKClassName = info.metaData.getString("PlatformSdkClassName", "UnityPlatformSDK");
			
			Log.i(TAG, "Init Unity platformSDKClassName ..." +platformSDKClassName);
		}
		catch (Exception e)
		{
			Log.e(TAG, "init channel type", e);
		}
	
		sdk = createPlatformSDK(activity.getPackageName());
		
		Log.i(TAG, "Init Unity Platform Delegate SDK...OK");
		
	}
	
	public static UnityPlatformSDK getSDK()
	{
		return sdk;
	}
	
	public static void setSDK(UnityPlatformSDK platformSDK)
	{
		sdk = platformSDK;
	}
		
	/**
	 * Posts the task to the main looper and returns at once, so the task runs later on the UI
	 * thread, not inside this call.
	 */
	public static void runInMainThread(Runnable task)
	{
		(new Handler(Looper.getMainLooper())).post(task);
	}
	
	public static void sendMessage(String method, String val)
	{
	    UnityPlayer.UnitySendMessage("SDKObject", method, val);
	}
	
	public static void sendMessage(String method, Map<String, Object> params)
	{
		sendMessage(method, toUnityParams(params));
	}
	
	public static void sendMessage(String method, ArrayList<Map< String, Object> > params)
	{
		sendMessage(method, toUnityParams(params));
	}
	
	
	
	/**
	 * A null or empty map gives "" rather than "{}", so Unity receives an empty string.
	 */
	public static String toUnityParams(Map<String, Object> params)
	{
		String result = "";		
		
		if (params != null && params.size() > 0)
		{
			JSONObject jsonResult = new JSONObject(params);
			
			result = jsonResult.toString();
		}
		
		
		return result;
	}
	
	/**
	 * A null or empty list gives "[]", and each map becomes one JSON object in the array, in list
	 * order.
	 */
	public static String toUnityParams(ArrayList<Map<String, Object> > params)
	{
		JSONArray jsonArray = new JSONArray();
		
		if (params != null && params.size() > 0)
		{
			
			for(Map<String, Object> param : params )
			{
				JSONObject jsonResult = new JSONObject(param);
				
				jsonArray.put(jsonResult);
			}			
		}
		
		return jsonArray.toString();
	}
	
	private static UnityPlatformSDK createPlatformSDK(String packageName)
	{
		UnityPlatformSDK sdk = null;
		
		Log.i(TAG, "Platform: " + packageName);
		
		try
		{
			sdk = createClass(platformSDKClassName);
			
		}
		catch(Exception e)
		{
			Log.e(TAG, "createPlatformSDK", e);
		}
		
		return sdk;
		
	}
	
	
	/**
	 * The name is appended to a fixed package, so "FooSDK" loads "com.yh.sdk.FooSDK". The class
	 * needs an accessible no-argument constructor. Any failure, including a bad cast, is logged
	 * and gives null.
	 */
	private static UnityPlatformSDK createClass(String name)
	{
		UnityPlatformSDK platformSDK = null;
		
		try
		{
			String className = "com.yh.sdk." + name;
			
			Class<?> sdkClass = Class.forName(className);
			
			platformSDK = (UnityPlatformSDK) sdkClass.newInstance();
		}
		catch (Exception e)
		{
			Log.e("PaymentManager", "class create error:"+e.getMessage());
		}
		
		return platformSDK;
	}
}
