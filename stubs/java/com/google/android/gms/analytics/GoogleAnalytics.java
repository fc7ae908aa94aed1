// Stand-in for Google Analytics v4's GoogleAnalytics (not served here): hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * One instance per process. The context is not used, so it may be an application that is not
 * attached yet.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String propertyId) {
		return new Tracker(propertyId);
	}
}
