/*
 * Checks the pitcher suggestion screen: the bullpen list for the current game, the suggestion
 * stored when a row is tapped, the confirmation dialog, and the single move back to home. The
 * current game is static, so @After clears it, and each test sets or clears it before building the
 * activity. Stored suggestions are read from StubState.suggestions(), a JSON array whose fields
 * are checked one by one.
 */
package com.melronex.baseball.app.mzt;

import stubserver.StubState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTLiveGame;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;


public class PitcherSuggestActivityTest extends AppTestBase {

	/** The current game is static: leave none behind for other tests */
	@After
	public void clearCurrentGame() {
		PelotaActivity.currentGame = null;
		PelotaActivity.currentGameId = 0;
	}

	@Test
	public void suggestingABullpenPitcherStoresItShowsThePitcherAndLeadsHomeOnce() throws Exception {
		signInFan();
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetGameRealTime(3));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// drawer_interaction is the drawer item that opens this screen.
		home.findViewById(R.id.drawer_interaction).performClick();
		final PitcherSuggestActivity suggest = Robolectric.buildActivity(PitcherSuggestActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		final ListView list = loadedList(suggest, R.id.pitcher_suggest_list);

		// The pitchers of the team that have not pitched today; holds and saves only when above zero
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Ricardo Osuna D 1-2, 3.86 ERA, 19 K, 4 HLD", row(list, 0));
		assertEquals("Iván Camacho Z 0-1, 2.70 ERA, 15 K, 8 HLD, 2 SV", row(list, 1));
		assertEquals("Fernando Rubio D 4-4, 3.55 ERA, 40 K", row(list, 3));

		// By the time the dialog is found, the suggestion is already stored, so the stored entry
		// can be checked while the dialog is still open.
		shadowOf(list).performItemClick(1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return suggest.getSupportFragmentManager().findFragmentByTag("PitcherSuggestion.Dialog") != null;
			}
		});
		final AlertDialog dialog = (AlertDialog) ((DialogFragment) suggest.getSupportFragmentManager()
				.findFragmentByTag("PitcherSuggestion.Dialog")).getDialog();
		assertEquals("Iván Camacho",
				((TextView) dialog.findViewById(R.id.pitchersug_dialog_message_player)).getText().toString());
		// The fan suggested roster 313 to come in for the pitcher on the mound (lineup 5011) in game 101
		JsonArray suggestions = StubState.suggestions();
		// Exactly one entry; a repeated send would make it 2.
		assertEquals(1, suggestions.size());
		JsonObject stored = suggestions.get(0).getAsJsonObject();
		assertEquals(1, stored.get("IdUser").getAsInt());
		assertEquals(101, stored.get("IdGame").getAsInt());
		assertEquals(313, stored.get("IdRosterIn").getAsInt());
		assertEquals(5011, stored.get("IdLineupOut").getAsInt());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});
		// The first call takes the home intent; null on the second means the positive button
		// started home once and nothing else.
		assertEquals(HomeActivity.class.getName(),
				shadowOf(suggest).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(suggest).getNextStartedActivity());
	}

	@Test
	public void rotatingTheSuggestionDialogKeepsThePitcherAndOpensNothing() throws Exception {
		signInFan();
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetGameRealTime(3));
		// The helper is given the list id, row 1 and the dialog's tag, and the dialog it returns
		// must still name the pitcher of row 1.
		AlertDialog dialog = rotateWithDialog(Robolectric.buildActivity(PitcherSuggestActivity.class).setup(), R.id.pitcher_suggest_list, 1,
				"PitcherSuggestion.Dialog");
		assertEquals("Iván Camacho",
				((TextView) dialog.findViewById(R.id.pitchersug_dialog_message_player)).getText().toString());
	}

	@Test
	public void withoutACurrentGameTheNotificationsGameGivesTheBullpen() throws Exception {
		signInFan();
		// Clearing first makes the screen take the game from EXTRAS_GAMEID; currentGameId reading
		// 101 afterwards shows that the activity set it from that extra.
		clearCurrentGame();
		PitcherSuggestActivity fromPush = Robolectric.buildActivity(PitcherSuggestActivity.class,
				new Intent().putExtra(PitcherSuggestActivity.EXTRAS_GAMEID, 101)).setup().get();
		assertEquals(4, loadedList(fromPush, R.id.pitcher_suggest_list).getAdapter().getCount());
		assertEquals(101, PelotaActivity.currentGameId);
	}

	/** A bullpen row as shown: name, throwing arm and season line */
	private static String row(ListView list, int position) {
		// Joins the texts of these three views of the row at that position, as in the expected
		// strings above.
		return rowText(list, position, R.id.bullpen_name, R.id.bullpen_throws, R.id.bullpen_season);
	}
}
