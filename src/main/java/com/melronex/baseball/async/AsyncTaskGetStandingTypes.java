/*
 * Fetches the list of standing types, taking no arguments, and reports through its own nested
 * handler interface. That handler's onPreExecute is called before the request and its
 * onPostExecute afterwards on the UI thread. A failed request is logged and delivered as null.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.entities.StandingType;
import com.melronex.baseball.rest.RESTStanding;

public class AsyncTaskGetStandingTypes extends AsyncTask<Void, Integer, StandingType[]>{

	public interface IAsyncStandingTypeHandler{
		void onPreExecute();
		void onPostExecute(StandingType[] result);
	}
	
	IAsyncStandingTypeHandler handler;
	
	public AsyncTaskGetStandingTypes(IAsyncStandingTypeHandler h){
		handler = h;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		handler.onPreExecute();
	}
	
	@Override
	protected StandingType[] doInBackground(Void... params) {
		StandingType[] result = null;
		
		try{
			RESTStanding restStanding = new RESTStanding();
			result = restStanding.GetStandingTypes();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(StandingType[] result) {
		super.onPostExecute(result);
		handler.onPostExecute(result);
	}
}
