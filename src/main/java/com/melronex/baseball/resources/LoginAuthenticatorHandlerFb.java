/*
 * After a Facebook login, starts HomeActivity when a user came back. A null result does nothing,
 * and an exception while starting is only printed.
 */
package com.melronex.baseball.resources;

import android.app.Activity;
import android.content.Intent;

import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.supertypes.IAuthenticatorHandler;

public class LoginAuthenticatorHandlerFb implements IAuthenticatorHandler<AppUser> {

	Activity currentActivity;
	
	public LoginAuthenticatorHandlerFb(Activity act){
		currentActivity = act;
	}
	
	@Override
	public void onPostExecute(AppUser result) {
		try{
			if (result != null) {
				
				Intent i = new Intent(currentActivity, HomeActivity.class);
				currentActivity.startActivity(i);
			}	
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

}
