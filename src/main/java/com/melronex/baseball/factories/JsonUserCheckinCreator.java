/*
 * Builds a UserCheckin from an org.json object, holding the game and user ids, profile fields,
 * seat location and check-in time. A null source returns null. Any other object, including an
 * empty one, returns a check-in, partly filled if parsing throws.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.UserCheckin;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class JsonUserCheckinCreator extends AbstractUserCheckinCreator {

	JSONObject jsonSource;
	
	public JsonUserCheckinCreator(JSONObject source){
		jsonSource = source;
	}
	
	@Override
	public UserCheckin factoryMethod() {
		UserCheckin result = null;
		
		try {
			if(jsonSource != null){
				result = new UserCheckin();
				
				result.setId(jsonSource.optInt("Id", -1));
				result.setIdGame(jsonSource.optInt("GameId", -1));
				result.setIdUser(jsonSource.optInt("UserId", -1));
				result.setFirstName(jsonSource.optString("FirstName", ""));
				result.setLastName(jsonSource.optString("LastName", ""));
				result.setPictureUrl(jsonSource.optString("PictureUrl", ""));
				result.setFacebookId(jsonSource.optString("FacebookId", ""));
				result.setGender(jsonSource.optString("Gender", "1"));
				
				String section = jsonSource.optString("Section", "?");
				// optString returns the "?" fallback only when the key is absent, so this test
				// also maps a present but empty value, such as "Section": "", to "?". Row and seat
				// are handled the same way.
				if(section.isEmpty())
					section = "?";
				result.setSection(section);
				
				String row = jsonSource.optString("Row", "?");
				if(row.isEmpty())
					row = "?";
				result.setRow(row);
				
				String seat = jsonSource.optString("Seat", "?");
				if(seat.isEmpty())
					seat = "?";
				result.setSeat(seat);
				
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				// When "CheckinDate" is absent, the fixed fallback literal is passed to parse
				// instead. A value that parse rejects throws, and the catch returns the check-in
				// without a date.
				result.setCheckinDate(fmt.parse(jsonSource.optString("CheckinDate", "0000-00-00T00:00:00")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
