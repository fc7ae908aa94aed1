/*
 * Loads the news for a team in the background from two integer arguments. The caller's request
 * type is carried alongside the result so the handler can tell which kind of request the array
 * answers. The handler's onPreGetNews runs before the request, and onPostGetNews receives the
 * array, or null on failure, with that type.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.entities.New;
import com.melronex.baseball.rest.RESTNews;

public class AsyncTaskGetNews extends AsyncTask<Integer, Integer, New[]>{

	public enum RequestType{
		FIRST_REQUEST,
		LOAD_MORE,
		RELOAD
	}
	
	public interface IAsyncTaskGetNewsHandler{
		void onPreGetNews();
		void onPostGetNews(New[] news, RequestType requestType);
	}

	IAsyncTaskGetNewsHandler handler;
	RequestType requestType;

	public AsyncTaskGetNews(IAsyncTaskGetNewsHandler h){
		// Defaults to FIRST_REQUEST. Change it with setRequestType before execute, since
		// onPostExecute reads the field when reporting.
		requestType = RequestType.FIRST_REQUEST;
		handler = h;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		handler.onPreGetNews();
	}

	@Override
	protected New[] doInBackground(Integer... params) {
		New[] result = null;

		try{

			RESTNews restNews = new RESTNews();
			// Both arguments are required and forwarded in order; with fewer, the exception is
			// logged and null is reported.
			result = restNews.getNewsForTeam(params[0], params[1]);

		}catch(Exception e){
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(New[] result) {
		super.onPostExecute(result);

		handler.onPostGetNews(result, requestType);
	}
}
