/*
 * Builds an AppUser from a JSON object by reading each expected key with opt getters, so an absent
 * key falls back to a default instead of throwing. Only the birth date uses a throwing getter and
 * a parse step.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.AppUser;

import org.json.JSONObject;

import java.text.SimpleDateFormat;

public class AppUserMapper implements IUserMapper {

	/**
	 * A null object gives null. Missing keys get defaults: -1 for ids, empty strings, guest true,
	 * notifications off and no birth date. On an exception the partly filled user is still returned.
	 */
	@Override
	public AppUser mapUser(JSONObject user) {
		
		AppUser result = null;
		
		if (user != null) {
			try {
				result = new AppUser();
				
				result.setId(user.optInt("UserId", -1));
				result.setUsername(user.optString("UserName", ""));
				result.setFacebookId(user.optString("UserFacebookId", ""));
				result.setIdKnowledgeLevel(user.optInt("UserKnowledgeId", -1));
				result.setGuest(user.optBoolean("UserIsGuest", true));
				result.setPushToken(user.optString("UserPushToken", ""));
				
				result.setFirstName(user.optString("FirstName", ""));
				result.setLastName(user.optString("LastName", ""));
				result.setEmail(user.optString("Email", ""));
				result.setGender(user.optString("Gender", ""));
				result.setPictureUrl(user.optString("PictureUrl", ""));
				
				result.setNotifyGameStarted(user.optBoolean("NotifyGameStart", false));
				result.setNotifyGameEnded(user.optBoolean("NotifyGameEnd", false));
				result.setNotifyGameRun(user.optBoolean("NotifyGameRun", false));
				result.setNotifyGamePicherChange(user.optBoolean("NotifyGamePitcherChange", false));
				// isNull is true both for a missing key and for a JSON null, so only a present
				// value is parsed. The pattern expects a four-digit year, month and day, a literal
				// T, then 24-hour time, read in the device's time zone. A mismatch throws, and the
				// catch swallows it, so the user comes back with every earlier field filled and no
				// birth date.
				if (!user.isNull("BirthDate")) {
					result.setBirthDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(user.getString("BirthDate")));
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return result;
	}

}
