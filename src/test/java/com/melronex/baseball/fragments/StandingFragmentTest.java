/*
 * Drives the standings page (pager item 2) and checks the table built there: its rows, the
 * highlight on the app's team, the type label stepped with the back and next buttons, and a season
 * picked in the year picker. The table's last row, or in the points table the row before it, is a
 * one-cell footer naming the season and type. The tests wait on that footer text because the table
 * is rebuilt some time after each change. Any other row gives footer a non-matching result, so the
 * waits keep polling instead of failing.
 */
package com.melronex.baseball.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melronex.baseball.HomeTestBase;
import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.resources.DatePickerFragment;

import java.util.concurrent.Callable;

import org.junit.Test;

public class StandingFragmentTest extends HomeTestBase {

	@Test
	public void standingsStepThroughTypesAndSeasonsWithTheAppTeamMarked() throws Exception {
		final HomeActivity home = openHome();
		home.getPager().setCurrentItem(2);
		final TableLayout table = (TableLayout) home.findViewById(R.id.standing_table);
		final TextView type = (TextView) home.findViewById(R.id.standing_type_lbl);
		Button seasonButton = (Button) home.findViewById(R.id.standing_season);
		// The season button shows a bare year; parseInt throws if it holds anything else.
		int season = Integer.parseInt(seasonButton.getText().toString());
		waitForFooter(table, "TEMPORADA " + season + " - SEGUNDA VUELTA");
		// The type label is filled separately from the table and gets its own wait.
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				return type.getText().length() > 0;
			}
		});

		// Header, eight teams and the season row; the app's team leads, marked in larger text
		assertEquals(10, table.getChildCount());
		// Cell 2 of the first team row holds the team name, which starts with a space in the
		// halves tables.
		TextView leader = (TextView) ((TableRow) table.getChildAt(1)).getChildAt(2);
		assertEquals(" Mazatlán", leader.getText().toString());
		assertEquals(R.drawable.shape_standing_entry_appteam, shadowOf(table.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.shape_standing_entry, shadowOf(table.getChildAt(2).getBackground()).getCreatedFromResId());
		// The app team's name is drawn larger than the next team's name.
		assertTrue(leader.getTextSize() > ((TextView) ((TableRow) table.getChildAt(2)).getChildAt(2)).getTextSize());

		// The label names the table shown; step by step through the types, in the season shown
		assertEquals("SEGUNDA VUELTA", type.getText().toString());
		// The label changes as soon as the button is pressed, while the table follows later, hence
		// the footer wait after it.
		home.findViewById(R.id.standing_type_back).performClick();
		assertEquals("PRIMERA VUELTA", type.getText().toString());
		waitForFooter(table, "TEMPORADA " + season + " - PRIMERA VUELTA");
		home.findViewById(R.id.standing_type_next).performClick();
		home.findViewById(R.id.standing_type_next).performClick();
		assertEquals("PUNTOS", type.getText().toString());
		// In the points table the last row is the asterisk legend, and the season footer moves to
		// the second row from the end.
		waitForFooter(table, "* CLASIFICADO A PLAYOFF");
		assertEquals("TEMPORADA " + season + " - TABLA DE PUNTOS",
				((TextView) ((TableRow) table.getChildAt(table.getChildCount() - 2)).getChildAt(0)).getText().toString());
		assertEquals("PTS", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(4)).getText().toString());
		// In the points table the leader's name starts with an asterisk instead of a space.
		assertEquals("* Mazatlán", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(2)).getText().toString());

		// A season picked in the year picker
		seasonButton.performClick();
		home.getSupportFragmentManager().executePendingTransactions();
		DatePickerDialog dialog = (DatePickerDialog) ((DatePickerFragment) home.getSupportFragmentManager()
				.findFragmentByTag("Standing.SeasonPicker")).getDialog();
		// The picker opens at the season currently shown.
		assertEquals(season, dialog.getDatePicker().getYear());
		// Only the year is checked afterwards; the month and day passed here play no part in the
		// assertions.
		dialog.updateDate(season - 1, 1, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The button shows the picked year at once; the type stays on points, so the season footer
		// is read two rows from the end.
		assertEquals(String.valueOf(season - 1), seasonButton.getText().toString());
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				return footer(table, 2).equals("TEMPORADA " + (season - 1) + " - TABLA DE PUNTOS");
			}
		});
	}

	/** The text of the table's row this far from its end, when that row is a one-cell footer */
	static String footer(TableLayout table, int fromEnd) {
		// Guards short tables: for example, an empty table asked for fromEnd 1 returns without
		// indexing.
		if (table.getChildCount() < fromEnd)
			return "";
		TableRow row = (TableRow) table.getChildAt(table.getChildCount() - fromEnd);
		// Only one-cell rows count as footers, so the header and team rows never match.
		return row.getChildCount() == 1 ? ((TextView) row.getChildAt(0)).getText().toString() : "";
	}

	static void waitForFooter(final TableLayout table, final String text) throws Exception {
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				return footer(table, 1).equals(text);
			}
		});
	}
}
