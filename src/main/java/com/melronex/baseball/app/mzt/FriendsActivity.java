/*
 * Lists the user's friends who are checked in to the current game. onCreate asks FacebookManager
 * for friend ids. Its callback packs currentGameId and those ids into a Bundle and starts
 * AsyncTaskGetFriendsInGame with this activity as handler. That task then calls back into
 * onPreExecute, which shows the spinner, and onPostExecute, which fills the list. onActivityResult
 * forwards results to the active Facebook session.
 */
package com.melronex.baseball.app.mzt;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.Session;
import com.melronex.baseball.adapters.UserCheckinAdapter;
import com.melronex.baseball.async.AsyncTaskGetFriendsInGame;
import com.melronex.baseball.entities.UserCheckin;
import com.melronex.baseball.mappers.UserCheckinMapper;
import com.melronex.baseball.resources.FacebookManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

public class FriendsActivity extends PelotaActivity
	implements IAsyncTaskHandler<UserCheckin[]> {
	
	/**
	 * Each getter looks its view up once and then returns the cached reference.
	 */
	ListView friendsInGameList;
	public ListView getFriendsInGameList() {
		if (friendsInGameList == null)
			friendsInGameList = (ListView) findViewById(R.id.list_friends_in_game);

		return friendsInGameList;
	}
	
	TextView friendsLabel;
	public TextView getFriendsLabel() {
		if (friendsLabel == null)
			friendsLabel = (TextView) findViewById(R.id.friends_message);
		
		return friendsLabel;
	}
	
	ProgressBar spinner;
	public ProgressBar getSpinner() {
		if (spinner == null)
			spinner = (ProgressBar) findViewById(R.id.friends_spinner);
		
		return spinner;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		
		try {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);

			initializeDrawer(this.getClass());
			
			// Set the custom font for the message at the top
			Utilities.setTextViewFont(
				getAssets(),
				getFriendsLabel(),
				Utilities.teamFontName 
			);
			
			// The ListView shows this view whenever its adapter is null or empty, so it covers
			// both no data and no friends.
			TextView emptyView = (TextView) findViewById(R.id.friends_empty);
			getFriendsInGameList().setEmptyView(emptyView);
			
			FacebookManager facebookManager = new FacebookManager(this);
			facebookManager.getFriendsIds(
				new IAsyncTaskHandler<String[]>() {
					@Override
					public void onPreExecute() {}
					
					@Override
					public void onPostExecute(String[] result) {
						// currentGameId is read when the ids arrive, not when onCreate runs.
						Bundle bundle = new Bundle();
						bundle.putInt(
							AsyncTaskGetFriendsInGame.BUNDLE_IDGAME,
							currentGameId
						);
						
						bundle.putStringArray(
							AsyncTaskGetFriendsInGame.BUNDLE_FRIENDS,
							result
						);
						
						// This activity is passed as the handler, so the results come back to its
						// onPreExecute and onPostExecute.
						AsyncTaskGetFriendsInGame getFriends = new AsyncTaskGetFriendsInGame(FriendsActivity.this);
						getFriends.execute(bundle);
						
						Log.i("Got FB Ids", TextUtils.join(",", result));
					}
				}
			);
			
			registerView(Utilities.GAScreenNames.FriendsInStadium);
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPreExecute() {
		getSpinner().setVisibility(View.VISIBLE);
	}

	@Override
	public void onPostExecute(UserCheckin[] result) {
		try {
			// A null result leaves the list without an adapter, so the empty view shows. The
			// spinner is still hidden.
			if (result != null) {
				UserCheckinAdapter friendAdapter =
					new UserCheckinAdapter(
						getApplicationContext(),
						R.layout.layout_friend_in_game,
						result,
						this,
						new UserCheckinMapper());
				
				getFriendsInGameList().setAdapter(friendAdapter);
			}
			
			getSpinner().setVisibility(View.GONE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Logged even when building the adapter failed.
		Log.i("GetFriends", "Result received");
	}

	@Override
	protected void onActivityResult(int requestCode,
	        int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Forwarded after the superclass call so the active Facebook session sees the result of
	    // its own requests.
	    Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
}
