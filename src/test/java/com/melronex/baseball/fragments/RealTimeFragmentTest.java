/*
 * Drives the home screen's live game area under Robolectric and checks what its views show for the
 * game data served by the stub server. The first two tests run the app's started services and wait
 * for the views to change. The other two skip the service: they send a broadcast with the action
 * and extra that GameRealTimeService uses, carrying a GameRealTime turned into JSON by Gson, and
 * then idle the main looper so home handles it before the assertions. The static helpers read a
 * TextView's text, or the resource id a drawable was created from through Robolectric shadows, so
 * the drawable checks compare resource ids rather than pixels.
 */
package com.melronex.baseball.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melronex.baseball.HomeTestBase;
import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.GameEvent;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTLiveGame;
import com.melronex.baseball.services.GameRealTimeService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

public class RealTimeFragmentTest extends HomeTestBase {

	@Test
	public void liveGameShowsScoreCountPlayersAndPlaysRefreshedByTheService() throws Exception {
		final HomeActivity home = openHome();
		runStartedServices();
		final View score = home.findViewById(R.id.main_score);
		// The score view is filled only after the services deliver a game, so the assertions wait
		// until it is visible; reading it earlier would find empty views.
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				return score.getVisibility() == View.VISIBLE;
			}
		});

		assertEquals("MZT", text(score, R.id.score_localteamname));
		assertEquals("4", text(score, R.id.score_localteamruns));
		assertEquals("CUL", text(score, R.id.score_visitteamname));
		assertEquals("3", text(score, R.id.score_visitteamruns));
		assertEquals("7", text(score, R.id.score_inning));
		assertEquals("ALTA DE LA 7A - SERIE: CUL 0-1 MZT", text(score, R.id.score_game_time));
		// Drawables are compared by the resource id the shadow recorded when each one was loaded.
		assertEquals(R.drawable.upon, image(score, R.id.score_inning_up));
		assertEquals(R.drawable.bases_13, image(score, R.id.score_bases));
		// Ball two lit and ball three off means the count shows two balls; strikes and outs are
		// checked only by their first light.
		assertEquals(R.drawable.shape_ball, background(score, R.id.score_balls_two));
		assertEquals(R.drawable.shape_count_off, background(score, R.id.score_balls_three));
		assertEquals(R.drawable.shape_strike, background(score, R.id.score_strikes_one));
		assertEquals(R.drawable.shape_out, background(score, R.id.score_outs_one));
		// While a live score is shown, the unstarted-game layout stays hidden.
		assertEquals(View.GONE, home.findViewById(R.id.main_score_unstarted).getVisibility());

		// The player cards are searched from the window's decor view instead of the score view.
		View root = home.getWindow().getDecorView();
		assertEquals("Óscar Valenzuela", text(root, R.id.player_layout_pitcher_name));
		assertEquals("0.1 IP", text(root, R.id.player_layout_pitcher_todayip));
		assertEquals("Alan Montoya", text(root, R.id.player_layout_batter_name));
		assertEquals("0.250", text(root, R.id.player_layout_batter_avg));

		ListView plays = (ListView) home.findViewById(R.id.game_events);
		assertEquals(7, plays.getAdapter().getCount());
		assertEquals("Joel Navarro recibe base por bolas.", ((GameEvent) plays.getAdapter().getItem(0)).getDescription());

		// The service keeps polling: another broadcast follows
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				int sent = 0;
				// Counts the broadcast intents recorded on the application shadow that carry the
				// service's action; a second one proves the service sent again after the first
				// delivery.
				for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
					if (GameRealTimeService.BROADCAST_ACTION.equals(i.getAction()))
						sent++;
				return sent >= 2;
			}
		});
	}

	@Test
	public void withoutALiveGameTheNextGameShowsWithItsStartingPitchers() throws Exception {
		// A seed in which the team's game of today is over: its next game is tomorrow's
		JsonObject seed;
		// The path is relative to the working directory of the test run, and the seed is read as
		// UTF-8.
		Reader reader = new InputStreamReader(new FileInputStream("stubs/seed.json"), "UTF-8");
		try {
			seed = JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
		// Only game 101 is changed, with its StatusId set to 3; the assertions below then expect
		// game 102 to become the current game.
		for (JsonElement game : seed.getAsJsonArray("Games"))
			if (game.getAsJsonObject().get("GameId").getAsInt() == 101)
				game.getAsJsonObject().addProperty("StatusId", 3);
		// The edited seed goes to a temporary file that is removed when the JVM exits.
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
		// The stub server is stopped and started again so that it loads the edited seed; the
		// stubs.seed property points at the temporary file only for that start.
		StubServer.stop();
		String seedPath = System.getProperty("stubs.seed");
		System.setProperty("stubs.seed", file.getPath());
		try {
			StubServer.start();
		} finally {
			// The finally block restores the earlier property value, or clears it if none was set,
			// even if the start throws, so later tests start the server with their usual seed.
			if (seedPath == null)
				System.clearProperty("stubs.seed");
			else
				System.setProperty("stubs.seed", seedPath);
		}

		final HomeActivity home = openHome();
		runStartedServices();
		final View next = home.findViewById(R.id.main_score_unstarted);
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				return next.getVisibility() == View.VISIBLE;
			}
		});
		// The current game must have moved on to game 102.
		assertEquals(102, PelotaActivity.getCurrentGame().getGameId());
		assertEquals(View.GONE, home.findViewById(R.id.main_score).getVisibility());
		assertEquals("ESTADIO MAZATLÁN", text(next, R.id.score_unstarted_stadium_name));
		assertTrue(text(next, R.id.score_unstarted_time).endsWith(" - SERIE: CUL 0-2 MZT"));

		// The visiting starter on the pitcher card, the local one on the batter card
		View root = home.getWindow().getDecorView();
		assertEquals("Marco Elenes", text(root, R.id.player_layout_pitcher_name));
		assertEquals("5-2", text(root, R.id.player_layout_pitcher_record));
		assertEquals("ANUNCIADO", text(root, R.id.player_layout_pitcher_today));
		assertEquals("Fernando Rubio", text(root, R.id.player_layout_batter_name));
		// An unstarted game puts the local starter's record on the batter card, so the label
		// differs from the live game's batting labels.
		assertEquals("G-P", text(root, R.id.player_layout_batter_lblavg));
		assertEquals("4-4", text(root, R.id.player_layout_batter_avg));
		assertEquals("3.55", text(root, R.id.player_layout_batter_hr));
		// A game that has not started has no plays in the list.
		assertEquals(0, ((ListView) home.findViewById(R.id.game_events)).getAdapter().getCount());
	}

	@Test
	public void whenTheNextGameStartsTheBatterCardLabelsItsBatterStats() throws Exception {
		HomeActivity home = openHome();
		// The team's next game with its starting pitchers, then the game in play
		broadcast(new RESTLiveGame().GetNextGameForTeam(3));
		broadcast(new RESTLiveGame().GetGameRealTime(3));
		View root = home.getWindow().getDecorView();
		assertEquals("Alan Montoya", text(root, R.id.player_layout_batter_name));
		assertEquals("AVG HR RBI", text(root, R.id.player_layout_batter_lblavg) + " "
				+ text(root, R.id.player_layout_batter_lblhr) + " " + text(root, R.id.player_layout_batter_lblrbi));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void theCardLogosTakeThePhotoWidth() throws Exception {
		final HomeActivity home = openHome();
		broadcast(new RESTLiveGame().GetGameRealTime(3));
		// Whichever card's logo comes first
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				return logo(home, R.id.player_layout_batter) != null || logo(home, R.id.player_layout_pitcher) != null;
			}
		});
		// Prefers the batter card's logo and falls back to the pitcher card's.
		Bitmap logo = logo(home, R.id.player_layout_batter) != null ? logo(home, R.id.player_layout_batter)
				: logo(home, R.id.player_layout_pitcher);
		assertEquals(home.findViewById(R.id.player_layout_batter_photo).getWidth(), logo.getWidth());
	}

	/** The team logo drawn on a card, or null before it has loaded */
	static Bitmap logo(HomeActivity home, int cardId) {
		// layerBitmap looks up the layer with the id layerlist_test_logo in the view found for the
		// card id.
		return layerBitmap(home.findViewById(cardId), R.id.layerlist_test_logo);
	}

	/** Sends the game the way the live game service does, and lets home take it */
	static void broadcast(GameRealTime game) {
		// The extra holds the game as a JSON string, and the whole intent goes to the application
		// context.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GameRealTimeService.BROADCAST_ACTION)
				.putExtra(GameRealTimeService.EXTENDED_DATA_STATUS, new Gson().toJson(game)));
		// Idling the main looper runs the queued receiver, so the views are updated when this
		// method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View parent, int id) {
		// Fails with a ClassCastException if the id is not a TextView, and with a
		// NullPointerException if the parent holds no view with that id.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static int image(View parent, int id) {
		// Returns the resource id the ImageView's drawable was created from.
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static int background(View parent, int id) {
		// Returns the resource id the view's background was created from.
		return shadowOf(parent.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
