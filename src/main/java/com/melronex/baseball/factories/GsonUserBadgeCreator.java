/*
 * Converts one Gson JsonObject, given at construction, into a UserBadge each time factoryMethod is
 * called. The source is only read, so repeated calls each return a new badge with the same values.
 */
package com.melronex.baseball.factories;

import com.google.gson.JsonObject;
import com.melronex.baseball.entities.UserBadge;

/**
 * Builds a UserBadge from a Gson object. Every key is optional, and a JSON null counts as absent.
 */
public class GsonUserBadgeCreator extends AbstractUserBadgeCreator {
	/**
	 * The object to read. It may be null, in which case factoryMethod returns null.
	 */
	JsonObject mSource;
	
	public GsonUserBadgeCreator(JsonObject source){
		mSource = source;
	}
	
	@Override
	public UserBadge factoryMethod() {
		UserBadge result = null;
		
		try {
			if(mSource != null){
				result = new UserBadge();
				
				if(mSource.get("Id") != null && !mSource.get("Id").isJsonNull())
					result.setId(mSource.get("Id").getAsInt());
				
				if(mSource.get("Name") != null && !mSource.get("Name").isJsonNull())
					result.setName(mSource.get("Name").getAsString());
				
				if(mSource.get("BadgeKey") != null && !mSource.get("BadgeKey").isJsonNull())
					result.setBadgeKey(mSource.get("BadgeKey").getAsString());
				
				if(mSource.get("Description") != null && !mSource.get("Description").isJsonNull())
					result.setDescription(mSource.get("Description").getAsString());
				
				if(mSource.get("IconUrl") != null && !mSource.get("IconUrl").isJsonNull())
					result.setIconUrl(mSource.get("IconUrl").getAsString());
				
				if(mSource.get("HasBadge") != null && !mSource.get("HasBadge").isJsonNull())
					result.setHasBadge(mSource.get("HasBadge").getAsBoolean());
			}
		} catch (Exception e) {
			// A value of the wrong kind, such as a non-numeric "Id", makes its getAs call throw.
			// The catch prints it and the partly filled badge is still returned, with the failing
			// key and every later key unset.
			e.printStackTrace();
		}
		
		return result;
	}

}
