package com.melronex.baseball.resources;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GAManager extends PelotaApplication{

	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	private Tracker tracker;
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static GAManager instance;
	
	public static GAManager getInstance() {
		if (instance == null) {
			instance = new GAManager();
		}
		return instance;
	}
	
	private GAManager() {
		// A failure while creating the tracker is only printed, and tracker is left null.
		try {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(PROPERTY_ID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public Tracker getTracker(){
		return tracker;
	}
	
	public void sendView(String screenName) {
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}
}
