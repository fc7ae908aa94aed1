/*
 * Holds references to four widgets for a pitcher entry: name, season, throws text and photo. They
 * are stored through setters and read back through getters, and each field is null until set.
 */
package com.melronex.baseball.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

public class PitcherSuggestViewHolder {

    TextView pitcherName;
    TextView pitcherSeason;
    ImageView pitcherPhoto;
    /**
     * The throwing side is shown through a TextView, and the text put in it is chosen by the
     * caller.
     */
    TextView pitcherThrows;

    public ImageView getPitcherPhoto() {
        return pitcherPhoto;
    }

    public void setPitcherPhoto(ImageView pitcherPhoto) {
        this.pitcherPhoto = pitcherPhoto;
    }


    public TextView getPitcherThrows() {
        return pitcherThrows;
    }

    public void setPitcherThrows(TextView pitcherThrows) {
        this.pitcherThrows = pitcherThrows;
    }

    public TextView getPitcherName() {
        return pitcherName;
    }

    public void setPitcherName(TextView pitcherName) {
        this.pitcherName = pitcherName;
    }

    public TextView getPitcherSeason() {
        return pitcherSeason;
    }

    public void setPitcherSeason(TextView pitcherSeason) {
        this.pitcherSeason = pitcherSeason;
    }
}
