/*
 * Maps an org.json object to a StandingType with an id, name and description, falling back to -1
 * and "" for absent keys.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.StandingType;

import org.json.JSONObject;

public class JsonStandingTypeCreator extends AbstractStandingTypeCreator {

	JSONObject jsonSource;
	
	public JsonStandingTypeCreator(JSONObject j){
		jsonSource = j;
	}
	
	@Override
	public StandingType factoryMethod() {
		StandingType result = null;
		
		try {
			// Only a null source returns null; an empty object still gives a StandingType filled
			// with defaults.
			if(jsonSource != null){
				result = new StandingType();
				
				result.setId(jsonSource.optInt("Id", -1));
				result.setName(jsonSource.optString("Name", ""));
				result.setDescription(jsonSource.optString("Description", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
