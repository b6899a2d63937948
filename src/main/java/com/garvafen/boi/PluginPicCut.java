/*
 * Opens a picture crop or select screen and returns the chosen image to Unity. One shared instance
 * finds UnityPlayer's currentActivity field and UnitySendMessage method by reflection when it is
 * built. getActivity supplies the activity used to start PictureCutActivity with type 0 or 1. When
 * an Intent holding a bitmap comes back, sendToUnity turns it into a Base64 PNG string. That
 * string goes to the stored game object's AfterPictureCut method.
 */
package com.garvafen.boi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginPicCut 
{
	private static final String TAG = "PluginPicCut";
	private static PluginPicCut _instance;
	private String gameObject;

	/**
	 * These are public and overwritten by the constructor, so the defaults hold only until an
	 * instance exists and can still be changed afterwards.
	 */
	public int	CROP_X 		= 200;
	public int CROP_Y 		= 200;
	public int ASPECT_X 	= 1;
	public int ASPECT_Y 	= 1;
	public int QUALITY		= 100;
	
	private PluginPicCut(String gameObj,int CX,int CY,int AX,int AY,int QT) 
	{
		gameObject = gameObj;
		CROP_X 		= CX;
		CROP_Y 		= CY;
		ASPECT_X 	= AX;
		ASPECT_Y 	= AY;
		QUALITY		= QT;
		
		try 
		{
			// Lookups run in sequence and each failure is only logged. A missing class leaves all
			// three fields null, and a missing field leaves the method null too.
			_unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
			_unityPlayerActivityField = _unityPlayerClass.getField("currentActivity");
			_unitySendMessageMethod = _unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
		} 
		catch (ClassNotFoundException e) 
		{
			Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage());
		}
		catch (NoSuchFieldException e) 
		{
			Log.i(TAG, "could not find currentActivity field: " + e.getMessage());
		}
		catch (NoSuchMethodException e)
		{
			Log.i(TAG, "could not find UnityPlayer class: " + e.getMessage());
		}
		catch (Exception e)
		{
			Log.i(TAG, "unkown exception occurred locating getActivity(): " + e.getMessage());
		}
		
		// Caches the current activity as soon as the lookups finish.
		getActivity();
	}
	
	public static PluginPicCut getInstance(String gameObj,int CX,int CY,int AX,int AY,int QT)
	{
		// Only the first call's arguments take effect. After getInstance("A", 200, 200, 1, 1,
		// 100), a later getInstance("B", ...) returns the same object, still sending to A.
		if(_instance == null)
		{
			_instance = new PluginPicCut(gameObj, CX, CY, AX, AY, QT);
		}
		
		return _instance;
	}
	
	public static PluginPicCut getInstanceInActivity()
	{
		// Returns null until getInstance has been called once.
		return _instance;
	}
	
	public Activity _activity;
	private Class<?> _unityPlayerClass;
	private Field _unityPlayerActivityField;
	private Method _unitySendMessageMethod;
	
	public Activity getActivity()
	{
		// Re-reads the static field when nothing is cached or the cached activity is destroyed;
		// Activity.isDestroyed requires API level 17 or later.
		if (_activity == null || _activity.isDestroyed()) 
		{
			try 
			{
				// currentActivity is a static field, so Field.get ignores the object argument
				// passed here.
				_activity = (Activity)_unityPlayerActivityField.get(_unityPlayerClass);
			} 
			catch (IllegalArgumentException e)
			{
				Log.i(TAG, "error getting currentActivity: " + e.getMessage());
			}
			catch(IllegalAccessException e)
			{
				Log.i(TAG, "error getting currentActivity: " + e.getMessage());
			}
		} 		

		return _activity;
	}
	
	public void UnitySendMessage(String method, String params)
	{
		// If the method lookup failed, the message is only logged, not delivered. Invocation
		// errors are also just logged, so callers never learn of a failed send.
		if(_unitySendMessageMethod != null)
		{
			try 
			{
				_unitySendMessageMethod.invoke(null, gameObject, method, params);
			} 
			catch (IllegalArgumentException e) 
			{
				Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
			} 
			catch (IllegalAccessException e)
			{
				Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
			} 
			catch (InvocationTargetException e)
			{
				Log.i(TAG, "could not find UnitySendMessage method: " + e.getMessage());
			}
		}
		else
		{
			Log.i(TAG, "UnitySendMessage: " + gameObject + ", " + method + ", " + params);	
		}
	}
	
	public void startPicCut()
	{
		Intent intent = new Intent(this.getActivity(),PictureCutActivity.class);
		// CLEAR_TOP clears any activities above an existing PictureCutActivity in the task instead
		// of stacking another on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// startPicCut and startPicSel differ only in this extra: type 0 here, 1 there.
		intent.putExtra("type", 0);
		getActivity().startActivity(intent);
	}
	
	public void startPicSel()
	{
		Intent intent = new Intent(this.getActivity(),PictureCutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 1);
		getActivity().startActivity(intent);
	}
	
	private void sendToUnity(String picResult)
	{
		this.UnitySendMessage("AfterPictureCut", picResult);//AfterPictureCut这里要根据实际回调的类名和函数进行修改
	}
	
	public void sendToUnity(Intent data)
	{
		// Returns without sending anything when the intent or its extras are null.
		if(data == null) return;
		Bundle extras = data.getExtras();
        if (extras != null) 
        {
            Bitmap digImg = extras.getParcelable("data");
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores QUALITY for this format.
            digImg.compress(Bitmap.CompressFormat.PNG, QUALITY, baos);
            byte[] digIcon = baos.toByteArray();
            // The bytes become text through Base64Coder.encodeLines because UnitySendMessage
            // carries only strings.
            String picResult = Base64Coder.encodeLines(digIcon);
            
            this.sendToUnity(picResult);
		}
	}
}
