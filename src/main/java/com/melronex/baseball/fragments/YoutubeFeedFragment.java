/*
 * Shows a team's YouTube channel page inside an embedded WebView. onCreateView inflates the
 * layout, and onViewCreated then finds the web view, loads the URL from getYoutubeUrl, turns on
 * JavaScript, attaches MyWebViewClient and passes the screen and event names to the inherited
 * register calls.
 */
package com.melronex.baseball.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.resources.Utilities;

public class YoutubeFeedFragment extends PelotaFragment {

	/**
	 * The link most recently followed through MyWebViewClient; null until the user taps one.
	 */
	String myUrl;
	
	public YoutubeFeedFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View result = null;
		
		try {
			// Inflated with no parent. If inflation throws, the trace is printed and null is
			// returned as the fragment's view.
			result = inflater.inflate(R.layout.layout_youtube, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		WebView myWebView = (WebView)findViewById(R.id.youtube_webview);
        myWebView.loadUrl(getYoutubeUrl());
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        
        myWebView.setWebViewClient(new MyWebViewClient());
        
        registerView(Utilities.GAScreenNames.YoutubeFeed);
        registerEvent(Utilities.GAEvents.YoutubeFeed, null);
		
	}
	
	public WebView getYoutubeWebView() {
		return (WebView)findViewById(R.id.youtube_webview);
	}
	
	private String getYoutubeUrl() {
		
		String result = null;
		
		// The switch is on the constant 3, so case 3 is always taken and cases 1 and 2 are never
		// reached.
		switch (3) {
		case 1:
			result = "https://www.youtube.com/user/ClubNaranjeros";
			break;
		case 2:
			result = "https://www.youtube.com/user/tomaterosbeisbol";
			break;
		case 3:
			result = "https://www.youtube.com/user/venadosdemztoficial";
			break;
		}
		
		return result;
	}
	
	public class MyWebViewClient extends WebViewClient {
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView that the app handled the link, and loading it here
			// keeps navigation inside this view.
			myUrl = url;
            view.loadUrl(url);
            return true;
		}
    }
	
}
