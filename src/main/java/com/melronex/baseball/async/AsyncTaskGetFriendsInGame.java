/*
 * Looks up which of a user's friends are checked in to a game. The game id and friend list travel
 * in a single Bundle under the two public keys. The handler's onPreExecute runs before the
 * request, and its onPostExecute receives the resulting check-ins, or null on failure.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;
import android.os.Bundle;

import com.melronex.baseball.entities.UserCheckin;
import com.melronex.baseball.rest.RESTCheckin;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

public class AsyncTaskGetFriendsInGame extends AsyncTask<Bundle, Integer, UserCheckin[]> {
	
	public static String BUNDLE_IDGAME = "GetFriends.Params.IdGame";
	public static String BUNDLE_FRIENDS = "GetFriends.Params.FriendsArray";
	
	IAsyncTaskHandler<UserCheckin[]> handler;
	
	public AsyncTaskGetFriendsInGame(IAsyncTaskHandler<UserCheckin[]> h){
		handler = h;
	}
		
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		handler.onPreExecute();
	}

	@Override
	protected UserCheckin[] doInBackground(Bundle... params) {
		UserCheckin[] result = null;
		
		try{
			
			Bundle bundle = params[0];
			// Bundle defaults apply: a missing id reads as 0 and a missing friends array as null,
			// and both are sent to the request as they are.
			int idGame = bundle.getInt(BUNDLE_IDGAME);
			String[] friends = bundle.getStringArray(BUNDLE_FRIENDS);
			
			RESTCheckin restCheckin = new RESTCheckin();
			result = restCheckin.getFriendsInGame(friends, idGame);			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(UserCheckin[] result) {
		super.onPostExecute(result);
		
		handler.onPostExecute(result);
	}
}
