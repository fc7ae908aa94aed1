package com.melronex.baseball.rest;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Asks the server to give the user the points of a reward. The server answers true when the
 * reward was given and false when it was not (unknown user, or already given).
 */
public class RESTGamification {

	/** Reward for entering the app, given by the server at most once a day */
	public boolean giveEnterReward(int idUser) {
		return giveReward(String.format("http://service.example/api/Gamification/GiveEnterReward/%d", idUser));
	}

	/** Reward for reading a news item */
	public boolean giveNewsReward(int idUser) {
		return giveReward(String.format("http://service.example/api/Gamification/GiveNewsReward/%d", idUser));
	}

	/**
	 * Posts to the reward url and reads the body as a boolean. Any failure gives false.
	 */
	private boolean giveReward(String url) {
		boolean result = false;

		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(url);
			HttpResponse response = client.execute(request);

			String sResponse = EntityUtils.toString(response.getEntity());
			result = Boolean.parseBoolean(sResponse.trim());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}
}
