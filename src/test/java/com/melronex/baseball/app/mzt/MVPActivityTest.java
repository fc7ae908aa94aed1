/*
 * Checks the MVP voting screen: the candidate list, for the current game or for a game id passed
 * in the intent, the vote sent when a row is tapped, the dialog that follows, and how rows load
 * their photo and logo. Because the current game is static, @After resets it, and the tests that
 * need a game call setCurrentGame before building the activity. Votes are read back two ways:
 * StubState.votes() for the vote stored, and tally(), which reads one candidate's count from the
 * server's candidates answer. photo() and layerBitmap sample drawn images so rows can be compared
 * by pixel.
 */
package com.melronex.baseball.app.mzt;

import org.json.JSONArray;
import stubserver.StubServer;
import stubserver.StubState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTLiveGame;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;


public class MVPActivityTest extends AppTestBase {

	/** The current game is static: leave none behind for other tests */
	@After
	public void clearCurrentGame() {
		PelotaActivity.currentGame = null;
		PelotaActivity.currentGameId = 0;
	}

	@Test
	public void votingForACandidateCountsTheVoteShowsThePlayerAndLeadsHome() throws Exception {
		signInFan();
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetGameRealTime(3));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.onMenuItemSelected(0, new RoboMenuItem(R.id.action_mvp));
		// The menu item is selected by calling onMenuItemSelected with a RoboMenuItem that carries
		// only the action id, and the intent this starts is handed to MVPActivity.
		final MVPActivity mvp = Robolectric.buildActivity(MVPActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		final ListView list = loadedList(mvp, R.id.mvp_list);

		assertEquals("SELECCIONE AL JUGADOR MÁS VALIOSO DEL JUEGO",
				((TextView) mvp.findViewById(R.id.mvp_message)).getText().toString());
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("1B Jesús Beltrán 3-2, 2-3, HR, 3 CP", row(list, 0));
		assertEquals("P Jorge Castañeda SD, 6.0 IP, 5 H, 2 CL, 7 K", row(list, 2));

		// Row 2 holds candidate 3: votes() maps its key to the candidate that was voted for, and
		// the value 3 is checked below.
		shadowOf(list).performItemClick(2);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return mvp.getSupportFragmentManager().findFragmentByTag("MVPDIalog.Fragment") != null;
			}
		});
		final AlertDialog dialog = (AlertDialog) ((DialogFragment) mvp.getSupportFragmentManager()
				.findFragmentByTag("MVPDIalog.Fragment")).getDialog();
		assertEquals("Jorge Castañeda",
				((TextView) dialog.findViewById(R.id.mvp_dialog_message_player)).getText().toString());
		// The fan's vote went to candidate 3, whose tally rose from the seed's 9
		assertEquals(Integer.valueOf(3), StubState.votes().get("1/1"));
		assertEquals(10, tally(101, 3));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});
		// The first call takes the home intent; null on the second shows that the positive button
		// started only one screen.
		assertEquals(HomeActivity.class.getName(), shadowOf(mvp).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(mvp).getNextStartedActivity());
	}

	@Test
	public void aFailedVoteSaysSoAndShowsNoDialog() throws Exception {
		signInFan();
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetGameRealTime(3));
		MVPActivity mvp = Robolectric.buildActivity(MVPActivity.class).setup().get();
		ListView list = loadedList(mvp, R.id.mvp_list);
		// With the server stopped before the tap, the vote request fails, so the error toast must
		// appear and no dialog.
		StubServer.stop();
		shadowOf(list).performItemClick(2);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("Ocurrió un problema, intente en unos momentos", ShadowToast.getTextOfLatestToast());
		assertNull(mvp.getSupportFragmentManager().findFragmentByTag("MVPDIalog.Fragment"));
	}

	@Test
	public void withoutACurrentGameTheNotificationsGameIsShown() throws Exception {
		signInFan();
		// Calls the teardown directly to clear any game still set, so the activity has to use
		// EXTRA_GAMEID.
		clearCurrentGame();
		MVPActivity fromPush = Robolectric.buildActivity(MVPActivity.class,
				new Intent().putExtra(MVPActivity.EXTRA_GAMEID, 101)).setup().get();
		assertEquals(4, loadedList(fromPush, R.id.mvp_list).getAdapter().getCount());
	}

	/** Native graphics decode the photos for real, so the one shown can be told from another */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRecycledRowShowsTheNewCandidatesPhoto() throws Exception {
		ListView list = open101();
		// A null convertView makes the adapter inflate a new row; settle gives its photo load time
		// to finish.
		View row = list.getAdapter().getView(0, null, list);
		settle(2000);
		int before = photo(row);
		// Passing the row back as convertView reuses it for position 2; if the old load for
		// position 0 still reached it, recycled would not match fresh.
		View recycled = list.getAdapter().getView(2, row, list);
		View fresh = list.getAdapter().getView(2, null, list);
		settle(2000);
		assertNotEquals(before, photo(fresh));
		assertEquals(photo(fresh), photo(recycled));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void theTeamLogoTakesTheWidthOfItsDimension() throws Exception {
		ListView list = open101();
		final View row = list.getAdapter().getView(0, null, list).findViewById(R.id.mvp_layout);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return layerBitmap(row, R.id.layerlist_mvp_logo) != null;
			}
		});
		Bitmap logo = layerBitmap(row, R.id.layerlist_mvp_logo);
		// At xhdpi the dimension is in pixels, and the logo's width must equal it once truncated
		// to int.
		assertEquals((int) row.getResources().getDimension(R.dimen.mvp_team_logo_height), logo.getWidth());
	}

	/** The candidates of game 101, opened as from its notification */
	private static ListView open101() throws Exception {
		signInFan();
		MVPActivity mvp = Robolectric.buildActivity(MVPActivity.class,
				new Intent().putExtra(MVPActivity.EXTRA_GAMEID, 101)).setup().get();
		return loadedList(mvp, R.id.mvp_list);
	}

	/** The colour in the middle of a row's photo, once it has faded in */
	private static int photo(View row) {
		Drawable drawable = ((ImageView) row.findViewById(R.id.mvp_photo)).getDrawable();
		// An 8 by 8 bitmap is enough, since only the centre pixel (4, 4) is returned.
		Bitmap shown = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 8, 8);
		drawable.draw(new Canvas(shown));
		// Drawing once, idling the main looper one second and drawing again makes the pixel come
		// from the final image and not from a blend partway through the fade.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawable.draw(new Canvas(shown));
		return shown.getPixel(4, 4);
	}

	@Test
	public void rotatingTheVoteDialogKeepsThePlayerAndOpensNothing() throws Exception {
		signInFan();
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetGameRealTime(3));
		AlertDialog dialog = rotateWithDialog(Robolectric.buildActivity(MVPActivity.class).setup(), R.id.mvp_list, 2,
				"MVPDIalog.Fragment");
		assertEquals("Jorge Castañeda",
				((TextView) dialog.findViewById(R.id.mvp_dialog_message_player)).getText().toString());
	}

	/** The votes the server counts for a candidate, from its candidates answer */
	private static int tally(int gameId, int candidateId) throws Exception {
		JSONArray candidates = get("http://api.baseball-service.example/api/MVPVoting/Candidates?idTeam=3&idGame=" + gameId)
				.getJSONArray("Candidates");
		for (int i = 0; i < candidates.length(); i++) {
			// Candidates are matched by Id and not by position; -1 is returned when the id is not
			// in the answer.
			if (candidates.getJSONObject(i).getInt("Id") == candidateId)
				return candidates.getJSONObject(i).getInt("Votes");
		}
		return -1;
	}

	/** A candidate row as shown: position, name and today's line */
	private static String row(ListView list, int position) {
		return rowText(list, position, R.id.mvp_position, R.id.mvp_name, R.id.mvp_performance);
	}
}
