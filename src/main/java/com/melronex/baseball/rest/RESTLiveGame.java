/*
 * Fetches game data from the HTTP API and assembles GameRealTime objects. JsonGameCreator builds
 * each game from a response object; for a single-game lookup, the same object is then read for the
 * current batter and pitcher performance (only once the game has started) and for the two starting
 * pitchers. GetGameRealTime asks for the team's live game and falls back to GetNextGameForTeam
 * when no game can be built from that answer. GetGamesForDate returns one bare game per element of
 * the list for that date. Every method prints and swallows exceptions.
 */
package com.melronex.baseball.rest;

import com.melronex.baseball.entities.BatterPerformance;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.entities.PitcherPerformance;
import com.melronex.baseball.entities.StartingPitcher;
import com.melronex.baseball.factories.AbstractGameCreator;
import com.melronex.baseball.factories.JsonGameCreator;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RESTLiveGame 
{
	/**
	 * Returns null when neither the live lookup nor the next-game lookup yields a game, or when
	 * the first request fails. If an exception happens after result is assigned, for example while
	 * attaching pitchers, the catch falls through and the partly filled game is returned.
	 */
	public GameRealTime GetGameRealTime(int idTeam)
	{
		GameRealTime result = null;
		
		try
		{
			String restUrl = String.format("http://api.baseball-service.example/api/Games/LiveForTeam/%d", idTeam);
			
			HttpClient httpClient = new DefaultHttpClient();
			
			HttpGet getGame = new HttpGet(restUrl);
			
			getGame.setHeader("content-type", "application/json");
			
			HttpResponse r = httpClient.execute(getGame);
		
			JSONObject response = new JSONObject(EntityUtils.toString(r.getEntity()));
		
			if(response!=null)
			{
				AbstractGameCreator gameCreator = new JsonGameCreator(response); 
				result = gameCreator.factoryMethod();
				
				// A null from the factory means the live response did not describe a game, so a
				// second request is made for the team's next game.
				if(result == null)
				{
					result = GetNextGameForTeam(idTeam);
				}
				
				// Even after that fallback, the batter, pitcher and starting-pitcher data below
				// are read from the LiveForTeam response, not from the next-game response.
				if(result != null)
				{				
					// Batter and pitcher performance are attached only for started games; for
					// other games this step leaves those fields untouched.
					if(result.isStarted())
					{	
						//Assign batter information
						BatterPerformance batterData = new BatterPerformance(response);
						result.setBatter(batterData);
						
						PitcherPerformance pitcherData = new PitcherPerformance(response);
						result.setPitcher(pitcherData);
					}
					
					// optJSONObject returns null when StartingPitchers is absent or is not an
					// object, and then both starting pitchers are skipped. A missing VisitPitcher
					// or LocalPitcher inside it still passes null to the StartingPitcher
					// constructor.
					JSONObject stPitchers = response.optJSONObject("StartingPitchers");
					
					if(stPitchers != null)
					{
						JSONObject stVPitcher = stPitchers.optJSONObject("VisitPitcher");
						
						StartingPitcher visitPitcher = new StartingPitcher(stVPitcher);
						
						result.setVisitPitcher(visitPitcher);
						
						JSONObject stLPitcher = stPitchers.optJSONObject("LocalPitcher");
						
						StartingPitcher localPitcher = new StartingPitcher(stLPitcher);
						
						result.setLocalPitcher(localPitcher);					
					}				
				}
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns a zero-length array for an empty list and null only when the request or parsing
	 * fails. The elements are bare games from JsonGameCreator, with no performance or
	 * starting-pitcher data, and an element is null wherever the factory returns null.
	 */
	public GameRealTime[] GetGamesForDate(Date d)
	{
		GameRealTime[] result = null;
		
		try
		{
			// SimpleDateFormat uses the default time zone, so the date sent is the local calendar
			// day of d.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String date = dateFormat.format(d);
			String restUrl = String.format("http://api.baseball-service.example/api/Games/ForDate/?date=%s", date);
			
			HttpClient httpClient = new DefaultHttpClient();
			
			HttpGet getGames = new HttpGet(restUrl);
			
			getGames.setHeader("content-type", "application/json");
			
			HttpResponse jsonResponse = httpClient.execute(getGames);
		
			JSONArray rJsonArr = new JSONArray(EntityUtils.toString(jsonResponse.getEntity()));
		
			if(rJsonArr.length() > 0)
			{
				result = new GameRealTime[rJsonArr.length()];
				
				for(int i = 0; i < rJsonArr.length(); i++)
				{
					JSONObject rJson = rJsonArr.getJSONObject(i);
					AbstractGameCreator gameCreator = new JsonGameCreator(rJson); 
					GameRealTime grt = gameCreator.factoryMethod();
					result[i] = grt;					
				}				
			}
			else
			{
				result = new GameRealTime[0];
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Same assembly as GetGameRealTime but against the NextForTeam endpoint and with no further
	 * fallback; returns null when the factory builds nothing or the request fails.
	 */
	public GameRealTime GetNextGameForTeam(int idTeam)
	{
		GameRealTime result = null;
		
		try
		{
			String restUrl = String.format("http://api.baseball-service.example/api/Games/NextForTeam/%d", idTeam);
			
			HttpClient httpClient = new DefaultHttpClient();
			
			HttpGet getGame = new HttpGet(restUrl);
			
			getGame.setHeader("content-type", "application/json");
			
			HttpResponse r = httpClient.execute(getGame);
			
			JSONObject response = new JSONObject(EntityUtils.toString(r.getEntity()));
			
			if(response != null)
			{
				AbstractGameCreator gameCreator = new JsonGameCreator(response); 
				result = gameCreator.factoryMethod();
				
				if(result != null)
				{
					if(result.isStarted())
					{	
						//Assign batter information
						BatterPerformance batterData = new BatterPerformance(response);
						result.setBatter(batterData);
						
						PitcherPerformance pitcherData = new PitcherPerformance(response);
						result.setPitcher(pitcherData);
					}
					
					JSONObject stPitchers = response.optJSONObject("StartingPitchers");
					
					if(stPitchers != null)
					{
						JSONObject stVPitcher = stPitchers.optJSONObject("VisitPitcher");
						
						StartingPitcher visitPitcher = new StartingPitcher(stVPitcher);
						
						result.setVisitPitcher(visitPitcher);
						
						JSONObject stLPitcher = stPitchers.optJSONObject("LocalPitcher");
						
						StartingPitcher localPitcher = new StartingPitcher(stLPitcher);
						
						result.setLocalPitcher(localPitcher);					
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
}
