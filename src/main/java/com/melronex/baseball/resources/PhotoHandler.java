/*
 * Hands a captured camera frame to SaveGamePhotoService. The camera id given at construction goes
 * in the start intent, while the picture bytes and the activity reach the service through its
 * static fields.
 */
package com.melronex.baseball.resources;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

import com.melronex.baseball.services.SaveGamePhotoService;

public class PhotoHandler implements Camera.PictureCallback {

	private final PelotaActivity mActivity;
	private final Context context;
	private int mCameraId;

	public PhotoHandler(PelotaActivity activity, int cameraId) {
		this.mActivity = activity;
		this.context = activity.getApplicationContext();
		this.mCameraId = cameraId;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// The photo is handed to the service through static fields
		SaveGamePhotoService.mActivity = mActivity;
		SaveGamePhotoService.mContext = mActivity.getApplicationContext();
		SaveGamePhotoService.mData = data;
		Intent mServiceIntent = new Intent(mActivity, SaveGamePhotoService.class);
		mServiceIntent.putExtra(SaveGamePhotoService.EXTRA_DATA_CAMERAID, this.mCameraId);
		// The static fields are assigned before this call, so they already hold this frame when
		// the service starts.
		mActivity.startService(mServiceIntent);
	}

}
