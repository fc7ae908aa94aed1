/*
 * Sends a pitcher-change suggestion to the server in the background and reports whether it was
 * accepted. Execute takes four integers in the order user, game, incoming roster entry and
 * outgoing lineup entry. Any failure, including fewer than four arguments, is logged and reported
 * as false.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.rest.RESTInteraction;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

public class AsyncTaskSuggestPitcher extends AsyncTask<Integer, Integer, Boolean> {

	private IAsyncTaskHandler<Boolean> handler;

	public AsyncTaskSuggestPitcher(IAsyncTaskHandler<Boolean> handler){
		this.handler = handler;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		handler.onPostExecute(result);
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		boolean result = false;

		// Always sent as -1; this task never supplies a previous at-bat.
		int idPreviousAtBat = -1; //PreviousAtBat

		try{

			int idUser = params[0]; //UserId
			int idGame = params[1]; //GameId
			int idRosterIn = params[2]; //RosterId
			int idLineupOut = params[3]; // LineUpId
			
			RESTInteraction restInteraction = new RESTInteraction();
			// The call order differs from the execute order: user, roster in, lineup out, previous
			// at-bat, then game.
			result = restInteraction.addPitcherSuggestion(idUser, idRosterIn, idLineupOut, idPreviousAtBat,  idGame);

		}catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}
}
