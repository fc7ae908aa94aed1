// Stand-in for SlidingMenu's SlidingMenu (not served here): the app only declares a field of this
// type, so it is an empty layout.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

	public SlidingMenu(Context context) {
		super(context);
	}
}
