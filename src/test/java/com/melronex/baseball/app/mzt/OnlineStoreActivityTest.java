/*
 * Opens the store from the Social screen's drawer and checks that its WebView loads the store page
 * and keeps followed links inside itself.
 */
package com.melronex.baseball.app.mzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.melronex.baseball.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * The online store: the store's page in a WebView, where links are followed inside it.
 */
public class OnlineStoreActivityTest extends AppTestBase {

	@Test
	public void storePageOpensFromTheDrawerAndItsLinksStayInside() throws Exception {
		signInFan();
		SocialActivity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
		social.findViewById(R.id.drawer_store).performClick();
		Intent next = shadowOf(social).getNextStartedActivity();
		assertEquals(OnlineStoreActivity.class.getName(), next.getComponent().getClassName());
		OnlineStoreActivity store = Robolectric.buildActivity(OnlineStoreActivity.class, next).setup().get();

		WebView page = (WebView) store.findViewById(R.id.store_webview);
		ShadowWebView web = shadowOf(page);
		assertEquals("https://www.shop.example/", web.getLastLoadedUrl());
		String link = "https://www.shop.example/gorras";
		// shouldOverrideUrlLoading returns true, and the link becomes the last loaded URL, which
		// shows the client loaded it into this same WebView itself.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, link));
		assertEquals(link, web.getLastLoadedUrl());
	}
}
