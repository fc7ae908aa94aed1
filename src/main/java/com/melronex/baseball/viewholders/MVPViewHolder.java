/*
 * Holds references to the widgets of one player entry (name, position, photo, summary text and
 * label, divider, background), plus two int values stored beside them. The class has no logic, and
 * widget fields are null until their setters run. The two int fields start at 0, so 0 cannot be
 * told apart from a value never set.
 */
package com.melronex.baseball.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MVPViewHolder {
	 
	TextView playerName;
	TextView playerPosition;
	ImageView playerPhoto;
	TextView performanceSummary;
	TextView performanceSummaryLabel;
	/**
	 * This is a plain int that defaults to 0, so a holder that is never assigned reports position
	 * 0, which is the same as the first row.
	 */
	int listPosition;
	/**
	 * It is typed as a plain View, so any widget can serve as the divider.
	 */
	View divider;
	/**
	 * This value also defaults to 0; a caller that needs to tell "no candidate" apart from id 0
	 * must track that separately.
	 */
	int candidateId;
	/**
	 * It is typed as RelativeLayout, so the setter accepts only that layout class or its
	 * subclasses.
	 */
	RelativeLayout background;
	
	public TextView getPlayerName() {
		return playerName;
	}
	public void setPlayerName(TextView playerName) {
		this.playerName = playerName;
	}
	public TextView getPlayerPosition() {
		return playerPosition;
	}
	public void setPlayerPosition(TextView playerPosition) {
		this.playerPosition = playerPosition;
	}
	public ImageView getPlayerPhoto() {
		return playerPhoto;
	}
	public void setPlayerPhoto(ImageView playerPhoto) {
		this.playerPhoto = playerPhoto;
	}
	public TextView getPerformanceSummary() {
		return performanceSummary;
	}
	public void setPerformanceSummary(TextView performanceSummary) {
		this.performanceSummary = performanceSummary;
	}
	public TextView getPerformanceSummaryLabel() {
		return performanceSummaryLabel;
	}
	public void setPerformanceSummaryLabel(TextView performanceSummaryLabel) {
		this.performanceSummaryLabel = performanceSummaryLabel;
	}
	public int getListPosition() {
		return listPosition;
	}
	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}
	 public View getDivider() {
		return divider;
	}
	public void setDivider(View divider) {
		this.divider = divider;
	}
	public int getCandidateId() {
		return candidateId;
	}
	public void setCandidateId(int candidateId) {
		this.candidateId = candidateId;
	}
	public RelativeLayout getBackground() {
		return background;
	}
	public void setBackground(RelativeLayout background) {
		this.background = background;
	}
	
}
