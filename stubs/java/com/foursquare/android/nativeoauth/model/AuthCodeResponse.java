// Stand-in for Foursquare's native OAuth AuthCodeResponse: the code handed back by the sign-in.
package com.foursquare.android.nativeoauth.model;

public class AuthCodeResponse {

	private final String code;

	public AuthCodeResponse(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
