package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.melronex.baseball.AppTestBase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * The Social screen: the team's Facebook, Twitter and YouTube pages in WebViews (then its news),
 * where back goes back in the page's WebView before it leaves the screen.
 */
public class SocialActivityTest extends AppTestBase {

	@Test
	public void feedPagesLoadTheTeamsPagesAndBackGoesBackInTheirWebView() throws Exception {
		signInFan();
		// The drawer's Social item (here on the store screen) opens the screen
		OnlineStoreActivity store = Robolectric.buildActivity(OnlineStoreActivity.class).setup().get();
		store.findViewById(R.id.drawer_social).performClick();
		Intent next = shadowOf(store).getNextStartedActivity();
		assertEquals(SocialActivity.class.getName(), next.getComponent().getClassName());
		final SocialActivity social = Robolectric.buildActivity(SocialActivity.class, next).setup().get();

		ViewPager pager = (ViewPager) social.findViewById(R.id.social_pager);
		assertEquals("https://www.facebook.com/VenadosdeMazatlan", pageUrl(social, pager, 0, R.id.facebook_webview));
		assertEquals("https://twitter.com/example_team_three", pageUrl(social, pager, 1, R.id.twitter_webview));
		String channel = pageUrl(social, pager, 2, R.id.youtube_webview);
		assertEquals("https://www.youtube.com/user/venadosdemztoficial", channel);

		// A link followed on the YouTube page opens in its WebView; back returns to the channel,
		// and back again leaves the screen
		WebView youtube = (WebView) social.findViewById(R.id.youtube_webview);
		ShadowWebView web = shadowOf(youtube);
		web.pushEntryToHistory(channel);
		String video = "https://www.youtube.com/watch?v=temporada";
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(youtube, video));
		assertEquals(video, web.getLastLoadedUrl());
		web.pushEntryToHistory(video);

		social.onBackPressed();
		assertEquals(channel, youtube.getUrl());
		assertFalse(social.isFinishing());
		social.onBackPressed();
		assertTrue(social.isFinishing());
	}

	/** Swipes to the page and gives the address its WebView was asked to load */
	private static String pageUrl(final SocialActivity social, ViewPager pager, int page, final int webViewId) throws Exception {
		pager.setCurrentItem(page);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				WebView webView = (WebView) social.findViewById(webViewId);
				return webView != null && shadowOf(webView).getLastLoadedUrl() != null;
			}
		}, 60000);
		return shadowOf((WebView) social.findViewById(webViewId)).getLastLoadedUrl();
	}
}
