/*
 * Turns a JSON object into an AppUser entity.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.AppUser;

import org.json.JSONObject;

public interface IUserMapper {

	public AppUser mapUser(JSONObject user);
	
}
