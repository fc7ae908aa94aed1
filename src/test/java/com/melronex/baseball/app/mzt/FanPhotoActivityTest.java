/*
 * Tests the fan photo screen and its helpers with a camera shadow that returns a real JPEG. Before
 * each test two cameras are registered: id 0 faces back with its sensor at 90 degrees, and id 1
 * faces front at 270. Each test stores a current game on PelotaActivity before building the
 * activity, and the overlay reads its score and inning from that game. One test sizes the preview,
 * switches cameras, takes a picture, runs SaveGamePhotoService by hand and checks that the viewer
 * gets a rotated photo. The others check captions for final and scheduled games, inning suffixes
 * and BitmapScaler's aspect-keeping scaling.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melronex.baseball.AppTestBase;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.resources.BitmapScaler;
import com.melronex.baseball.resources.CameraPreview;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTLiveGame;
import com.melronex.baseball.services.SaveGamePhotoService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Installs the JPEG camera shadow for every test in the class.
 */
@Config(shadows = FanPhotoActivityTest.ShadowJpegCamera.class)
public class FanPhotoActivityTest extends AppTestBase {

	/** The shadow camera hands over empty picture data; this one hands over a real 400x300 JPEG. */
	@Implements(Camera.class)
	public static class ShadowJpegCamera extends ShadowCamera {
		/**
		 * Only the jpeg callback is called, with a landscape 400x300 red picture at quality 90.
		 * The later 300x400 saved photo therefore shows that the picture was turned.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpeg) {
			Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
			picture.eraseColor(Color.RED);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), null);
		}
	}

	@Before
	public void cameras() {
		// The camera switch test expects exactly these ids: back at 0 and front at 1.
		ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
		ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
	}

	@Test
	public void tappingThePreviewSavesThePhotoAndOpensTheViewer() throws Exception {
		signInFan();
		// The live game of the fan's team (Mazatlán, id 3), as the home screen stores it
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetGameRealTime(3));
		FanPhotoActivity activity = Robolectric.buildActivity(FanPhotoActivity.class).setup().get();
		// The overlay reads its inning and both run totals from the stored live game.
		assertEquals("7MA ENTRADA", text(activity, R.id.camera_preview_game_inning));
		assertEquals("3", text(activity, R.id.camera_preview_visit_runs));
		assertEquals("4", text(activity, R.id.camera_preview_local_runs));

		// The preview sits under the overlay and follows its surface
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.layout);
		CameraPreview preview = (CameraPreview) layout.getChildAt(0);
		// A 320x422 portrait surface gives a width of 317, which matches 422 × 3 / 4 = 316.5
		// rounded up. The preview keeps the camera's shape against the surface height.
		shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 422);
		assertEquals(317, preview.getLayoutParams().width);

		// The switch button opens the front camera in a new preview, and back again
		activity.findViewById(R.id.camera_preview_camera_switch).performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// Each switch puts a new CameraPreview at index 0 in place of the old one.
		assertNotSame(preview, layout.getChildAt(0));
		activity.findViewById(R.id.camera_preview_camera_switch).performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());

		// Tapping the layout takes the picture. The wait view stays visible while the photo is
		// saved.
		layout.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fan_photo_wait).getVisibility());
		// Robolectric only records the started service, so the test runs it itself through
		// handleIntent.
		Intent save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(SaveGamePhotoService.class.getName(), save.getComponent().getClassName());
		Robolectric.buildIntentService(SaveGamePhotoService.class, save).create().handleIntent();

		// The viewer is opened by the service rather than the activity, and it carries the saved
		// file's path.
		Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FanPhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
		File photo = new File(viewer.getStringExtra(FanPhotoViewerActivity.EXTRAS_IMG_URI));
		assertTrue(photo.isFile());
		// The back camera's sensor lies at 90 degrees: the saved photo stands like the screen
		Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
		// Width and height are swapped from the 400x300 JPEG the shadow returned.
		assertEquals(300, saved.getWidth());
		assertEquals(400, saved.getHeight());
	}

	@Test
	public void overlayTellsFinalAndScheduledGames() throws Exception {
		// day starts at yesterday and is moved two days forward further down.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		// Yesterday Mazatlán (local) beat Culiacán 5 - 2
		PelotaActivity.setCurrentGame(game(new RESTLiveGame().GetGamesForDate(day.getTime()), 100));
		FanPhotoActivity activity = Robolectric.buildActivity(FanPhotoActivity.class).setup().get();
		assertEquals("2", text(activity, R.id.camera_preview_visit_runs));
		assertEquals("5", text(activity, R.id.camera_preview_local_runs));
		// The winning side's runs are drawn in #FFCC00 and the losing side's in white.
		assertEquals(Color.parseColor("#FFCC00"), textColor(activity, R.id.camera_preview_local_runs));
		assertEquals(Color.WHITE, textColor(activity, R.id.camera_preview_visit_runs));
		// A final game shows FINAL followed by its date, formatted as dayText formats it.
		assertEquals("FINAL (" + dayText(day.getTime()) + ")", text(activity, R.id.camera_preview_game_inning));

		// Today's game 114 starts at 21:00
		PelotaActivity.setCurrentGame(game(new RESTLiveGame().GetGamesForDate(new Date()), 114));
		activity = Robolectric.buildActivity(FanPhotoActivity.class).setup().get();
		assertEquals("VS", text(activity, R.id.camera_preview_score_dash));
		// A game on the current day shows HOY and a 12-hour time, so 21:00 reads 09:00 PM.
		assertEquals("HOY 09:00 PM", text(activity, R.id.camera_preview_game_inning));

		// Mazatlán's next game is tomorrow at 19:00
		day.add(Calendar.DAY_OF_MONTH, 2);
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetNextGameForTeam(3));
		activity = Robolectric.buildActivity(FanPhotoActivity.class).setup().get();
		assertEquals("VS", text(activity, R.id.camera_preview_score_dash));
		// A game on a later day shows its date, a dash and the time.
		assertEquals(dayText(day.getTime()) + " - 07:00 PM", text(activity, R.id.camera_preview_game_inning));
	}

	@Test
	public void inningSuffixFollowsTheLastDigit() throws Exception {
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetGameRealTime(3));
		FanPhotoActivity activity = Robolectric.buildActivity(FanPhotoActivity.class).setup().get();
		String[] expected = { "1RA", "2DA", "3RA", "4TA", "5TA", "6TA", "7MA", "8VA", "9NA", "10MA", "11RA", "12DA" };
		// Innings 10 to 12 take the suffix of their last digit. 11 ends like 1 (RA), 12 like 2
		// (DA), and 10 gets MA, the same as 7.
		for (int inning = 1; inning <= expected.length; inning++) {
			PelotaActivity.getCurrentGame().setInning(inning);
			// Each new preview fills the overlay again
			activity.findViewById(R.id.camera_preview_camera_switch).performClick();
			assertEquals(expected[inning - 1] + " ENTRADA", text(activity, R.id.camera_preview_game_inning));
		}
	}

	@Test
	public void scalingKeepsTheShape() throws Exception {
		Bitmap logo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		// A 400x300 bitmap scaled to 100 wide keeps 4:3, so the height is 300 × 100 / 400 = 75.
		Bitmap scaled = new BitmapScaler(logo, 100).getScaled();
		assertEquals(100, scaled.getWidth());
		assertEquals(75, scaled.getHeight());
		// Never less than one pixel high
		assertEquals(1, new BitmapScaler(Bitmap.createBitmap(1000, 2, Bitmap.Config.ARGB_8888), 10)
				.getScaled().getHeight());

		// In landscape the 4:3 preview fits the height of a wide surface
		RuntimeEnvironment.setQualifiers("land");
		PelotaActivity.setCurrentGame(new RESTLiveGame().GetGameRealTime(3));
		FanPhotoActivity activity = Robolectric.buildActivity(FanPhotoActivity.class).setup().get();
		CameraPreview preview = (CameraPreview) ((ViewGroup) activity.findViewById(R.id.layout)).getChildAt(0);
		// A 470x272 surface gives 272 × 4 / 3 = 362.7, rounded to 363 wide, and the full 272 high.
		shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 470, 272);
		assertEquals(363, preview.getLayoutParams().width);
		assertEquals(272, preview.getLayoutParams().height);
	}

	/**
	 * Picks the game with the given id from a day's list, or fails the test if none matches.
	 */
	private static GameRealTime game(GameRealTime[] games, int gameId) {
		for (GameRealTime game : games) {
			if (game.getGameId() == gameId) {
				return game;
			}
		}
		throw new AssertionError("no game " + gameId);
	}

	private static String dayText(Date date) {
		// SimpleDateFormat with no locale uses the default one, and the result is upper-cased to
		// match the overlay's text.
		return new SimpleDateFormat("dd / MMM / yyyy").format(date).toUpperCase();
	}

	private static int textColor(FanPhotoActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	/**
	 * Builds the CameraInfo that ShadowCamera returns for a camera id. Only the facing and the
	 * sensor orientation are set.
	 */
	private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		return info;
	}

	private static String text(FanPhotoActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
