/*
 * Robolectric tests that build SplashActivity through its setup lifecycle, then poll until it has
 * started the next screen and, where a test expects it, stored the configuration answer in
 * LocalSessionManager. A new install should go to the login with every configuration setting
 * stored. A signed-in fan should go home and log the enter reward under the REWARDS tag. A failing
 * configuration request should go to the login with nothing stored. Stopping the screen during its
 * delay should hold back the next screen until it is resumed. The shared helper checks both
 * conditions together, because the screen start and the configuration request finish at different
 * times.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.resources.LocalSessionManager;

import java.util.concurrent.Callable;

import com.google.gson.JsonArray;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubState;

public class SplashActivityTest extends AppTestBase {

	@Test
	public void newInstallLoadsTheConfigurationAndOpensTheLogin() throws Exception {
		// setup() drives the activity through create, start and resume, so the splash has already
		// started its work when get() returns.
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waiting for the screen alone could read the settings before the configuration answer is
		// stored, and waiting for the settings alone could find no started intent yet.
		LocalSessionManager session = waitForNextScreenAndConfiguration(splash);
		// getNextStartedActivity removes the intent from Robolectric's queue, so it is read only
		// once here.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginUserActivity.class.getName(), next.getComponent().getClassName());
		// Each assertion compares one stored setting with the literal value the stub configuration
		// answer is expected to carry, so a key saved under the wrong constant fails here.
		assertEquals("UA-0000000-1", session.getStringSetting(LocalSessionManager.CONFIG_ANALYTICS_ID));
		assertEquals("http://api.baseball-service.example/radio/live.mp3",
				session.getStringSetting(LocalSessionManager.CONFIG_RADIO_STATION));
		assertEquals("stub-twitter-consumer-key", session.getStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_KEY));
		assertEquals("stub-twitter-consumer-secret",
				session.getStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_SECRET));
		assertEquals("stub-foursquare-client-id", session.getStringSetting(LocalSessionManager.CONFIG_FSQ_CLIENT_ID));
		assertEquals("stub-foursquare-client-secret", session.getStringSetting(LocalSessionManager.CONFIG_FSQ_CLIENT_SECRET));
		assertEquals("4c0000000000000000000003", session.getStringSetting(LocalSessionManager.CONFIG_FSQ_VENUE_ID));
	}

	@Test
	public void signedInUserGetsTheEnterRewardAndGoesHome() throws Exception {
		// The fan is signed in before the splash is built, so the splash takes the signed-in path.
		signInFan();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The configuration request must also be answered before the test's server stops.
		waitForNextScreenAndConfiguration(splash);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The reward request is asynchronous and reports through the REWARDS log tag, so the test
		// polls until an entry exists before it reads get(0).
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowLog.getLogsForTag("REWARDS").isEmpty();
			}
		});
		assertEquals("Reward de entrada a la app: OK", ShadowLog.getLogsForTag("REWARDS").get(0).msg);
		// The seeded fan had 70 points; entering gives the 10 of the "Enter" reward
		JSONObject rewards = get("http://service.example/api/Gamification/GetLastRewardsForUser/1");
		assertEquals(80, rewards.getInt("CurrentPoints"));
		// Index 0 is expected to be the reward that was just granted.
		assertEquals("Entrada a la app", rewards.getJSONArray("Rewards").getJSONObject(0).getString("RewardName"));
	}

	@Test
	public void aFailedConfigurationRequestStoresNothingAndStillOpensTheLogin() throws Exception {
		// The server fails the configuration request (an error answer, no JSON)
		StubState.seed().add("Configuration", new JsonArray());
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Only the next screen is awaited: with the failing request no analytics id is ever
		// stored, so the combined helper's condition would never be met.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(splash).peekNextStartedActivity() != null;
			}
		});
		// The request's failure reaches the screen
		settle(1000);
		assertEquals(LoginUserActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// A fresh LocalSessionManager reads the same stored settings, and null shows that the
		// failed request wrote nothing.
		assertNull(new LocalSessionManager(splash).getStringSetting(LocalSessionManager.CONFIG_ANALYTICS_ID));
	}

	@Test
	public void leavingDuringTheDelayOpensNothingAndTheNextScreenOpensOnceOnReturn() throws Exception {
		// The controller is kept so the lifecycle can be driven step by step after setup.
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		final SplashActivity splash = controller.get();
		// Pausing and stopping right after setup leaves the screen stopped before its delayed
		// start can run.
		controller.pause().stop();
		// 4000 ms pass while the screen is stopped, and the null that follows shows the delayed
		// start opened nothing.
		settle(4000);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// restart, start, resume is the order Android uses to bring back a stopped activity, and
		// it should set the delayed start going again.
		controller.restart().start().resume();
		waitForNextScreenAndConfiguration(splash);
		assertEquals(LoginUserActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The splash is done: back from the login does not bring it up to open the login again
		assertTrue(splash.isFinishing());
	}

	/** Waits until the splash has opened the next screen and stored the configuration */
	static LocalSessionManager waitForNextScreenAndConfiguration(final SplashActivity splash) throws Exception {
		// One session object is created and shared by the poll and the caller.
		final LocalSessionManager session = new LocalSessionManager(splash);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(splash).peekNextStartedActivity() != null
						&& session.getStringSetting(LocalSessionManager.CONFIG_ANALYTICS_ID) != null;
			}
		});
		return session;
	}
}
