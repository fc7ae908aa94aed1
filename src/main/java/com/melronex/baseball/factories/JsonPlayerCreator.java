/*
 * Reads player identity fields from an org.json object into a new Pitcher instance and returns it
 * as a Player, so the result's runtime type is always Pitcher. With a null source the first lookup
 * throws, and the catch returns that Pitcher with default fields.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.Pitcher;
import com.melronex.baseball.entities.Player;

import org.json.JSONObject;

public class JsonPlayerCreator extends AbstractPlayerCreator {

	JSONObject jsonSource;
	
	public JsonPlayerCreator(JSONObject json){
		jsonSource = json;
	}
	
	@Override
	public Player factoryMethod() {
		Player result = null;
		
		try {
			result = new Pitcher();
			
			// "PlayerId" goes to id and "Id" goes to rosterId. Ids fall back to -1, the jersey
			// number to 0 and text to "". The jersey key is the lowercase "jerseyNumber".
			result.setId(jsonSource.optInt("PlayerId", -1));
			result.setRosterId(jsonSource.optInt("Id", -1));
			result.setIdTeam(jsonSource.optInt("IdTeam", -1));
			result.setIdDefaultPosition(jsonSource.optInt("IdDefaultPosition", -1));

			result.setJerseyNumber(jsonSource.optInt("jerseyNumber", 0));
			result.setName(jsonSource.optString("PlayerName", ""));
			result.setArmThrows(jsonSource.optString("Throws", ""));
			result.setPhotoUrl(jsonSource.optString("PhotoUrl", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
