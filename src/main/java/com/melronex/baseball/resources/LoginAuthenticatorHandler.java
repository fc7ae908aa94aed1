/*
 * Handles the result of a username login. A missing user or an id that is not positive puts an
 * error on the username field. Otherwise the session is saved, refreshed from the server, marked
 * as a Pelota login, and the home screen is started.
 */
package com.melronex.baseball.resources;

import android.content.Intent;

import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.supertypes.IAuthenticatorHandler;
import com.melronex.baseball.viewholders.LoginViewHolder;

public class LoginAuthenticatorHandler implements IAuthenticatorHandler<AppUser> {

	PelotaActivity currentActivity;
	LoginViewHolder views;
	
	public LoginAuthenticatorHandler(PelotaActivity activity, LoginViewHolder viewHolder){
		currentActivity = activity;
		views = viewHolder;
	}
	
	@Override
	public void onPostExecute(AppUser result) {
		boolean showError = false;
		
		if (result == null)
			showError = true;
		else {
			if (!(result.getId() > 0))
				showError = true;
		}

		if (showError) {
			views.getEditUsername().setError("Datos de usuario incorrectos");
			views.getEditUsername().requestFocus();
		} else {
			// updateSession waits for its server call, so HomeActivity starts only after that call
			// returns.
			LocalSessionManager lsm = new LocalSessionManager(currentActivity, result);
			lsm.saveUserSession();
			lsm.updateSession();
			
			lsm.addStringSetting(LocalSessionManager.USER_LOGIN_TYPE, LocalSessionManager.LoginTypes.PelotaLogin);
			
			Intent i = new Intent(currentActivity, HomeActivity.class);
			currentActivity.startActivity(i);
		}
	}

}
