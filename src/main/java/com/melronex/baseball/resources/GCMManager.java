package com.melronex.baseball.resources;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.melronex.baseball.rest.RESTUser;

/**
 * Registers the device for push messages. The registration id comes from GCM, is sent to the
 * server for the signed-in user and is kept in the session (USER_PUSHTOKEN).
 */
public class GCMManager {

	private static final String TAG = "GCM";

	/** Project number of the push sender */
	private static final String SENDER_ID = "XXXXXXXXXXXX";

	/**
	 * Activity that gives the context for the registration, set by the screen that is showing.
	 */
	private static Activity currentActivity;

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static GCMManager instance;

	public static GCMManager getInstance() {
		if (instance == null) {
			instance = new GCMManager();
		}
		return instance;
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * True when the device has Google Play services, which push messages need.
	 */
	public boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(currentActivity);

		if (resultCode != ConnectionResult.SUCCESS) {
			Log.i(TAG, "This device is not supported.");
			return false;
		}
		return true;
	}

	/**
	 * Registers in the background when the session has no push token yet. The session keeps the
	 * token the server has for the user, so a user whose token the server lacks registers again.
	 */
	public void registerUser(int userId) {
		Context context = currentActivity.getApplicationContext();
		LocalSessionManager localSession = new LocalSessionManager(context);

		if (Utilities.isStringNullOrEmpty(localSession.getStringSetting(LocalSessionManager.USER_PUSHTOKEN))) {
			new RegisterTask(context, userId).execute();
		}
	}

	/**
	 * Gets the registration id from GCM and sends it to the server. The token is stored only when
	 * the server took it, so a failed send is tried again on the next registerUser.
	 */
	private static class RegisterTask extends AsyncTask<Void, Void, Void> {

		Context context;
		int userId;

		RegisterTask(Context ctx, int idUser) {
			context = ctx;
			userId = idUser;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String token = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
				Log.i(TAG, "Device registered, registration ID=" + token);

				if (new RESTUser().updateUserToken(userId, token)) {
					new LocalSessionManager(context).addStringSetting(LocalSessionManager.USER_PUSHTOKEN, token);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}
	}
}
