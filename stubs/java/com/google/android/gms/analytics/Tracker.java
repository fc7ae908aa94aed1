// Stand-in for Google Analytics v4's Tracker (not served here): hits go to the log, not the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Sends hits for one property id. Each hit is written to the log with tag "GAv4", holding the
 * property id and every field of the hit (the tracker's own fields, such as the screen name,
 * included).
 */
public class Tracker {

	private static final String TAG = "GAv4";

	final String propertyId;
	final Map<String, String> fields = new TreeMap<String, String>();

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	/**
	 * The screen name is kept and sent with every later hit, as "&cd".
	 */
	public void setScreenName(String screenName) {
		fields.put("&cd", screenName);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new TreeMap<String, String>(fields);
		sent.putAll(hit);
		sent.put("&tid", propertyId);
		Log.i(TAG, "Hit for " + propertyId + ": " + sent);
	}
}
