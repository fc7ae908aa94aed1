// Stand-in for Foursquare's native OAuth AccessTokenResponse: the token handed back by the exchange.
package com.foursquare.android.nativeoauth.model;

public class AccessTokenResponse {

	private final String accessToken;

	public AccessTokenResponse(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
