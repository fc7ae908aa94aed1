/*
 * Main screen. It first registers the user for push messaging when the Play Services check passes.
 * It then binds a ViewPager of HomePagerAdapter pages to a sliding tab strip and sets up the
 * navigation drawer. The views and action bar are cached through lazy getters.
 */
package com.melronex.baseball.app.mzt;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.melronex.baseball.adapters.HomePagerAdapter;
import com.melronex.baseball.resources.GCMManager;
import com.melronex.baseball.resources.PelotaActivity;

public class HomeActivity extends PelotaActivity {

	ViewPager pager;
	public ViewPager getPager() {
		if (pager == null)
			pager = (ViewPager) findViewById(R.id.pager);
		
		return pager;
	}
	
	private ActionBar actionBarInstance;
	public ActionBar getActionBarInstance() {
		if (actionBarInstance == null)
			actionBarInstance = getActionBar();
		
		return actionBarInstance;
	}
	
	PagerSlidingTabStrip strip;
	public PagerSlidingTabStrip getStrip() {
		if (strip == null)
			strip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		
		return strip;
	}
	
	/**
	 * Selecting an action-bar tab moves the pager to the page with the same index. Unselect and
	 * reselect do nothing.
	 */
	ActionBar.TabListener tabListener = new ActionBar.TabListener() {
		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}
		
		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			getPager().setCurrentItem(tab.getPosition());
			
		}
		
		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}
	};
	
	DrawerLayout mDrawerLayout;
	ActionBarDrawerToggle mDrawerToggle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		try {
						
			//////////////////////////////
			// Prompt the user to register if necessary
			GCMManager.setCurrentActivity(HomeActivity.this);
			// Registration happens only when checkPlayServices returns true; otherwise the rest of
			// setup still runs.
			if(GCMManager.getInstance().checkPlayServices()) {
				GCMManager.getInstance().registerUser(getCurrentUserId());
			}
			//////////////////////////////
			
			getPager().setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
			// Must come after setAdapter, because PagerSlidingTabStrip throws when the pager has
			// no adapter.
			getStrip().setViewPager(getPager());
			
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(false);

			// The class is passed to initializeDrawer to identify this screen.
			initializeDrawer(this.getClass());
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
	}

}
