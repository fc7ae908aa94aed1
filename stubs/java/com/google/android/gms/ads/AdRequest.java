// Stand-in for Google Mobile Ads' AdRequest (not served here): only what the app calls.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad request. It only carries the test devices named by the builder.
 */
public final class AdRequest {

	final List<String> testDevices;

	private AdRequest(Builder builder) {
		testDevices = new ArrayList<String>(builder.testDevices);
	}

	public static final class Builder {

		final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
