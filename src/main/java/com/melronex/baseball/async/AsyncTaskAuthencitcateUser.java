/*
 * Authenticates a user against the server on a background thread. It hands the resulting AppUser,
 * or null if anything failed, to the handler on the UI thread. The auth type is fixed when the
 * task is built and is passed through unchanged.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.rest.RESTUser;
import com.melronex.baseball.supertypes.IAuthenticatorHandler;

public class AsyncTaskAuthencitcateUser extends
		AsyncTask<String, Integer, AppUser> {

	IAuthenticatorHandler<AppUser> handler;
	int authType;
	
	public AsyncTaskAuthencitcateUser(IAuthenticatorHandler<AppUser> handler, int atype) {
		this.handler = handler;
		authType = atype;
	}

	@Override
	protected AppUser doInBackground(String... params) {
		
		AppUser result = null;
		
		try{
			RESTUser restUser = new RESTUser();
			// The first argument is required; a missing second one is sent as an empty string, so
			// execute("x") authenticates with "x" and "".
			result = restUser.authenticateUser(params[0], params.length > 1 ? params[1] : "", authType);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(AppUser result) {
		super.onPostExecute(result);
		
		try{
			// Exceptions thrown by the handler are caught and logged, so they do not escape the UI
			// callback.
			handler.onPostExecute(result);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

}
