/*
 * Fills an MVP card with the player's name, position, a batting or pitching summary line and team
 * colours. The colours come from Utilities.getGradient with the activity that was passed to the
 * constructor. The position value is only stored and returned.
 */
package com.melronex.baseball.mappers;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;

import com.melronex.baseball.entities.MVPPerformance;
import com.melronex.baseball.resources.MVPType;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.viewholders.MVPViewHolder;

public class MVPMapper implements IMVPMapper {

	int position;
	
	public int getPosition() {
		return position;
	}

	@Override
	public void setPosition(int position) {
		this.position = position;
	}

	PelotaActivity currentActivity;

	public MVPMapper(PelotaActivity act) {
		currentActivity = act;
	}

	/**
	 * setBackground exists only from API 16 on, and this annotation turns off the lint check for
	 * that call.
	 */
	@SuppressLint("NewApi")
	@Override
	public void mapView(MVPViewHolder views, MVPPerformance entity) {

		String performance = "";

		try {
			views.getPlayerName().setText(entity.getName());
			views.getPlayerPosition().setText(entity.getPosition());

			// For a batter, the summary is at-bats then hits, so 4 at-bats with 2 hits gives "4-2,
			// " followed by the summary. The pitcher's decision and innings are inserted as
			// strings. Any other type leaves the text empty.
			if (entity.getType() == MVPType.BATTER) {
				performance = String.format("%d-%d, %s", entity.getBatterAtBats(), entity.getBatterHits(), entity.getPerformanceSummary());
			} else if (entity.getType() == MVPType.PITCHER) {
				performance = String.format("%s, %s IP, %s", entity.getPitcherDecision(), entity.getPitcherInnings(), entity.getPerformanceSummary());
			}

			views.getPerformanceSummary().setText(performance);

			int[] gradientCodes = Utilities.getGradient(currentActivity, entity.getTeamId());
			// The second colour is overwritten with the first, so the drawable is one solid team
			// colour. The array must hold at least two entries.
			gradientCodes[1] = gradientCodes[0];
			
			GradientDrawable mvpBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientCodes);
			float pixels = Utilities.convertDpToPixel(10, currentActivity);

			views.getDivider().setBackgroundColor(gradientCodes[0]);
			views.getPlayerName().setBackgroundColor(gradientCodes[0]);
			
			// The radii are x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
			// so only the top-left corner gets a 10dp curve.
			mvpBack.setCornerRadii(new float[]{pixels, pixels, 0, 0, 0, 0, 0, 0});
			views.getPlayerPosition().setBackground(mvpBack);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
