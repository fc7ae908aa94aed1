/*
 * Shows a team's Twitter page inside a WebView with JavaScript enabled. The custom client keeps
 * every clicked link inside the same WebView and records the last link in myUrl.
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

public class TwitterFeedFragment extends PelotaFragment{

    /**
     * The last URL the WebView client intercepted, or null before any link is followed.
     */
    String myUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View result = null;
        try
        {
            // Inflated without a parent; if inflation throws, the exception is ignored and null is
            // returned.
            result = inflater.inflate(R.layout.layout_twitter, null);
        }
        catch(Exception ex) {}
        return result;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The page load starts here, and the JavaScript setting and client are set on the same
        // view right after.
        WebView myWebView = (WebView)this.findViewById(R.id.twitter_webview);
        myWebView.loadUrl(this.getTwitterUrl());
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Without this client, followed links would go to the WebView's default handling instead
        // of loading in place.
        myWebView.setWebViewClient(new MyWebViewClient());

        // Register GA log
        registerView(Utilities.GAScreenNames.TwitterFeed);
        registerEvent(Utilities.GAEvents.TwitterFeed, null);
    }

    public WebView getTwitterWebView()
    {
        return (WebView)this.findViewById(R.id.twitter_webview);
    }

    /**
     * The switch tests a fixed value, so the third case's address is the one returned; null would
     * come back only for a value matching no case.
     */
    private String getTwitterUrl() {
        switch (3) {
            case 1:
                return "https://twitter.com/example_team_one";
            case 2:
                return "https://twitter.com/example_team_two";
            case 3:
                return "https://twitter.com/example_team_three";
        }
        return null;
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in the same view means the WebView does not
            // handle the navigation itself.
            myUrl = url;
            view.loadUrl(url);
            return true;
        }
    }
}
