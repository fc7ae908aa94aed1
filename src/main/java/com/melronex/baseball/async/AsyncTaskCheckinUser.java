/*
 * Sends one user check-in to the server in the background and reports the server's integer reply
 * to the handler. If the request throws, the reply stays at -1. Any reply of zero or less first
 * shows an error toast on the given activity, and the handler is still called with it afterwards.
 */
package com.melronex.baseball.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melronex.baseball.entities.UserCheckin;
import com.melronex.baseball.rest.RESTCheckin;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

/**
 * 
 * Performs the connection to PELOTA server to register the check-in made by the user.
 *
 */
public class AsyncTaskCheckinUser extends AsyncTask<UserCheckin, Integer, Integer> {

	Activity currentActivity;
	IAsyncTaskHandler<Integer> mHandler;
	
	public AsyncTaskCheckinUser(Activity activity, IAsyncTaskHandler<Integer> handler){
		currentActivity = activity;
		mHandler = handler;
	}
	
	@Override
	protected Integer doInBackground(UserCheckin... params) {
		int result = -1;
		
		try{
			
			RESTCheckin restCheckin = new RESTCheckin();
			// Only the first check-in passed to execute is sent; any exception is silently
			// dropped, keeping the -1.
			result = restCheckin.addCheckin(params[0]);			
		}catch(Exception e){}
		
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		
		if(result <= 0){
			Toast.makeText(currentActivity, "Ocurrió un problema, intente en unos momentos", Toast.LENGTH_LONG).show();
		}
		
		mHandler.onPostExecute(result);
	}

}
