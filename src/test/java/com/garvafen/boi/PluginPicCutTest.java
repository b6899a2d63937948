/*
 * Robolectric tests of the picture flow: PluginPicCut starts PictureCutActivity from the Unity
 * activity, and the tests play the camera, gallery and crop apps by answering each request that
 * activity makes. Setup clears PluginPicCut's static instance, builds a MainActivity and creates a
 * plugin aimed at the PhotoPanel object; the crop test shows that 300 and 200 become outputX and
 * outputY and 3 and 2 the aspect values. What reaches Unity is read as the last AfterPictureCut
 * message to PhotoPanel.
 */
package com.garvafen.boi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;

import com.bj.UnityLog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PluginPicCutTest {

	private MainActivity unity;
	private PluginPicCut plugin;

	@Before
	public void start() throws Exception {
		// One plugin a process: each test starts as a fresh process would.
		Field instance = PluginPicCut.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		unity = Robolectric.buildActivity(MainActivity.class).setup().get();
		plugin = PluginPicCut.getInstance("PhotoPanel", 300, 200, 3, 2, 100);
	}

	/** Creates the PictureCutActivity that the plugin started. */
	private PictureCutActivity cutActivity() {
		// The plugin starts the activity on the Unity activity, so the intent is taken from there
		// and reused to build it, keeping its "type" extra.
		Intent started = shadowOf(unity).getNextStartedActivity();
		return Robolectric.buildActivity(PictureCutActivity.class, started).setup().get();
	}

	private static IntentForResult answer(Activity activity, int resultCode, Intent data) {
		// Takes the oldest pending startActivityForResult request and feeds the result back into
		// onActivityResult; the request is returned so its intent can be checked.
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(request.intent, resultCode, data);
		return request;
	}

	@Test
	public void plainActivityMakesItsUnityPlayer() {
		ViewGroup content = unity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void takeAndCropSendsPngToTheGameObject() {
		plugin.startPicCut();
		PictureCutActivity cut = cutActivity();
		assertEquals(0, cut.getIntent().getIntExtra("type", -1));

		// Null data suits the camera step, since PictureCutActivity crops the Uri it made for the
		// photo, not anything in the result.
		IntentForResult camera = answer(cut, Activity.RESULT_OK, null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(photo);
		Bitmap cropped = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// The crop answer carries only the bitmap under "data"; its request's data must equal the
		// camera's output Uri.
		IntentForResult crop = answer(cut, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertEquals(photo, crop.intent.getData());

		byte[] png = Base64.decode(UnityLog.sent("PhotoPanel", "AfterPictureCut"), Base64.DEFAULT);
		// The message decodes to bytes that begin with the PNG signature.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
		assertTrue(cut.isFinishing());
	}

	@Test
	public void pickAndCropAsksForTheGivenSizes() {
		plugin.startPicSel();
		PictureCutActivity cut = cutActivity();
		Uri picked = Uri.parse("content://media/external/images/media/7");

		// The picked Uri is returned as the result's data, which is what the crop request must
		// then point at.
		IntentForResult gallery = answer(cut, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		IntentForResult crop = answer(cut, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));

		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		assertEquals(3, crop.intent.getIntExtra("aspectX", 0));
		assertEquals(2, crop.intent.getIntExtra("aspectY", 0));
		assertEquals(300, crop.intent.getIntExtra("outputX", 0));
		assertEquals(200, crop.intent.getIntExtra("outputY", 0));
		assertTrue(crop.intent.getBooleanExtra("return-data", false));
	}

	@Test
	public void cancelledPickSendsNothing() {
		plugin.startPicSel();
		PictureCutActivity cut = cutActivity();
		answer(cut, Activity.RESULT_CANCELED, null);
		// A direct send with a null intent must also send nothing.
		plugin.sendToUnity((Intent) null);

		assertTrue(cut.isFinishing());
		assertNull(UnityLog.sent("PhotoPanel", "AfterPictureCut"));
	}
}
