/*
 * Fetches the bullpen pitchers for one game in the background and passes the array to the handler
 * on the UI thread. Any error during the request is logged and the handler receives null.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.entities.Pitcher;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTTeam;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

public class AsyncTaskBullpenForGame extends AsyncTask<Integer, Integer, Pitcher[]> {
	IAsyncTaskHandler<Pitcher[]> handler;
	PelotaActivity currentActivity;
	
	public AsyncTaskBullpenForGame (PelotaActivity act, IAsyncTaskHandler<Pitcher[]> handler){
		currentActivity = act;
		this.handler = handler;
	}
	
	@Override
	protected void onPostExecute(Pitcher[] result) {
		super.onPostExecute(result);
		
		handler.onPostExecute(result);
	}
	
	@Override
	protected Pitcher[] doInBackground(Integer... params) {
		Pitcher[] result = null;

		try{

			// Only the first argument, the game id, is read; calling execute with none throws
			// inside the try and yields null.
			int idGame = params[0];
			RESTTeam restTeam = new RESTTeam();
			result = restTeam.getBullpenForGame(idGame);

		}catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}

	
}
