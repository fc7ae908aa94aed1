/*
 * Feeds push messages through the app's broadcast receiver and GcmIntentService, then inspects the
 * notification that was posted. The message JSON decides the result. "Type" is matched against the
 * fan's notification settings, "GoTo" and "AdditionalData" pick the screen and its id, and
 * "ViewType" picks the style. The receive helper sends the broadcast, runs the service that was
 * started until it stops itself, and returns the notification under
 * GcmIntentService.NOTIFICATION_ID, or null when none was posted.
 */
package com.melronex.baseball.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.app.mzt.MVPActivity;
import com.melronex.baseball.app.mzt.NewsDetailActivity;
import com.melronex.baseball.app.mzt.PitcherSuggestActivity;
import com.melronex.baseball.resources.LocalSessionManager;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GcmIntentServiceTest extends AppTestBase {

	@Test
	public void gameEndMessageShowsNotificationOpeningTheMvpVote() throws Exception {
		signInFan();
		// GoTo "MVP" with Game.Id 7 should open the vote for game 7, and the BigText view type
		// should put Content into the big-text extra.
		Notification n = receive(message("{\"Type\":\"Game.End\",\"Title\":\"Final\",\"Content\":\"Ganamos 5-3\","
				+ "\"GoTo\":\"MVP\",\"AdditionalData\":{\"Game\":{\"Id\":7}},\"ViewType\":{\"Type\":\"BigText\"}}"));

		assertEquals("Final", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Ganamos 5-3", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		// The tap on the notification and its first action button must both lead to the same
		// screen and game id.
		assertOpens(n.contentIntent, MVPActivity.class, MVPActivity.EXTRA_GAMEID, 7);
		assertEquals("Votar por MVP", n.actions[0].title.toString());
		assertOpens(n.actions[0].actionIntent, MVPActivity.class, MVPActivity.EXTRA_GAMEID, 7);
	}

	@Test
	public void typesSwitchedOffInTheProfileShowNone() throws Exception {
		signInFan(); // seeded with start and end on, run and pitcher change off
		// Game.Run is switched off for this fan, so no notification is expected.
		assertNull(receive(message("{\"Type\":\"Game.Run\",\"Title\":\"Carrera\"}")));
		String pitcherChange = "{\"Type\":\"Game.PitcherChange\",\"Title\":\"Cambio\",\"GoTo\":\"SuggestPitcher\","
				+ "\"AdditionalData\":{\"Game\":{\"Id\":4}}}";
		assertNull(receive(message(pitcherChange)));

		// Switching the pitcher-change setting on in local storage alone makes the same message
		// post a notification, which shows the service reads that setting for each message.
		new LocalSessionManager(RuntimeEnvironment.getApplication())
				.addBooleanSetting(LocalSessionManager.USER_NOTIFY_PITCHERCHANGE, true);
		Notification n = receive(message(pitcherChange));
		assertOpens(n.contentIntent, PitcherSuggestActivity.class, PitcherSuggestActivity.EXTRAS_GAMEID, 4);
		assertEquals("Sugerir pitcher", n.actions[0].title.toString());
		assertOpens(n.actions[0].actionIntent, PitcherSuggestActivity.class, PitcherSuggestActivity.EXTRAS_GAMEID, 4);
	}

	@Test
	public void newsAndGamificationOpenTheirScreens() throws Exception {
		signInFan();
		Notification news = receive(message("{\"Type\":\"News.Detail\",\"Title\":\"Noticia\",\"Content\":\"Firma\","
				+ "\"GoTo\":\"NewsDetail\",\"AdditionalData\":{\"New\":{\"Id\":2}},"
				+ "\"ViewType\":{\"PictureUrl\":\"http://api.baseball-service.example/img/news2.png\"}}"));
		assertOpens(news.contentIntent, NewsDetailActivity.class, NewsDetailActivity.EXTRA_NEW_ID, 2);
		// There is no ViewType.Type here, yet the picture URL must still be fetched and used as
		// the large icon.
		assertNotNull("picture url gives the large icon", news.getLargeIcon());

		Notification level = receive(message("{\"Type\":\"Gamification.Level\",\"Title\":\"Nuevo nivel\","
				+ "\"GoTo\":\"Profile\",\"Info\":\"+50\"}"));
		assertEquals("Nuevo nivel", level.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("+50", level.extras.getString(Notification.EXTRA_INFO_TEXT));
		// GoTo "Profile" leads to HomeActivity with no id extra, so a null extra skips the extra
		// check.
		assertOpens(level.contentIntent, HomeActivity.class, null, 0);
	}

	@Test
	public void bigPictureShowsThePictureAndNoLargeIcon() throws Exception {
		signInFan();
		Notification n = receive(message("{\"Type\":\"Misc.Flyer\",\"Title\":\"Promo\",\"ViewType\":"
				+ "{\"Type\":\"BigPicture\",\"PictureUrl\":\"http://api.baseball-service.example/img/flyer.png\"}}"));
		assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
		// With BigPicture the picture goes into the expanded view, and no large icon may be set.
		assertNull(n.getLargeIcon());
		assertEquals("Promo", n.extras.getString(Notification.EXTRA_TITLE_BIG));
	}

	@Test
	public void onlyPushMessagesBecomeNotifications() throws Exception {
		signInFan();
		String data = "{\"Type\":\"Game.Start\",\"Title\":\"Play ball\"}";
		// The same payload is marked as deleted messages, so the service must ignore it.
		Intent deleted = message(data).putExtra("message_type", "deleted_messages");
		assertNull(receive(deleted));
		Notification n = receive(message(data));
		assertEquals("Play ball", n.extras.getString(Notification.EXTRA_TITLE));
		// A message without GoTo also opens HomeActivity.
		assertOpens(n.contentIntent, HomeActivity.class, null, 0);
	}

	/** Sends the message as GCM would, runs the service the receiver starts, returns what it posted */
	static Notification receive(Intent message) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(message);
		// Running the main looper delivers the broadcast, so the receiver can start the service
		// before the check below.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// This fails when the receiver started any service other than GcmIntentService.
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// The system lists the started service as running, as a device does (Ion loads pictures
		// for a service only while it is listed)
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = started.getComponent();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		// The service is started as the system would start it, with flags 0 and start id 1.
		final GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create()
				.startCommand(0, 1).get();
		// The service stops itself once the notification is posted. Picture downloads can take
		// time, so the wait allows up to 30000 ms.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(service).isStoppedBySelf();
			}
		}, 30000); // pictures come from the server while the service runs
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// This gives null when nothing was posted under this id, which the tests for suppressed
		// messages rely on.
		return shadowOf(nm).getNotification(GcmIntentService.NOTIFICATION_ID);
	}

	/** A push message as GCM broadcasts it, the payload in its "Data" extra */
	static Intent message(String data) {
		Intent result = new Intent("com.google.android.c2dm.intent.RECEIVE");
		result.addCategory("com.melronex.baseball.app.mzt");
		// The whole JSON payload travels in the single "Data" extra.
		result.putExtra("Data", data);
		return result;
	}

	/** The screen a pending intent opens is the last of its stack */
	static void assertOpens(PendingIntent pending, Class<?> screen, String extra, int value) {
		Intent[] stack = shadowOf(pending).getSavedIntents();
		// Any earlier intents in the array form the back stack, so only the last one names the
		// screen that opens.
		Intent top = stack[stack.length - 1];
		assertEquals(screen.getName(), top.getComponent().getClassName());
		if (extra != null)
			assertEquals(value, top.getIntExtra(extra, -2));
	}
}
