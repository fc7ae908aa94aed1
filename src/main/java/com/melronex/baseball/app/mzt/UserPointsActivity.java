/*
 * Shows the signed-in user's current point total and a list of their recent rewards. onCreate sets
 * the layout, then getJSONRewards starts an asynchronous Ion request and styles the screen. When
 * the JSON reply arrives, ionHandler reads the points into the header text and builds the rewards
 * list. The two header TextViews are looked up on first use and cached in fields.
 */
package com.melronex.baseball.app.mzt;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.adapters.UserRewardAdapter;
import com.melronex.baseball.entities.UserReward;
import com.melronex.baseball.factories.AbstractUserRewardCreator;
import com.melronex.baseball.factories.GsonUserRewardCreator;
import com.melronex.baseball.mappers.RewardItemMapper;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;

public class UserPointsActivity extends PelotaActivity {
	
	TextView currentPointsTxt;
	TextView activityLabel;

	
	/**
	 * Finds the view on first call and caches it; this needs setContentView to have run, which
	 * onCreate does before getJSONRewards calls it.
	 */
	public TextView getCurrentPointsTxt()
	{
		if(currentPointsTxt == null)
		{
			currentPointsTxt = (TextView) findViewById(R.id.user_points_number);
		}
		
		return currentPointsTxt;
	}
	
	public TextView getActivityLabel()
	{
		if(activityLabel == null)
		{
			activityLabel = (TextView) findViewById(R.id.rewards_list_label);
		}
		
		return activityLabel;
	}

	/**
	 * Runs when the request ends; on an error or empty reply it does nothing and the screen keeps
	 * its layout defaults.
	 */
	FutureCallback<JsonObject> ionHandler = new FutureCallback<JsonObject>() {
		
		@Override
		public void onCompleted(Exception error, JsonObject jResponse) {
			
			// Request failed: there is no response to read
			if(error != null || jResponse == null)
			{
				return;
			}
			
			int currentPoints = jResponse.get("CurrentPoints").getAsInt();
			setCurrentUserPoints(currentPoints);
			
			getCurrentPointsTxt().setText(String.format("%d", currentPoints));
			
			JsonArray jRewards = jResponse.get("Rewards").getAsJsonArray();
			
			if(jRewards != null)
			{
				final int length = jRewards.size();
				// One slot per JSON element: a three-item array gives rewards[0..2], each built by
				// its own GsonUserRewardCreator.
				UserReward[] rewards = new UserReward[length];
				
				for(int i = 0; i < length; i++)
				{
					JsonObject obj = jRewards.get(i).getAsJsonObject();
					
					AbstractUserRewardCreator creator = new GsonUserRewardCreator(obj);
					rewards[i] = creator.factoryMethod();
				}
				
				ListView lv = (ListView) findViewById(R.id.rewards_list);
				lv.setAdapter(new UserRewardAdapter(UserPointsActivity.this, R.layout.layout_reward_item, rewards, new RewardItemMapper()));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_points);
		
		// Returns before the reply arrives, so registerView runs while the request is still
		// pending.
		getJSONRewards();
		
		this.registerView(Utilities.GAScreenNames.UserPoints);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}
	
	private void getJSONRewards()
	{
		try {	
			String url = "http://service.example/api/Gamification/GetLastRewardsForUser/%d";
			// The user id fills the %d, so id 42 requests .../GetLastRewardsForUser/42.
			url = String.format(url, this.getCurrentUserId());
						
			Ion.with(getApplicationContext()).load(url).asJsonObject().setCallback(ionHandler);	
			
			TextView[] views = new TextView[]{getCurrentPointsTxt(), getActivityLabel()};
	    	Utilities.setTextViewFont(getAssets(), views, Utilities.teamFontName);
			
			inflateCustomTitle(this.getTitle().toString(), Utilities.teamFontName);
	    	initializeDrawer(this.getClass());
		}
		catch(Exception ex)
		{
			// Failures here are only printed, and the activity stays open.
			ex.printStackTrace();
		}		
	}
}
