/*
 * Plays the game's side against MainActivity from a text file, as a single JUnit test. It reads
 * the file named by the "calls" system property, skips blank and # lines, and splits each other
 * line on pipes. Each line is dispatched by call, the main looper is idled, any app activity that
 * was started is created, and then the line, the Unity log lines it added and the newest toast are
 * printed, followed by "= value" when the call returned something. pictureActivity and the two
 * counters carry state from line to line.
 */
package com.bj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.garvafen.boi.PluginPicCut;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The example: plays Unity's part for com.bj.MainActivity. Run with
 * {@code mvn -q test -Dtest=UnityHost -Dcalls=FILE}; FILE has one call a line (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	private ActivityController<MainActivity> controller;
	private Activity pictureActivity;
	private int unityLinesShown;
	private int toastsShown;

	@Test
	public void run() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		show("@create");
		// A missing calls property makes new File(null) throw NullPointerException before any line
		// runs.
		for (String line : Files.readAllLines(new File(System.getProperty("calls")).toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			// The -1 limit keeps trailing empty fields: "name|a|" gives three fields, so the
			// method is matched with two arguments, the second an empty string.
			String[] fields = line.split("\\|", -1);
			Object value = call(fields);
			// Posted work runs before startActivities, so activities started from that work are
			// picked up on the same line.
			shadowOf(Looper.getMainLooper()).idle();
			startActivities();
			show("> " + line);
			if (value != null) {
				System.out.println("= " + value);
			}
		}
	}

	private Object call(String[] fields) throws Exception {
		List<String> args = Arrays.asList(fields).subList(1, fields.length);
		// "@pause" calls controller.pause(); only public ActivityController methods with no
		// parameters can be named this way.
		if (fields[0].startsWith("@")) {
			ActivityController.class.getMethod(fields[0].substring(1)).invoke(controller);
			return null;
		}
		// Replies to the oldest unanswered request of the last created app activity, so an earlier
		// line must have created one; with no argument it cancels, and with a path it answers OK
		// with the file's Uri as data and the decoded bitmap as the "data" extra, which covers
		// both a gallery answer and a crop answer.
		if (fields[0].equals("answer")) {
			IntentForResult request = shadowOf(pictureActivity).getNextStartedActivityForResult();
			if (args.isEmpty()) {
				shadowOf(pictureActivity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
			} else {
				Intent data = new Intent().setData(Uri.fromFile(new File(args.get(0))))
						.putExtra("data", BitmapFactory.decodeFile(args.get(0)));
				shadowOf(pictureActivity).receiveResult(request.intent, Activity.RESULT_OK, data);
			}
			return null;
		}
		if (fields[0].equals("PluginPicCut")) {
			// Here fields[1] is the method name, so the first argument is dropped; the target is
			// the plugin held for the activity.
			return invoke(PluginPicCut.class, PluginPicCut.getInstanceInActivity(), fields[1], args.subList(1, args.size()));
		}
		return invoke(MainActivity.class, controller.get(), fields[0], args);
	}

	/** Calls the public method of that name and argument count, converting each argument to its parameter's type. */
	private static Object invoke(Class<?> type, Object target, String name, List<String> args) throws Exception {
		// The first public method with that name and argument count wins; among overloads with
		// equal counts, which one that is depends on getMethods, whose order is unspecified.
		for (Method method : type.getMethods()) {
			if (!method.getName().equals(name) || method.getParameterCount() != args.size()) {
				continue;
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				values[i] = convert(types[i], args.get(i));
			}
			// Static methods are invoked with a null target.
			return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, values);
		}
		throw new NoSuchMethodException(type.getName() + "." + name + " with " + args.size() + " arguments");
	}

	/**
	 * Only int, float, double and boolean are parsed, and a bad number throws
	 * NumberFormatException and ends the run; boolean is true only for "true" in any case. Every
	 * other parameter gets the text, except that the literal "null" becomes null.
	 */
	private static Object convert(Class<?> type, String arg) {
		if (type == int.class) {
			return Integer.parseInt(arg);
		} else if (type == float.class) {
			return Float.parseFloat(arg);
		} else if (type == double.class) {
			return Double.parseDouble(arg);
		} else if (type == boolean.class) {
			return Boolean.parseBoolean(arg);
		}
		return arg.equals("null") ? null : arg;
	}

	/** Creates each activity of this app that was started, as Android would. */
	@SuppressWarnings("unchecked")
	private void startActivities() throws ClassNotFoundException {
		Intent started;
		// Drains every start recorded on the main activity; only components in package com.bj are
		// built, so view intents are dropped, and each built activity replaces pictureActivity.
		while ((started = shadowOf(controller.get()).getNextStartedActivity()) != null) {
			if (started.getComponent() != null && started.getComponent().getPackageName().equals("com.bj")) {
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
				pictureActivity = Robolectric.buildActivity(type, started).setup().get();
				// Work posted while the new activity was created runs before the next line is
				// read.
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	private void show(String line) {
		System.out.println(line);
		List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
		// unityLinesShown indexes the whole Unity log, so only lines added since the last print
		// are shown.
		for (; unityLinesShown < unity.size(); unityLinesShown++) {
			System.out.println("Unity: " + unity.get(unityLinesShown).msg);
		}
		// Only the newest toast is printed, so if one line shows two toasts the first is not
		// printed.
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
