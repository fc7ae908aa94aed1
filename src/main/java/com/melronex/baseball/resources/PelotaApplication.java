package com.melronex.baseball.resources;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application. It keeps the analytics tracker of the property id read from the app
 * configuration, and sends the screen views and events of every screen through it.
 */
public class PelotaApplication extends Application {

	private String gaPropertyId;
	private Tracker tracker;

	/**
	 * Sets the analytics property id. A different id drops the tracker, so the next hit goes to
	 * a tracker of the new id.
	 */
	public void setGAPropertyId(String propertyId) {
		if (propertyId == null ? gaPropertyId != null : !propertyId.equals(gaPropertyId)) {
			gaPropertyId = propertyId;
			tracker = null;
		}
	}

	/**
	 * Gets the tracker of the property id, created on first use. Null while no id is set.
	 */
	public Tracker getTracker() {
		if (tracker == null && !Utilities.isStringNullOrEmpty(gaPropertyId)) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(gaPropertyId);
		}

		return tracker;
	}

	/**
	 * Sends a screen view. Nothing is sent while there is no tracker.
	 */
	public void sendAnalyticsView(String screenName) {
		Tracker t = getTracker();

		if (t != null) {
			t.setScreenName(screenName);
			t.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	/**
	 * Sends an event. value is the number written by the user, or null when there is none.
	 * Nothing is sent while there is no tracker.
	 */
	public void sendAnalyticsEvent(String category, String action, String label, String value) {
		Tracker t = getTracker();

		if (t != null) {
			HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
					.setCategory(category)
					.setAction(action)
					.setLabel(label);

			if (value != null) {
				event.setValue(Long.parseLong(value));
			}

			t.send(event.build());
		}
	}
}
