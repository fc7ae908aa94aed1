/*
 * Checks the screen views and events that activities send to analytics, read back from
 * Robolectric's log under the tag GAv4, one entry per hit. The first test follows the app from the
 * splash screen into home, then into the social and achievements screens. It waits until the
 * splash has started its next activity and the session holds an analytics id. The other tests
 * write an id into LocalSessionManager, open the badges screen directly and register events on it;
 * each screen uses the id present when it opens, and with a null id no hit is logged.
 */
package com.melronex.baseball.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.app.mzt.SplashActivity;
import com.melronex.baseball.app.mzt.UserBadgesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppTestBase {

	@Test
	public void screensAndEventsReachAnalyticsUnderTheConfiguredId() throws Exception {
		signInFan();
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final LocalSessionManager session = new LocalSessionManager(splash);
		// Both conditions are needed: home is opened from the splash's started intent, and the
		// screens read the analytics id from the session when they open.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(splash).peekNextStartedActivity() != null
						&& session.getStringSetting(LocalSessionManager.CONFIG_ANALYTICS_ID) != null;
			}
		});
		// The started intents are only recorded by the shadows, so each next screen is built from
		// its intent with open.
		Activity home = open(shadowOf(splash).getNextStartedActivity());
		home.findViewById(R.id.drawer_social).performClick();
		open(shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.drawer_profile_achievements).performClick();
		open(shadowOf(home).getNextStartedActivity());

		// Template for a screen-view hit, with the screen name filled into the placeholder.
		String id = "Hit for UA-0000000-1: {&cd=%s, &t=screenview, &tid=UA-0000000-1}";
		List<String> hits = hits();
		assertTrue(hits.contains(String.format(id, "Partido en Vivo")));
		assertTrue(hits.contains(String.format(id, "Scores")));
		assertTrue(hits.contains("Hit for UA-0000000-1: "
				+ "{&cd=Social Facebook, &ea=Ver Feed, &ec=Social, &el=Facebook, &t=event, &tid=UA-0000000-1}"));
		assertTrue(hits.contains(String.format(id, "Logros")));
	}

	@Test
	public void eventArrayGivesCategoryActionAndLabel() throws Exception {
		signInFan();
		PelotaActivity screen = screenWithAnalyticsId("UA-1");
		// A three-element array gives category, action and label; the two-element call logs no
		// hit, as the expected list holds just one event.
		screen.registerEvent(new String[] { "Radio", "Escuchar", "Radio en Linea" }, null);
		screen.registerEvent(new String[] { "Radio", "Escuchar" }, null);
		// The screen view sent when the badges screen opens comes before the event, and the exact
		// list also proves nothing else was logged.
		assertEquals(Arrays.asList("Hit for UA-1: {&cd=Logros, &t=screenview, &tid=UA-1}",
				"Hit for UA-1: {&cd=Logros, &ea=Escuchar, &ec=Radio, &el=Radio en Linea, &t=event, &tid=UA-1}"), hits());
	}

	@Test
	public void eachScreenUsesTheIdConfiguredWhenItOpens() throws Exception {
		signInFan();
		// With a null id the screen opens but logs no hit.
		screenWithAnalyticsId(null);
		assertEquals(0, hits().size());
		screenWithAnalyticsId("UA-1");
		screenWithAnalyticsId("UA-2");
		assertEquals(Arrays.asList("Hit for UA-1: {&cd=Logros, &t=screenview, &tid=UA-1}",
				"Hit for UA-2: {&cd=Logros, &t=screenview, &tid=UA-2}"), hits());
	}

	/** Opens a screen that sends its view (the badges) with the given analytics id in the session */
	static PelotaActivity screenWithAnalyticsId(String analyticsId) throws Exception {
		// The id is written to the application's session before the activity is built, so the
		// screen reads it on opening.
		new LocalSessionManager(RuntimeEnvironment.getApplication())
				.addStringSetting(LocalSessionManager.CONFIG_ANALYTICS_ID, analyticsId);
		return Robolectric.buildActivity(UserBadgesActivity.class).setup().get();
	}

	static Activity open(Intent intent) throws Exception {
		// The class comes from the intent's component name; asSubclass throws a ClassCastException
		// if it is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** What the analytics stand-in logged, one line a hit */
	static List<String> hits() {
		List<String> result = new ArrayList<String>();
		// Only the message of each log entry under the GAv4 tag is kept, in logging order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4"))
			result.add(item.msg);
		return result;
	}
}
