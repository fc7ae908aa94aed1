// Stand-in for the Facebook SDK 3.x Session: signs in at once as the account in the stand-in data
// file (see Request), with no login screen and no network.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * One sign-in. Opening it gives a new access token; permissions asked for later are all granted
 * at once. State changes are reported to the session's callbacks and,
 * while it is the active session, to the callbacks of resumed UiLifecycleHelpers.
 */
public class Session {

	private static Session activeSession;
	/** Callbacks that follow whichever session is active (see UiLifecycleHelper). */
	private static final List<StatusCallback> activeSessionCallbacks = new ArrayList<StatusCallback>();

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;
	private String accessToken;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class NewPermissionsRequest {

		final List<String> permissions;
		StatusCallback callback;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}

		/**
		 * No activity is started, so the request code is not used.
		 */
		public NewPermissionsRequest setRequestCode(int requestCode) {
			return this;
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public Session(Context context) {
	}

	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	public static synchronized void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * With allowLoginUI the new session becomes active and is opened at once. Without it there
	 * is no stored token to open with, so null is returned.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (!allowLoginUI) {
			return null;
		}
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(callback);
		return session;
	}

	static synchronized void addActiveSessionCallback(StatusCallback callback) {
		if (!activeSessionCallbacks.contains(callback)) {
			activeSessionCallbacks.add(callback);
		}
	}

	static synchronized void removeActiveSessionCallback(StatusCallback callback) {
		activeSessionCallbacks.remove(callback);
	}

	/**
	 * Signs in (with no permissions yet) and reports OPENED. (Stand-in form of the SDK's
	 * openForRead(OpenRequest), used by LoginButton.)
	 */
	public void openForRead(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
		accessToken = UUID.randomUUID().toString().replace("-", "");
		state = SessionState.OPENED;
		postStateChange();
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	public void requestNewReadPermissions(NewPermissionsRequest request) {
		grant(request);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		grant(request);
	}

	private void grant(NewPermissionsRequest request) {
		addPermissions(request.permissions);
		if (request.callback != null) {
			request.callback.call(this, state, null);
		}
		postStateChange();
	}

	private void addPermissions(List<String> requested) {
		for (String permission : requested) {
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
	}

	/**
	 * Sign-in needs no other activity here, so there is never a result to take; returns false.
	 */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		permissions.clear();
		state = SessionState.CLOSED;
		postStateChange();
	}

	private void postStateChange() {
		List<StatusCallback> targets = new ArrayList<StatusCallback>(callbacks);
		synchronized (Session.class) {
			if (this == activeSession) {
				for (StatusCallback callback : activeSessionCallbacks) {
					if (!targets.contains(callback)) {
						targets.add(callback);
					}
				}
			}
		}
		for (StatusCallback callback : targets) {
			callback.call(this, state, null);
		}
	}
}
