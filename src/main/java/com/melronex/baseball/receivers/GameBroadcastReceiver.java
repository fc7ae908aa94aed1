/*
 * Receives broadcasts but does nothing with them: onReceive has an empty body, so each delivered
 * intent is dropped.
 */
package com.melronex.baseball.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GameBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
