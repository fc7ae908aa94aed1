// Stand-in for Google Mobile Ads' AdView (not served here): a plain view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Banner view. Loading an ad only writes the request to the log; nothing is drawn and no
 * network is used.
 */
public class AdView extends View {

	private static final String TAG = "Ads";

	String adUnitId;
	AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd unit=" + adUnitId + " size=" + adSize + " testDevices=" + request.testDevices);
	}
}
