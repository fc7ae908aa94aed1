/*
 * Exchanges a request token and its OAuth verifier for an access token on a background thread,
 * using the Twitter client given at construction. The access token goes to the handler on the UI
 * thread. Any failure, such as a rejected verifier, is logged and the handler receives null.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.supertypes.IAsyncTaskHandler;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class AsyncTaskTwitterOAuth extends AsyncTask<Void, Void, AccessToken> {

	Twitter mTwitter;
	String mVerifier;
	RequestToken mRequestToken;
	IAsyncTaskHandler<AccessToken> mHandler;

	public AsyncTaskTwitterOAuth(Twitter twitter, RequestToken requestToken, String verifier, IAsyncTaskHandler<AccessToken> handler){
		mRequestToken = requestToken;
		mHandler = handler;
		mTwitter = twitter;
		mVerifier = verifier;
	}

	@Override
	protected AccessToken doInBackground(Void... params) {
		AccessToken result = null;

		try{

			result = mTwitter.getOAuthAccessToken(mRequestToken, mVerifier);

		}catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(AccessToken result) {
		super.onPostExecute(result);
		mHandler.onPostExecute(result);
	}

}
