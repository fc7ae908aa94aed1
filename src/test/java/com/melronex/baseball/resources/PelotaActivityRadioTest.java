/*
 * Drives the radio menu action end to end under Robolectric. SplashActivity loads the
 * configuration until a radio station URL is stored. The test registers that URL with
 * ShadowMediaPlayer and signs a fan in. It then presses the store screen's tune-game action twice:
 * the first press must play the configured stream and the second must stop it. Each press must
 * show its toast.
 */
package com.melronex.baseball.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.Window;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.app.mzt.OnlineStoreActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.app.mzt.SplashActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PelotaActivityRadioTest extends AppTestBase {

	/**
	 * MediaPlayer as on a device: a call in a state that does not allow it throws
	 * IllegalStateException (EMULATE, set in the test), and setting the stream type the player
	 * already has does nothing in any state, as the native player does.
	 */
	@Implements(MediaPlayer.class)
	public static class DeviceMediaPlayer extends ShadowMediaPlayer {
		@Implementation
		@Override
		protected void setAudioStreamType(int type) {
			// A repeat of the current type returns before the shadow's state check, which can
			// throw under EMULATE. Only a real change of type reaches that check.
			if (type != getTheAudioStreamType())
				super.setAudioStreamType(type);
		}
	}

	@Test
	@Config(shadows = DeviceMediaPlayer.class)
	public void radioActionStartsTheConfiguredStreamAndASecondPressStopsIt() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final LocalSessionManager session = new LocalSessionManager(splash);
		// The station URL comes from the configuration that the splash screen loads, so the test
		// waits until that setting exists.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return session.getStringSetting(LocalSessionManager.CONFIG_RADIO_STATION) != null;
			}
		});
		String url = session.getStringSetting(LocalSessionManager.CONFIG_RADIO_STATION);
		// Without registered media info the shadow cannot prepare this source. The values are the
		// duration (3600000 ms) and the preparation delay (500 ms), which is why a wait follows
		// the first press.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 500));
		signInFan();

		// EMULATE is switched on only now, so the splash screen and sign-in run without state
		// checks and only the radio action is held to device rules.
		shadowOf(PelotaActivity.getPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		OnlineStoreActivity store = Robolectric.buildActivity(OnlineStoreActivity.class).setup().get();
		store.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_tune_game));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PelotaActivity.getPlayer().isPlaying();
			}
		});
		// The player must be playing the exact URL that came from the configuration.
		assertEquals(DataSource.toDataSource(url), shadowOf(PelotaActivity.getPlayer()).getDataSource());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Iniciando radio"));

		// The stop is checked without waiting, so the second press must stop the player before it
		// returns.
		store.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_tune_game));
		assertFalse(PelotaActivity.getPlayer().isPlaying());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Deteniendo radio"));
	}
}
