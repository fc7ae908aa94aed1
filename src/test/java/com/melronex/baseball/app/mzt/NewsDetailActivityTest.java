/*
 * Opens the news detail in two ways and checks what it shows and what the server records. The
 * first test opens it with the intent the news list starts, polls serverPoints until the user's
 * total changes, and then requires a rise of exactly 5; the second passes only a news id and waits
 * for the spinner to hide before reading the title. Both waits pass WAIT as waitFor's limit.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.fragments.NewsFragmentTest;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The news detail: the item handed in by the list, or loaded by id (as a push message opens it),
 * and the reading reward given to the signed-in user on the server.
 */
public class NewsDetailActivityTest extends AppTestBase {

	static final long WAIT = 60000;

	@Test
	public void itemOpenedFromTheListIsShownAndReadingItEarnsPoints() throws Exception {
		// Read before the news is opened, so the later change is measured from the total before
		// reading.
		final int pointsBefore = serverPoints(1);
		SocialActivity social = NewsFragmentTest.openNews();
		social.findViewById(R.id.news_firstitem).performClick();
		Intent detail = shadowOf(social).getNextStartedActivity();

		NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
		assertEquals("Hoy, segundo juego ante Culiacán", ((TextView) activity.findViewById(R.id.news_detail_title)).getText().toString());
		assertTrue(((TextView) activity.findViewById(R.id.news_detail_content)).getText().toString().startsWith("Jorge Castañeda abre por el equipo local."));
		waitFor(new Callable<Boolean>() {
			// The poll ends on any change, so the assert after it is what requires the change to
			// be plus 5.
			public Boolean call() throws Exception {
				return serverPoints(1) != pointsBefore;
			}
		}, WAIT);
		assertEquals(pointsBefore + 5, serverPoints(1));
	}

	@Test
	public void itemGivenByIdIsLoadedFromTheServer() throws Exception {
		signInFan();
		Intent intent = new Intent().putExtra(NewsDetailActivity.EXTRA_NEW_ID, 7);
		final NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.news_detail_spinner).getVisibility() == View.GONE;
			}
		}, WAIT);
		assertEquals("Jesús Beltrán, jugador de la semana", ((TextView) activity.findViewById(R.id.news_detail_title)).getText().toString());
		// Checked only once the spinner is GONE, which the test takes as the end of the load by
		// id.
		assertEquals("Jesús Beltrán, jugador de la semana", activity.getTitle().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.news_detail_divider).getVisibility());
	}

	/** The user's points as the server counts them */
	static int serverPoints(int userId) throws Exception {
		// Returns the CurrentPoints field of the server's answer for that user; the first test
		// reads user 1.
		return get("http://service.example/api/Gamification/GetLastRewardsForUser/" + userId).getInt("CurrentPoints");
	}
}
