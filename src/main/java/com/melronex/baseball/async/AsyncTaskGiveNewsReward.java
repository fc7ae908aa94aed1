/*
 * Asks the server to grant the news reward to the user whose id is the first argument. It brackets
 * the call with the handler's onPreExecute and onPostExecute.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.rest.RESTGamification;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

public class AsyncTaskGiveNewsReward extends AsyncTask<Integer, Integer, Boolean> {

	private IAsyncTaskHandler<Boolean> handler;
	
	public AsyncTaskGiveNewsReward(IAsyncTaskHandler<Boolean> h){
		handler = h;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		handler.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		
		// Initialised to false: any exception, including a missing user id, makes the handler
		// receive false instead of null.
		Boolean result = false;
		
		try{
			int idUser = params[0];
			result = new RESTGamification().giveNewsReward(idUser);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		handler.onPostExecute(result);
	}
}
