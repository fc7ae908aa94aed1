/*
 * Hosts the online store page in a WebView inside the app's drawer layout. Links tapped in the
 * page are routed back into the same WebView by MyWebViewClient, which also keeps the last
 * requested URL in myUrl.
 */
package com.melronex.baseball.app.mzt;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melronex.baseball.resources.PelotaActivity;

public class OnlineStoreActivity extends PelotaActivity {

	String myUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_store);
		initializeDrawer(this.getClass());
		
		WebView myWebView = (WebView) findViewById(R.id.store_webview);
		myWebView.loadUrl("https://www.shop.example/");
	    myWebView.getSettings().setJavaScriptEnabled(true);		
		myWebView.setWebViewClient(new MyWebViewClient());
	}
	
	public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Loading the URL here and returning true keeps navigation inside this WebView instead
        	// of handing the link to another app.
        	myUrl = url;
            view.loadUrl(url);
            return true;
        }
    } 

}
