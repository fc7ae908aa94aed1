/*
 * Loads team news items from the HTTP API, either a list keyed by a last id or a single item by
 * its id. Each JSON object becomes a New through JsonNewsCreator. Errors are printed and reported
 * as null.
 */
package com.melronex.baseball.rest;

import com.melronex.baseball.entities.New;
import com.melronex.baseball.factories.AbstractNewsCreator;
import com.melronex.baseball.factories.JsonNewsCreator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RESTNews {

	/**
	 * lastId is sent as a query parameter without checks. An empty list and any failure both
	 * return null rather than an empty array, so callers must null-check.
	 */
	public New[] getNewsForTeam(int teamId, int lastId)
	{
		New[] result = null;
		
		try
		{
			String url = String.format("http://api.baseball-service.example/api/News/ForTeam/%d?lastId=%d", teamId, lastId);
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			get.setHeader("content-type", "application/json");
			HttpResponse response = client.execute(get);
			JSONArray jArray = new JSONArray(EntityUtils.toString(response.getEntity()));
			
			if(jArray != null && jArray.length() > 0)
			{
				int arrLength = jArray.length();
				result = new New[arrLength];
				for(int i = 0; i < arrLength; i++)
				{
					JSONObject jsonO = jArray.getJSONObject(i);
					AbstractNewsCreator creator = new JsonNewsCreator(jsonO);
					New item = creator.factoryMethod();
					result[i] = item;
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return result;
	}
	
	public New getNewForTeamByid(int teamId, int newId)
	{
		New result = null;
		try
		{
			String url = String.format("http://api.baseball-service.example/api/News/ForTeamById/%d?newId=%d", teamId, newId);			
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			get.setHeader("content-type", "application/json");
			HttpResponse response = client.execute(get);
			
			String sResponse = EntityUtils.toString(response.getEntity());
			
			// The body is parsed before the "null" comparison, so a literal null body throws here
			// and ends in the catch, which still returns null.
			JSONObject jResponse = new JSONObject(sResponse);
			
			if(!sResponse.equals("null") && jResponse != null)
			{				
				AbstractNewsCreator creator = new JsonNewsCreator(jResponse);
				result = creator.factoryMethod();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return result;	
	}
}
