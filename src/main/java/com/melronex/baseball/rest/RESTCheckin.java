/*
 * Wraps two check-in calls to the remote HTTP API: addCheckin turns a UserCheckin into a JSON body
 * and returns the Id the server assigns, and getFriendsInGame posts a list of friend ids for one
 * game and turns each returned JSON object into a UserCheckin through JsonUserCheckinCreator. Each
 * method creates its own HTTP client and blocks on the request. If anything throws, the method
 * prints the stack trace and returns its sentinel value instead of passing the exception on.
 */
package com.melronex.baseball.rest;

import com.melronex.baseball.entities.UserCheckin;
import com.melronex.baseball.factories.AbstractUserCheckinCreator;
import com.melronex.baseball.factories.JsonUserCheckinCreator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RESTCheckin 
{

	/**
	 * Returns the new check-in's Id, or -1 when the response carries no usable Id or any step
	 * throws.
	 */
	public int addCheckin(UserCheckin request)
	{
		int response = -1;
		
		try
		{
			JSONObject _requestObject = new JSONObject();
			_requestObject.put("IdGame", request.getIdGame());
			_requestObject.put("IdUser", request.getIdUser());
			_requestObject.put("Section", request.getSection());
			_requestObject.put("Row", request.getRow());
			_requestObject.put("Seat", request.getSeat());
			
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://api.baseball-service.example/api/Checkin/Add");
			
			post.setHeader("content-type", "application/json");
			// The charset is set to UTF-8 here, while getFriendsInGame relies on the StringEntity
			// default.
			post.setEntity(new StringEntity(_requestObject.toString(), "UTF-8"));
			
			HttpResponse r = client.execute(post);
			JSONObject jsonResponse = new JSONObject(EntityUtils.toString(r.getEntity()));
			
			if(jsonResponse != null)
			{
				// A missing Id and a JSON-null Id both leave -1; a non-numeric Id makes getInt
				// throw, and the catch also leaves -1.
				if(!jsonResponse.isNull("Id"))
				{
					response = jsonResponse.getInt("Id");
				}
				else
				{
					response = -1;
				}
			}				
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return response;
	}
	
	/**
	 * Returns null, not an empty array, when the server answers with a literal null, answers with
	 * an empty array, or the call fails, so callers must null-check; the element order follows the
	 * response array.
	 */
	public UserCheckin[] getFriendsInGame(String[] friends, int gameId)
	{
		UserCheckin[] response = null;
		
		try 
		{
			JSONObject _requestObject = new JSONObject();
			JSONArray iFriends = new JSONArray();
			
			for(String fid : friends)
			{
				iFriends.put(fid);
			}
			_requestObject.put("friends", iFriends);
			
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(String.format("http://api.baseball-service.example/api/Checkin/FriendsInGame/%d", gameId));
			
			post.setHeader("content-type", "application/json");
			post.setEntity(new StringEntity(_requestObject.toString()));
			
			HttpResponse r = client.execute(post);
			
			String sResponse = EntityUtils.toString(r.getEntity());
			
			// The raw text is compared with "null" first because new JSONArray("null") would throw
			// instead of giving an empty list.
			if(!sResponse.equals("null"))
			{
				JSONArray jsonResponse = new JSONArray(sResponse);
				int rLength = jsonResponse.length();
				if(jsonResponse != null && rLength > 0)
				{
					response = new UserCheckin[rLength];
					
					for(int i = 0; i < rLength; i++)
					{
						JSONObject oFriend = jsonResponse.getJSONObject(i);
						AbstractUserCheckinCreator creator = new JsonUserCheckinCreator(oFriend);
						UserCheckin friend = creator.factoryMethod();
						response[i] = friend;
					}
				}
			}
			
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return response;
	}
}
