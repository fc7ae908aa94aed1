/*
 * Walks the home screen through one scenario: its pager tabs, its drawer items, the friends item
 * that needs Facebook, and then the options menu. Each click is checked by taking the next started
 * intent from the activity's shadow, so each check uses up one intent, and a click that starts
 * nothing leaves null. The friends item is clicked twice, once before and once after a Facebook id
 * is stored, so one drawer shows both outcomes. The menu part has to wait for a current game,
 * because the check-in intent carries that game's data.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melronex.baseball.HomeTestBase;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends HomeTestBase {

	@Test
	public void homeShowsThePagesTheDrawerOpensScreensAndTheMenuOpensGameActions() throws Exception {
		final HomeActivity home = openHome();

		// The tab strip shows the pager's three pages
		ViewGroup tabs = (ViewGroup) home.getStrip().getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("PARTIDO", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("SCORES", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("STANDING", ((TextView) tabs.getChildAt(2)).getText().toString());

		// The drawer greets the user, and each item opens its screen
		assertEquals("BIENVENIDO Carlos", ((TextView) home.findViewById(R.id.drawer_welcome)).getText().toString());
		int[] items = { R.id.drawer_social, R.id.drawer_interaction, R.id.drawer_store, R.id.drawer_profile_edit,
				R.id.drawer_profile_score, R.id.drawer_profile_achievements };
		Class<?>[] screens = { SocialActivity.class, PitcherSuggestActivity.class, OnlineStoreActivity.class,
				UserProfileActivity.class, UserPointsActivity.class, UserBadgesActivity.class };
		// items and screens are parallel arrays: item i must open screens[i], so a new drawer item
		// needs an entry in both at the same index.
		for (int i = 0; i < items.length; i++) {
			home.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		// Friends needs Facebook: without it the user is told to link it
		home.findViewById(R.id.drawer_friends).performClick();
		// Null here means the click only showed a toast; the loop above has already taken every
		// intent it started.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Debe conectarse con Facebook"));
		new LocalSessionManager(home).addStringSetting(LocalSessionManager.USER_FACEBOOKID, "1000001");
		home.findViewById(R.id.drawer_friends).performClick();
		assertEquals(FriendsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// The menu: photo, MVP, and check-in with the game the live page loaded
		runStartedServices();
		// Polls until the static current game is set after the started services run, since
		// action_checkin reads that game.
		waitLong(new Callable<Boolean>() {
			public Boolean call() {
				return PelotaActivity.getCurrentGame() != null;
			}
		});
		shadowOf(home).clickMenuItem(R.id.action_photo);
		assertEquals(FanPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		shadowOf(home).clickMenuItem(R.id.action_mvp);
		assertEquals(MVPActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		shadowOf(home).clickMenuItem(R.id.action_checkin);
		Intent checkin = shadowOf(home).getNextStartedActivity();
		assertEquals(CheckinActivity.class.getName(), checkin.getComponent().getClassName());
		// The extra is a JSON string; the substring check only asserts that game 101, the one the
		// live page loaded, is the one handed to check-in.
		assertTrue(checkin.getStringExtra(CheckinActivity.EXTRA_GAMEDATA).contains("\"gameId\":101"));
	}
}
