package com.melronex.baseball.resources;

import android.graphics.Bitmap;

/**
 * Scales a bitmap to a target width, keeping its aspect ratio (the height follows the width).
 */
public class BitmapScaler {

	private Bitmap scaled;

	/**
	 * @param bitmap The bitmap to scale
	 * @param newWidth The width in pixels of the scaled bitmap
	 */
	public BitmapScaler(Bitmap bitmap, int newWidth) {
		// Height in proportion to the width, never less than one pixel
		int newHeight = Math.max(1, Math.round((float) bitmap.getHeight() * newWidth / bitmap.getWidth()));
		scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}

	/**
	 * Gets the scaled bitmap
	 */
	public Bitmap getScaled() {
		return scaled;
	}

}
