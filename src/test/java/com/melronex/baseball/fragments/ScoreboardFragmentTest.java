/*
 * Exercises the scoreboard list on home: the games shown for the queried day, how the previous and
 * next buttons and the date picker change that day, that ScoreboardService keeps a single polling
 * thread, and that polling resumes after home is restarted. Each check goes through waitForGames,
 * which compares the adapter's sorted game ids with the expected ones, so the checks do not depend
 * on row order. The expected ids are per day: 101 and 113 to 115 on the first day shown, 102 and
 * 116 to 118 on the next day, and 100 and 110 to 112 on the day before.
 */
package com.melronex.baseball.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melronex.baseball.HomeTestBase;
import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.DatePickerFragment;
import com.melronex.baseball.resources.DateSetListenerScores;
import com.melronex.baseball.services.ScoreboardService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScoreboardFragmentTest extends HomeTestBase {

	@Test
	public void scoreboardShowsTheDaysGamesAndMovesByDayAndByPickedDate() throws Exception {
		HomeActivity home = openHome();
		runStartedServices();
		ListView list = (ListView) home.findViewById(R.id.scores_list);
		waitForGames(list, 101, 113, 114, 115);

		// Started games get the score layout, the others the unstarted one
		View started = list.getAdapter().getView(0, null, list);
		assertEquals("MZT", ((TextView) started.findViewById(R.id.score_localteamname)).getText().toString());
		assertEquals("4", ((TextView) started.findViewById(R.id.score_localteamruns)).getText().toString());
		View unstarted = list.getAdapter().getView(3, null, list);
		assertEquals("ESTADIO MEXICALI",
				((TextView) unstarted.findViewById(R.id.score_unstarted_stadium_name)).getText().toString());

		// Each day change needs the services run again before the new day's games can arrive.
		home.findViewById(R.id.scores_date_next).performClick();
		runStartedServices();
		waitForGames(list, 102, 116, 117, 118);

		home.findViewById(R.id.scores_date_prev).performClick();
		runStartedServices();
		waitForGames(list, 101, 113, 114, 115);

		// A date picked in the calendar: yesterday
		home.findViewById(R.id.scores_datepicker).performClick();
		// The picker is shown through a fragment transaction, which must run before the fragment
		// tagged datePicker can be found.
		home.getSupportFragmentManager().executePendingTransactions();
		DatePickerFragment picker = (DatePickerFragment) home.getSupportFragmentManager().findFragmentByTag("datePicker");
		DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		dialog.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		// Pressing the positive button applies the picked date, and idling the main looper lets
		// its listener run before the services are run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		runStartedServices();
		waitForGames(list, 100, 110, 111, 112);
	}

	@Test
	public void aDateSetWhileTheScoresArePollingShowsThatDaysGames() throws Exception {
		HomeActivity home = openHome();
		runStartedServices();
		ListView list = (ListView) home.findViewById(R.id.scores_list);
		waitForGames(list, 101, 113, 114, 115);

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Calls the listener's PostAction directly with tomorrow's date and no dialog, while the
		// first day's polling is still going; the month is passed zero-based, as Calendar gives
		// it.
		new DateSetListenerScores(home, (Button) home.findViewById(R.id.scores_datepicker)).PostAction(
				tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		waitForGames(list, 102, 116, 117, 118);
	}

	@Test
	public void anotherDayLeavesOnlyOnePollingThread() throws Exception {
		HomeActivity home = openHome();
		runStartedServices();
		waitForGames((ListView) home.findViewById(R.id.scores_list), 101, 113, 114, 115);
		// The service keeps its polling thread in a private static field, read here by reflection
		// to hold on to the first day's thread.
		Field field = ScoreboardService.class.getDeclaredField("handlerThread");
		field.setAccessible(true);
		final Thread first = (Thread) field.get(null);

		home.findViewById(R.id.scores_date_next).performClick();
		runStartedServices();
		// Passes once that first thread has ended after the day change.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !first.isAlive();
			}
		});
	}

	@Test
	public void datePagingCrossesMonthsAndYearsAndThePickerStartsAtTheShownDay() throws Exception {
		HomeActivity home = openHome();
		Button date = (Button) home.findViewById(R.id.scores_datepicker);
		// The same pattern, upper-cased, is used for the button text; the text is set directly,
		// and the next and previous buttons then page from it.
		SimpleDateFormat shown = new SimpleDateFormat("dd / MMM / yyyy");
		date.setText(shown.format(day(2026, Calendar.DECEMBER, 31)).toUpperCase());

		home.findViewById(R.id.scores_date_next).performClick();
		// Worked case: 31 December 2026 plus one day gives 1 January 2027, and two steps back give
		// 30 December 2026.
		assertEquals(shown.format(day(2027, Calendar.JANUARY, 1)).toUpperCase(), date.getText().toString());
		// day builds midnight in the default time zone, so these equality checks require the
		// queried date to carry no time of day.
		assertEquals(day(2027, Calendar.JANUARY, 1), ScoreboardService.DATE_TO_QUERY);
		home.findViewById(R.id.scores_date_prev).performClick();
		home.findViewById(R.id.scores_date_prev).performClick();
		assertEquals(shown.format(day(2026, Calendar.DECEMBER, 30)).toUpperCase(), date.getText().toString());
		assertEquals(day(2026, Calendar.DECEMBER, 30), ScoreboardService.DATE_TO_QUERY);

		// The picker must open at the day currently shown, not at today.
		date.performClick();
		home.getSupportFragmentManager().executePendingTransactions();
		DatePicker picker = ((DatePickerDialog) ((DatePickerFragment) home.getSupportFragmentManager()
				.findFragmentByTag("datePicker")).getDialog()).getDatePicker();
		assertEquals(2026, picker.getYear());
		assertEquals(Calendar.DECEMBER, picker.getMonth());
		assertEquals(30, picker.getDayOfMonth());
	}

	@Test
	public void scoresRefreshAgainWhenHomeComesBack() throws Exception {
		// The activity is built by hand instead of with openHome so the controller is kept for
		// driving the lifecycle.
		signInFan();
		PelotaActivity.currentGame = null;
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
		runStartedServices();
		final ListView list = (ListView) controller.get().findViewById(R.id.scores_list);
		waitForGames(list, 101, 113, 114, 115);
		// Keeps the current adapter, because a new adapter instance after resuming proves a fresh
		// delivery rather than the old list.
		final ListAdapter shown = list.getAdapter();

		// Runs home through pause, stop, restart and resume before running the services again.
		controller.pause().stop().restart().resume();
		runStartedServices();
		// The polling that went on again delivers a new list of the shown day
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != shown;
			}
		});
		waitForGames(list, 101, 113, 114, 115);
	}

	static Date day(int year, int month, int day) {
		// month is zero-based, as in the Calendar constants the callers pass.
		return new GregorianCalendar(year, month, day).getTime();
	}

	/** Waits until the list holds exactly the games with these ids, in any order */
	static void waitForGames(final ListView list, final int... ids) throws Exception {
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter adapter = list.getAdapter();
				// Before the first delivery the list has no adapter, and the wait keeps going.
				if (adapter == null)
					return false;
				int[] shown = new int[adapter.getCount()];
				for (int i = 0; i < shown.length; i++)
					shown[i] = ((GameRealTime) adapter.getItem(i)).getGameId();
				// Arrays.equals compares position by position, so callers must pass the expected
				// ids in ascending order.
				Arrays.sort(shown);
				return Arrays.equals(ids, shown);
			}
		});
	}
}
