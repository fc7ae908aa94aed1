/*
 * Fetches the bullpen pitchers for a game from the HTTP API and turns each JSON element into a
 * Pitcher with JsonPitcherCreator, returning null on failure.
 */
package com.melronex.baseball.rest;

import com.melronex.baseball.entities.Pitcher;
import com.melronex.baseball.factories.AbstractPitcherCreator;
import com.melronex.baseball.factories.JsonPitcherCreator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RESTTeam 
{

	/**
	 * Returns null for an empty list as well as on any exception; a non-empty array keeps the
	 * server's order.
	 */
	public Pitcher[] getBullpenForGame(int idGame)
	{
		Pitcher[] result = null;
		
		try
		{
			// The path id is the literal 3, and idGame is sent only as a query value.
			String url = String.format("http://api.baseball-service.example/api/Team/Bullpen/%d?idGame=%d", 3, idGame);
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			JSONArray jResponse = new JSONArray(EntityUtils.toString(response.getEntity()));
			
			int responseLength = jResponse.length();
			
			if(responseLength > 0)
			{
				result = new Pitcher[responseLength];
				
				for(int i = 0; i < responseLength; i++)
				{
					JSONObject currentObject = jResponse.getJSONObject(i);
					AbstractPitcherCreator pitcherCreator = new JsonPitcherCreator(currentObject);
					result[i] = pitcherCreator.factoryMethod();
				}
			}					
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return result;
	}
}
