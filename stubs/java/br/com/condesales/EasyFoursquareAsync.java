// Stand-in for EasyFoursquare's EasyFoursquareAsync: check-ins are made locally, with no network.
package br.com.condesales;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import br.com.condesales.criterias.CheckInCriteria;
import br.com.condesales.listeners.CheckInListener;
import br.com.condesales.models.Checkin;

import java.util.UUID;

/**
 * The listener is answered later on the main thread, as the library does.
 */
public class EasyFoursquareAsync {

	private static final String TAG = "EasyFoursquare";

	public EasyFoursquareAsync(Activity activity) {
	}

	/**
	 * Answers a Checkin for the criteria's venue with a new id, or an error when the venue or the
	 * access token is missing (Foursquare refuses those).
	 */
	public void checkIn(final CheckInListener listener, final CheckInCriteria criteria) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (criteria.getVenueId() == null || criteria.getAccessToken() == null) {
					listener.onError("Check-in needs a venue id and an access token");
					return;
				}
				String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
				Checkin checkin = new Checkin(id, criteria.getVenueId(), criteria.getShout());
				Log.i(TAG, "Checked in " + id + " at venue " + checkin.getVenueId() + ": " + checkin.getShout());
				listener.onCheckInDone(checkin);
			}
		});
	}
}
