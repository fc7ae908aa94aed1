/*
 * Uses the Facebook SDK session for two jobs: fetching the ids of the user's friends and posting a
 * message to the user's feed. Both take the active session, or try to open one, and go no further
 * unless it is open at that point. Missing permissions are requested with request code 100. The
 * friends request goes out without waiting for that answer, while the feed post is sent from the
 * permission callback.
 */
package com.melronex.baseball.resources;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.melronex.baseball.app.mzt.CheckinActivity;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

import org.json.JSONArray;

public class FacebookManager {

	Activity currentActivity;
	
	public FacebookManager(Activity act){
		currentActivity = act;
	}
	
	/**
	 * The handler gets onPreExecute just before the request is sent, and onPostExecute later on
	 * the SDK callback. If the session is not open, or setup throws before onPreExecute, the
	 * handler is never called.
	 */
	public void getFriendsIds(final IAsyncTaskHandler<String[]> handler){
		
		try{
			Session fbSession = Session.getActiveSession();
			
			if(fbSession == null){
				fbSession = Session.openActiveSession(currentActivity, true, new Session.StatusCallback() {
					
					@Override
					public void call(Session session, SessionState state, Exception exception) {
						
					}
				});
			}
			
			if(fbSession != null && fbSession.isOpened()){
				if (!fbSession.getPermissions().containsAll(Utilities.facebook_permissions_read)) {

				    Session.NewPermissionsRequest reauthRequest = new Session.NewPermissionsRequest(currentActivity, Utilities.facebook_permissions_read).setRequestCode(100);
				    fbSession.requestNewReadPermissions(reauthRequest);
				}
				
				Request fbReq = new Request(fbSession, "/me/friends", null, HttpMethod.GET, new Request.Callback() {
					
					@Override
					public void onCompleted(Response response) {
						JSONArray friends;
						
						try{
							// handler.onPostExecute runs only when the data array parses. A failed
							// request has no graph object; then, as after a JSONException, the
							// handler receives no result.
							friends = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
							String[] result = FacebookManager.this.getFriendsIds(friends);
							
							handler.onPostExecute(result);
							
						}catch(Exception e){
							e.printStackTrace();
						}
						
						
						Log.i("FbFriends", "Friends done!!");			
					}
				});
				handler.onPreExecute();
				fbReq.executeAsync();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Maps each friend object to its id string, using "-1" when an object has no id. If reading
	 * the array throws, the error is printed and the method returns either null or an array filled
	 * only up to the failing index.
	 */
	private String[] getFriendsIds(JSONArray friends){
		String[] result = null;
		
		try{
			int arrayLength = friends.length();
			result = new String[arrayLength];
			
			for(int i = 0; i < arrayLength; i++){
				String friendId = friends.getJSONObject(i).optString("id", "-1");
				result[i] = friendId;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return result;
	}
	
	public void publishFeed(final String message){
		
		try{
			Session fbSession = Session.getActiveSession();
			
			if(fbSession == null){
				fbSession = Session.openActiveSession(currentActivity, true, new Session.StatusCallback() {
					
					@Override
					public void call(Session session, SessionState state, Exception exception) {
						
					}
				});
			}
			
			if(fbSession != null && fbSession.isOpened()){
				if (!fbSession.getPermissions().containsAll(Utilities.facebook_permissions_publish)) {
				    Session.NewPermissionsRequest reauthRequest = new Session.NewPermissionsRequest(currentActivity, Utilities.facebook_permissions_publish).setRequestCode(100).setCallback(new Session.StatusCallback(){

						@Override
						public void call(Session session, SessionState state,
								Exception exception) {
							// Runs on the permission callback whatever the resulting state or
							// exception, so the post is tried even when the grant was refused.
							sendFeed(session, message);
						}});
				    fbSession.requestNewPublishPermissions(reauthRequest);
				}else{
					sendFeed(fbSession, message);
				}
				
				
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	private void sendFeed(Session session, String message){
		Bundle params = new Bundle();
		params.putString("message", message);
		Request fbReq = new Request(session, "/me/feed", params, HttpMethod.POST, new Request.Callback() {
			
			@Override
			public void onCompleted(Response response) {
				Log.i("FbFeed", "Feed done!!");
				// Cleared on every completion, error responses included.
				CheckinActivity.isFacebookWorking = false;
			}
		});
		
		fbReq.executeAsync();
	}
}
