package stubserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Test helper (not a stand-in): what the back-end stand-in has stored, for the tests' checks. */
public class StubState {

	public static JsonArray checkins() {
		return StubServer.data.checkins;
	}

	public static JsonArray tweets() {
		return StubServer.data.tweets;
	}

	public static JsonArray suggestions() {
		return StubServer.data.suggestions;
	}

	/** The MVP votes, keyed by "voting id/user id", each the candidate voted for. */
	public static Map<String, Integer> votes() {
		return StubServer.data.votes;
	}

	/** The seed the stand-in answers from: a request for a part a test made unreadable gets an error answer (500). */
	public static JsonObject seed() {
		return StubServer.data.seed;
	}
}
