/*
 * Forwards two integer arguments, in order, to getNewForTeamByid. The handler's onPreExecute runs
 * before the request and its onPostExecute runs after it. Fewer than two arguments, or any request
 * error, is caught and the handler receives null.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.entities.New;
import com.melronex.baseball.rest.RESTNews;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

/**
 * Extracts from server specific news for a specific team.
 *
 */
public class AsyncTaskGetNewForTeamById extends AsyncTask<Integer, Void, New>{

	IAsyncTaskHandler<New> handler;
	
	public AsyncTaskGetNewForTeamById(IAsyncTaskHandler<New> h){
		handler = h;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		handler.onPreExecute();
	}
	
	@Override
	protected New doInBackground(Integer... params) {
		New result = null;
		
		try{
			
			RESTNews restNews = new RESTNews();
			result = restNews.getNewForTeamByid(params[0], params[1]);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(New result) {
		super.onPostExecute(result);
		
		handler.onPostExecute(result);
	}
}
