/*
 * Shows the MVP candidates for a game and records a vote when one is tapped. The game id comes
 * from currentGame when it is set, otherwise from the EXTRA_GAMEID intent extra, defaulting to -1.
 * AsyncTaskMVP reports back through onPreExecute, which shows the spinner, and onPostExecute,
 * which sets the prompt text and fills the list. A tap sends AsyncTaskVoteForMVP with the stored
 * user id and the candidate id, then logs the vote event.
 */
package com.melronex.baseball.app.mzt;

import android.app.ActionBar;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melronex.baseball.adapters.MVPAdapter;
import com.melronex.baseball.async.AsyncTaskMVP;
import com.melronex.baseball.async.AsyncTaskVoteForMVP;
import com.melronex.baseball.entities.MVPPerformance;
import com.melronex.baseball.entities.MVPVoting;
import com.melronex.baseball.mappers.MVPMapper;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;

public class MVPActivity extends PelotaActivity
	implements IAsyncTaskHandler<MVPVoting> {
	
	private String eventCategory = "Interaction";
	private String eventName = "MVP";
	
	private String mvpView = "View MVPs";
	private String mvpVote = "Vote for MVP";
	
	ListView mvpList;
	ProgressBar spinner;
	
	/**
	 * Intent extra key read for the game id only when currentGame is null.
	 */
	public static String EXTRA_GAMEID = "MVPVote.Extras.GameId";
	
	public ProgressBar getSpinner() {
		if (spinner == null)
			spinner = (ProgressBar) findViewById(R.id.mvp_spinner);
		
		return spinner;
	}
	
	TextView mvpMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mvp);
		
		try {
			mvpMessage = (TextView) findViewById(R.id.mvp_message);
			TextView emptyView = (TextView) findViewById(R.id.mvp_empty);
			
			// Set custom font
			Typeface customFont = 
				Typeface.createFromAsset(
					getAssets(),
					Utilities.teamFontName
				);
			mvpMessage.setTypeface(customFont);
			
			// Set custom action bar title
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			
			// Inflated without a parent because the action bar takes it as its custom view.
			View actionBarView = getLayoutInflater().inflate(R.layout.layout_custom_actionbar_title, null);
			TextView actionBarTitle = (TextView) actionBarView.findViewById(R.id.actionbar_title);
			actionBarTitle.setText(getTitle());
			actionBarTitle.setTypeface(customFont);
			actionBar.setCustomView(actionBarView);
			
			int gameId;
			if (currentGame != null)
				gameId = currentGame.getGameId();
			else
				gameId = getIntent().getIntExtra(EXTRA_GAMEID, -1);
			
			// First, fetch the data asynchronously
			AsyncTaskMVP mvpTask = new AsyncTaskMVP(this, this);
			// Starting the task before the list is set up still works, because onPostExecute runs
			// on the UI thread after onCreate returns and looks up the list again by id.
			mvpTask.execute(gameId);
			
			// Generate the list
			mvpList = (ListView) findViewById(R.id.mvp_list);
			mvpList.setOnItemClickListener(listener);
			
			mvpList.setEmptyView(emptyView);
			
			registerView(Utilities.GAScreenNames.MVP);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPreExecute() {
		getSpinner().setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPostExecute(MVPVoting result) {
		try {
			// Get the title and apply it to the message
			
			String voteTypeDescription = result.getVotingType().getDescription().toUpperCase();
			
			TextView mvpMessage = (TextView) findViewById(R.id.mvp_message);
			// For example, the description "pitcher" gives "SELECCIONE AL PITCHER".
			mvpMessage.setText(String.format("SELECCIONE AL %s", voteTypeDescription));
			
			MVPPerformance[] candidates = result.getCandidates();
			MVPAdapter adapter = new MVPAdapter(this, R.layout.layout_mvp_b, candidates, new MVPMapper(this));
			
			ListView list = (ListView) findViewById(R.id.mvp_list);
			list.setAdapter(adapter);
			getSpinner().setVisibility(View.GONE);
			
			// Register the view for MVP list
			registerEvent(Utilities.GAEvents.ViewMVP, null);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Takes the tapped candidate from the adapter and ignores null items. Any failure is only
	 * printed and no vote is sent.
	 */
	AdapterView.OnItemClickListener listener =
		new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index,
					long id) {
				try {
					MVPPerformance mvp = (MVPPerformance) adapterView.getAdapter().getItem(index);
					
					if (mvp != null) {
						int candidateId = mvp.getId();
						
						LocalSessionManager session = new LocalSessionManager(MVPActivity.this);
						// The voter's id comes from local session storage, not from the activity.
						int userId = session.getIntSetting(LocalSessionManager.USER_ID);
						
						AsyncTaskVoteForMVP vote = new AsyncTaskVoteForMVP(MVPActivity.this);
						// Arguments go in the order user id, then candidate id.
						vote.execute(userId, candidateId);
						
						// Register the MVP event.
						registerEvent(Utilities.GAEvents.VoteMVP, null);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
}
