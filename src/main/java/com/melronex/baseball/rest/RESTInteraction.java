/*
 * Sends a pitcher-change suggestion for a game by POSTing every id as a path or query parameter
 * with no body, and reports success as a boolean derived from the Id the server returns.
 */
package com.melronex.baseball.rest;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RESTInteraction {

	public boolean addPitcherSuggestion(int idUser, int idRosterIn, int idLineupOut, int idPreviousAtBat, int idGame)
	{
		boolean result = false;
		try
		{
			String url = String.format("http://api.baseball-service.example/api/Interaction/AddPitcherSuggestion/%d?rosterIn=%d&lineupOut=%d&previousAtBat=%d&idGame=%d", idUser, idRosterIn, idLineupOut, idPreviousAtBat, idGame);
			
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(url);
			HttpResponse response = client.execute(post);
			String sResponse = EntityUtils.toString(response.getEntity());
			
			// A literal null body is treated as nothing created, so result stays false.
			if(!sResponse.equals("null"))
			{
				JSONObject jResponse = new JSONObject(sResponse);
				if(jResponse != null)
				{
					// optInt maps a missing or non-numeric Id to -1, so only a positive Id, e.g.
					// 17, counts as success, while 0, -1 and any exception return false.
					int oResult = jResponse.optInt("Id", -1);
					
					if(oResult > 0)
					{
						result = true;
					}
					else
					{
						result = false;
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
}
