package com.melronex.baseball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.services.GameRealTimeService;
import com.melronex.baseball.services.ScoreboardService;

import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests of the home screen and its pages. Robolectric only records the services an
 * activity starts; runStartedServices runs them the way the system would. The polling services
 * keep static state, so each test stops them at its end.
 */
public abstract class HomeTestBase extends AppTestBase {

	/** Signs in the seeded fan and opens home, with no game left over from an earlier test. */
	protected static HomeActivity openHome() {
		signInFan();
		PelotaActivity.currentGame = null;
		return Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
	}

	/** Starts each service the app asked for since the last call, as the system would. */
	protected static void runStartedServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Service.class);
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
	}

	/** As waitFor, with room for the first loads of a busy machine (thirty seconds) */
	protected static void waitLong(Callable<Boolean> condition) throws Exception {
		waitFor(condition, 30000);
	}

	@After
	public void stopPolling() {
		GameRealTimeService.stopExecution();
		ScoreboardService.stopExecution();
	}
}
