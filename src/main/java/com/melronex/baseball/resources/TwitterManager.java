package com.melronex.baseball.resources;

import android.util.Log;

import com.melronex.baseball.app.mzt.CheckinActivity;

import twitter4j.AsyncTwitter;
import twitter4j.AsyncTwitterFactory;
import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.TwitterAdapter;
import twitter4j.TwitterException;
import twitter4j.TwitterMethod;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Posts status updates through an asynchronous twitter4j client. The credentials are static, so
 * all instances share the most recently constructed ones.
 */
public class TwitterManager {

	/*
	 * Consumer key and Consumer secret are the REST API keys used for connecting with twitter
	 */
	public static String TWITTER_CONSUMER_KEY;
	public static String TWITTER_CONSUMER_SECRET;
	
	static String TWITTER_ACCESS_TOKEN;
	static String TWITTER_ACCESS_SECRET;

	/*
	 * Callback URL for redirecting from twitter for oAuth
	 */
	public static final String TWITTER_CALLBACK_URL = "pelotatech://mzt";

	// Twitter oauth urls
	static final String URL_TWITTER_AUTH = "auth_url";
	static final String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
	static final String URL_TWITTER_OAUTH_TOKEN = "oauth_token";


	// shared preferences key to save status that must be shared
	static final String SHARED_SAVED_STATUS = "Checkin.SavedStatus";
	static final String SHARED_SAVED_STATUS_KEY = "Checkin.SavedStatus.Key";
	

	// Shared preferences keys to store the fetched tokens
	static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
	static final String PREF_KEY_TWITTER_LOGIN = "isTwitterLogedIn";

	static String PREFERENCE_NAME = "twitter_oauth";


	PelotaActivity mContext;
	
	/**
	 * Callbacks run on twitter4j's threads, not the UI thread. Both a successful update and a
	 * failure clear CheckinActivity.isTwitterWorking, so a failed tweet still lets the check-in
	 * screen close.
	 */
	TwitterAdapter listener = new TwitterAdapter() {

        @Override public void updatedStatus(Status status) {
        	System.out.println("Successfully updated the status to [" + status.getText() + "].");
        	CheckinActivity.isTwitterWorking = false;
         }

        @Override public void onException(TwitterException te, TwitterMethod method) {
            CheckinActivity.isTwitterWorking = false;
            Log.i("TWT", te.getMessage());

        }

    };
    
    AsyncTwitter twitter;
    AsyncTwitterFactory twitterFactory;
    
    public AsyncTwitterFactory getTwitterFactory() {
		try {
			// Built once per instance, using the static keys as they are on first use.
			if (twitterFactory == null) {
				ConfigurationBuilder cb = new ConfigurationBuilder();
				cb.setOAuthConsumerKey(TWITTER_CONSUMER_KEY);
				cb.setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET);
				cb.setOAuthAccessToken(TWITTER_ACCESS_TOKEN);
				cb.setOAuthAccessTokenSecret(TWITTER_ACCESS_SECRET);
				twitterFactory = new AsyncTwitterFactory(cb.build());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return twitterFactory;
	}
	
	public AsyncTwitter getTwitter() {
		if (twitter == null) {
			twitter = getTwitterFactory().getInstance();
		} else {
			// Already configured with these credentials and listening
			return twitter;
		}
		if (twitter != null) {
			twitter.addListener(listener);
		}
		return twitter;
	} 
	
	/**
	 * Argument order is access token, access secret, consumer key, consumer secret. The values
	 * replace the static credentials for every instance.
	 */
	public TwitterManager(String access_token, String access_secret, String consumer_key, String consumer_secret) {
		TWITTER_ACCESS_TOKEN = access_token;
		TWITTER_ACCESS_SECRET = access_secret;
		
		TWITTER_CONSUMER_KEY = consumer_key;
		TWITTER_CONSUMER_SECRET = consumer_secret;
		
	}
	
	public void updateStatus(String status) {
		try {
			// Returns at once. The result reaches the listener, and exceptions raised here are
			// only logged.
			getTwitter().updateStatus(status);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void updateStatus(StatusUpdate status) {
		try {
			getTwitter().updateStatus(status);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
