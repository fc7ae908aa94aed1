// Stand-in for Google Mobile Ads' AdSize (not served here): only the size the app uses.
package com.google.android.gms.ads;

/**
 * An ad size in dp.
 */
public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
