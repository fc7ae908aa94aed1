/*
 * Checks that building the home screen registers for push and sends the token to the server, and
 * that the session keeps the token only when the server accepts it. The first test polls the
 * session until a token appears, then compares it with the one the server holds for the user; the
 * second uses an unknown user id so that the server refuses.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.rest.RESTUser;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushRegistrationTest extends AppTestBase {

	@Test
	public void homeRegistersForPushAndTheServerKeepsTheToken() throws Exception {
		signInFan();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final LocalSessionManager session = new LocalSessionManager(home);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return session.getStringSetting(LocalSessionManager.USER_PUSHTOKEN).startsWith("APA91b");
			}
		});

		AppUser onServer = new RESTUser().authenticateUser("fan", "pelota123", RESTUser.AUTH_TYPE_NORMAL);
		assertEquals(session.getStringSetting(LocalSessionManager.USER_PUSHTOKEN), onServer.getPushToken());
	}

	@Test
	public void tokenTheServerRefusesIsNotKeptSoTheNextHomeTriesAgain() throws Exception {
		AppUser fan = signInFan();
		// Built without setup, only to give the session manager a context; the home screens that
		// register are the ones built with setup below.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
		LocalSessionManager session = new LocalSessionManager(home);
		session.addIntSetting(LocalSessionManager.USER_ID, 99); // no such user on the server
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitForAsyncTasks();
		// An empty token after the refusal is what lets the next home build register again, as the
		// second half checks.
		assertEquals("", session.getStringSetting(LocalSessionManager.USER_PUSHTOKEN));

		session.addIntSetting(LocalSessionManager.USER_ID, fan.getId());
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitForAsyncTasks();
		assertTrue(session.getStringSetting(LocalSessionManager.USER_PUSHTOKEN).startsWith("APA91b"));
	}
}
