/*
 * Holds references to one ImageView and two TextViews, stored through setters and read back
 * through getters. It has no logic or checks, and each field is null until its setter runs, so a
 * getter called first returns null.
 */
package com.melronex.baseball.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

public class BadgeViewHolder {

    ImageView badgeIcon;
    TextView badgeName;
    TextView badgeDescription;

    public ImageView getBadgeIcon() {
        return badgeIcon;
    }

    public void setBadgeIcon(ImageView badgeIcon) {
        this.badgeIcon = badgeIcon;
    }

    public TextView getBadgeName() {
        return badgeName;
    }

    public void setBadgeName(TextView badgeName) {
        this.badgeName = badgeName;
    }

    public TextView getBadgeDescription() {
        return badgeDescription;
    }

    public void setBadgeDescription(TextView badgeDescription) {
        this.badgeDescription = badgeDescription;
    }
}
