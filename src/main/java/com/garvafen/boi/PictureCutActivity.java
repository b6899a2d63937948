package com.garvafen.boi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Takes a photo (type 0) or picks one from the gallery (type 1), has the system crop it, and
 * hands the crop to PluginPicCut for Unity. A cancelled step, or one no app answers, finishes
 * the activity without a message.
 */
public class PictureCutActivity extends Activity
{
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;
	private static final int REQUEST_CROP = 3;

	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("type", 0) == 0)
		{
			// The camera writes the photo to a Uri that this activity gives it.
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			request(intent, REQUEST_CAMERA);
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			request(intent, REQUEST_GALLERY);
		}
	}

	private void request(Intent intent, int requestCode)
	{
		try
		{
			startActivityForResult(intent, requestCode);
		}
		catch (ActivityNotFoundException e)
		{
			finish();
		}
	}

	private void crop(Uri uri)
	{
		PluginPicCut plugin = PluginPicCut.getInstanceInActivity();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", plugin.ASPECT_X);
		intent.putExtra("aspectY", plugin.ASPECT_Y);
		intent.putExtra("outputX", plugin.CROP_X);
		intent.putExtra("outputY", plugin.CROP_Y);
		intent.putExtra("return-data", true);
		request(intent, REQUEST_CROP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
		{
			finish();
		}
		else if (requestCode == REQUEST_CAMERA)
		{
			crop(photoUri);
		}
		else if (requestCode == REQUEST_GALLERY)
		{
			crop(data.getData());
		}
		else
		{
			PluginPicCut.getInstanceInActivity().sendToUnity(data);
			finish();
		}
	}
}
