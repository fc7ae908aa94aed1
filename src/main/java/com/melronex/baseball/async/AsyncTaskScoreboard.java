/*
 * Loads the games for one date in the background and binds them on the UI thread to the
 * scores_list view of the given activity. The binding uses a ScoreboardAdapter built with a
 * ScoreMapper and a ScoreUnstartedMapper. The scores_loading progress bar is hidden on both the
 * failure and success paths, unless an exception stops the callback first.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melronex.baseball.adapters.ScoreboardAdapter;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.mappers.ScoreMapper;
import com.melronex.baseball.mappers.ScoreUnstartedMapper;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTLiveGame;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

public class AsyncTaskScoreboard extends AsyncTask<Date, Integer, GameRealTime[]> {

	PelotaActivity currentActivity;
	GameRealTime[] data;
	
	/**
	 * Only the first array passed is kept in data; the single-argument constructor leaves data
	 * null.
	 */
	public AsyncTaskScoreboard(PelotaActivity act, GameRealTime[]... params){
		this(act);
		data = params[0];
	}
	
	public AsyncTaskScoreboard(PelotaActivity act){
		currentActivity = act;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected GameRealTime[] doInBackground(Date... params) {
		GameRealTime[] result = null;

		try{

			RESTLiveGame restLiveGame = new RESTLiveGame();
			// The first Date selects the day; failures are logged and leave the result null.
			result = restLiveGame.GetGamesForDate(params[0]);

		}catch(Exception e){
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(GameRealTime[] result) {
		super.onPostExecute(result);
		
		try{
			
			// Looked up before the null check so that both the failure path and the success path
			// can hide it.
			ProgressBar pBar = (ProgressBar)currentActivity.findViewById(R.id.scores_loading);

			// A failed request (null result) hides the progress bar and says so; no adapter is set.
			if(result == null){
				pBar.setVisibility(View.GONE);
				Toast.makeText(currentActivity, "Ocurrió un problema, intente en unos momentos", Toast.LENGTH_LONG).show();
				return;
			}

			// Copied into a LinkedList so the adapter gets a growable list.
			LinkedList<GameRealTime> lGrt = new LinkedList<GameRealTime>(Arrays.asList(result));

			// A new adapter is created on every run, replacing whatever list the view showed
			// before.
			final ScoreboardAdapter sba = new ScoreboardAdapter(currentActivity,
					R.layout.layout_scoreboard_item,
					lGrt,
					new ScoreMapper(currentActivity),
					new ScoreUnstartedMapper());

			ListView lv = (ListView)currentActivity.findViewById(R.id.scores_list);

			// The adapter is set only if the current layout has the list, while the progress bar
			// below is hidden either way.
			if(lv != null){
				lv.setAdapter(sba);				
			}

			pBar.setVisibility(View.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
