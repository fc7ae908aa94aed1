package com.melronex.baseball;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;

import com.melronex.baseball.app.mzt.SplashActivity;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.rest.RESTUser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Base of the app's Robolectric tests: the back-end stand-in runs fresh from its seed for each
 * test, and waitFor lets the app's background work (AsyncTask, Ion) reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Starts the server, with the Facebook stand-in signed out as on a new start of the app: no
	 * active session and no screen's callback left from an earlier test.
	 */
	@Before
	public void startServer() throws Exception {
		StubServer.start();
		Session.setActiveSession(null);
		Field callbacks = Session.class.getDeclaredField("activeSessionCallbacks");
		callbacks.setAccessible(true);
		((List<?>) callbacks.get(null)).clear();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/**
	 * Runs the main looper, moving its clock on 100 ms a turn, until the condition holds; for at
	 * most ten seconds of real time.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(condition, 10000);
	}

	/** As waitFor, for at most the given milliseconds of real time. */
	public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in " + millis + " ms");
			}
			Thread.sleep(20);
		}
	}

	/** Runs the main looper for the given milliseconds of real time, so started work can finish. */
	public static void settle(long millis) throws Exception {
		try {
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return false;
				}
			}, millis);
		} catch (AssertionError expected) {
			// the time is up
		}
	}

	/** Waits until the AsyncTasks started so far have ended and their results reached the main thread. */
	public static void waitForAsyncTasks() throws Exception {
		final AtomicBoolean done = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				done.set(true);
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return done.get();
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list with that id on the screen, once the screen has filled it (its adapter is set). */
	public static ListView loadedList(Activity activity, int listId) throws Exception {
		final ListView list = (ListView) activity.findViewById(listId);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		return list;
	}

	/**
	 * Taps a row that opens a dialog, turns the screen and checks that neither the old nor the
	 * recreated activity opened another screen; returns the recreated dialog.
	 */
	public static <A extends FragmentActivity> AlertDialog rotateWithDialog(ActivityController<A> controller,
			int listId, int position, final String tag) throws Exception {
		final A activity = controller.get();
		shadowOf(loadedList(activity, listId)).performItemClick(position);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
			}
		});
		A rotated = controller.recreate().get();
		settle(500);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(rotated).getNextStartedActivity());
		return (AlertDialog) ((DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	/** One row of a list as shown: the texts of the views with the given ids, joined by spaces. */
	public static String rowText(ListView list, int position, int... textIds) {
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder result = new StringBuilder();
		for (int id : textIds) {
			result.append(result.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
		}
		return result.toString();
	}

	/** The bitmap drawn in a view's layered background under that layer id, or null before it has loaded */
	public static Bitmap layerBitmap(View view, int layerId) {
		Drawable background = view.getBackground();
		Drawable layer = background instanceof LayerDrawable ? ((LayerDrawable) background).findDrawableByLayerId(layerId) : null;
		return layer instanceof BitmapDrawable ? ((BitmapDrawable) layer).getBitmap() : null;
	}

	/** A GET on the back-end stand-in, read as a JSON object (an answer of "null" as an empty one). */
	public static JSONObject get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return body.equals("null") ? new JSONObject() : new JSONObject(body);
		} finally {
			in.close();
		}
	}

	/** Signs in a seeded user by name and password, and stores it the way the login does. */
	public static AppUser signIn(String username, String password) {
		AppUser user = new RESTUser().authenticateUser(username, password, RESTUser.AUTH_TYPE_NORMAL);
		LocalSessionManager session = new LocalSessionManager(
				Robolectric.buildActivity(SplashActivity.class).get(), user);
		session.saveUserSession();
		session.addStringSetting(LocalSessionManager.USER_LOGIN_TYPE, LocalSessionManager.LoginTypes.PelotaLogin);
		return user;
	}

	/** Signs in the seeded fan (id 1). */
	public static AppUser signInFan() {
		return signIn("fan", "pelota123");
	}
}
