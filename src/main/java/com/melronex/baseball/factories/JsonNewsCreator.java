/*
 * Builds one New article from an org.json object and returns null for a null or empty source. Keys
 * are read without fallbacks, so absent ids become 0 and absent text becomes "".
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.New;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class JsonNewsCreator extends AbstractNewsCreator {

	JSONObject jsonSource;
	
	public JsonNewsCreator(JSONObject json){		
		jsonSource = json;
	}
	
	@Override
	public New factoryMethod() {
		
		New result = null;
		
		try {
			if(jsonSource != null && !jsonSource.toString().equals("[]") && !jsonSource.toString().equals("{}")){
				result = new New();

				result.setId(jsonSource.optInt("Id"));
				result.setIdTeam(jsonSource.optInt("TeamId"));
				result.setTitle(jsonSource.optString("Title"));
				result.setSummary(jsonSource.optString("Summary"));
				result.setContent(jsonSource.optString("Content"));
				result.setPhotoUrl(jsonSource.optString("PhotoUrl"));
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				// A missing "CreationDate" becomes "", which parse rejects. The catch then returns
				// the article with every field set except the date.
				result.setCreationDate(sdf.parse(jsonSource.optString("CreationDate")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return result;
	}

}
