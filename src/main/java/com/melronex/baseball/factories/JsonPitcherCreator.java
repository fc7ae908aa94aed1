/*
 * Builds a Pitcher by first running JsonPlayerCreator on the same source and copying its identity
 * fields across. It then reads the pitching stats under the short keys "W", "L", "ERA", "SO",
 * "HLD", "WHIP" and "SV", with 0 as the fallback for each.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.Pitcher;
import com.melronex.baseball.entities.Player;

import org.json.JSONObject;

public class JsonPitcherCreator extends AbstractPitcherCreator {

	JSONObject jsonSource;
	
	public JsonPitcherCreator(JSONObject json){
		jsonSource = json;
	}
	
	@Override
	public Pitcher factoryMethod() {
		Pitcher result = null;
		
		try {
			// There is no null or empty check here. A null source still yields a Pitcher, because
			// JsonPlayerCreator returns one with default fields, and the NullPointerException at
			// "W" is caught after the identity fields are copied.
			result = new Pitcher();
			
			JsonPlayerCreator playerCreator = new JsonPlayerCreator(jsonSource);
			Player player = playerCreator.factoryMethod();
			
			result.setId(player.getId());
			result.setRosterId(player.getRosterId());
			result.setName(player.getName());
			result.setIdDefaultPosition(player.getIdDefaultPosition());
			result.setArmThrows(player.getArmThrows());
			result.setBats(player.getBats());
			result.setIdTeam(player.getIdTeam());
			result.setJerseyNumber(player.getJerseyNumber());
			result.setPhotoUrl(player.getPhotoUrl());
			
			result.setWins(jsonSource.optInt("W", 0));
			result.setLoses(jsonSource.optInt("L", 0));
			result.setEra(jsonSource.optDouble("ERA", 0));
			result.setStrikeouts(jsonSource.optInt("SO", 0));
			result.setHolds(jsonSource.optInt("HLD", 0));
			result.setWhip(jsonSource.optDouble("WHIP", 0));
			result.setSaves(jsonSource.optInt("SV", 0));

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
