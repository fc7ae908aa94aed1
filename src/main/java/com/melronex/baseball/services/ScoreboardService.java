package com.melronex.baseball.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.rest.RESTLiveGame;

import java.util.Date;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ScoreboardService extends IntentService {

	public static String EXTRA_SCORES_DATE = "ScoreboardService.Extras.ScoresDate";
	public static String BROADCAST_ACTION = "com.melronex.baseball.Services.Scoreboard.BROADCAST";
	public static String EXTENDED_DATA_STATUS = "com.melronex.baseball.Services.Scoreboard.STATUS";
	public static String EXTENDED_DATA_STATUS_RELOAD = "com.melronex.baseball.Services.Scoreboard.STATUS_RELOAD";

	static Intent localIntent;
	public static boolean reloadList = true;

	public static Date DATE_TO_QUERY = new Date();
	static Date scoresDate;

	public static boolean continueExecuting = true;
	final long timeInterval = 10000;
	static Runnable syncLoop;
	static Handler handler;
	static HandlerThread handlerThread;

	public ScoreboardService() {
		super("ScoreboardService");
	}

	public static void changeDateToQuery(Date d) {
		DATE_TO_QUERY = d;
		stopExecution();
		// The loop is posted again at once, so it must find the flag set
		continueExecuting = true;
		if (syncLoop != null)
			handler.post(syncLoop);
	}

	public static void stopExecution() {
		continueExecuting = false;
		if (handler != null) {
			handler.removeCallbacks(syncLoop);
			handlerThread.interrupt();
		}
	}

	public static boolean isContinueExecuting() {
		return continueExecuting;
	}

	public ScoreboardService(String name) {
		this();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			continueExecuting = true;
			// The thread of an earlier intent is quit, dropping its pending loop
			if (handlerThread != null)
				handlerThread.quit();
			handlerThread = new HandlerThread("GameRealTimeService.HandlerThread");
			handlerThread.start();

			handler = new Handler(handlerThread.getLooper());

			syncLoop = new Runnable() {

				@Override
				public void run() {

					// A loop an earlier intent started ends here, once a newer one replaced it
					if (continueExecuting && this == syncLoop) {
						RESTLiveGame restGames = new RESTLiveGame();
						GameRealTime[] grt = restGames.GetGamesForDate(DATE_TO_QUERY);

						localIntent = new Intent(BROADCAST_ACTION);
						localIntent.putExtra(EXTENDED_DATA_STATUS, new Gson().toJson(grt, GameRealTime[].class));
						localIntent.putExtra(EXTENDED_DATA_STATUS_RELOAD, reloadList);
						sendBroadcast(localIntent);
						handler.postDelayed(this, timeInterval);
						// Only the first broadcast after (re)starting asks for a full reload
						reloadList = false;
					}

				}
			};

			handler.post(syncLoop);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			reloadList = true;
		}
	}
}
