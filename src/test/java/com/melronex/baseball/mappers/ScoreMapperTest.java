/*
 * Draws single scoreboard rows from hand-built GameRealTime objects and checks what the mappers
 * put in them: the bases image for each bases code, the ball, strike and out lights, the inning
 * arrows for each half-inning part, the status line with its bold series lead and the winner's
 * colour, and logo loading. Each row comes from a new ScoreboardAdapter holding one game, given a
 * ScoreMapper and a ScoreUnstartedMapper, with the home's scores list as parent. The game helper
 * returns a fixed started game that each case changes before drawing.
 */
package com.melronex.baseball.mappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melronex.baseball.HomeTestBase;
import com.melronex.baseball.adapters.ScoreboardAdapter;
import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.entities.Team;

import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** ScoreMapper as the scoreboard uses it: each game drawn into its row by ScoreboardAdapter */
public class ScoreMapperTest extends HomeTestBase {

	@Test
	public void basesAndCountLightsFollowTheGame() throws Exception {
		HomeActivity home = openHome();
		// The bases code indexes this array: codes 0 to 7 each have their image, and code 8 draws
		// the empty bases again.
		int[] bases = { R.drawable.bases_0, R.drawable.bases_1, R.drawable.bases_2, R.drawable.bases_3,
				R.drawable.bases_12, R.drawable.bases_13, R.drawable.bases_23, R.drawable.bases_123, R.drawable.bases_0 };
		// Each code gets a new game, so no earlier change carries over.
		for (int code = 0; code < bases.length; code++) {
			GameRealTime game = game("ALT");
			game.setBasesStatus(code);
			assertEquals("bases " + code, bases[code], image(row(home, game), R.id.score_bases));
		}

		// { balls, strikes, outs } and the lights each one turns on: three balls, two strikes, two outs
		int[][] counts = { { 0, 0, 0 }, { 1, 1, 1 }, { 2, 2, 2 }, { 3, 2, 3 }, { 4, 3, 4 } };
		// The lights are capped at three balls, two strikes and two outs: for example 3-2-3 lights
		// 3, 2 and 2, while 4-3-4 lights none.
		int[][] lit = { { 0, 0, 0 }, { 1, 1, 1 }, { 2, 2, 2 }, { 3, 2, 2 }, { 0, 0, 0 } };
		int[] ballViews = { R.id.score_balls_one, R.id.score_balls_two, R.id.score_balls_three };
		int[] strikeViews = { R.id.score_strikes_one, R.id.score_strikes_two };
		int[] outViews = { R.id.score_outs_one, R.id.score_outs_two };
		for (int i = 0; i < counts.length; i++) {
			GameRealTime game = game("ALT");
			game.setBalls(counts[i][0]);
			game.setStrikes(counts[i][1]);
			game.setOuts(counts[i][2]);
			View row = row(home, game);
			assertLights(row, ballViews, lit[i][0], R.drawable.shape_ball);
			assertLights(row, strikeViews, lit[i][1], R.drawable.shape_strike);
			assertLights(row, outViews, lit[i][2], R.drawable.shape_out);
		}
	}

