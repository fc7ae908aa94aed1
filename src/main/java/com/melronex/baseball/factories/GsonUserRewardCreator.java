/*
 * Converts one Gson JsonObject into a UserReward, mapping the log entry's "Id" to idLog and
 * parsing "RewardDate" as a timestamp. Keys are read in a fixed order inside one try block. The
 * first value that fails to convert stops all later assignments, while values set before it stay
 * on the returned reward.
 */
package com.melronex.baseball.factories;

import com.google.gson.JsonObject;
import com.melronex.baseball.entities.UserReward;

import java.text.SimpleDateFormat;

public class GsonUserRewardCreator extends AbstractUserRewardCreator {

	JsonObject mSource;
	
	public GsonUserRewardCreator(JsonObject source){
		mSource = source;
	}
	
	@Override
	public UserReward factoryMethod() {
		UserReward result = null;
		
		try {
			if(mSource != null){
				result = new UserReward();
				
				// These first four keys are tested only for presence. A JSON null under one of
				// them reaches getAsInt or getAsString, which throws, and the catch then ends
				// parsing.
				if(mSource.get("Id") != null)
					result.setIdLog(mSource.get("Id").getAsInt());
				
				if(mSource.get("IdUser") != null)
					result.setIdUser(mSource.get("IdUser").getAsInt());
				
				if(mSource.get("IdReward") != null)
					result.setIdReward(mSource.get("IdReward").getAsInt());
				
				if(mSource.get("RewardDate") != null){
					// The pattern has no zone, so the default time zone applies. Parsing stops
					// after the seconds, so a value with fractional seconds or a trailing zone
					// keeps only the part up to the whole seconds.
					SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					result.setRewardDate(fmt.parse(mSource.get("RewardDate").getAsString()));
				}
				
				if(mSource.get("RewardName") != null && !mSource.get("RewardName").isJsonNull())
					result.setRewardName(mSource.get("RewardName").getAsString());
				
				if(mSource.get("RewardDescription") != null && !mSource.get("RewardDescription").isJsonNull())
					result.setRewardDescription(mSource.get("RewardDescription").getAsString());
				
				if(mSource.get("RewardLimit") != null && !mSource.get("RewardLimit").isJsonNull())
					result.setRewardLimit(mSource.get("RewardLimit").getAsInt());
				
				if(mSource.get("RewardPoints") != null && !mSource.get("RewardPoints").isJsonNull())
					result.setRewardPoints(mSource.get("RewardPoints").getAsInt());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
