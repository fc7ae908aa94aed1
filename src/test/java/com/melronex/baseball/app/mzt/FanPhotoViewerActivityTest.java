/*
 * Checks that the photo viewer shows the JPEG whose path arrives in the EXTRAS_IMG_URI extra, and
 * that its share action offers that file as an image. The test writes a 300x400 JPEG to a
 * temporary folder, opens the viewer with its path and reads the size of the bitmap shown. It then
 * builds the options menu on a RoboMenu and clicks the share item's action view. The started
 * intent must be a chooser that wraps an ACTION_SEND for the same file.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Window;
import android.widget.ImageView;

import com.melronex.baseball.AppTestBase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

public class FanPhotoViewerActivityTest extends AppTestBase {

	/**
	 * JUnit creates a new folder for each test and deletes it, with the photo, afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void showsTheSavedPhotoAndSharesItAsAnImage() throws Exception {
		File photo = folder.newFile("fan_photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		// As SaveGamePhotoService opens it
		Intent intent = new Intent(Intent.ACTION_MAIN)
				.putExtra(FanPhotoViewerActivity.EXTRAS_IMG_URI, photo.getAbsolutePath());
		FanPhotoViewerActivity viewer = Robolectric.buildActivity(FanPhotoViewerActivity.class, intent)
				.setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.fan_photo_viewer_photo))
				.getDrawable()).getBitmap();
		// The portrait 300x400 size comes through unchanged, so the viewer does not rotate the
		// photo.
		assertEquals(300, shown.getWidth());
		assertEquals(400, shown.getHeight());

		// The action bar's share item, as the window builds the options menu and the user taps it
		RoboMenu menu = new RoboMenu(viewer);
		viewer.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// The share item must have an action view, because the click below goes to that view.
		assertNotNull(menu.findItem(R.id.menu_item_share).getActionView());
		menu.findItem(R.id.menu_item_share).getActionView().performClick();

		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT. Its stream must be the file
		// Uri of the same path the viewer was given.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertEquals(Uri.fromFile(photo), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
