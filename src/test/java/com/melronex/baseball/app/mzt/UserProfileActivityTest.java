/*
 * Robolectric tests of UserProfileActivity against the stub server. Before each test a splash
 * stores the configuration that the link buttons read. Each screen opened through open() is
 * recorded in resumed, and the @After step pauses them all. profile() signs in the seeded fan only
 * when no one is signed in, so a test can sign in another way first. The tests cover editing and
 * saving the fields, picking a date across a screen rotation and a save that fails. They also link
 * and unlink Twitter through the callback intent, Foursquare through activity results and
 * Facebook, whose linked state is checked by authenticating through RESTUser.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.Button;
import android.widget.ToggleButton;

import com.jaltedor.floatinglabel.FloatingLabelView;
import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.rest.RESTUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import stubserver.StubServer;

public class UserProfileActivityTest extends AppTestBase {

	LocalSessionManager session;
	List<ActivityController<?>> resumed = new ArrayList<ActivityController<?>>();

	/** A new install: the splash stores the configuration (Twitter and Foursquare keys). */
	@Before
	public void configure() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		session = new LocalSessionManager(splash);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A non-null Twitter consumer key is the signal that the configuration answer has
				// been stored.
				return session.getStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_KEY) != null;
			}
		});
		// The splash went on to the login screen
		shadowOf(splash).getNextStartedActivity();
	}

	/** Pauses the screens, so their Facebook callbacks do not follow the sessions of later tests. */
	@After
	public void pauseScreens() {
		// Pauses in the order the screens were opened.
		for (ActivityController<?> controller : resumed)
			controller.pause();
	}

	<T extends Activity> T open(Class<T> type, Intent intent) {
		// The intent may be null, as for a plain profile or the login screen.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		resumed.add(controller);
		return controller.get();
	}

	/** The profile of the signed-in user, the seeded fan when nobody is. */
	UserProfileActivity profile(Intent intent) {
		// Signs in only when no one is, so a user signed in through Facebook or by the test itself
		// is kept.
		if (!session.userHasSignedIn())
			signInFan();
		return open(UserProfileActivity.class, intent);
	}

	/**
	 * Polls with peek, which leaves the intent queued for the caller's getNextStartedActivity.
	 */
	static void waitForNextActivity(final Activity from) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
	}

	static void waitForFacebookLink(final boolean linked) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Authenticates with Facebook id 1000001 and an empty password; a non-null user
				// means the id is linked, and comparing with linked lets one helper wait for
				// either linking or unlinking.
				return (new RESTUser().authenticateUser("1000001", "", RESTUser.AUTH_TYPE_FB) != null) == linked;
			}
		});
	}


	static FloatingLabelView field(Activity activity, int id) {
		return (FloatingLabelView) activity.findViewById(id);
	}

	@Test
	public void showsTheUserAndSavesTheEditsToTheServerAndTheSession() throws Exception {
		final UserProfileActivity profile = profile(null);
		// These values are the seeded fan's profile as the screen first shows it.
		assertEquals("fan", field(profile, R.id.profile_username).getText());
		assertEquals("fan@example.com", field(profile, R.id.profile_email).getText());
		assertEquals("12 / Apr / 1985", field(profile, R.id.profile_birthdate).getText());
		assertTrue(((ToggleButton) profile.findViewById(R.id.profile_notify_start)).isChecked());
		assertFalse(((ToggleButton) profile.findViewById(R.id.profile_notify_run)).isChecked());

		field(profile, R.id.profile_first_name).setText("Carlos Alberto");
		field(profile, R.id.profile_email).setText("carlos@example.com");
		// Each click flips a toggle: start goes from checked to unchecked, run from unchecked to
		// checked.
		profile.findViewById(R.id.profile_notify_start).performClick();
		profile.findViewById(R.id.profile_notify_run).performClick();
		// Tapping the birth date field shows the picker, and idling the main looper lets the
		// dialog appear before getLatestDialog reads it.
		field(profile, R.id.profile_birthdate).getEditText().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 6 is July and the field must read 20 / Jul / 1986.
		picker.updateDate(1986, 6, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20 / Jul / 1986", field(profile, R.id.profile_birthdate).getText());

		// The save is triggered as the options menu item would trigger it.
		profile.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.profile_save));
		// The save is asynchronous, so the test waits for the home screen it opens on success.
		waitForNextActivity(profile);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

		// The stored user is read back by authenticating with the fan's password, so the check
		// goes through the server rather than the screen.
		AppUser stored = new RESTUser().authenticateUser("fan", "pelota123", RESTUser.AUTH_TYPE_NORMAL);
		assertEquals("Carlos Alberto", stored.getFirstName());
		assertEquals("carlos@example.com", stored.getEmail());
		// The yyyy-MM-dd form compares only the date part of the stored birth date.
		assertEquals("1986-07-20", new SimpleDateFormat("yyyy-MM-dd").format(stored.getBirthDate()));
		assertFalse(stored.isNotifyGameStarted());
		assertTrue(stored.isNotifyGameRun());
		// What the screen does not edit stays as it was
		assertEquals(2, stored.getIdKnowledgeLevel());
		assertEquals("1", stored.getGender());
		// The same edits must also reach the local session settings.
		assertEquals("Carlos Alberto", session.getStringSetting(LocalSessionManager.USER_FIRSTNAME));
		assertEquals("carlos@example.com", session.getStringSetting(LocalSessionManager.USER_EMAIL));
		assertFalse(session.getBooleanSetting(LocalSessionManager.USER_NOTIFY_START));
		assertTrue(session.getBooleanSetting(LocalSessionManager.USER_NOTIFY_RUN));
	}

	@Test
	public void aBirthDatePickedAfterTheScreenTurnsReachesTheProfile() throws Exception {
		profile(null);
		// The last controller is the profile that profile(null) just opened.
		ActivityController<?> controller = resumed.get(resumed.size() - 1);
		field(controller.get(), R.id.profile_birthdate).getEditText().performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// recreate destroys the activity and builds a new instance, as a screen rotation does,
		// while the picker dialog is open.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// After recreate, get() returns the new instance, not the one the dialog was opened from.
		UserProfileActivity turned = (UserProfileActivity) controller.get();
		// The picker is found through the restored fragment under the datePicker tag, and its date
		// must reach the new screen's field.
		DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) turned.getSupportFragmentManager()
				.findFragmentByTag("datePicker")).getDialog();
		picker.updateDate(1986, 6, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20 / Jul / 1986", field(turned, R.id.profile_birthdate).getText());
	}

	@Test
	public void aSaveTheServerDoesNotTakeIsReportedAndTheScreenStays() throws Exception {
		UserProfileActivity profile = profile(null);
		// Stopping the server after the screen is open makes only the save request fail.
		StubServer.stop();
		profile.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.profile_save));
		// waitForAsyncTasks lets the failed save finish before the screen and the toast are
		// checked.
		waitForAsyncTasks();
		assertNull(shadowOf(profile).getNextStartedActivity());
		assertEquals("Ocurrió un problema, intente en unos momentos", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksAndUnlinksTwitter() throws Exception {
		final UserProfileActivity profile = profile(null);
		// The tap asks for a request token asynchronously and then opens the browser, so the test
		// waits before reading the started intent.
		profile.findViewById(R.id.login_twitter).performClick();
		waitForAsyncTasks();
		// The browser opens Twitter's page for the request token
		Uri authorize = shadowOf(profile).getNextStartedActivity().getData();
		// The full URI is the assertion message, so a failure shows where the browser was sent.
		assertTrue(authorize.toString(), authorize.getPath().endsWith("/oauth/authenticate"));

		// Twitter sends the user back through the app's callback, with the verifier
		UserProfileActivity back = profile(new Intent(Intent.ACTION_VIEW, Uri.parse("pelotatech://mzt?oauth_token="
				+ authorize.getQueryParameter("oauth_token") + "&oauth_verifier=verifier-1")));
		// The verifier exchange is asynchronous, so the test polls the session flag.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return session.getBooleanSetting(LocalSessionManager.USER_TWT_USER_ISLOGGEDIN);
			}
		});
		// Only the token's prefix is checked.
		assertTrue(session.getStringSetting(LocalSessionManager.USER_TWT_ACCESS_TOKEN).startsWith("2000001-access-"));
		Button button = (Button) back.findViewById(R.id.login_twitter);
		assertEquals(back.getString(R.string.checkin_twitter_button_logout), button.getText().toString());

		// The unlink is checked right after the click with no wait, so it has to clear the session
		// and relabel the button on the main thread.
		button.performClick();
		assertFalse(session.getBooleanSetting(LocalSessionManager.USER_TWT_USER_ISLOGGEDIN));
		assertNull(session.getStringSetting(LocalSessionManager.USER_TWT_ACCESS_TOKEN));
		assertEquals(back.getString(R.string.checkin_twitter_button_login), button.getText().toString());
	}

	@Test
	public void aFailedTwitterSignInLeavesTheUserUnlinked() throws Exception {
		// Signing in before the server stops makes profile() skip its own signInFan.
		signInFan();
		// With the server stopped, the verifier exchange started by the callback intent fails.
		StubServer.stop();
		UserProfileActivity back = profile(new Intent(Intent.ACTION_VIEW,
				Uri.parse("pelotatech://mzt?oauth_token=request-1&oauth_verifier=verifier-1")));
		waitForAsyncTasks();
		assertFalse(session.getBooleanSetting(LocalSessionManager.USER_TWT_USER_ISLOGGEDIN));
		assertEquals(back.getString(R.string.checkin_twitter_button_login),
				((Button) back.findViewById(R.id.login_twitter)).getText().toString());
	}

	@Test
	public void linksAndUnlinksFoursquare() throws Exception {
		UserProfileActivity profile = profile(null);
		Button button = (Button) profile.findViewById(R.id.login_fsq);
		// The exchange intent is passed back as both the request and the result data, and the
		// stored token must equal its access_token extra.
		Intent exchange = connectFoursquare(profile, button);
		shadowOf(profile).receiveResult(exchange, Activity.RESULT_OK, exchange);
		assertTrue(session.getBooleanSetting(LocalSessionManager.USER_FSQ_USER_ISLOGGEDIN));
		assertEquals(exchange.getStringExtra("access_token"),
				session.getStringSetting(LocalSessionManager.USER_FSQ_ACCESS_TOKEN));
		assertEquals(profile.getString(R.string.checkin_fsq_button_logout), button.getText().toString());

		// Unlinking is checked without waiting, so it clears the session at once.
		button.performClick();
		assertFalse(session.getBooleanSetting(LocalSessionManager.USER_FSQ_USER_ISLOGGEDIN));
		assertNull(session.getStringSetting(LocalSessionManager.USER_FSQ_ACCESS_TOKEN));
		assertEquals(profile.getString(R.string.checkin_fsq_button_login), button.getText().toString());
	}

	@Test
	public void aCancelledFoursquareTokenExchangeLeavesTheUserUnlinkedAndATapConnectsAgain() throws Exception {
		UserProfileActivity profile = profile(null);
		Button button = (Button) profile.findViewById(R.id.login_fsq);
		Intent exchange = connectFoursquare(profile, button);
		// A cancelled exchange comes back with null data and must leave the flag false and the
		// button on its login label.
		shadowOf(profile).receiveResult(exchange, Activity.RESULT_CANCELED, null);
		assertFalse(session.getBooleanSetting(LocalSessionManager.USER_FSQ_USER_ISLOGGEDIN));
		assertEquals(profile.getString(R.string.checkin_fsq_button_login), button.getText().toString());

		// A second tap must start the sign-in again, so the cancel left nothing that blocks a new
		// connect.
		exchange = connectFoursquare(profile, button);
		shadowOf(profile).receiveResult(exchange, Activity.RESULT_OK, exchange);
		assertTrue(session.getBooleanSetting(LocalSessionManager.USER_FSQ_USER_ISLOGGEDIN));
	}

	@Test
	public void aProfileWithNoGenderStoredSetsUpTheLinkButtons() throws Exception {
		signInFan();
		// With the stored gender removed, the screen must still set its gender toggle unchecked
		// and go on to attach the link button listeners.
		session.deleteSetting(LocalSessionManager.USER_GENDER);
		UserProfileActivity profile = profile(null);
		assertFalse(((ToggleButton) profile.findViewById(R.id.profile_gender)).isChecked());
		assertTrue(profile.findViewById(R.id.login_twitter).hasOnClickListeners());
		assertTrue(profile.findViewById(R.id.login_fsq).hasOnClickListeners());
	}

	@Test
	public void linksAndUnlinksFacebookAndAPasswordUserStaysSignedIn() throws Exception {
		UserProfileActivity profile = profile(null);
		profile.findViewById(R.id.login_facebook).performClick();
		waitForFacebookLink(true);
		// The linked Facebook id resolves to the user with id 1.
		assertEquals(1, new RESTUser().authenticateUser("1000001", "", RESTUser.AUTH_TYPE_FB).getId());
		assertEquals("1000001", session.getStringSetting(LocalSessionManager.USER_FACEBOOKID));

		// A second tap on the same button unlinks, and the test waits until the id no longer
		// authenticates.
		profile.findViewById(R.id.login_facebook).performClick();
		waitForFacebookLink(false);
		assertNull(session.getStringSetting(LocalSessionManager.USER_FACEBOOKID));
		// A user who signed in with a password stays signed in and no screen opens after the
		// unlink.
		assertTrue(session.userHasSignedIn());
		assertNull(shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void unlinkingFacebookAfterAFacebookLoginSignsOut() throws Exception {
		// The login is opened through open() so @After pauses it like the profile.
		LoginUserActivity login = open(LoginUserActivity.class, null);
		login.findViewById(R.id.login_fb_button).performClick();
		waitForNextActivity(login);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// Here the user was signed in through Facebook, so profile() does not sign in the fan.
		UserProfileActivity profile = profile(null);
		// The open session links the account again when the profile shows
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowLog.getLogsForTag("UpdateFBId").isEmpty();
			}
		});
		// Unlinking after a Facebook sign-in should sign the user out and start the login.
		profile.findViewById(R.id.login_facebook).performClick();
		waitForNextActivity(profile);
		assertEquals(LoginUserActivity.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertFalse(session.userHasSignedIn());
		waitForFacebookLink(false);
	}

	/** Taps the Foursquare button and grants the sign-in; returns the token exchange the profile then starts */
	static Intent connectFoursquare(UserProfileActivity profile, Button button) {
		button.performClick();
		// The Foursquare sign-in answers each request it is started with
		Intent connect = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(connect, Activity.RESULT_OK, connect);
		return shadowOf(profile).getNextStartedActivityForResult().intent;
	}
}
