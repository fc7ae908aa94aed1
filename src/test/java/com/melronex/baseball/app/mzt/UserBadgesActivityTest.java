/*
 * Tests UserBadgesActivity for the seeded fan. They check that each badge row shows its name, at
 * alpha 1.0 when earned and 0.3 when not, and that a recycled row has its alpha set again. A
 * hand-built answer with a null description must still render. A failing request must leave the
 * list without an adapter.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melronex.baseball.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubState;

public class UserBadgesActivityTest extends AppTestBase {

	@Test
	public void showsEarnedBadgesAndFadesTheOthers() throws Exception {
		signInFan();
		UserBadgesActivity activity = Robolectric.buildActivity(UserBadgesActivity.class).setup().get();
		ListView list = loadedList(activity, R.id.badges_list);
		// The seeded fan has 70 points: the 0 and 50 point badges are earned, 150, 300 and 600 not
		String[] names = { "Novato", "Aficionado", "Fanático", "Experto", "Leyenda" };
		// Alpha by row position, matching the names array above, compared with a tolerance of
		// 0.001.
		float[] alphas = { 1.0f, 1.0f, 0.3f, 0.3f, 0.3f };
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.badge_name)).getText().toString());
			// The badge name is the assertion message, so a failure shows which row had the wrong
			// alpha.
			assertEquals(names[i], alphas[i], row.findViewById(R.id.badge_icon).getAlpha(), 0.001f);
		}
		// The points the screen keeps match the 70 that decide which badges count as earned.
		assertEquals(70, activity.getCurrentUserPoints());

		// A recycled row of an unearned badge is shown in full for an earned one
		View recycled = list.getAdapter().getView(0, list.getAdapter().getView(4, null, list), list);
		assertEquals(1.0f, recycled.findViewById(R.id.badge_icon).getAlpha(), 0.001f);
	}

	@Test
	public void anEarnedBadgeWithNoDescriptionShowsEarned() throws Exception {
		signInFan();
		UserBadgesActivity activity = Robolectric.buildActivity(UserBadgesActivity.class).setup().get();
		ListView list = loadedList(activity, R.id.badges_list);
		// An answer whose badge has a null description
		activity.ionHandler.onCompleted(null, JsonParser.parseString("{\"CurrentPoints\": 70, \"Badges\": [{\"Id\": 1, "
				+ "\"Name\": \"Novato\", \"BadgeKey\": \"rookie\", \"Description\": null, \"IconUrl\": "
				+ "\"http://api.baseball-service.example/img/badge/rookie.png\", \"HasBadge\": true}]}").getAsJsonObject());
		// onCompleted was called on the test thread with a null exception and the one-badge
		// answer, and the row must render without failing on the null description.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Novato", ((TextView) row.findViewById(R.id.badge_name)).getText().toString());
		assertEquals(1.0f, row.findViewById(R.id.badge_icon).getAlpha(), 0.001f);
	}

	@Test
	public void aFailedBadgesRequestLeavesTheListEmpty() throws Exception {
		signInFan();
		// The server fails the badges request (an error answer, no JSON)
		StubState.seed().add("Badges", new JsonObject());
		UserBadgesActivity activity = Robolectric.buildActivity(UserBadgesActivity.class).setup().get();
		// settle gives the failing request time to finish before the list is checked.
		settle(1000);
		// A null adapter shows the screen never set one after the error.
		assertNull(((ListView) activity.findViewById(R.id.badges_list)).getAdapter());
	}
}
