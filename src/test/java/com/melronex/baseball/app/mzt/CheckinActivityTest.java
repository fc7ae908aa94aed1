/*
 * Drives the check-in screen end to end. openCheckin signs in the fan, goes through the splash to
 * home, links the chosen networks in the local session, stores the live game and opens the
 * check-in from home's menu. Each test then taps the check-in button and waits for the activity to
 * finish. After that it reads what StubState recorded (check-ins and tweets) and what was logged
 * under the Facebook and EasyFoursquare tags. The last test drives TwitterManager on its own to
 * show that one instance can post more than once.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltedor.floatinglabel.FloatingLabelView;
import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.TwitterManager;
import com.melronex.baseball.rest.RESTLiveGame;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.StubState;

public class CheckinActivityTest extends AppTestBase {

	/**
	 * Runs before each test because one test reads these flags right after the tap. A flag left
	 * true by an earlier test would break its assertFalse on Facebook and Foursquare.
	 */
	@Before
	public void noPostPending() {
		// The flags are static and outlive an activity
		CheckinActivity.isPelotaWorking = false;
		CheckinActivity.isFacebookWorking = false;
		CheckinActivity.isFoursquareWorking = false;
		CheckinActivity.isTwitterWorking = false;
	}

	/**
	 * All three networks are linked. The status holds an ampersand and accented letters, so each
	 * network's own encoding of it gets checked.
	 */
	@Test
	public void checkInFromTheMenuPostsTheSeatAndEveryShareThenCloses() throws Exception {
		final CheckinActivity checkin = openCheckin(true, true, true);
		// The show-seat control toggles. This one press makes the seat fields visible, while the
		// next test presses it twice and sees them gone.
		checkin.findViewById(R.id.checkin_show_seat_data).performClick();
		assertEquals(View.VISIBLE, checkin.findViewById(R.id.checkin_seat_data).getVisibility());
		((FloatingLabelView) checkin.findViewById(R.id.checkin_seat_section)).setText("Sombra Preferente");
		((FloatingLabelView) checkin.findViewById(R.id.checkin_seat_row)).setText("Ñ");
		((FloatingLabelView) checkin.findViewById(R.id.checkin_seat_seat)).setText("23");
		((EditText) checkin.findViewById(R.id.checkin_status)).setText("Gran juego & más");

		checkin.findViewById(R.id.checkin_button).performClick();
		// Polls isFinishing for up to thirty seconds instead of sleeping a fixed time. The
		// assertions below need every post to have been made by then.
		waitFor(finishing(checkin), 30000);

		// Every post had answered when the screen closed
		JsonObject stored = lastCheckin();
		// User 1 is the fan that signInFan signs in, and game 101 is the one GetGameRealTime(3)
		// returned, which openCheckin stored as the current game.
		assertEquals(1, stored.get("IdUser").getAsInt());
		assertEquals(101, stored.get("IdGame").getAsInt());
		// Section, row and seat are joined with slashes so one assertion covers all three,
		// including the non-ASCII row.
		assertEquals("Sombra Preferente/Ñ/23", stored.get("Section").getAsString() + "/" + stored.get("Row").getAsString() + "/"
				+ stored.get("Seat").getAsString());
		// onlyLog asserts exactly one entry for the tag, so calling it again below also proves
		// there was no second Facebook post. The post goes to the feed of the linked id 1000001.
		assertTrue(onlyLog("Facebook").startsWith("POST me/feed 1000001_"));
		assertTrue(onlyLog("Facebook").endsWith(": Gran juego & más. Checkin vía #BéisbolFan"));
		// Foursquare's log shows the status with & escaped as &amp;, while the Facebook post and
		// the tweet keep it raw.
		assertTrue(onlyLog("EasyFoursquare").endsWith(
				" at venue 4c0000000000000000000003: Gran juego &amp; más. Vía Béisbol Fan"));
		// The tweet text is the status followed by the venue name and the hashtag.
		assertEquals(1, StubState.tweets().size());
		assertEquals("Gran juego & más. En el Teodoro Mariscal vía #BéisbolFan",
				StubState.tweets().get(0).getAsJsonObject().get("text").getAsString());
	}

	/**
	 * Facebook and Twitter are linked but Foursquare is not. Facebook is then unticked, so only
	 * the server check-in and the tweet should go out.
	 */
	@Test
	public void onlyLinkedNetworksAreOfferedAndOnlyTickedOnesPost() throws Exception {
		final CheckinActivity checkin = openCheckin(true, false, true);
		ToggleButton facebook = (ToggleButton) checkin.findViewById(R.id.checkin_fb_option);
		ToggleButton twitter = (ToggleButton) checkin.findViewById(R.id.checkin_twt_option);
		// Foursquare's toggle is gone because no Foursquare token was stored. The linked networks
		// are shown already ticked.
		assertEquals(View.GONE, checkin.findViewById(R.id.checkin_fsq_option).getVisibility());
		assertTrue(facebook.getVisibility() == View.VISIBLE && facebook.isChecked());
		assertTrue(twitter.getVisibility() == View.VISIBLE && twitter.isChecked());
		assertEquals(View.VISIBLE, checkin.findViewById(R.id.checkin_share_opt_lbl).getVisibility());
		assertEquals(View.VISIBLE, checkin.findViewById(R.id.checkin_share_opt_add).getVisibility());
		assertEquals(View.VISIBLE, checkin.findViewById(R.id.checkin_goto_profile).getVisibility());
		// Two presses show the seat fields and hide them again. The check-in is then sent with an
		// empty seat, which the last assertion checks.
		checkin.findViewById(R.id.checkin_show_seat_data).performClick();
		checkin.findViewById(R.id.checkin_show_seat_data).performClick();
		assertEquals(View.GONE, checkin.findViewById(R.id.checkin_seat_data).getVisibility());
		// Unticks Facebook. Because it is linked, this proves that linking alone does not post.
		facebook.performClick();

		checkin.findViewById(R.id.checkin_button).performClick();
		// Pending right after the tap: the server check-in and the tweet (unless already answered)
		assertTrue(CheckinActivity.isTwitterWorking || StubState.tweets().size() == 1);
		// The server check-in still counts as pending right after the tap. The unticked Facebook
		// and the unlinked Foursquare never raise their flags.
		assertTrue(CheckinActivity.isPelotaWorking);
		assertFalse(CheckinActivity.isFacebookWorking || CheckinActivity.isFoursquareWorking);
		waitFor(finishing(checkin), 30000);

		assertEquals(1, StubState.tweets().size());
		// An empty log under each tag shows that neither network was posted to.
		assertTrue(ShadowLog.getLogsForTag("Facebook").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("EasyFoursquare").isEmpty());
		assertEquals("", lastCheckin().get("Seat").getAsString());
	}

	@Test
	public void whenTheServerIsDownTheUserIsToldAndTheScreenStillCloses() throws Exception {
		// Only Twitter is linked. Stopping StubServer after the screen is open makes both the
		// server check-in and the tweet fail.
		final CheckinActivity checkin = openCheckin(false, false, true);
		StubServer.stop();

		checkin.findViewById(R.id.checkin_button).performClick();
		// The check-in and the tweet both fail; each failure counts as an answer
		waitFor(finishing(checkin), 30000);

		// The toast the user sees when the check-in fails.
		assertEquals("Ocurrió un problema, intente en unos momentos", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Uses the same token pair that openCheckin stores for Twitter.
	 */
	@Test
	public void oneTwitterManagerPostsASecondTweetWithItsCredentialsToo() throws Exception {
		TwitterManager twitter = new TwitterManager("2000001-access-1", "access-secret-1",
				"stub-twitter-consumer-key", "stub-twitter-consumer-secret");
		twitter.updateStatus("Primero");
		// tweets waits for an exact count, so the second wait cannot be met by the first tweet
		// alone.
		waitFor(tweets(1));
		twitter.updateStatus("Segundo");
		waitFor(tweets(2));
	}

	/**
	 * Signs in the fan, lets the splash store the configuration, links the given networks as the
	 * profile stores them, takes the live game as the live screen does, and opens the check-in
	 * from home's menu.
	 */
	private static CheckinActivity openCheckin(boolean facebook, boolean foursquare, boolean twitter)
			throws Exception {
		// Must come before the splash is built, so that the splash moves on to home.
		signInFan();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash may not start its next activity at once, so the test polls for it. The
		// recorded intent then builds home the way the system would.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(splash).peekNextStartedActivity() != null;
			}
		});
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity())
				.setup().get();
		// The network settings are written after home is set up and before the check-in screen is
		// built.
		LocalSessionManager session = new LocalSessionManager(home);
		if (facebook) {
			session.addStringSetting(LocalSessionManager.USER_FACEBOOKID, "1000001");
		}
		if (foursquare) {
			session.addStringSetting(LocalSessionManager.USER_FSQ_ACCESS_TOKEN, "fsq-token");
			session.addBooleanSetting(LocalSessionManager.USER_FSQ_USER_ISLOGGEDIN, true);
		}
		if (twitter) {
			session.addStringSetting(LocalSessionManager.USER_TWT_ACCESS_TOKEN, "2000001-access-1");
			session.addStringSetting(LocalSessionManager.USER_TWT_ACCESS_SECRET, "access-secret-1");
			session.addBooleanSetting(LocalSessionManager.USER_TWT_USER_ISLOGGEDIN, true);
		}
		// Stores team 3's live game as the static current game. The check-in's game id and the
		// venue in the tweet both come from it.
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetGameRealTime(3));

		// Feature id 0 and a RoboMenuItem for the check-in action stand for the user's menu tap.
		// Home records the started intent, which then builds the check-in screen.
		home.onMenuItemSelected(0, new RoboMenuItem(R.id.action_checkin));
		return Robolectric.buildActivity(CheckinActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static Callable<Boolean> finishing(final CheckinActivity checkin) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return checkin.isFinishing();
			}
		};
	}

	private static Callable<Boolean> tweets(final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return StubState.tweets().size() == count;
			}
		};
	}

	/**
	 * The most recent stored check-in. With none stored, index -1 makes JsonArray.get throw.
	 */
	private static JsonObject lastCheckin() {
		JsonArray checkins = StubState.checkins();
		return checkins.get(checkins.size() - 1).getAsJsonObject();
	}

	/**
	 * Fails the test unless exactly one entry exists under the tag, then returns that entry's
	 * message.
	 */
	private static String onlyLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		assertEquals(1, logs.size());
		return logs.get(0).msg;
	}
}
