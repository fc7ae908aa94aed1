package com.melronex.baseball.async;

import android.content.Intent;
import android.os.AsyncTask;

import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTUser;

/**
 * Sends the user through updateUser and, when it returns, stores the session and opens
 * HomeActivity.
 */
public class AsyncTaskCreateUser extends AsyncTask<AppUser, Integer, AppUser> {

	PelotaActivity currentActivity;
	
	public AsyncTaskCreateUser(PelotaActivity act) {
		super();
		currentActivity = act;
	}

	@Override
	protected AppUser doInBackground(AppUser... users) {
		
		AppUser user = null;
		
		try{
			RESTUser restUser = new RESTUser();
			user = restUser.updateUser(users[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return user;
	}
	
	@Override
	protected void onPostExecute(AppUser result) {
		super.onPostExecute(result);
		try{
			LocalSessionManager localSession = new LocalSessionManager(currentActivity, result);
			// The session is saved before the next screen starts; if saving throws, navigation is
			// skipped.
			localSession.saveUserSession();
			
			Intent i = new Intent(currentActivity, HomeActivity.class);
			currentActivity.startActivity(i);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
