// Stand-in for Foursquare's native OAuth library: a sign-in that needs no Foursquare app and no
// network. Codes and tokens are derived from the client id.
package com.foursquare.android.nativeoauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.foursquare.android.nativeoauth.model.AccessTokenResponse;
import com.foursquare.android.nativeoauth.model.AuthCodeResponse;

import java.security.MessageDigest;

/**
 * The returned intents name no installed activity. Each already carries the answer the sign-in
 * gives ("code" or "access_token" extra), so handing the same intent back as the result data
 * completes the flow; the result readers take the answer from the data they are given.
 */
public final class FoursquareOAuth {

	private static final String ACTION_CONNECT = "com.foursquare.android.nativeoauth.CONNECT";
	private static final String ACTION_TOKEN_EXCHANGE = "com.foursquare.android.nativeoauth.TOKEN_EXCHANGE";
	private static final String EXTRA_CLIENT_ID = "client_id";
	private static final String EXTRA_CODE = "code";
	private static final String EXTRA_ACCESS_TOKEN = "access_token";

	private FoursquareOAuth() {
	}

	/**
	 * The code is the SHA-1 of "code:{clientId}".
	 */
	public static Intent getConnectIntent(Context context, String clientId) {
		Intent intent = new Intent(ACTION_CONNECT);
		intent.putExtra(EXTRA_CLIENT_ID, clientId);
		intent.putExtra(EXTRA_CODE, sha1("code:" + clientId));
		return intent;
	}

	/**
	 * The code is null unless the result is RESULT_OK.
	 */
	public static AuthCodeResponse getAuthCodeFromResult(int resultCode, Intent data) {
		String code = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(EXTRA_CODE) : null;
		return new AuthCodeResponse(code);
	}

	/**
	 * The token is the SHA-1 of "token:{clientId}:{clientSecret}:{authCode}".
	 */
	public static Intent getTokenExchangeIntent(Context context, String clientId, String clientSecret, String authCode) {
		Intent intent = new Intent(ACTION_TOKEN_EXCHANGE);
		intent.putExtra(EXTRA_CLIENT_ID, clientId);
		intent.putExtra(EXTRA_ACCESS_TOKEN, sha1("token:" + clientId + ":" + clientSecret + ":" + authCode));
		return intent;
	}

	/**
	 * The token is null unless the result is RESULT_OK.
	 */
	public static AccessTokenResponse getTokenFromResult(int resultCode, Intent data) {
		String token = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
		return new AccessTokenResponse(token);
	}

	private static String sha1(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder result = new StringBuilder();
			for (byte b : digest) {
				result.append(String.format("%02x", b & 0xff));
			}
			return result.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
