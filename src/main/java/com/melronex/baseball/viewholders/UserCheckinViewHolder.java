package com.melronex.baseball.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Class UserCheckinViewHolder.
 */
public class UserCheckinViewHolder {

    /** The user photo. */
    ImageView userPhoto;

    /** The user name. */
    TextView userName;

    /** The checkin date. */
    TextView checkinDate;

    /** The seat section. */
    TextView seatSection;

    /** The seat row. */
    TextView seatRow;

    /** The seat seat. */
    TextView seatSeat;

    /**
     * Gets the user photo.
     *
     * @return the user photo
     */
    public ImageView getUserPhoto() {
        // Returns null until setUserPhoto is called, because no field in this holder is assigned
        // at construction.
        return userPhoto;
    }

    /**
     * Sets the user photo.
     *
     * @param userPhoto the new user photo
     */
    public void setUserPhoto(ImageView userPhoto) {
        // Keeps the given reference with no null check. The package-private field can also be
        // written directly from the same package.
        this.userPhoto = userPhoto;
    }

    /**
     * Gets the user name.
     *
     * @return the user name
     */
    public TextView getUserName() {
        return userName;
    }

    /**
     * Sets the user name.
     *
     * @param userName the new user name
     */
    public void setUserName(TextView userName) {
        this.userName = userName;
    }

    /**
     * Gets the checkin date.
     *
     * @return the checkin date
     */
    public TextView getCheckinDate() {
        return checkinDate;
    }

    /**
     * Sets the checkin date.
     *
     * @param checkinDate the new checkin date
     */
    public void setCheckinDate(TextView checkinDate) {
        this.checkinDate = checkinDate;
    }

    /**
     * Gets the seat section.
     *
     * @return the seat section
     */
    public TextView getSeatSection() {
        return seatSection;
    }

    /**
     * Sets the seat section.
     *
     * @param seatSection the new seat section
     */
    public void setSeatSection(TextView seatSection) {
        this.seatSection = seatSection;
    }

    /**
     * Gets the seat row.
     *
     * @return the seat row
     */
    public TextView getSeatRow() {
        return seatRow;
    }

    /**
     * Sets the seat row.
     *
     * @param seatRow the new seat row
     */
    public void setSeatRow(TextView seatRow) {
        this.seatRow = seatRow;
    }

    /**
     * Gets the seat seat.
     *
     * @return the seat seat
     */
    public TextView getSeatSeat() {
        // seatSection, seatRow and seatSeat are three separate TextViews, so each part of the seat
        // location is set on its own view.
        return seatSeat;
    }

    /**
     * Sets the seat seat.
     *
     * @param seatSeat the new seat seat
     */
    public void setSeatSeat(TextView seatSeat) {
        this.seatSeat = seatSeat;
    }


}
