/*
 * Polls the live-game endpoint in the background and broadcasts each result as JSON.
 * onHandleIntent starts a dedicated HandlerThread, posts a self-rescheduling Runnable to it and
 * returns, so polling goes on after the IntentService worker has finished. The flag, handler,
 * thread and loop are static and shared, so stopExecution can clear the flag, remove the pending
 * run and quit the thread from any caller.
 */
package com.melronex.baseball.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.rest.RESTLiveGame;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class GameRealTimeService extends IntentService {

	/**
	 * Receivers register for BROADCAST_ACTION and read the JSON snapshot under
	 * EXTENDED_DATA_STATUS.
	 */
	public static String BROADCAST_ACTION = "com.melronex.baseball.Services.GameRealTime.BROADCAST";
	public static String EXTENDED_DATA_STATUS = "com.melronex.baseball.Services.GameRealTime.STATUS";
	
	/**
	 * Checked at the start of every run of the loop; once false, the Runnable stops posting
	 * itself.
	 */
	static boolean continueExecuting = true;
	/**
	 * Delay in milliseconds counted from the end of one query, so the real period is five seconds
	 * plus the query time.
	 */
	final long timeInterval = 5000;
	static Runnable syncLoop;
	static Handler handler;
	static HandlerThread handlerThread;
	
	public GameRealTimeService() {
		super("GameRealTimeService");
	}
	
	public static void stopExecution() {
		continueExecuting = false;
		// Before the first intent the handler is null, and only the flag is changed.
		if (handler != null) {
			handler.removeCallbacks(syncLoop);
			handlerThread.quit();
		}
	}
	
	public GameRealTimeService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		try {
			// Reset because an earlier stopExecution leaves the flag false, which would make the
			// new loop exit on its first run.
			continueExecuting = true;
			handlerThread = new HandlerThread("GameRealTimeService.HandlerThread");
			handlerThread.start();

			handler = new Handler(handlerThread.getLooper());

			syncLoop = new Runnable() {
				
				@Override
				public void run() {
					if (continueExecuting) {
						runQuery();
						// Rescheduling only after runQuery returns keeps runs from overlapping on
						// the handler thread.
						handler.postDelayed(syncLoop, timeInterval);
					}
				}
			};

			handler.postDelayed(syncLoop, 0);			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void runQuery() {
		RESTLiveGame restLiveGame = new RESTLiveGame();
		final int TAIGA_ID = 3;
		GameRealTime grt = restLiveGame.GetGameRealTime(TAIGA_ID);
		
		Intent localIntent = new Intent(BROADCAST_ACTION);
		// Gson serializes the whole object; a null result from the service is sent as the string
		// "null".
		localIntent.putExtra(EXTENDED_DATA_STATUS, new Gson().toJson(grt));
		sendBroadcast(localIntent);
	}
}
