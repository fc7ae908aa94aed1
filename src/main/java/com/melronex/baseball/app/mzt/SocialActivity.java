/*
 * Shows social feeds in swipeable tabs: a SocialPagerAdapter fills the ViewPager, and a
 * PagerSlidingTabStrip is bound to it. onBackPressed gives the visible feed's WebView the first
 * chance at the back key, so the key steps back through pages browsed inside a feed before it
 * leaves the screen.
 */
package com.melronex.baseball.app.mzt;

import java.util.List;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.astuetz.PagerSlidingTabStrip;
import com.melronex.baseball.adapters.SocialPagerAdapter;
import com.melronex.baseball.fragments.FacebookFeedFragment;
import com.melronex.baseball.fragments.TwitterFeedFragment;
import com.melronex.baseball.fragments.YoutubeFeedFragment;
import com.melronex.baseball.resources.PelotaActivity;

public class SocialActivity extends PelotaActivity {
	
	ViewPager pager;
	PagerSlidingTabStrip strip;
	ActionBar actionBar;
	
	public ViewPager getPager(){
		if(pager == null)
			pager = (ViewPager) findViewById(R.id.social_pager);
		return pager;
	}
	
	public PagerSlidingTabStrip getStrip(){
		if(strip == null)
			strip = (PagerSlidingTabStrip) findViewById(R.id.social_tabs);
		return strip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social);
		try{
			getPager().setAdapter(new SocialPagerAdapter(getSupportFragmentManager()));
			// The strip reads the pager's adapter, so the adapter has to be set first.
			getStrip().setViewPager(getPager());
			// Esconder el titulo del actionbar
			actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(false);
			
            initializeDrawer(this.getClass());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		SocialPagerAdapter adapter = (SocialPagerAdapter) getPager().getAdapter();
		// The adapter's current position is used as an index into the fragment manager's list,
		// which relies on that list holding the pages in tab order.
		int curPos = adapter.getCurrentPosition();
		List<Fragment> list = getSupportFragmentManager().getFragments();
		Fragment currentFragment = list.get(curPos);
		// When the fragment is not resumed, is none of the three feed types, or has a null
		// WebView, control falls through to the default back handling at the end.
		if( currentFragment != null && currentFragment.isResumed()){
			if(currentFragment instanceof FacebookFeedFragment){
				FacebookFeedFragment facebookFragment = (FacebookFeedFragment) currentFragment;
				WebView webView = facebookFragment.getFacebookWebView();
				if(webView != null){
				    // With history, the WebView goes back one page and the key is consumed;
				    // without history, the activity's normal back handling runs.
				    if (webView.canGoBack() ) { 
						webView.requestFocus();
				        webView.goBack();
				        return;
				    }
				    else {
				    	super.onBackPressed();
				    	return;
				    } 
				}
			}
			else if(currentFragment instanceof TwitterFeedFragment){
				TwitterFeedFragment twitterFragment = (TwitterFeedFragment) currentFragment;
				WebView webView = twitterFragment.getTwitterWebView();
				if(webView != null){
				    if (webView.canGoBack()) {
				    	webView.requestFocus();
				        webView.goBack();
				        return;
				    }
				    else {
				    	super.onBackPressed();
				    	return; 
				    }
				}
			}
			else if(currentFragment instanceof YoutubeFeedFragment){
				YoutubeFeedFragment youtubeFragment = (YoutubeFeedFragment) currentFragment;
				WebView webView = youtubeFragment.getYoutubeWebView();
				if(webView != null){
				    if (webView.canGoBack() ) { 
				        webView.requestFocus();
				        webView.goBack(); 
				        return;
				    }else {
				    	super.onBackPressed();
				    	return;
				    }
				}
			}
		}
		super.onBackPressed();
	}

}
