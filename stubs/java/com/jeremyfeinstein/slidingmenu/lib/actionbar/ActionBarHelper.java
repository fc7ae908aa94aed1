// Stand-in for SlidingMenu's ActionBarHelper (not served here): sets the action bar's up indicator.
package com.jeremyfeinstein.slidingmenu.lib.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ActionBarHelper {

	private final Activity activity;

	public ActionBarHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Sets the home-as-up indicator and its description on API 18 and later when the activity
	 * has an action bar; does nothing otherwise.
	 */
	public void setActionBarUpIndicator(Drawable drawable, int contentDescRes) {
		if (Build.VERSION.SDK_INT >= 18) {
			ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				actionBar.setHomeAsUpIndicator(drawable);
				actionBar.setHomeActionContentDescription(contentDescRes);
			}
		}
	}
}
