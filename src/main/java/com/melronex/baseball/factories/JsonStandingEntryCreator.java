/*
 * Builds one StandingEntry from an org.json object and returns null for a null or empty source.
 * The record numbers and the display flags come from the top level. The nested "Team" object fills
 * a new Team, and the nested "Type" object is passed to JsonStandingTypeCreator. As in the other
 * creators, an exception midway returns the partly filled entry.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.StandingEntry;
import com.melronex.baseball.entities.Team;

import org.json.JSONObject;

public class JsonStandingEntryCreator extends AbstractStandingEntryCreator {
	
	JSONObject jsonSource;
	
	public JsonStandingEntryCreator(JSONObject json){
		jsonSource = json;
	}
	
	@Override
	public StandingEntry factoryMethod() {
		StandingEntry result = null;
		
		try {
			if(jsonSource != null && !jsonSource.toString().equals("{}") && !jsonSource.toString().equals("[]")){
				result = new StandingEntry();
				
				result.setId(jsonSource.optInt("Id", -1));
				result.setPosition(jsonSource.optInt("Position", 0));
				result.setSeason(jsonSource.optInt("Season", 0));
				result.setWins(jsonSource.optInt("Wins", 0));
				result.setLoses(jsonSource.optInt("Loses", 0));
				result.setWinPercentage(jsonSource.optDouble("WinPercentage", 0));
				result.setGamesBehind(jsonSource.optDouble("GamesBehind", 0));
				result.setPoints(jsonSource.optDouble("Points", 0));
				result.setInPlayoffs(jsonSource.optBoolean("IsInPlayOffs", false));
				result.setShowPercentage(jsonSource.optBoolean("ShowPercentageColumn", false));
				result.setShowPoints(jsonSource.optBoolean("ShowPointsColumn", false));
				result.setShowPlayOffIndicator(jsonSource.optBoolean("ShowPlayOffIndicator", false));
				
				JSONObject team = jsonSource.optJSONObject("Team");
				if(team != null){
					result.setTeam(new Team());
					// Both "Name" and "ShortName" are kept here, where the game creator keeps only
					// the short name. The id falls back to -1.
					result.getTeam().setId(team.optInt("Id", -1));
					result.getTeam().setName(team.optString("Name", ""));
					result.getTeam().setShortName(team.optString("ShortName", ""));
					result.getTeam().setLogoUrl(team.optString("LogoUrl", ""));
				}
				
				JSONObject type = jsonSource.optJSONObject("Type");
				if(type != null){
					// A present "Type" object always yields a StandingType, even when it is empty,
					// because JsonStandingTypeCreator checks only for null.
					result.setStandingType(new JsonStandingTypeCreator(type).factoryMethod());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
