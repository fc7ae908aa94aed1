// Stand-in for the Facebook SDK 3.x Request: answers Graph API requests from the stand-in data file
// (system property "stubs.facebook", default "stubs/facebook.json"), with no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

/**
 * The session is not checked: every request is answered for the account in the data file.
 * Answers "me" (the signed-in account), "me/friends" (its friends, under "data") and a POST to
 * "me/feed" (a new post id "{me id}_{number}"). Other paths get a response with no graph object.
 */
public class Request {

	private static final String TAG = "Facebook";

	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}


	/**
	 * The answer is delivered later on the main thread, as the SDK does.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Response response = execute();
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	private Response execute() {
		String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		JSONObject answer = null;
		try {
			JSONObject data = readData();
			JSONObject me = data.getJSONObject("me");
			if (httpMethod == HttpMethod.POST && path.equals("me/feed")) {
				String postId = me.getString("id") + "_" + System.nanoTime();
				answer = new JSONObject().put("id", postId);
				Log.i(TAG, "POST me/feed " + postId + ": " + parameters.getString("message"));
			} else if (httpMethod == HttpMethod.GET && path.equals("me")) {
				answer = me;
			} else if (httpMethod == HttpMethod.GET && path.equals("me/friends")) {
				answer = new JSONObject().put("data", data.getJSONArray("friends"));
			} else {
				Log.w(TAG, "No answer for " + httpMethod + " " + graphPath);
			}
		} catch (Exception ex) {
			Log.e(TAG, "Could not answer " + httpMethod + " " + graphPath, ex);
		}
		return new Response(answer != null ? GraphObject.Factory.create(answer) : null);
	}

	private static JSONObject readData() throws Exception {
		File file = new File(System.getProperty("stubs.facebook", "stubs/facebook.json"));
		return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}
}
