/*
 * Holds references to widgets for a pitcher and a batter side by side, with a parallel set of
 * fields for each player. Each stat is split into a label TextView and a value TextView, so the
 * heading and the number are set independently. The "today" part of each side has three TextViews:
 * a label, a count-type field (innings pitched or at-bats) and a value. The class has no logic,
 * every field is null until its setter runs, and the accessors are grouped differently from the
 * fields: the today accessors come after the batter's RBI pair.
 */
package com.melronex.baseball.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

public class PlayersViewHolder {
	/**
	 * These are the pitcher fields: name, position and photo, then label/value pairs for record,
	 * ERA and strikeouts, then the today trio.
	 */
	TextView pitcherName;
	TextView pitcherPosition;
	ImageView pitcherPhoto;
	TextView pitcherRecordLabel;
	TextView pitcherRecord;
	TextView pitcherEraLabel;
	TextView pitcherEra;
	TextView pitcherKLabel;
	TextView pitcherK;
	/**
	 * The today group holds three references, unlike the two-field stat pairs above, so code that
	 * fills it must set all three.
	 */
	TextView pitcherTodayLabel;
	TextView pitcherTodayIP;
	TextView pitcherToday;
	
	
	/**
	 * The batter fields mirror the pitcher fields: average, home runs and RBI take the place of
	 * record, ERA and strikeouts, and at-bats takes the place of innings pitched.
	 */
	TextView batterName;
	TextView batterPosition;
	ImageView batterPhoto;
	TextView batterAvgLabel;
	TextView batterAvg;
	TextView batterHrLabel;
	TextView batterHr;
	TextView batterRbiLabel;
	TextView batterRbi;
	TextView batterTodayLabel;
	TextView batterTodayAtBats;
	TextView batterToday;

	
	public TextView getPitcherName() {
		return pitcherName;
	}
	public void setPitcherName(TextView pitcherName) {
		this.pitcherName = pitcherName;
	}
	public TextView getPitcherPosition() {
		return pitcherPosition;
	}
	public void setPitcherPosition(TextView pitcherPosition) {
		this.pitcherPosition = pitcherPosition;
	}
	public ImageView getPitcherPhoto() {
		return pitcherPhoto;
	}
	public void setPitcherPhoto(ImageView pitcherPhoto) {
		this.pitcherPhoto = pitcherPhoto;
	}
	public TextView getPitcherRecordLabel() {
		return pitcherRecordLabel;
	}
	public void setPitcherRecordLabel(TextView pitcherRecordLabel) {
		this.pitcherRecordLabel = pitcherRecordLabel;
	}
	public TextView getPitcherRecord() {
		return pitcherRecord;
	}
	public void setPitcherRecord(TextView pitcherRecord) {
		this.pitcherRecord = pitcherRecord;
	}
	public TextView getPitcherEraLabel() {
		return pitcherEraLabel;
	}
	public void setPitcherEraLabel(TextView pitcherEraLabel) {
		this.pitcherEraLabel = pitcherEraLabel;
	}
	public TextView getPitcherEra() {
		return pitcherEra;
	}
	public void setPitcherEra(TextView pitcherEra) {
		this.pitcherEra = pitcherEra;
	}
	public TextView getPitcherKLabel() {
		return pitcherKLabel;
	}
	public void setPitcherKLabel(TextView pitcherKLabel) {
		this.pitcherKLabel = pitcherKLabel;
	}
	public TextView getPitcherK() {
		return pitcherK;
	}
	public void setPitcherK(TextView pitcherK) {
		this.pitcherK = pitcherK;
	}

	public TextView getBatterName() {
		return batterName;
	}
	public void setBatterName(TextView batterName) {
		this.batterName = batterName;
	}
	public TextView getBatterPosition() {
		return batterPosition;
	}
	public void setBatterPosition(TextView batterPosition) {
		this.batterPosition = batterPosition;
	}
	public ImageView getBatterPhoto() {
		return batterPhoto;
	}
	public void setBatterPhoto(ImageView batterPhoto) {
		this.batterPhoto = batterPhoto;
	}
	public TextView getBatterAvgLabel() {
		return batterAvgLabel;
	}
	public void setBatterAvgLabel(TextView batterAvgLabel) {
		this.batterAvgLabel = batterAvgLabel;
	}
	public TextView getBatterAvg() {
		return batterAvg;
	}
	public void setBatterAvg(TextView batterAvg) {
		this.batterAvg = batterAvg;
	}
	public TextView getBatterHrLabel() {
		return batterHrLabel;
	}
	public void setBatterHrLabel(TextView batterHrLabel) {
		this.batterHrLabel = batterHrLabel;
	}
	public TextView getBatterHr() {
		return batterHr;
	}
	public void setBatterHr(TextView batterHr) {
		this.batterHr = batterHr;
	}
	public TextView getBatterRbiLabel() {
		return batterRbiLabel;
	}
	public void setBatterRbiLabel(TextView batterRbiLabel) {
		this.batterRbiLabel = batterRbiLabel;
	}
	public TextView getBatterRbi() {
		return batterRbi;
	}
	public void setBatterRbi(TextView batterRbi) {
		this.batterRbi = batterRbi;
	}
	/**
	 * The today accessors for both players sit here, after the batter stat pairs, rather than next
	 * to their own player's other accessors.
	 */
	public TextView getPitcherTodayLabel() {
		return pitcherTodayLabel;
	}
	public void setPitcherTodayLabel(TextView pitcherTodayLabel) {
		this.pitcherTodayLabel = pitcherTodayLabel;
	}
	public TextView getPitcherTodayIP() {
		return pitcherTodayIP;
	}
	public void setPitcherTodayIP(TextView pitcherTodayIP) {
		this.pitcherTodayIP = pitcherTodayIP;
	}
	public TextView getPitcherToday() {
		return pitcherToday;
	}
	public void setPitcherToday(TextView pitcherToday) {
		this.pitcherToday = pitcherToday;
	}
	public TextView getBatterTodayLabel() {
		return batterTodayLabel;
	}
	public void setBatterTodayLabel(TextView batterTodayLabel) {
		this.batterTodayLabel = batterTodayLabel;
	}
	public TextView getBatterTodayAtBats() {
		return batterTodayAtBats;
	}
	public void setBatterTodayAtBats(TextView batterTodayAtBats) {
		this.batterTodayAtBats = batterTodayAtBats;
	}
	public TextView getBatterToday() {
		return batterToday;
	}
	public void setBatterToday(TextView batterToday) {
		this.batterToday = batterToday;
	}
	
	
	
}
