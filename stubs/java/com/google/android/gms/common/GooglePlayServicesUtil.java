// Stand-in for Google Play services' GooglePlayServicesUtil (not served here): the stand-in push
// service (see gcm.GoogleCloudMessaging) is always there.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