	@Test
	public void inningArrowsAndStatusLineFollowTheHalfInningAndTheGameStatus() throws Exception {
		HomeActivity home = openHome();
		// ALT lights the up arrow, BAJ the down one, MED both, and the last, blank part neither.
		String[] parts = { "ALT", "BAJ", "MED", "" };
		int[][] arrows = { { R.drawable.upon, R.drawable.downoff }, { R.drawable.upoff, R.drawable.downon },
				{ R.drawable.upon, R.drawable.downon }, { R.drawable.upoff, R.drawable.downoff } };
		for (int i = 0; i < parts.length; i++) {
			View row = row(home, game(parts[i]));
			assertEquals(parts[i], arrows[i][0], image(row, R.id.score_inning_up));
			assertEquals(parts[i], arrows[i][1], image(row, R.id.score_inning_down));
			// The inning number stays 6 whatever the part.
			assertEquals("6", text(row, R.id.score_inning).toString());
		}

		// In play: the situation, with a 2-0 series lead in bold
		GameRealTime game = game("BAJ");
		// The local series wins keep their default, so the line reads 2-0, and only the visit's 2
		// is bolded.
		game.setSeriesWinsVisit(2);
		CharSequence status = text(row(home, game), R.id.score_game_time);
		assertEquals("BAJA DE LA 6A - SERIE: CUL 2-0 MZT", status.toString());
		// Exactly one bold span must exist, and it must cover only the series lead.
		StyleSpan[] bold = ((Spanned) status).getSpans(0, status.length(), StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals("2", status.subSequence(((Spanned) status).getSpanStart(bold[0]), ((Spanned) status).getSpanEnd(bold[0])).toString());

		// Over: the end of the game, the winner's runs in yellow; halted: the status name
		game = game("BAJ");
		// With the game over at 6 to 4, the visit team won, so its runs take the winner's colour
		// and the local runs the other.
		game.setFinalized(true);
		game.setRunsVisit(6);
		View row = row(home, game);
		assertEquals("PARTIDO TERMINADO - SERIE: CUL 0-0 MZT", text(row, R.id.score_game_time).toString());
		assertEquals(0xFFFFCC00, ((TextView) row.findViewById(R.id.score_visitteamruns)).getCurrentTextColor());
		assertEquals(0xFFFFFFFF, ((TextView) row.findViewById(R.id.score_localteamruns)).getCurrentTextColor());
		game = game("BAJ");
		// A halted game shows its status name in upper case in place of the situation.
		game.setIdle(true);
		game.setGameStatusName("Suspendido por lluvia");
		assertEquals("SUSPENDIDO POR LLUVIA - SERIE: CUL 0-0 MZT", text(row(home, game), R.id.score_game_time).toString());
	}

	/** Native graphics decode for real, so an answer that is no image fails to load as on a device */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aLogoThatFailsToLoadLeavesTheRowAsDrawn() throws Exception {
		HomeActivity home = openHome();
		GameRealTime game = game("ALT");
		// Logos the server does not have
		game.getLocalTeam().setLogoUrl("http://api.baseball-service.example/img/team/mzt.gif");
		game.getVisitTeam().setLogoUrl("http://api.baseball-service.example/img/team/cul.gif");
		View row = row(home, game);
		// Gives both logo loads time to fail before the row is checked.
		settle(3000);
		assertEquals("MZT", text(row, R.id.score_localteamname).toString());
		// A background that is not a LayerDrawable means no logo layer was ever added behind the
		// names.
		assertFalse(row.findViewById(R.id.score_localteamname).getBackground() instanceof LayerDrawable);
		assertFalse(row.findViewById(R.id.score_visitteamname).getBackground() instanceof LayerDrawable);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void logosTakeTheWidthOfTheLogoColumn() throws Exception {
		HomeActivity home = openHome();
		final View row = row(home, game("ALT"));
		// Whichever logo comes first
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				return logo(row, R.id.score_localteamname) != null || logo(row, R.id.score_visitteamname) != null;
			}
		});
		Bitmap logo = logo(row, R.id.score_localteamname) != null ? logo(row, R.id.score_localteamname)
				: logo(row, R.id.score_visitteamname);
		// The logo's bitmap width must equal the laid-out width of the scores_team_logo_width
		// view.
		assertEquals(home.findViewById(R.id.scores_team_logo_width).getWidth(), logo.getWidth());
	}

	/** The logo drawn behind a team name, or null before it has loaded */
	static Bitmap logo(View row, int nameId) {
		// layerBitmap looks up the layer with the id layerlist_score_logo in the name view's
		// background.
		return layerBitmap(row.findViewById(nameId), R.id.layerlist_score_logo);
	}

	/** A started game of CUL at MZT, 4-3 in the sixth */
	static GameRealTime game(String inningPart) {
		GameRealTime game = new GameRealTime();
		game.setGameId(1);
		game.setGameDate(new Date());
		game.setStarted(true);
		game.setStadiumName("Estadio Mazatlán");
		game.setInning(6);
		game.setInningPart(inningPart);
		game.setRunsLocal(4);
		game.setRunsVisit(3);
		// Only BAJ gives Baja; every other part, MED and blank included, gives Alta.
		game.setGameSituation(("BAJ".equals(inningPart) ? "Baja" : "Alta") + " de la 6a");
		game.setLocalTeam(team(3, "MZT"));
		game.setVisitTeam(team(2, "CUL"));
		return game;
	}

	static Team team(int id, String name) {
		Team team = new Team();
		team.setId(id);
		team.setName(name);
		// The logo file is the lower-cased name plus .png; MZT gives mzt.png.
		team.setLogoUrl("http://api.baseball-service.example/img/team/" + name.toLowerCase() + ".png");
		return team;
	}

	/** The game's row, as the scoreboard list builds it */
	static View row(HomeActivity home, GameRealTime game) {
		LinkedList<GameRealTime> games = new LinkedList<GameRealTime>();
		games.add(game);
		ScoreboardAdapter adapter = new ScoreboardAdapter(home, R.layout.layout_scoreboard_item, games,
				new ScoreMapper(home), new ScoreUnstartedMapper());
		// A null convertView makes the adapter inflate a fresh row for each call.
		return adapter.getView(0, null, (ListView) home.findViewById(R.id.scores_list));
	}

	static void assertLights(View row, int[] views, int lit, int on) {
		// The first lit views must show the given drawable and the rest the off shape; with lit 2
		// of three ball views, balls one and two are on and ball three is off.
		for (int i = 0; i < views.length; i++)
			assertEquals(i < lit ? on : R.drawable.shape_count_off,
					shadowOf(row.findViewById(views[i]).getBackground()).getCreatedFromResId());
	}

	static int image(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
