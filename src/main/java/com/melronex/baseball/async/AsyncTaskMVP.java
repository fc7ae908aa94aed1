/*
 * Fetches the MVP voting data for one game, identified by the first execute argument. It passes
 * the data, or null if the request failed, to the handler on the UI thread. Exceptions raised by
 * the handler itself are caught and logged.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.entities.MVPVoting;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTMvp;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;
import com.melronex.baseball.viewholders.MVPViewHolder;

public class AsyncTaskMVP extends AsyncTask<Integer, Integer, MVPVoting> {

	PelotaActivity currentActivity;
	IAsyncTaskHandler<MVPVoting> handler;
	MVPViewHolder mvpControls;

	public AsyncTaskMVP(PelotaActivity act, IAsyncTaskHandler<MVPVoting> handler){
		currentActivity = act;
		this.handler = handler;
	}

	@Override
	protected MVPVoting doInBackground(Integer... params) {
		MVPVoting result = null;

		try{

			RESTMvp restMVP = new RESTMvp();
			// Only params[0] is read; extra arguments are ignored.
			result = restMVP.getMVPCandidatesForGame(params[0]);

		}catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(MVPVoting result) {
		super.onPostExecute(result);

		try {

			handler.onPostExecute(result);

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
