/*
 * Reads league standings from the HTTP API: getStandingByType returns the entries for one standing
 * type and season, and GetStandingTypes lists the available types. Each JSON element is turned
 * into an object by its matching Json creator. Both methods print and swallow exceptions and then
 * return null.
 */
package com.melronex.baseball.rest;

import com.melronex.baseball.entities.StandingEntry;
import com.melronex.baseball.entities.StandingType;
import com.melronex.baseball.factories.AbstractStandingEntryCreator;
import com.melronex.baseball.factories.JsonStandingEntryCreator;
import com.melronex.baseball.factories.JsonStandingTypeCreator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RESTStanding {

	/**
	 * Returns null both for an empty list and for a failed call, so callers cannot tell the two
	 * apart from the result alone.
	 */
	public StandingEntry[] getStandingByType(int standingType, int season)
	{
		StandingEntry[] result = null;
		
		try
		{
			JSONArray jResponse = null;						
			String url = String.format("http://api.baseball-service.example/api/Standing/GetByType/%d?season=%d", standingType, season);			
			HttpClient client = new DefaultHttpClient();
			HttpGet getStanding = new HttpGet(url);			
			getStanding.setHeader("content-type", "application/json");
			
			HttpResponse response = client.execute(getStanding);
			
			// jResponse stays null when no response object exists, which skips the loop below and
			// leaves result null.
			if(response != null)
			{
				jResponse = new JSONArray(EntityUtils.toString(response.getEntity()));
			}
			
			if(jResponse != null)
			{
				int responseLength = jResponse.length();
				
				if(responseLength > 0)
				{
					result = new StandingEntry[responseLength];
					
					for(int i = 0; i < responseLength; i++)
					{
						JSONObject o = jResponse.getJSONObject(i);
						AbstractStandingEntryCreator creator = new JsonStandingEntryCreator(o);
						result[i] = creator.factoryMethod();
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Unlike getStandingByType, an empty list here gives a zero-length array; null means the
	 * request or the parsing failed.
	 */
	public StandingType[] GetStandingTypes()
	{
		StandingType[] result = null;
		
		try
		{
			String url = "http://api.baseball-service.example/api/Standing/GetTypes";
			
			HttpClient client = new DefaultHttpClient();
			HttpGet getTypes = new HttpGet(url);
			getTypes.setHeader("content-type", "application/json");
			HttpResponse response = client.execute(getTypes);
			JSONArray jResponse = new JSONArray(EntityUtils.toString(response.getEntity()));
			
			if(jResponse != null)
			{
				int rLength = jResponse.length();
				result = new StandingType[rLength];
				
				for(int i = 0; i < rLength; i++)
				{
					JSONObject obj = jResponse.getJSONObject(i);
					// A null from factoryMethod is stored as a null element rather than skipped,
					// so the array length always matches the response.
					result[i] = new JsonStandingTypeCreator(obj).factoryMethod();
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
