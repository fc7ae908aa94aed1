// Stand-in for the Facebook SDK 3.x SessionState: the states the stand-in Session goes through.
package com.facebook;

/**
 * A session starts CREATED, becomes OPENED when the user signs in and CLOSED when the token is
 * cleared.
 */
public enum SessionState {
	CREATED,
	OPENED,
	CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
