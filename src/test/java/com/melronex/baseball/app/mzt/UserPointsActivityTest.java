/*
 * Tests that UserPointsActivity, for the seeded fan, shows the total of 70 and lists the reward
 * log with its newest entry, a news read from yesterday, first.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melronex.baseball.AppTestBase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserPointsActivityTest extends AppTestBase {

	@Test
	public void showsThePointsAndTheLastRewardsNewestFirst() throws Exception {
		signInFan();
		UserPointsActivity activity = Robolectric.buildActivity(UserPointsActivity.class).setup().get();
		ListView list = loadedList(activity, R.id.rewards_list);
		// The seed's log for the fan: five app entries (10 points) and four news reads (5 points)
		assertEquals("70", ((TextView) activity.findViewById(R.id.user_points_number)).getText().toString());
		assertEquals(70, activity.getCurrentUserPoints());
		// Nine rows are five entries at 10 plus four reads at 5, and 50 + 20 = 70 matches the
		// total shown.
		assertEquals(9, list.getAdapter().getCount());

		// The expected date is computed as yesterday in the default locale's dd/MMM/yy form, so
		// the assertion holds on any run day.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals(new SimpleDateFormat("dd/MMM/yy").format(yesterday.getTime()) + ": Lectura de noticia",
				((TextView) newest.findViewById(R.id.reward_item_name)).getText().toString());
		assertEquals("5 pts", ((TextView) newest.findViewById(R.id.reward_item_points)).getText().toString());
	}
}
