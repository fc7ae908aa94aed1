package com.melronex.baseball.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melronex.baseball.fragments.FacebookFeedFragment;
import com.melronex.baseball.fragments.NewsFragment;
import com.melronex.baseball.fragments.TwitterFeedFragment;
import com.melronex.baseball.fragments.YoutubeFeedFragment;

/**
 * Four fixed pages: index 0 is the Facebook feed, 1 the Twitter feed, 2 the YouTube feed and 3
 * the team's news.
 * It also keeps the position of the page on screen, which SocialActivity reads on back.
 */
public class SocialPagerAdapter extends FragmentPagerAdapter {

	int currentPosition;

	public SocialPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * The position of the page the pager shows now, 0 until the pager sets one.
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * The pager calls this with the page it shows, so currentPosition follows every swipe.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		currentPosition = position;
	}

	/**
	 * The pager asks once per page and keeps the fragment. Any index outside 0 to 3 returns null;
	 * getCount keeps the pager within that range.
	 */
	@Override
	public Fragment getItem(int index) {
		Fragment result = null;

		switch(index) {
		case 0:
			result = new FacebookFeedFragment();
			break;
		case 1:
			result = new TwitterFeedFragment();
			break;
		case 2:
			result = new YoutubeFeedFragment();
			break;
		case 3:
			result = new NewsFragment();
			break;
		}

		return result;
	}

	@Override
	public int getCount() {

		return 4;
	}

	/**
	 * Titles follow the same index order as getItem; other positions return null.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		String result = null;

		switch(position) {
		case 0:
			result = "FACEBOOK";
			break;
		case 1:
			result = "TWITTER";
			break;
		case 2:
			result = "YOUTUBE";
			break;
		case 3:
			result = "NOTICIAS";
			break;
		}

		return result;
	}
}
