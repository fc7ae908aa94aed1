package com.melronex.baseball.resources;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GAManager extends PelotaApplication{

	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	private Tracker tracker;
	
	/**
	 * Created on the first getInstance call, from the context given then, and reused after that.
	 */
	private static GAManager instance;
	
	public static GAManager getInstance(Context context) {
		if (instance == null) {
			instance = new GAManager(context);
		}
		return instance;
	}
	
	private GAManager(Context context) {
		// A failure while creating the tracker is only printed, and tracker is left null; sendView
		// then sends nothing. This object is never attached to a base context, so analytics gets
		// the caller's.
		try {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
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
		if (tracker != null) {
			tracker.setScreenName(screenName);
			tracker.send(new HitBuilders.AppViewBuilder().build());
		}
	}
}
