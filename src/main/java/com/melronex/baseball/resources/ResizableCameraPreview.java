package com.melronex.baseball.resources;

import android.hardware.Camera;

/**
 * Camera preview that resizes itself to the chosen preview size. With addReversedSizes, every
 * supported size is also matched turned by 90 degrees, for surfaces whose shape does not follow
 * the screen orientation; the camera is always given the supported size itself.
 */
public class ResizableCameraPreview extends CameraPreview {

	private boolean mAddReversedSizes;

	public ResizableCameraPreview(PelotaActivity activity, int cameraId, LayoutMode mode, boolean addReversedSizes) {
		super(activity, cameraId, mode);
		mAddReversedSizes = addReversedSizes;
	}

	@Override
	protected float ratioDistance(Camera.Size size, float ratio) {
		float distance = super.ratioDistance(size, ratio);

		if (mAddReversedSizes)
			distance = Math.min(distance, Math.abs((float) size.height / size.width - ratio));

		return distance;
	}

}
