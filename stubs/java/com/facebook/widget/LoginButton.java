// Stand-in for the Facebook SDK 3.x LoginButton: a plain button that signs the stand-in Session in
// or out, with no login screen.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.Session;

/**
 * A click on a signed-out button opens the active session (a new one when there is none or it
 * is closed), and the session reports OPENED to its status callbacks. A click on a signed-in
 * button clears the session, which reports CLOSED. A click listener set by the app runs after
 * that.
 */
public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateText();
	}

	@Override
	public boolean performClick() {
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			session.closeAndClearTokenInformation();
		} else {
			if (session == null || session.isClosed()) {
				session = new Session(getContext());
				Session.setActiveSession(session);
			}
			session.openForRead(null);
		}
		updateText();
		return super.performClick();
	}

	private void updateText() {
		Session session = Session.getActiveSession();
		setText(session != null && session.isOpened() ? "Log out" : "Log in with Facebook");
	}
}
