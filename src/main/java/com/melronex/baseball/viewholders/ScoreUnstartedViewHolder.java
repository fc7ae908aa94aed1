/*
 * Holds references to the widgets for a game that has not started: visiting and home team logos, a
 * match time and a stadium name. They are stored through setters and read back through getters
 * with no logic. Each field is null until its setter runs.
 */
package com.melronex.baseball.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

public class ScoreUnstartedViewHolder {
	/**
	 * The two logos are ImageViews, and loading an image into them is left to the caller.
	 */
	ImageView visitTeamLogo;
	ImageView localTeamLogo;	
	TextView matchTime;
	TextView stadiumName;
	
	public TextView getStadiumName() {
		return stadiumName;
	}
	public void setStadiumName(TextView stadiumName) {
		this.stadiumName = stadiumName;
	}
	public TextView getMatchTime() {
		return matchTime;
	}
	public void setMatchTime(TextView matchTime) {
		this.matchTime = matchTime;
	}
	public ImageView getVisitTeamLogo() {
		return visitTeamLogo;
	}
	public void setVisitTeamLogo(ImageView visitTeamLogo) {
		this.visitTeamLogo = visitTeamLogo;
	}
	public ImageView getLocalTeamLogo() {
		return localTeamLogo;
	}
	public void setLocalTeamLogo(ImageView localTeamLogo) {
		this.localTeamLogo = localTeamLogo;
	}
	

}
