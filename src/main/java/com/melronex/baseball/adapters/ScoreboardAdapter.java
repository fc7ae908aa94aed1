/*
 * Shows a LinkedList of GameRealTime items as scoreboard rows, choosing a layout per item. A
 * started game gets layout_score with a ScoreViewHolder filled by the IGameRealTimeMapper. A game
 * that has not started gets layout_score_unstarted with a ScoreUnstartedViewHolder filled by the
 * IUnstartedGameRealTimeMapper. getView inflates a fresh row on every call and ignores
 * convertView, so a row of one kind is never reused for the other. Each holder builder stores its
 * holder in the new row's tag.
 */
package com.melronex.baseball.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.mappers.IGameRealTimeMapper;
import com.melronex.baseball.mappers.IUnstartedGameRealTimeMapper;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.viewholders.ScoreUnstartedViewHolder;
import com.melronex.baseball.viewholders.ScoreViewHolder;

import java.util.LinkedList;

public class ScoreboardAdapter extends ArrayAdapter<GameRealTime> {
	
	PelotaActivity context;
	LinkedList<GameRealTime> data;

	IGameRealTimeMapper mapper;
	IUnstartedGameRealTimeMapper uMapper;
	
	ScoreViewHolder scoreViews;
	
	/**
	 * getView calls both mappers without a null check, so both must be supplied for rows of each
	 * kind to bind.
	 */
	public ScoreboardAdapter(PelotaActivity context, int resource,
			LinkedList<GameRealTime> data, IGameRealTimeMapper mapper, IUnstartedGameRealTimeMapper umapper) {
		super(context, resource, data);
		
		this.context = context;
		this.data = data;
		this.mapper = mapper;
		this.uMapper = umapper;
	}

	private ScoreboardAdapter(PelotaActivity context, int resource,
			LinkedList<GameRealTime> data) {
		super(context, resource, data);
		
		this.context = context;
		this.data = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// getView has no try block, so an exception from getItem, the inflater or either mapper
		// reaches the caller.
		GameRealTime grt = this.getItem(position);
		LayoutInflater li = context.getLayoutInflater();
		
		View item;
		
		// isStarted alone selects the layout, the holder type and the mapper for this row.
		if(grt.isStarted()) {
			item = li.inflate(R.layout.layout_score, null);
			
			ScoreViewHolder holder = this.getHolderControls(item);
			this.mapper.mapView(holder, grt);
			
		} else {
			item = li.inflate(R.layout.layout_score_unstarted, null);
			
			ScoreUnstartedViewHolder uHolder = this.getUnstartedHolderControls(item);
			this.uMapper.mapView(uHolder, grt);
		}
		
		return item;
	}
	
	/**
	 * Looks up the stadium name, match time and both team logos for a row whose game has not
	 * started. Exceptions are printed, and the holder is returned as far as it was filled.
	 */
	private ScoreUnstartedViewHolder getUnstartedHolderControls(View item) {
		ScoreUnstartedViewHolder holder = null;
		
		try {
			holder = new ScoreUnstartedViewHolder();
			
			holder.setStadiumName((TextView)item.findViewById(R.id.score_unstarted_stadium_name));
			holder.setMatchTime((TextView)item.findViewById(R.id.score_unstarted_time));
			holder.setVisitTeamLogo((ImageView)item.findViewById(R.id.score_unstarted_visit_logo));
			holder.setLocalTeamLogo((ImageView)item.findViewById(R.id.score_unstarted_local_logo));
			
			item.setTag(holder);
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return holder;
	}
	
	/**
	 * Looks up the views of a started game: names and runs for both teams, the inning number with
	 * its top and bottom indicators, two out slots, three ball slots, two strike slots, the bases
	 * image and the game time. Exceptions are printed, and a possibly partial holder is returned.
	 */
	private ScoreViewHolder getHolderControls(View item) {
		ScoreViewHolder holder = null;
		
		try {
			holder = new ScoreViewHolder();
			
			holder.setStadiumName((TextView)item.findViewById(R.id.score_stadium_name));
			holder.setLocalTeamName((TextView)item.findViewById(R.id.score_localteamname));
			holder.setLocalTeamRuns((TextView)item.findViewById(R.id.score_localteamruns));
			holder.setVisitTeamName((TextView)item.findViewById(R.id.score_visitteamname));
			holder.setVisitTeamRuns((TextView)item.findViewById(R.id.score_visitteamruns));
			holder.setGameInning((TextView)item.findViewById(R.id.score_inning));
			holder.setInningBot((ImageView)item.findViewById(R.id.score_inning_down));
			holder.setInningUp((ImageView)item.findViewById(R.id.score_inning_up));
			holder.setOutOne(item.findViewById(R.id.score_outs_one));
			holder.setOutTwo(item.findViewById(R.id.score_outs_two));
			holder.setBallOne(item.findViewById(R.id.score_balls_one));
			holder.setBallTwo(item.findViewById(R.id.score_balls_two));
			holder.setBallThree(item.findViewById(R.id.score_balls_three));
			holder.setStrikeOne(item.findViewById(R.id.score_strikes_one));
			holder.setStrikeTwo(item.findViewById(R.id.score_strikes_two));
			holder.setBasesStatus((ImageView)item.findViewById(R.id.score_bases));
			holder.setGameTime((TextView)item.findViewById(R.id.score_game_time));
			
			item.setTag(holder);
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return holder;
	}
}
