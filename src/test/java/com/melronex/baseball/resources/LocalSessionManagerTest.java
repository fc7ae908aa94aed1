/*
 * Saves a fully filled AppUser through LocalSessionManager and reads it back through a second
 * manager built on the application context, checking each field that comes back. A second test
 * checks that the stored preference values never include the plain password. Both tests write
 * through the (activity, user) constructor and saveUserSession, and then read what that call
 * stored.
 */
package com.melronex.baseball.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.app.mzt.SplashActivity;
import com.melronex.baseball.entities.AppUser;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocalSessionManagerTest extends AppTestBase {

	@Test
	public void savedUserLoadsBackWithEveryField() throws Exception {
		AppUser user = new AppUser();
		user.setId(7);
		user.setUsername("ana");
		user.setPassword("secreta");
		user.setFacebookId("1000009");
		user.setIdKnowledgeLevel(3);
		user.setPushToken("token-7");
		user.setFirstName("Ana");
		user.setLastName("Soto");
		user.setEmail("ana@example.com");
		user.setGender("0");
		user.setPictureUrl("http://example.com/ana.png");
		user.setNotifyGameStarted(true);
		user.setNotifyGameRun(true);
		user.setBirthDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("1991-10-23 15:40"));
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
		new LocalSessionManager(activity, user).saveUserSession();

		// The reader is a separate instance on a different Context, so the check passes only if
		// the session was stored under the shared preferences name and not held in the writing
		// instance.
		LocalSessionManager session = new LocalSessionManager(activity.getApplicationContext());
		assertTrue(session.userHasSignedIn());
		AppUser loaded = session.getCurrentUser();
		assertEquals(7, loaded.getId());
		assertEquals("ana", loaded.getUsername());
		assertEquals("1000009", loaded.getFacebookId());
		assertEquals(3, loaded.getIdKnowledgeLevel());
		assertEquals("token-7", loaded.getPushToken());
		// Several fields are joined into one string so that a single failed assert shows all of
		// them at once.
		assertEquals("Ana Soto ana@example.com 0 http://example.com/ana.png", loaded.getFirstName() + " "
				+ loaded.getLastName() + " " + loaded.getEmail() + " " + loaded.getGender() + " " + loaded.getPictureUrl());
		// Game-ended and pitcher-change are never set above, so the expected "true false true
		// false" also checks that unset flags load back as false.
		assertEquals("true false true false", loaded.isNotifyGameStarted() + " " + loaded.isNotifyGameEnded() + " "
				+ loaded.isNotifyGameRun() + " " + loaded.isNotifyGamePicherChange());
		// Only the day is compared, so this assert passes whether or not the 15:40 time of day
		// survives storage.
		assertEquals("1991-10-23", new SimpleDateFormat("yyyy-MM-dd").format(loaded.getBirthDate()));
	}

	@Test
	public void thePasswordIsNotWrittenToThePreferencesFile() throws Exception {
		AppUser user = new AppUser();
		user.setId(7);
		user.setUsername("ana");
		user.setPassword("secreta");
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
		new LocalSessionManager(activity, user).saveUserSession();

		// Reads every value stored under the manager's preference name, so the check covers every
		// key, not just one chosen field.
		Map<String, ?> stored = activity.getSharedPreferences(LocalSessionManager.sessionTag, Context.MODE_PRIVATE).getAll();
		// This matches only the exact text "secreta"; the map is printed as the failure message.
		assertFalse(stored.toString(), stored.containsValue("secreta"));
	}
}
