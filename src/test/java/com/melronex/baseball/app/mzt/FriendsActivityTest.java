package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.entities.UserCheckin;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTCheckin;
import com.melronex.baseball.rest.RESTLiveGame;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FriendsActivityTest extends AppTestBase {

	@Test
	public void friendsCheckedInToTheLiveGameAreListedWithTheirSeat() throws Exception {
		final FriendsActivity friends = openFriends();

		assertEquals(1, friends.getFriendsInGameList().getAdapter().getCount());
		assertEquals("Laura Medina B 12 7 17:40", row(friends, 0));
		assertEquals(View.GONE, friends.getSpinner().getVisibility());
	}

	@Test
	public void onlyFriendsInTheCurrentGameAreListedAndAMissingSeatShowsQuestionMarks() throws Exception {
		// The friend checks in again without a seat, and also to tomorrow's game; the fan himself
		// (no friend of his own) checks in too
		new RESTCheckin().addCheckin(checkin(2, 101));
		new RESTCheckin().addCheckin(checkin(2, 102));
		new RESTCheckin().addCheckin(checkin(1, 101));
		final FriendsActivity friends = openFriends();

		assertEquals(1, friends.getFriendsInGameList().getAdapter().getCount());
		assertEquals("Laura Medina ? ? ?", row(friends, 0).substring(0, "Laura Medina ? ? ?".length()));
	}

	@Test
	public void aFailedFacebookFriendsRequestLeavesTheListEmptyWithoutACrash() throws Exception {
		// The Facebook stand-in cannot read its data file, so the friends request fails
		System.setProperty("stubs.facebook", "stubs/missing.json");
		try {
			FriendsActivity friends = startFriends();
			settle(500);
			assertNull(friends.getFriendsInGameList().getAdapter());
		} finally {
			System.clearProperty("stubs.facebook");
		}
	}

	@Test
	public void withoutFacebookTheDrawerAsksToConnect() throws Exception {
		signInFan();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		home.findViewById(R.id.drawer_friends).performClick();

		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("Debe conectarse con Facebook. Vaya a su perfil para hacer la conexión",
				ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Signs in the fan with Facebook linked as the profile stores it, takes the live game as the
	 * live screen does, and opens the friends from home's drawer once the list is filled.
	 */
	private static FriendsActivity openFriends() throws Exception {
		FriendsActivity friends = startFriends();
		loadedList(friends, R.id.list_friends_in_game);
		return friends;
	}

	/** As openFriends, without waiting for the list. */
	private static FriendsActivity startFriends() throws Exception {
		signInFan();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		new LocalSessionManager(home).addStringSetting(LocalSessionManager.USER_FACEBOOKID, "1000001");
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetGameRealTime(3));

		home.findViewById(R.id.drawer_friends).performClick();
		return Robolectric.buildActivity(FriendsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** The texts of one row: name, section, row, seat and check-in time. */
	private static String row(FriendsActivity friends, int position) {
		return rowText(friends.getFriendsInGameList(), position, R.id.friend_name, R.id.friend_seat_section,
				R.id.friend_seat_row, R.id.friend_seat_seat, R.id.friend_checkin_date);
	}

	private static UserCheckin checkin(int user, int game) {
		UserCheckin checkin = new UserCheckin();
		checkin.setIdUser(user);
		checkin.setIdGame(game);
		checkin.setSection("");
		checkin.setRow("");
		checkin.setSeat("");
		return checkin;
	}
}
