package com.melronex.baseball.factories;

import com.google.gson.JsonObject;
import com.melronex.baseball.entities.UserBadge;

/**
 * Builds a UserBadge from a Gson object. Every key is optional.
 */
public class GsonUserBadgeCreator extends AbstractUserBadgeCreator {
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
				
				if(mSource.get("Id") != null)
					result.setId(mSource.get("Id").getAsInt());
				
				if(mSource.get("Name") != null)
					result.setName(mSource.get("Name").getAsString());
				
				if(mSource.get("BadgeKey") != null)
					result.setBadgeKey(mSource.get("BadgeKey").getAsString());
				
				if(mSource.get("Description") != null)
					result.setDescription(mSource.get("Description").getAsString());
				
				if(mSource.get("IconUrl") != null)
					result.setIconUrl(mSource.get("IconUrl").getAsString());
				
				if(mSource.get("HasBadge") != null)
					result.setHasBadge(mSource.get("HasBadge").getAsBoolean());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
