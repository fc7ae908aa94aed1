/*
 * Holds references to the widgets of a check-in screen: seat inputs, a comment box, a submit
 * button, share toggles, team images, a checkbox and several labels. Each widget is stored through
 * its setter and read back through its getter, with no checks or logic. Every field is an object
 * reference and starts as null, so callers must set a widget before reading it or handle null.
 * Nothing here links widgets to each other; for example, the checkbox does not enable or disable
 * the seat fields.
 */
package com.melronex.baseball.viewholders;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaltedor.floatinglabel.FloatingLabelView;

public class CheckinViewHolder {

	
	
	/**
	 * The fields have package access, so classes in this package can read or write them directly
	 * and bypass the accessors.
	 */
	TextView goToProfile;
    TextView addSocialLbl;
    /**
     * The three seat inputs use FloatingLabelView from the floatinglabel library rather than a
     * plain EditText, so reading their text depends on that widget's own API.
     */
    FloatingLabelView seatSection;
    FloatingLabelView seatRow;
    FloatingLabelView seatNumber;
    EditText checkinComment;
    Button checkinButton;
    /**
     * The three share toggles are independent references, and each one's checked state is kept by
     * its own widget, not here.
     */
    ToggleButton shareFoursquare;
    ToggleButton shareFacebook;
    ToggleButton shareTwitter;
    ImageView visitTeam;
    ImageView localTeam;
    /**
     * Only the reference to the checkbox is stored; its checked state lives in the widget.
     */
    CheckBox showSeatCheckbox;
    TextView welcomeText;
    TextView versusText;
    TextView shareLbl;
	
    public FloatingLabelView getSeatSection() {
		return seatSection;
	}
	public void setSeatSection(FloatingLabelView seatSection) {
		this.seatSection = seatSection;
	}
	public FloatingLabelView getSeatRow() {
		return seatRow;
	}
	public void setSeatRow(FloatingLabelView seatRow) {
		this.seatRow = seatRow;
	}
	public FloatingLabelView getSeatNumber() {
		return seatNumber;
	}
	public void setSeatNumber(FloatingLabelView seatNumber) {
		this.seatNumber = seatNumber;
	}
	public EditText getCheckinComment() {
		return checkinComment;
	}
	public void setCheckinComment(EditText checkinComment) {
		this.checkinComment = checkinComment;
	}
	public Button getCheckinButton() {
		return checkinButton;
	}
	public void setCheckinButton(Button checkinButton) {
		this.checkinButton = checkinButton;
	}
	public ToggleButton getShareFoursquare() {
		return shareFoursquare;
	}
	public void setShareFoursquare(ToggleButton shareFoursquare) {
		this.shareFoursquare = shareFoursquare;
	}
	public ToggleButton getShareFacebook() {
		return shareFacebook;
	}
	public void setShareFacebook(ToggleButton shareFacebook) {
		this.shareFacebook = shareFacebook;
	}
	public ToggleButton getShareTwitter() {
		return shareTwitter;
	}
	public void setShareTwitter(ToggleButton shareTwitter) {
		this.shareTwitter = shareTwitter;
	}
	public ImageView getVisitTeam() {
		return visitTeam;
	}
	public void setVisitTeam(ImageView visitTeam) {
		this.visitTeam = visitTeam;
	}
	public ImageView getLocalTeam() {
		return localTeam;
	}
	public void setLocalTeam(ImageView localTeam) {
		this.localTeam = localTeam;
	}
	public CheckBox getShowSeatCheckbox() {
		return showSeatCheckbox;
	}
	public void setShowSeatCheckbox(CheckBox showSeatCheckbox) {
		this.showSeatCheckbox = showSeatCheckbox;
	}
	public TextView getWelcomeText() {
		return welcomeText;
	}
	public void setWelcomeText(TextView welcomeText) {
		this.welcomeText = welcomeText;
	}
	public TextView getVersusText() {
		return versusText;
	}
	public void setVersusText(TextView versusText) {
		this.versusText = versusText;
	}
	public TextView getShareLbl() {
		return shareLbl;
	}
	public void setShareLbl(TextView shareLbl) {
		this.shareLbl = shareLbl;
	}
	public TextView getAddSocialLbl() {
		return addSocialLbl;
	}
	public void setAddSocialLbl(TextView addSocialLbl) {
		this.addSocialLbl = addSocialLbl;
	}
	public TextView getGoToProfile() {
		return goToProfile;
	}
	public void setGoToProfile(TextView goToProfile) {
		this.goToProfile = goToProfile;
	}
	
}
