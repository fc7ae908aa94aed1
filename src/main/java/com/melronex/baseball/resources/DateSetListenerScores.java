/*
 * Reacts to a date picked for the scores screen. It shows the scores loading indicator, writes the
 * date on the button that opened the picker, and asks ScoreboardService to query that date.
 */
package com.melronex.baseball.resources;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.services.ScoreboardService;
import com.melronex.baseball.supertypes.IDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSetListenerScores implements IDateSetListener {

	Button sourceButton;
	PelotaActivity currentActivity;
	
	public DateSetListenerScores(PelotaActivity activity, Button source){
		sourceButton = source;
		currentActivity = activity;
	}
	
	@Override
	public void PreAction(int year, int month, int date) {
		

	}

	@Override
	public void PostAction(int year, int month, int date) {
		// The year minus 1900 and the zero-based month fit the Date constructor, so year 2014,
		// month 2 and date 5 give March 5, 2014.
		Date d = new Date(year - 1900, month, date);
		
		ProgressBar loading = (ProgressBar)currentActivity.findViewById(R.id.scores_loading);
		loading.setVisibility(View.VISIBLE);
		
		// The month abbreviation follows the default locale. In English the date above reads "05 /
		// MAR / 2014" after upper-casing.
		SimpleDateFormat displayFormat = new SimpleDateFormat("dd / MMM / yyyy");
		sourceButton.setText(displayFormat.format(d).toUpperCase());
		
		ScoreboardService.changeDateToQuery(d);
	}

}
