package stubserver;

import com.google.gson.JsonArray;

/** Test helper (not a stand-in): what the back-end stand-in has stored, for the tests' checks. */
public class StubState {

	public static JsonArray checkins() {
		return StubServer.data.checkins;
	}

	public static JsonArray tweets() {
		return StubServer.data.tweets;
	}
}
