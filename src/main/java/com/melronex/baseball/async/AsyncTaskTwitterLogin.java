/*
 * Starts a Twitter OAuth sign-in in the background. It builds a Twitter client from consumer
 * credentials kept in local settings, requests a token for the app's callback URL, and opens the
 * token's authentication URL through an ACTION_VIEW intent. The token, or null when any step
 * fails, goes to the handler on the UI thread. Client and token are also held in static fields, so
 * every instance shares them and each run overwrites them.
 */
package com.melronex.baseball.async;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.TwitterManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class AsyncTaskTwitterLogin extends AsyncTask<Void, Void, RequestToken> {

	private PelotaActivity mContext;
	private LocalSessionManager mLocalSession;
	IAsyncTaskHandler<RequestToken> mHanlder;
	/**
	 * Set from the constructor argument, then replaced in doInBackground by a newly built client,
	 * so the request never uses the instance that was passed in.
	 */
	private static Twitter mTwitter;
	private static RequestToken mRequestToken;

	public AsyncTaskTwitterLogin(PelotaActivity context, IAsyncTaskHandler<RequestToken> handler, Twitter twitter){
		mContext = context;
		mHanlder = handler;
		mTwitter = twitter;
		mLocalSession = new LocalSessionManager(mContext);
	}

	@Override
	protected RequestToken doInBackground(Void... params) {
		RequestToken result = null;

		try{

			// Recuperamos los valores de las llaves de usuario de configuración para conexión a Twitter!
			String twtConsumerKey = mLocalSession.getStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_KEY);
			String twtConsumerSecret = mLocalSession.getStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_SECRET);

			ConfigurationBuilder builder = new ConfigurationBuilder();
			builder.setOAuthConsumerKey(twtConsumerKey);
			builder.setOAuthConsumerSecret(twtConsumerSecret);
			
			Configuration configuration = builder.build();
			TwitterFactory factory = new TwitterFactory(configuration);
			
			mTwitter = factory.getInstance();

			// A TwitterException from the token request is logged here and leaves result null, so
			// nothing is opened.
			try {

				mRequestToken = mTwitter.getOAuthRequestToken(TwitterManager.TWITTER_CALLBACK_URL);
				// Assigned before the activity is started, so if starting it throws, the outer
				// catch still returns the token.
				result = mRequestToken;
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mRequestToken.getAuthenticationURL())));

			} catch (TwitterException e) {
				e.printStackTrace();
			}

		}catch(Exception ex){
			ex.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(RequestToken result) {
		super.onPostExecute(result);
		mHanlder.onPostExecute(result);
	}

}
