package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.resources.LocalSessionManager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

	@Test
	public void newInstallLoadsTheConfigurationAndOpensTheLogin() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final LocalSessionManager session = new LocalSessionManager(splash);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(splash).peekNextStartedActivity() != null
						&& session.getStringSetting(LocalSessionManager.CONFIG_ANALYTICS_ID) != null;
			}
		});
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginUserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("UA-0000000-1", session.getStringSetting(LocalSessionManager.CONFIG_ANALYTICS_ID));
		assertNotNull(session.getStringSetting(LocalSessionManager.CONFIG_RADIO_STATION));
	}

	@Test
	public void signedInUserGoesHome() throws Exception {
		signInFan();
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(splash).peekNextStartedActivity() != null;
			}
		});
		assertEquals(HomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
