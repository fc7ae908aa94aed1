/*
 * Reads the MVP vote for a game and submits a user's vote. getMVPCandidatesForGame builds an
 * MVPVoting from the response object and then fills its candidates from the Candidates array.
 * voteForMVP posts the voter and candidate ids and copies the answered fields into a new MVPVote,
 * putting -1 or an empty string in place of any missing or JSON-null field. Failures are printed
 * and reported as null.
 */
package com.melronex.baseball.rest;

import com.melronex.baseball.entities.MVPPerformance;
import com.melronex.baseball.entities.MVPVote;
import com.melronex.baseball.entities.MVPVoting;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RESTMvp 
{

	/**
	 * The idTeam query value is the literal 3, so only gameId changes between calls.
	 */
	public MVPVoting getMVPCandidatesForGame(int gameId)
	{
		MVPVoting result = null;
		
		try
		{
			HttpClient httpClient = new DefaultHttpClient();			
			HttpGet getMVPs = new HttpGet(String.format("http://api.baseball-service.example/api/MVPVoting/Candidates?idTeam=%d&idGame=%d", 3, gameId));			
			getMVPs.setHeader("content-type", "application/json");
			
			HttpResponse r = httpClient.execute(getMVPs);
			
			JSONObject jResponse = new JSONObject(EntityUtils.toString(r.getEntity()));
			
			// result is assigned before the candidates are read, so a missing Candidates key makes
			// getJSONArray throw and the method returns an MVPVoting with no candidates set rather
			// than null.
			result = new MVPVoting(jResponse);
			
			JSONArray jCandidates = jResponse.getJSONArray("Candidates");
			
			MVPPerformance[] candidates;
			
			// On this path an empty Candidates array gives a zero-length array, never null.
			if(jCandidates.length() > 0)
			{
				candidates = new MVPPerformance[jCandidates.length()];
				
				for(int i = 0; i < jCandidates.length(); i++)
				{
					JSONObject obj = jCandidates.getJSONObject(i);
					
					candidates[i] = new MVPPerformance(obj);					
				}
			}
			else
			{
				candidates = new MVPPerformance[0];
			}
			
			result.setCandidates(candidates);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns null only on failure; otherwise every field of the MVPVote is set, with defaults
	 * standing in for absent values.
	 */
	public MVPVote voteForMVP(int idUser, int idCandidate)
	{
		MVPVote result = null;
		
		String restUrl = "http://api.baseball-service.example/api/MVPVoting/VoteForMVP";
		
		try
		{
			HttpClient client = new DefaultHttpClient();			
			HttpPost postVote = new HttpPost(restUrl);			
			postVote.setHeader("content-type", "application/json");
			
			JSONObject requestObject = new JSONObject();
			requestObject.put("IdMVPCandidate", idCandidate);
			requestObject.put("IdUser", idUser);
			
			// No charset is given here, unlike in RESTCheckin.addCheckin, so the StringEntity
			// default encoding applies.
			postVote.setEntity(new StringEntity(requestObject.toString()));
			
			HttpResponse response = client.execute(postVote);
			
			JSONObject jsonResponse = new JSONObject(EntityUtils.toString(response.getEntity()));						
			
			if(jsonResponse != null)
			{
				result = new MVPVote();			
				
				// The response's Id is stored as the candidate id: {"Id":5} sets
				// IdMVPVotingCandidate to 5, and a null Id sets it to -1.
				result.setIdMVPVotingCandidate(!jsonResponse.isNull("Id")?jsonResponse.getInt("Id"):-1);
				result.setIdMVPVoting(!jsonResponse.isNull("IdMVPVoting")?jsonResponse.getInt("IdMVPVoting"):-1);
				result.setGameId(!jsonResponse.isNull("GameId")?jsonResponse.getInt("GameId"):-1);
				result.setIdMVPVoteType(!jsonResponse.isNull("IdMVPVoteType")?jsonResponse.getInt("IdMVPVoteType"):-1);
				result.setPlayerName(!jsonResponse.isNull("Name")?jsonResponse.getString("Name"):"");
				result.setPositionKey(!jsonResponse.isNull("PositionKey")?jsonResponse.getString("PositionKey"):"");
				result.setJerseyNumber(!jsonResponse.isNull("JerseyNumber")?jsonResponse.getInt("JerseyNumber"):-1);
				result.setPlayerId(!jsonResponse.isNull("PlayerId")?jsonResponse.getInt("PlayerId"):-1);
				result.setPlayerPhotoUrl(!jsonResponse.isNull("PhotoUrl")?jsonResponse.getString("PhotoUrl"):"");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
}
