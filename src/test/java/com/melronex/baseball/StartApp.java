package com.melronex.baseball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.app.mzt.SplashActivity;
import com.melronex.baseball.resources.LocalSessionManager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app the way its host would (README: the start command): the back-end stand-in runs,
 * Robolectric opens the launcher, and each screen's texts are printed as the user goes from the
 * splash to the login, signs in as the seeded fan, and reaches home, whose live game and scores
 * come from the services it starts; started again, the splash goes straight home. Not part of
 * the test run.
 */
public class StartApp extends HomeTestBase {

	@Test
	public void start() throws Exception {
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(splash);
		final Activity login = next(splash);
		LocalSessionManager session = new LocalSessionManager(login);
		System.out.println("  configuration stored: radio "
				+ session.getStringSetting(LocalSessionManager.CONFIG_RADIO_STATION) + ", analytics "
				+ session.getStringSetting(LocalSessionManager.CONFIG_ANALYTICS_ID));
		print(login);
		System.out.println("-- typing fan / pelota123 and pressing the login button");
		((EditText) login.findViewById(R.id.login_username)).setText("fan");
		((EditText) login.findViewById(R.id.login_password)).setText("pelota123");
		login.findViewById(R.id.login_button).performClick();
		Activity home = next(login);
		runStartedServices();
		settle(3000);
		print(home);
		System.out.println("-- starting the app again, signed in");
		Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(again);
		System.out.println("== next: " + next(again).getClass().getSimpleName());
	}

	/** Opens the activity the given one started, as the system would, and returns it. */
	private static Activity next(final Activity from) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
