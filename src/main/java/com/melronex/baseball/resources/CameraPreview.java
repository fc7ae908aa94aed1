package com.melronex.baseball.resources;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * SurfaceView showing the live picture of one camera (android.hardware.Camera). The camera is
 * opened when the view is built, and released by stop() or when the surface goes away. Each time
 * the surface changes, the supported preview size closest in shape to it is chosen, and the view
 * is resized to that size as its LayoutMode says.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * How the view is sized in its parent once the preview size is known.
	 */
	public static enum LayoutMode {
		/** The whole preview is shown inside the parent, keeping its aspect ratio. */
		FitToParent
	}

	protected PelotaActivity mActivity;
	protected int mCameraId;
	protected Camera mCamera;
	protected LayoutMode mLayoutMode;
	protected List<Camera.Size> mPreviewSizeList;
	protected Camera.Size mPreviewSize;

	public CameraPreview(PelotaActivity activity, int cameraId, LayoutMode mode) {
		super(activity);
		mActivity = activity;
		mCameraId = cameraId;
		mLayoutMode = mode;

		mCamera = Camera.open(cameraId);
		mPreviewSizeList = mCamera.getParameters().getSupportedPreviewSizes();

		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException ex) {
			ex.printStackTrace();
			stop();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The preview must be stopped before its size changes
		mCamera.stopPreview();

		boolean portrait = isPortrait();
		mPreviewSize = determinePreviewSize(portrait, width, height);

		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
		mCamera.setParameters(parameters);
		mCamera.setDisplayOrientation(getDisplayOrientation());

		adjustSurfaceLayoutSize(portrait, width, height);

		mCamera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
	}

	/**
	 * Takes a picture; PhotoHandler passes it on to be saved with the game overlay.
	 */
	public void takePicture() {
		mCamera.takePicture(null, null, new PhotoHandler(mActivity, mCameraId));
	}

	/**
	 * Stops the preview and releases the camera. Calling it again does nothing.
	 */
	public void stop() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	protected boolean isPortrait() {
		return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Picks the size of mPreviewSizeList whose shape is closest to the surface. Camera sizes are
	 * landscape, so in portrait the surface is compared turned by 90 degrees.
	 */
	protected Camera.Size determinePreviewSize(boolean portrait, int reqWidth, int reqHeight) {
		float reqRatio = portrait ? (float) reqHeight / reqWidth : (float) reqWidth / reqHeight;

		Camera.Size result = null;
		float bestDistance = Float.MAX_VALUE;
		for (Camera.Size size : mPreviewSizeList) {
			float distance = ratioDistance(size, reqRatio);
			if (distance < bestDistance) {
				bestDistance = distance;
				result = size;
			}
		}

		return result;
	}

	/**
	 * How far the shape (width / height) of a size is from the given ratio.
	 */
	protected float ratioDistance(Camera.Size size, float ratio) {
		return Math.abs((float) size.width / size.height - ratio);
	}

	/**
	 * Resizes the view to the preview's shape inside the available width and height. The layout
	 * is only requested again when the size really changes.
	 */
	protected void adjustSurfaceLayoutSize(boolean portrait, int availableWidth, int availableHeight) {
		// The preview as it is seen on the screen
		int previewWidth = portrait ? mPreviewSize.height : mPreviewSize.width;
		int previewHeight = portrait ? mPreviewSize.width : mPreviewSize.height;

		int layoutWidth = availableWidth;
		int layoutHeight = availableHeight;
		if (mLayoutMode == LayoutMode.FitToParent) {
			float scale = Math.min((float) availableWidth / previewWidth, (float) availableHeight / previewHeight);
			layoutWidth = Math.round(previewWidth * scale);
			layoutHeight = Math.round(previewHeight * scale);
		}

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams.width != layoutWidth || layoutParams.height != layoutHeight) {
			layoutParams.width = layoutWidth;
			layoutParams.height = layoutHeight;
			setLayoutParams(layoutParams);
		}
	}

	/**
	 * Degrees to turn the preview so it stands like the screen. The front camera's preview is
	 * mirrored, so its turn goes the other way.
	 */
	protected int getDisplayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);

		// Surface.ROTATION_0 to ROTATION_270 are 0 to 3
		int degrees = mActivity.getWindowManager().getDefaultDisplay().getRotation() * 90;

		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			return (360 - (info.orientation + degrees) % 360) % 360;
		else
			return (info.orientation - degrees + 360) % 360;
	}

}
