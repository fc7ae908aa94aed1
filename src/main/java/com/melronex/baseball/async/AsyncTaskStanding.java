package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.entities.StandingEntry;
import com.melronex.baseball.rest.RESTStanding;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

public class AsyncTaskStanding extends AsyncTask<Integer, Integer, StandingEntry[]>{

	IAsyncTaskHandler<StandingEntry[]> handler;

	public AsyncTaskStanding(IAsyncTaskHandler<StandingEntry[]> h){
		handler = h;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		handler.onPreExecute();
	}

	@Override
	protected StandingEntry[] doInBackground(Integer... params) {
		StandingEntry[] result = null;

		try{

			RESTStanding restStanding = new RESTStanding();
			// Two integer parameters are required and forwarded in order; any failure gives the
			// handler null.
			result = restStanding.getStandingByType(params[0], params[1]);

		}catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(StandingEntry[] result) {
		super.onPostExecute(result);

		handler.onPostExecute(result);
	}


}
