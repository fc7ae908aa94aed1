/*
 * Shows a team's social media page inside a WebView. onCreateView inflates the layout, and
 * onViewCreated then finds the WebView through the host activity and loads the URL from
 * getFacebookUrl. It also enables JavaScript and installs MyWebViewClient, so links the user
 * follows open in the same WebView. Finally it reports the screen view and a feed event to
 * analytics.
 */
package com.melronex.baseball.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.resources.Utilities;

public class FacebookFeedFragment extends PelotaFragment {

	String myUrl;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View result = null;
		
		try{
			result = inflater.inflate(R.layout.layout_facebook, null);
		}catch(Exception ex){
		}
		
		return result;	
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);		
		final WebView myWebView = (WebView)findViewById(R.id.facebook_webview);
		
		myWebView.loadUrl(this.getFacebookUrl());		
		myWebView.getSettings().setJavaScriptEnabled(true);
		
		myWebView.setWebViewClient(new MyWebViewClient());	
		
		this.registerView(Utilities.GAScreenNames.FacebookFeed);
		this.registerEvent(Utilities.GAEvents.FacebookFeed, null);
		
	}
	
	public WebView getFacebookWebView(){
		return (WebView)findViewById(R.id.facebook_webview);
	}

	/**
	 * The switch expression is the constant 3, so the case-3 URL is the one returned; a value
	 * matching no case would leave the result null.
	 */
	private String getFacebookUrl() {
		
		String result = null;

		// Equipo actual fijo: 3
		switch(3){
		
		case 1:
			result = "https://www.facebook.com/ClubNaranjeros";
			break;
			
		case 3:
			result = "https://www.facebook.com/VenadosdeMazatlan";
			break;
				
		case 2:
			result = "https://www.facebook.com/clubtomateros";
			break;
			
		default:
			break;
			
		}
		
		return result;
	}
	
	
	public class MyWebViewClient extends WebViewClient {
		
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	// Stores the followed URL in the outer fragment's field, then loads it in this same
	    	// view; returning true tells the WebView that the app has handled the URL itself.
	    	myUrl = url;
	        view.loadUrl(url);
	        return true;
	    }
	}
	
}
