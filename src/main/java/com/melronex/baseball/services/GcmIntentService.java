/*
 * Turns incoming GCM data messages into system notifications. onHandleIntent parses the Data extra
 * into a PelotaPushNotification, and sendNotification checks the user's stored setting for that
 * kind of push. buildNotification then assembles text, style, large icon, an optional action
 * button and a tap target. getStyle picks a big-text, big-picture or inbox layout, while getIntent
 * and getActionIntent build back stacks that open the screen the push names, passing its game or
 * news id. Image downloads block on Ion's future, and they run on the IntentService worker thread,
 * not the main thread.
 */
package com.melronex.baseball.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.app.mzt.MVPActivity;
import com.melronex.baseball.app.mzt.NewsDetailActivity;
import com.melronex.baseball.app.mzt.PitcherSuggestActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.PelotaPushNotification;
import com.melronex.baseball.receivers.GcmBroadcastReceiver;
import com.melronex.baseball.resources.BitmapScaler;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.Utilities;

import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {

	private static final String TAG = "GCM";
	/**
	 * Every notification is posted with this same id, so NotificationManager replaces the previous
	 * one from this service instead of stacking them.
	 */
	public static int NOTIFICATION_ID = 1;

	/**
	 * Fetched from the system on the first use and reused afterwards.
	 */
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	private final static String serviceName = "GcmIntentService";

	public GcmIntentService() {
		super(serviceName);
	}

	/**
	 * The name argument is ignored; the worker thread is always named serviceName.
	 */
	public GcmIntentService(String name) {
		super(serviceName);
	}

	public NotificationManager getNotificationManager() {
		if (mNotificationManager == null)
			mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		return mNotificationManager;
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			Bundle extras = intent.getExtras();
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			// The getMessageType() intent parameter must be the intent you
			// received in your BroadcastReceiver.
			String messageType = gcm.getMessageType(intent);
			if (!extras.isEmpty()) { // has effect of unparcelling Bundle
				// If it's a regular GCM message, do some work.
				if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

					Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
					// Post notification of received message.

					JSONObject data = new JSONObject(extras.getString("Data"));
					 // Any parsing error here, or a missing Data extra, is caught below, and the
					 // finally block still releases the wake lock.
					 PelotaPushNotification push = new PelotaPushNotification(data);
					 
					 sendNotification(push);

					Log.i(TAG, "Received: " + extras.toString());
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			// Release the wake lock provided by the WakefulBroadcastReceiver, after a failure too.
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	// Put the message into a notification and post it, if the user has
	// enabled that kind of notification.
	private void sendNotification(PelotaPushNotification push) {
		
		
		// Starts as true, so push types without a matching setting, such as MVPList, are always
		// shown.
		boolean sendNotification = true;
		LocalSessionManager lsm = new LocalSessionManager(getApplicationContext());
		boolean hasStartGameEnabled = lsm.getBooleanSetting(LocalSessionManager.USER_NOTIFY_START);
		boolean hasEndGameEnabled = lsm.getBooleanSetting(LocalSessionManager.USER_NOTIFY_END);
		boolean hasRunScoredEnabled = lsm.getBooleanSetting(LocalSessionManager.USER_NOTIFY_RUN);
		boolean hasPitcherChangeEnabled = lsm.getBooleanSetting(LocalSessionManager.USER_NOTIFY_PITCHERCHANGE);
		
		// Each check compares against a different type, so at most one of them overrides the
		// default.
		if (push.getPushType() == PelotaPushNotification.NotificationType.GameStart)
			sendNotification = hasStartGameEnabled;
		
		if (push.getPushType() == PelotaPushNotification.NotificationType.GameEnd)
			sendNotification = hasEndGameEnabled;
		
		if (push.getPushType() == PelotaPushNotification.NotificationType.GameRun)
			sendNotification = hasRunScoredEnabled;
		
		if (push.getPushType() == PelotaPushNotification.NotificationType.GamePitcherChange)
			sendNotification = hasPitcherChangeEnabled;
		
		if (sendNotification){
			
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, HomeActivity.class), 0);
			
			PendingIntent homeIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, MVPActivity.class), 0);
			
			// buildNotification catches its own exceptions and returns the builder as far as it
			// got, or null if the builder could not be created.
			NotificationCompat.Builder mBuilder = buildNotification(push);
					
			getNotificationManager().notify(NOTIFICATION_ID,
					mBuilder.build());
		}

	}

	/**
	 * Builds the builder step by step; any exception, such as a failed image download, is printed
	 * and ends the building at that step.
	 */
	private NotificationCompat.Builder buildNotification(PelotaPushNotification push) {
		NotificationCompat.Builder result = null;
		PelotaPushNotification.NotificationType pushType = push.getPushType();
		
		try {
		result = new NotificationCompat.Builder(this);

		result.setStyle(getStyle(push));

		result.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(push.getTitle())
				.setContentText(push.getContent()).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL);
		
		if (!Utilities.isStringNullOrEmpty(push.getInfo()))
			result.setContentInfo(push.getInfo());
		
		// Big-picture pushes already show the image through getStyle, so the large icon is
		// downloaded only for other view types.
		if (!Utilities.isStringNullOrEmpty(push.getPictureUrl()) && push.getViewType() != PelotaPushNotification.NotificationViewType.BigPicture) {
			String pattern = "^https?.*\\.(png|jpg|jpeg)$";
			// The extension must end the URL, so a URL with a query string after .png fails the
			// match and no large icon is set.
			if (push.getPictureUrl().matches(pattern)) {
				Bitmap bmpNews = Ion.with(this).load(push.getPictureUrl()).asBitmap().get();
				// The news_large_icon dimension is converted by Utilities.convertDpToPixel before
				// BitmapScaler scales the downloaded bitmap.
				BitmapScaler bmpS = new BitmapScaler(bmpNews, (int)Utilities.convertDpToPixel(getResources().getDimension(R.dimen.news_large_icon), this));
				Bitmap rszBitmap = bmpS.getScaled();
				result.setLargeIcon(rszBitmap);
			}
		}
		
		// Game-end and MVP-list pushes get a vote button, pitcher-change pushes a suggestion
		// button, and all other types get none.
		if (pushType == PelotaPushNotification.NotificationType.GameEnd ||
				pushType == PelotaPushNotification.NotificationType.MVPList) {
			result.addAction(R.drawable.ic_action_mvp, "Votar por MVP", getActionIntent(push, ActionIntent.VoteForMVP));
		} else if (pushType == PelotaPushNotification.NotificationType.GamePitcherChange) {
			result.addAction(R.drawable.ic_action_coach, "Sugerir pitcher", getActionIntent(push, ActionIntent.PitcherSuggest));
		}
		
		// The tap target follows the push's GoTo value; the action button target is built
		// separately in getActionIntent.
		result.setContentIntent(getIntent(push));
		
		result.setPriority(Notification.PRIORITY_HIGH);

		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Returns null for any view type other than the three handled, so the notification keeps the
	 * default layout; the big-picture case blocks until Ion has downloaded the image.
	 */
	private NotificationCompat.Style getStyle(PelotaPushNotification push) throws InterruptedException, ExecutionException {
		NotificationCompat.Style result = null;
		PelotaPushNotification.NotificationViewType viewType = push.getViewType();
		
		// In the big-text case an empty summary falls back to the app_name string and an empty big
		// title falls back to the normal title.
		if (viewType == PelotaPushNotification.NotificationViewType.BigText) {
			result = new NotificationCompat.BigTextStyle()
				.setSummaryText(!Utilities.isStringNullOrEmpty(push.getSummary()) ? push.getSummary() : getResources().getString(br.com.condesales.R.string.app_name))
				.setBigContentTitle(Utilities.isStringNullOrEmpty(push.getBigContentTitle()) ? push.getTitle() : push.getBigContentTitle())
				.bigText(push.getContent());
		} else if (viewType == PelotaPushNotification.NotificationViewType.BigPicture) {
			// Here and in the inbox case getBigContentTitle must not be null, because isEmpty is
			// called on it directly.
			result = new NotificationCompat.BigPictureStyle()
				.setBigContentTitle(push.getBigContentTitle().isEmpty() ? push.getTitle() : push.getBigContentTitle())
				.bigPicture(Ion.with(this).load(push.getPictureUrl()).asBitmap().get());

		} else if (viewType == PelotaPushNotification.NotificationViewType.Inbox) {
			result = new NotificationCompat.InboxStyle()
				.setSummaryText(push.getSummary())
				.setBigContentTitle(push.getBigContentTitle().isEmpty() ? push.getTitle() : push.getBigContentTitle());
			
			 // Each line of the push becomes one row of the expanded inbox view.
			 for (String l : push.getLines()) {
			        ((NotificationCompat.InboxStyle) result).addLine(l);
			    }
		}
		
		return result;
	}

	/**
	 * Maps GoTo to a task stack: "MVP", "NewsDetail" and "SuggestPitcher" open their activity with
	 * an id extra, while "Home", "Profile" and any other value open HomeActivity alone.
	 */
	private PendingIntent getIntent(PelotaPushNotification push) {

		int gameId;
		String goTo = push.getGoTo();
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		Class stackClass;
		Intent coreIntent;
		
		if (goTo.equals("Home")) {
			stackClass = HomeActivity.class;
			stackBuilder = buildStack(stackClass);
		} else if (goTo.equals("MVP")) {
			stackClass = MVPActivity.class;
			coreIntent = new Intent(this, stackClass);
			
			// -1 means there is no Game object; if Game exists but has no Id, optInt gives 0.
			JSONObject gameData = push.getAdditionalData().optJSONObject("Game");
			gameId = -1;
			if (gameData != null)
				gameId = gameData.optInt("Id");
			
			coreIntent.putExtra(MVPActivity.EXTRA_GAMEID, gameId);
			
			
			// addParentStack adds the parent activities declared for the target, so Back from the
			// opened screen goes through them instead of leaving the app.
			stackBuilder.addParentStack(stackClass);
			stackBuilder.addNextIntent(coreIntent);
		} else if (goTo.equals("NewsDetail")) {
			stackClass = NewsDetailActivity.class;
			coreIntent = new Intent(this, stackClass);
			
			JSONObject newData = push.getAdditionalData().optJSONObject("New");
			int newId = -1;
			
			if (newData != null)
				newId = newData.optInt("Id");
			
			coreIntent.putExtra(NewsDetailActivity.EXTRA_NEW_ID, newId);
			
			stackBuilder.addParentStack(stackClass);
			stackBuilder.addNextIntent(coreIntent);
		} else if (goTo.equals("Profile")) {
			stackClass = HomeActivity.class;
			stackBuilder = buildStack(stackClass);
		} else if (goTo.equals("SuggestPitcher")) {
			stackClass = PitcherSuggestActivity.class;
			coreIntent = new Intent(this, stackClass);
			
			JSONObject gameData = push.getAdditionalData().optJSONObject("Game");
			gameId = -1;
			if (gameData != null)
				gameId = gameData.optInt("Id");
			
			coreIntent.putExtra(PitcherSuggestActivity.EXTRAS_GAMEID, gameId);
			
			stackBuilder.addParentStack(stackClass);
			stackBuilder.addNextIntent(coreIntent);
		}
		else {
			stackClass = HomeActivity.class;
			stackBuilder = buildStack(stackClass);
		}
		
		// getIntent and getActionIntent both use request code 0 with FLAG_UPDATE_CURRENT, so a
		// matching existing PendingIntent keeps its identity but gets the new extras.
		return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Builds the button target for the given action, carrying the game id from the push's Game
	 * object, or -1 when that object is absent; both enum values are handled, so stackClass is
	 * never null for a non-null action.
	 */
	private PendingIntent getActionIntent(PelotaPushNotification push, ActionIntent action) {
		Intent actionIntent = null;
		
		int gameId = -1;
		Class stackClass = null;
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		
		JSONObject gameData = push.getAdditionalData().optJSONObject("Game");
		if (gameData != null)
			gameId = gameData.optInt("Id");
		
		if (action == ActionIntent.PitcherSuggest) {
			stackClass = PitcherSuggestActivity.class;
			actionIntent = new Intent(this, stackClass);
			actionIntent.putExtra(PitcherSuggestActivity.EXTRAS_GAMEID, gameId);
		} else if (action == ActionIntent.VoteForMVP) {
			stackClass = MVPActivity.class;
			actionIntent = new Intent(this, stackClass);
			actionIntent.putExtra(MVPActivity.EXTRA_GAMEID, gameId);
		}
		
		
		stackBuilder.addParentStack(stackClass);
		stackBuilder.addNextIntent(actionIntent);
		
		return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Creates a fresh stack that holds the target's declared parents and then the target itself,
	 * with no extras.
	 */
	private TaskStackBuilder buildStack(Class stackClass) {
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		Intent coreIntent = new Intent(this, stackClass);
		stackBuilder.addParentStack(stackClass);
		stackBuilder.addNextIntent(coreIntent);
		
		return stackBuilder;
	}
	
	/**
	 * Selects which screen a notification action button opens in getActionIntent.
	 */
	private enum ActionIntent { 
		PitcherSuggest,
		VoteForMVP
	}

}
