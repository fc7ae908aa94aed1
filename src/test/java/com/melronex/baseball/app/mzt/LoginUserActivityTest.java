/*
 * Signs in through the login screen, with a username and password or with Facebook, and checks the
 * local session and the screen started next. open() keeps the controller so the @After hook can
 * pause, stop and destroy the activity; that hook also clears the stubs.facebook property that one
 * test sets. waitForHome polls with peekNextStartedActivity, which leaves the intent in place, and
 * only then takes it with getNextStartedActivity to assert that it is home.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.resources.LocalSessionManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginUserActivityTest extends AppTestBase {

	/**
	 * Set by open(); it stays null when a test never opens the screen, which is why the teardown
	 * checks it.
	 */
	private ActivityController<LoginUserActivity> controller;


	@After
	public void pauseLogin() {
		// Cleared even after a failed test, so that a later test does not read the temp file
		// written below.
		System.clearProperty("stubs.facebook");
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void rightNameAndPasswordOpenHomeWithTheUserInTheSession() throws Exception {
		final LoginUserActivity login = open();
		type(login, "fan", "pelota123");
		login.findViewById(R.id.login_button).performClick();
		waitForHome(login);
		// updateSession also re-sends the user to the server; let that finish
		waitForAsyncTasks();

		AppUser user = new LocalSessionManager(login).getCurrentUser();
		assertEquals(1, user.getId());
		assertEquals("fan", user.getUsername());
		assertEquals("Carlos", user.getFirstName());
		assertEquals(LocalSessionManager.LoginTypes.PelotaLogin,
				new LocalSessionManager(login).getStringSetting(LocalSessionManager.USER_LOGIN_TYPE));
	}

	@Test
	public void wrongPasswordShowsTheErrorAndStoresNoSession() throws Exception {
		final LoginUserActivity login = open();
		type(login, "fan", "otra");
		login.findViewById(R.id.login_button).performClick();
		final EditText username = (EditText) login.findViewById(R.id.login_username);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return username.getError() != null;
			}
		});
		// The error lands on the username field, so the wait above polls that field and not the
		// password field.
		assertEquals("Datos de usuario incorrectos", username.getError().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused login must neither start a screen nor mark the session as signed in.
		assertFalse(new LocalSessionManager(login).userHasSignedIn());
	}

	@Test
	public void unknownFacebookAccountIsCreatedAndOpensHome() throws Exception {
		final LoginUserActivity login = open();
		login.findViewById(R.id.login_fb_button).performClick();
		waitForHome(login);

		AppUser user = new LocalSessionManager(login).getCurrentUser();
		// The account the Facebook login creates gets id 3 and is linked to Facebook id 1000001.
		assertEquals(3, user.getId());
		assertEquals("1000001", user.getFacebookId());
		assertEquals(LocalSessionManager.LoginTypes.FacebookLogin,
				new LocalSessionManager(login).getStringSetting(LocalSessionManager.USER_LOGIN_TYPE));
		// Reads the account back from the server by its Facebook id, which shows it was stored
		// there and not only in the local session.
		JSONObject stored = get("http://service.example/api/User/AuthByFB/1000001");
		assertEquals(3, stored.getInt("UserId"));
		assertEquals("jesus.lizarraga@example.com", stored.getString("UserName"));
		assertEquals("Lizárraga", stored.getString("LastName"));
	}

	@Test
	public void knownFacebookAccountOpensHomeAsThatUser() throws Exception {
		// The Facebook account of the seeded user laura.medina
		File file = File.createTempFile("facebook", ".json");
		// deleteOnExit removes the file when the JVM ends, not when the test ends.
		file.deleteOnExit();
		Files.write(file.toPath(), ("{\"me\": {\"id\": \"1000002\", \"first_name\": \"Laura\", \"last_name\": \"Medina\","
				+ " \"email\": \"laura@example.com\", \"gender\": \"female\"}, \"friends\": []}").getBytes(StandardCharsets.UTF_8));
		// Set only after the file is written, so the login reads the whole profile.
		System.setProperty("stubs.facebook", file.getPath());

		final LoginUserActivity login = open();
		login.findViewById(R.id.login_fb_button).performClick();
		waitForHome(login);

		AppUser user = new LocalSessionManager(login).getCurrentUser();
		// Id 2 shows that an existing account was matched by Facebook id 1000002 and no new one
		// was created.
		assertEquals(2, user.getId());
		assertEquals("laura.medina", user.getUsername());
	}

	private LoginUserActivity open() {
		controller = Robolectric.buildActivity(LoginUserActivity.class).setup();
		return controller.get();
	}

	/**
	 * Only fills both fields; the caller presses login_button.
	 */
	private static void type(LoginUserActivity login, String username, String password) {
		((EditText) login.findViewById(R.id.login_username)).setText(username);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
	}

	private static void waitForHome(final LoginUserActivity login) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}
}
