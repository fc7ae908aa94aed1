/*
 * Shows a live camera preview with the current game's score drawn over it, takes a picture when
 * the screen is tapped, and toggles between camera ids 0 and 1 with a button. The preview only
 * exists between onResume, which builds it through createCameraPreview, and onPause, which stops,
 * removes and nulls it. The camera-switch handler repeats the same teardown and then rebuilds.
 * Every rebuild also refills the overlay from getCurrentGame(), so the score is refreshed on each
 * resume and each switch.
 */
package com.melronex.baseball.app.mzt;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.resources.CameraPreview;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.ResizableCameraPreview;
import com.melronex.baseball.resources.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FanPhotoActivity extends PelotaActivity {
	
	private static final String LOG_TAG = FanPhotoActivity.class.getSimpleName();
	
	private String eventCategory = "Social";
	private String eventName = "Fan Photo";
	private String eventAction = "Take overlay picture";
	
	/**
	 * Camera index passed to each new ResizableCameraPreview. It keeps its value across pause and
	 * resume, so the camera last chosen is reopened.
	 */
	private int mCameraId = 0;
	private RelativeLayout mLayout;
	private ResizableCameraPreview mPreview;
	
	ImageButton switchCameraButton;
	
	RelativeLayout game;
	View gameSummary;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_preview_layout);
		
		try {
			
			// The root layout is the tap target for taking a picture, so a tap anywhere on it that
			// no child consumes triggers a capture.
			mLayout = (RelativeLayout) findViewById(R.id.layout);
			mLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Depends on mPreview having been built by onResume. The tap also logs the
					// analytics event.
					mPreview.takePicture();
					registerEvent(Utilities.GAEvents.FanTakePhoto, null);
					
					// The wait message stays visible until the next onResume hides it again.
					LinearLayout waitMessage = (LinearLayout) findViewById(R.id.fan_photo_wait);
					waitMessage.setVisibility(View.VISIBLE);
				}//onClick(View)
			});
			
			switchCameraButton = (ImageButton) findViewById(R.id.camera_preview_camera_switch);
			// Follows the same stop-and-remove order as onPause, then flips the id (0 becomes 1,
			// anything else becomes 0) and rebuilds the preview for the new camera.
			switchCameraButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					// Stop the camera
					mPreview.stop();
				
					// and remove it
					mLayout.removeView(mPreview);
					
					// Switch camera id
					if (mCameraId == 0)
						mCameraId = 1;
					else
						mCameraId = 0;
					
					// Create it again
					createCameraPreview();
				}//onClick(View)
			});
			
			registerView(Utilities.GAScreenNames.FanPhoto);
		
		} catch (Exception ex) {
			// A setup failure is only printed, and the activity stays up with whichever listeners
			// were attached before the failure.
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a fresh preview for mCameraId and inserts it at child index 0, so it is drawn beneath
	 * the overlay, the wait message and the switch button, which are already in the layout.
	 */
	private void createCameraPreview() {
		mPreview = new ResizableCameraPreview(this, mCameraId, CameraPreview.LayoutMode.FitToParent, false);
		// MATCH_PARENT in both dimensions lets the preview fill the whole layout.
		ActionBar.LayoutParams previewLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mLayout.addView(mPreview, 0, previewLayoutParams);
		
		View wrapper = findViewById(R.id.camera_preview_game_wrapper);
		// Fills the overlay from the current game on every rebuild.
		fillGameSummary(wrapper, getCurrentGame());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Recreate the camera preview
		createCameraPreview();
		
		// Remove the waiting message
		LinearLayout waitMessage = (LinearLayout) findViewById(R.id.fan_photo_wait);
		// Hides the wait message that a tap shows, so the screen starts clean after returning from
		// the capture flow.
		waitMessage.setVisibility(View.GONE);
	}
	
	@Override
	protected void onPause() {
		// After this, mPreview stays null until the next onResume.
		super.onPause();
		
		// Stop the camera
		mPreview.stop();
		
		// and remove it
		mLayout.removeView(mPreview);
		
		// and release it
		mPreview = null;
	}

	/**
	 * Fills the overlay in one of three states: finalized (score plus "FINAL" and the date),
	 * started (score plus inning), or not started ("VS" plus day and time). Any exception, such as
	 * a missing team, is printed and leaves the overlay partly filled.
	 */
	private void fillGameSummary(View view, GameRealTime gameRealTime) {
		try {
			
			ImageView visitLogo = (ImageView) view.findViewById(R.id.camera_preview_visit_logo);
			ImageView localLogo = (ImageView) view.findViewById(R.id.camera_preview_local_logo);
	
			TextView runsVisit = (TextView) view.findViewById(R.id.camera_preview_visit_runs);
			TextView runsLocal = (TextView) view.findViewById(R.id.camera_preview_local_runs);
	
			TextView gameInning = (TextView) view.findViewById(R.id.camera_preview_game_inning);
	
			TextView dashPlaceholder = (TextView) view.findViewById(R.id.camera_preview_score_dash);
			Utilities.setTextViewFont(
				getAssets(),
				new TextView[]{runsLocal, runsVisit, gameInning},
				"OpenSans-CondLight.ttf"
			);
	
			// Show the logos
			Ion.with(visitLogo).load(gameRealTime.getVisitTeam().getLogoUrl());
			// Ion loads both logos asynchronously, so the images may appear after the text.
			Ion.with(localLogo).load(gameRealTime.getLocalTeam().getLogoUrl());
			
			if (gameRealTime.isFinalized()) {
				runsVisit.setText(String.format("%d", gameRealTime.getRunsVisit()));
				runsLocal.setText(String.format("%d", gameRealTime.getRunsLocal()));
				
				// Only the team that is ahead gets the highlight color. On a tie neither score is
				// colored.
				if (gameRealTime.getRunsLocal() > gameRealTime.getRunsVisit())
					runsLocal.setTextColor(Color.parseColor("#FFCC00"));
				else if (gameRealTime.getRunsVisit() > gameRealTime.getRunsLocal())
					runsVisit.setTextColor(Color.parseColor("#FFCC00"));
				
				// The date uses the pattern "dd / MMM / yyyy", and toUpperCase turns the month
				// abbreviation to capitals in the default locale.
				gameInning.setText(
					String.format(
						"FINAL (%s)",
						new SimpleDateFormat("dd / MMM / yyyy")
						.format(gameRealTime.getGameDate())
						.toUpperCase()
					)
				);
				
			}
			else if (gameRealTime.isStarted()) {
				runsVisit.setText(String.format("%d", gameRealTime.getRunsVisit()));
				runsLocal.setText(String.format("%d", gameRealTime.getRunsLocal()));
				
				gameInning.setText(getInningWithOrdinalSuffix(gameRealTime.getInning()));
			}
			else {
				// Before the game starts, the score dash is replaced with a larger "VS".
				dashPlaceholder.setText("VS");
				dashPlaceholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
				
				String dayAndTimeFormat = null;
	
				@SuppressWarnings("deprecation")
				Date today = new Date();
				// Compares year, month and day of month between the device clock and the game date
				// using local time. A match gives the "HOY %s" format; otherwise the date pattern
				// followed by " - %s" is used.
				if (today.getYear() == gameRealTime.getGameDate().getYear() &&
					today.getMonth() == gameRealTime.getGameDate().getMonth() &&
					today.getDate() == gameRealTime.getGameDate().getDate())
					dayAndTimeFormat = "HOY %s";
				else {
					dayAndTimeFormat = 
						new StringBuilder(
							new SimpleDateFormat("dd / MMM / yyyy")
							.format(gameRealTime.getGameDate())
							.toUpperCase()
						).append(" - %s").toString();
				}
				
				// Fills the chosen format with a 12-hour time plus AM/PM marker. For example, a
				// game at 19:05 today gives "HOY 07:05 PM".
				gameInning.setText(
					String.format(
						dayAndTimeFormat,
						new SimpleDateFormat("hh:mm a")
						.format(gameRealTime.getGameDate())
					)
				);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Picks the suffix from the last digit of the inning. For example, 3 % 10 = 3 gives "3RA
	 * ENTRADA", 7 gives "7MA ENTRADA", and 10 % 10 = 0 also gives "10MA ENTRADA". It returns null
	 * only if formatting throws.
	 */
	private String getInningWithOrdinalSuffix(int inning) {
		String result = null;
		try {
			String ordinal = null;
			
			// Inning number
			int originalValue = inning;
			
			// We declared the original value as [inning], and we will need it at the end of the function
			inning %= 10;
			if (inning == 1 || inning == 3)
				ordinal = "RA";
			else if (inning == 2)
				ordinal = "DA";
			else if (inning == 4 || inning == 5 || inning == 6)
				ordinal = "TA";
			else if (inning == 7 || inning == 0)
				ordinal = "MA";
			else if (inning == 8)
				ordinal = "VA";
			else if (inning == 9)
				ordinal = "NA";
			
			result = String.format("%d%s ENTRADA", originalValue, ordinal);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fan_photo, menu);
		return true;
	}

}
