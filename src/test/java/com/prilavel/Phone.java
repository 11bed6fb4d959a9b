/*
 * Drives the app's activities in Robolectric as a user would, with its own back stack of
 * ActivityControllers. Each tap acts on the top activity and then calls settle, which runs the
 * main looper and lets follow push started activities, pop finishing ones and record intents that
 * leave the app. view and row find their targets by id name or list position. screen flattens the
 * visible text, the latest toast and dialog, the web view URL and the outside intent into one
 * string for contains checks. Any action taken outside tap must be followed by settle so the stack
 * keeps up with the app.
 */
package com.prilavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilavel.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the phone's part for the start and the tests: starts the stand-in
 * server and the launcher activity, taps, lets the work settle, follows the
 * activities the app starts and reads what the screen shows.
 */
public class Phone {

	/**
	 * The last element is the top. The stack never empties: follow pops only while more than one
	 * is left, and a CLEAR_TOP open keeps the entry it matches.
	 */
	private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	/** the last intent the app sent outside itself */
	public Intent startedIntent;

	public static Phone start() {
		StubServer.start();
		Phone phone = new Phone();
		// setup runs the launcher activity through create, start and resume before the first
		// settle.
		phone.stack.add(Robolectric.buildActivity(Index.class).setup());
		return phone.settle();
	}

	/** runs the steps while the stand-in answers the path as the setting says (stub.down or stub.broken) */
	public static void failing(String setting, String path, Runnable steps) {
		// Setting the property before the steps and clearing it in finally limits the failure to
		// these steps, even when an assertion inside them throws.
		System.setProperty(setting, path);
		try {
			steps.run();
		} finally {
			System.clearProperty(setting);
		}
	}

	public Activity activity() {
		return stack.get(stack.size() - 1).get();
	}

	/** a view id name clicks that view; row:N clicks list row N; name=text types; back presses back; rotate turns the phone */
	public Phone tap(String... taps) {
		for (String tap : taps) {
			if (tap.isEmpty()) {
				continue;
			} else if (tap.equals("back")) {
				// A back press is sent as both halves of a key event, down and then up.
				activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (tap.equals("rotate")) {
				// recreate tears down the top activity and builds it again with its saved instance
				// state, as a rotation does.
				stack.get(stack.size() - 1).recreate();
			} else if (tap.startsWith("row:")) {
				// "row:12" clicks position 12.
				row(Integer.parseInt(tap.substring(4)));
			} else if (tap.contains("=")) {
				((EditText) view(tap.substring(0, tap.indexOf('=')))).setText(tap.substring(tap.indexOf('=') + 1));
			} else {
				view(tap).performClick();
			}
			// Settling after every step means the next step looks for its view on whatever
			// activity the app has moved to.
			settle();
		}
		return this;
	}

	public View view(String name) {
		// getIdentifier returns 0 for an unknown name, findViewById then returns null, and the
		// error names both the id and the activity.
		View view = activity().findViewById(activity().getResources().getIdentifier(name, "id", "com.prilavel"));
		if (view == null) {
			throw new AssertionError("no view " + name + " on " + activity().getClass().getName());
		}
		return view;
	}

	private void row(int n) {
		// Acts on the first ListView found depth-first in the window; a screen with two lists
		// always gets the first one.
		ListView list = find(activity().getWindow().getDecorView(), ListView.class);
		list.setSelection(n);
		shadowOf(Looper.getMainLooper()).idle();
		// Child views are indexed from the first visible row, so setSelection and idle first lay
		// out row n; for n = 12 with row 5 first visible, the child is 7.
		View row = list.getChildAt(n - list.getFirstVisiblePosition());
		// Rows with their own click listener are clicked directly; otherwise the list's item click
		// fires, so an OnItemClickListener sees the position and id.
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, n, list.getItemIdAtPosition(n));
		}
	}

	/**
	 * Searches depth-first in child order and returns the first view of the type, or null if there
	 * is none.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** runs the main looper until the app's background work is done, following started activities */
	public Phone settle() {
		// Caps the wait at 30 seconds so that work which never finishes cannot hang the test run.
		long deadline = System.currentTimeMillis() + 30000;
		// quiet counts rounds in a row with nothing to do, and three such rounds end the wait; the
		// 20 ms sleep gives background threads time to progress.
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < deadline;) {
			// Busy is checked before idle, because idle drains the queue and would hide work that
			// was pending.
			boolean busy = appWorking() || !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			// follow runs after idle, so activities started by the queued work are picked up in
			// the same round.
			busy |= follow();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return this;
	}

	private static boolean appWorking() {
		// Any other thread with an app frame on its stack counts as app work; frames from the stub
		// package and from classes starting with Start are ignored.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() != Thread.currentThread()) {
				for (StackTraceElement frame : thread.getValue()) {
					if (frame.getClassName().startsWith("com.prilavel.")
							&& !frame.getClassName().startsWith("com.prilavel.stub.")
							&& !frame.getClassName().startsWith("com.prilavel.Start")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean follow() {
		ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
		// getNextStartedActivity hands out one intent per call, so each round follows at most one
		// start.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An intent with no component or with another package's component leaves the app, and is
		// only recorded.
		if (next != null && (next.getComponent() == null
				|| !next.getComponent().getPackageName().equals("com.prilavel"))) {
			startedIntent = next;
		} else if (next != null) {
			open(next);
		} else if (top.get().isFinishing() && stack.size() > 1) {
			pop();
			stack.get(stack.size() - 1).restart().resume();
		} else {
			return false;
		}
		return true;
	}

	private void open(Intent intent) {
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// With CLEAR_TOP and a matching instance on the stack, everything above it is popped and
		// that instance is resumed rather than a new one built.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().getClass() == type) {
					while (stack.size() > i + 1) {
						pop();
					}
					stack.get(i).restart().resume();
					return;
				}
			}
		}
		ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
		// The old top is paused before the new activity is set up and stopped only afterwards,
		// matching the order of a real transition.
		top.pause();
		stack.add(Robolectric.buildActivity(type, intent).setup());
		top.stop();
	}

	private void pop() {
		ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
		// Activities popped by CLEAR_TOP are finished first, so they are finishing when destroy
		// runs.
		if (!top.get().isFinishing()) {
			top.get().finish();
		}
		top.pause().stop().destroy();
	}

	/** the texts the screen shows, one a line, then the latest toast, dialog and outside intent */
	public String screen() {
		// The first line names the activity class.
		StringBuilder sb = new StringBuilder("screen: " + activity().getClass().getName() + "\n");
		texts(activity().getWindow().getDecorView(), sb);
		if (ShadowToast.getTextOfLatestToast() != null) {
			sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			sb.append("dialog: ").append(shadowOf((AlertDialog) dialog).getTitle()).append(": ")
					.append(shadowOf((AlertDialog) dialog).getMessage()).append('\n');
		}
		WebView web = find(activity().getWindow().getDecorView(), WebView.class);
		if (web != null) {
			sb.append("web: ").append(shadowOf(web).getLastLoadedUrl()).append('\n');
		}
		if (startedIntent != null) {
			sb.append("intent: ").append(startedIntent).append(' ').append(startedIntent.getDataString()).append('\n');
		}
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		// Hidden views and everything under them are skipped, so contains checks only match text a
		// user could see.
		if (!view.isShown()) {
			return;
		}
		// Empty TextViews add no blank lines, which keeps the "\n"-joined runs the tests match
		// contiguous.
		if (view instanceof TextView && ((TextView) view).getText().length() != 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	public void screenshot(File file) throws IOException {
		View root = activity().getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a view with zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
