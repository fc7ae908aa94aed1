/*
 * Supplies the three fragment pages of a view pager, with titles. getItem maps index 0, 1 and 2 to
 * the real-time, scoreboard and standings fragments and returns null for any other index. The
 * real-time and scoreboard fragments are created on first request and then kept in fields. The
 * standings getter builds a new fragment on every call.
 */
package com.melronex.baseball.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melronex.baseball.fragments.RealTimeFragment;
import com.melronex.baseball.fragments.ScoreboardFragment;
import com.melronex.baseball.fragments.StandingFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

	RealTimeFragment realTimeFragment;
	ScoreboardFragment scoreboardFragment;
	StandingFragment standingFragment;

	public RealTimeFragment getRealTimeFragment() {
		if(realTimeFragment == null) {
			realTimeFragment = new RealTimeFragment();
		}
		
		return realTimeFragment;
	}

	public ScoreboardFragment getScoreboardFragment() {
		if(scoreboardFragment == null) {
			scoreboardFragment = new ScoreboardFragment();	
		}
		
		return scoreboardFragment;
	}	
	
	/**
	 * This getter does not check the field, so each call replaces standingFragment with a new
	 * instance.
	 */
	public StandingFragment getStandingFragment() {
		standingFragment = new StandingFragment();
		
		return standingFragment;
	}

	public HomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		Fragment result = null;
		
		// An index outside 0 to 2 leaves result null; getCount returns 3, so a pager only asks for
		// indexes inside that range.
		switch(index) {
		case 0: 
			result = getRealTimeFragment();
			break;
		case 1:
			result = getScoreboardFragment();
			break;
		case 2:
			result = getStandingFragment();
			break;
		}
		
		return result;
	}

	@Override
	public int getCount() {
		
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String result = null;
		
		// Titles use the same index order as getItem, and any other position gets null.
		switch(position) {
		case 0: 
			result = "PARTIDO"; 
			break;
		case 1: 
			result = "SCORES"; 
			break;
		case 2: 
			result = "STANDING"; 
			break;
		}
		
		return result;
	}
}
