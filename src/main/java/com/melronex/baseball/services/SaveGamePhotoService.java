package com.melronex.baseball.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;

import com.melronex.baseball.app.mzt.FanPhotoViewerActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.resources.PelotaActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves a photo taken on the fan photo screen, with the game summary overlay drawn on it, as a
 * JPEG file in the pictures folder, and opens FanPhotoViewerActivity with the file path. The photo
 * and the screen come through the static fields set by PhotoHandler; the camera id comes in
 * EXTRA_DATA_CAMERAID.
 */
public class SaveGamePhotoService extends IntentService {

	public static String EXTRA_DATA_CAMERAID = "SaveGamePhotoService.Extras.CameraId";

	/** The fan photo screen the picture was taken on */
	public static PelotaActivity mActivity;
	public static Context mContext;
	/** The JPEG data of the last picture taken */
	public static byte[] mData;

	private final static String serviceName = "SaveGamePhotoService";

	public SaveGamePhotoService() {
		super(serviceName);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			int cameraId = intent.getIntExtra(EXTRA_DATA_CAMERAID, 0);
			byte[] data = mData;

			Bitmap photo = turnLikeScreen(BitmapFactory.decodeByteArray(data, 0, data.length), cameraId);
			drawGameOverlay(photo);

			File file = savePhoto(photo);

			// The viewer decodes the file from its plain path
			Intent viewerIntent = new Intent(mContext, FanPhotoViewerActivity.class);
			viewerIntent.putExtra(FanPhotoViewerActivity.EXTRAS_IMG_URI, file.getAbsolutePath());
			viewerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(viewerIntent);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Turns the camera picture to stand like the screen did, and mirrors a front camera picture
	 * so it looks like its preview. Returns a mutable bitmap to draw on.
	 */
	private Bitmap turnLikeScreen(Bitmap picture, int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);

		// Surface.ROTATION_0 to ROTATION_270 are 0 to 3
		int degrees = mActivity.getWindowManager().getDefaultDisplay().getRotation() * 90;

		Matrix matrix = new Matrix();
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			matrix.postRotate((info.orientation + degrees) % 360);
			matrix.postScale(-1, 1);
		} else {
			matrix.postRotate((info.orientation - degrees + 360) % 360);
		}

		Bitmap turned = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
		return turned.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Draws the game summary of the screen on the photo, scaled from the screen layout's width to
	 * the photo's width. Its place keeps the same share of the free room on each side, so an
	 * overlay at the bottom of the screen is drawn at the bottom of the photo.
	 */
	private void drawGameOverlay(Bitmap photo) {
		View layout = mActivity.findViewById(R.id.layout);
		View overlay = mActivity.findViewById(R.id.camera_preview_game_wrapper);

		int[] layoutLocation = new int[2];
		int[] overlayLocation = new int[2];
		layout.getLocationInWindow(layoutLocation);
		overlay.getLocationInWindow(overlayLocation);

		float scale = (float) photo.getWidth() / layout.getWidth();

		// Free room around the overlay, on the screen and on the photo
		float freeWidth = layout.getWidth() - overlay.getWidth();
		float freeHeight = layout.getHeight() - overlay.getHeight();
		float photoFreeWidth = photo.getWidth() - overlay.getWidth() * scale;
		float photoFreeHeight = photo.getHeight() - overlay.getHeight() * scale;

		float left = freeWidth > 0 ? (overlayLocation[0] - layoutLocation[0]) * photoFreeWidth / freeWidth : 0;
		float top = freeHeight > 0 ? (overlayLocation[1] - layoutLocation[1]) * photoFreeHeight / freeHeight : 0;

		Canvas canvas = new Canvas(photo);
		canvas.translate(left, top);
		canvas.scale(scale, scale);
		overlay.draw(canvas);
	}

	/**
	 * Writes the photo as a JPEG named after the current time in the public pictures folder.
	 */
	private File savePhoto(Bitmap photo) throws Exception {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		folder.mkdirs();

		File file = new File(folder, String.format("fan_photo_%s.jpg", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())));
		FileOutputStream out = new FileOutputStream(file);
		try {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}

		return file;
	}

}
