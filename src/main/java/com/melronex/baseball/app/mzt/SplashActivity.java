/*
 * Shows a splash screen for a fixed delay and then routes the user onward. onStart posts a delayed
 * task. When it runs, it requests an entry reward for a stored user, starts an asynchronous fetch
 * of app configuration whose fields are saved as string settings, and opens HomeActivity or
 * LoginUserActivity depending on sign-in state before finishing. onStop removes the pending task,
 * so leaving early and coming back restarts the full delay. The activity handles the reward task
 * and only logs its result.
 */
package com.melronex.baseball.app.mzt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.async.AsyncTaskGiveEnterReward;
import com.melronex.baseball.resources.GCMManager;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

public class SplashActivity extends PelotaActivity implements IAsyncTaskHandler<Boolean>{
	
	/**
	 * Delay in milliseconds before the routing task runs, so 3000 gives three seconds.
	 */
	private static int SPLASH_TIME_OUT = 3000; 
	/**
	 * Created with the activity, so posted tasks run on the main thread; onStop clears everything
	 * queued on it.
	 */
	private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try{
			GCMManager.setCurrentActivity(this);
			
	        mHandler.postDelayed(new Runnable() {
	        	Intent newAct = null;
	            /*
	             * Se ejecuta al terminar el tiempo del splash
	             */
	            @Override
	            public void run() { 
	            	LocalSessionManager localSession = new LocalSessionManager(SplashActivity.this);
	            	
	            	int userId = localSession.getIntSetting(LocalSessionManager.USER_ID);
	            	// The entry reward is requested only for a stored user id above zero.
	            	if(userId > 0){
		            	AsyncTaskGiveEnterReward asyncReward = 
		            			new AsyncTaskGiveEnterReward(SplashActivity.this);
		            	asyncReward.execute(userId);
	            	}
	            	
	            	// The navigation below does not wait for this request, so its callback may run
	            	// after the splash has finished.
	            	Ion
	            	     .with(getApplicationContext())
	            	     .load(String.format("http://service.example/api/Configuration/GetAppConfiguration/%d", 3))
	            	     .asJsonObject()
	            	     .setCallback(new FutureCallback<JsonObject>() {
						
							@Override
							public void onCompleted(Exception error, JsonObject response) {
								// Request failed: there is no configuration to store
								if(error != null || response == null)
									return;
								// Any key missing from the response yields an empty string, which
								// is still passed to addStringSetting like a real value.
								String radioUrl = response.has("RadioURL") ? 
										response.get("RadioURL").getAsString() : "";
								String analyticsId = response.has("AnalyticsID") ? 
										response.get("AnalyticsID").getAsString() : "";
								String twtConsumerKey = response.has("TwitterConsumerKey") ? 
										response.get("TwitterConsumerKey").getAsString() : "";
								String twtConsumerSecret = response.has("TwitterConsumerSecret") ?
										response.get("TwitterConsumerSecret").getAsString() : "";
								String fsqClientId = response.has("FoursquareClientID") ? 
										response.get("FoursquareClientID").getAsString() : "";
								String fsqClientSecret = response.has("FoursquareClientSecret") ?
										response.get("FoursquareClientSecret").getAsString() : "";
								String fsqVenueId = response.has("FoursquareVenueID") ?
										response.get("FoursquareVenueID").getAsString() : "";
								
								mLocalSession.addStringSetting(LocalSessionManager.CONFIG_RADIO_STATION, radioUrl);
								mLocalSession.addStringSetting(LocalSessionManager.CONFIG_ANALYTICS_ID, analyticsId);
								mLocalSession.addStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_KEY, twtConsumerKey);
								mLocalSession.addStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_SECRET, twtConsumerSecret);
								mLocalSession.addStringSetting(LocalSessionManager.CONFIG_FSQ_CLIENT_ID, fsqClientId);
								mLocalSession.addStringSetting(LocalSessionManager.CONFIG_FSQ_CLIENT_SECRET, fsqClientSecret);
								mLocalSession.addStringSetting(LocalSessionManager.CONFIG_FSQ_VENUE_ID, fsqVenueId);
								
							}
						});

		            if(localSession.userHasSignedIn()){
		            	newAct = new Intent(SplashActivity.this, HomeActivity.class);
		            }else {
		            	newAct = new Intent(SplashActivity.this, LoginUserActivity.class);
		            }
		            
		            if(newAct != null){
		            	// finish() takes the splash off the back stack, so pressing back on the
		            	// next screen does not return here.
		            	startActivity(newAct);
		            	finish();
		            }
	            }
	        }, SPLASH_TIME_OUT);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Leaving during the splash delay cancels the pending start; onStart posts it again.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onPostExecute(Boolean result) {
		Log.i("REWARDS", String.format("Reward de entrada a la app: %s", result ? "OK" : "NOT OK"));		
	}


}
