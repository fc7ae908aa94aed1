package com.melronex.baseball.async;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTUser;

/**
 * Sends the user through updateUser and, when it returns, stores the session and opens
 * HomeActivity. When the update fails, it says so and stays on the screen.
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
			// A failed request returns no user: nothing is saved, the screen stays and says so.
			if(result == null){
				Toast.makeText(currentActivity, "Ocurrió un problema, intente en unos momentos", Toast.LENGTH_LONG).show();
				return;
			}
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
