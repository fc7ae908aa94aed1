/*
 * Shows a live game screen that refreshes whenever a game broadcast arrives. On start it builds
 * the view holders, registers a broadcast receiver and starts GameRealTimeService. Each broadcast
 * carries a GameRealTime as JSON, which is parsed with Gson, stored as the current game and mapped
 * onto the players panel, one of two score panels and the events list. On stop it halts the
 * service and unregisters the receiver, so the start and stop pair repeats on every visibility
 * cycle. A banner ad is added to its container once the activity exists.
 */
package com.melronex.baseball.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.melronex.baseball.adapters.GameEventAdapter;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.GameEvent;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.mappers.IGameRealTimeMapper;
import com.melronex.baseball.mappers.IPlayersMapper;
import com.melronex.baseball.mappers.IUnstartedGameRealTimeMapper;
import com.melronex.baseball.mappers.PlayersMapper;
import com.melronex.baseball.mappers.ScoreMapper;
import com.melronex.baseball.mappers.ScoreUnstartedMapper;
import com.melronex.baseball.receivers.GameBroadcastReceiver;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.services.GameRealTimeService;
import com.melronex.baseball.viewholders.PlayersViewHolder;
import com.melronex.baseball.viewholders.ScoreUnstartedViewHolder;
import com.melronex.baseball.viewholders.ScoreViewHolder;

import java.util.Arrays;
import java.util.LinkedList;

@SuppressLint("NewApi")
public class RealTimeFragment extends PelotaFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If inflation throws, the exception is printed and null is returned, so the fragment then
		// has no view.
		View frgView = null;
		try{
			frgView = inflater.inflate(R.layout.activity_main, container, false);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return frgView;
	}

	/**
	 * Last game received from the service, replaced whole on each non-null broadcast and null
	 * until the first one arrives.
	 */
	GameRealTime data;
	
	public GameRealTime getData() {
		return data;
	}

	
	/**
	 * The initialize methods fill these holders, and the mappers write through them, so a holder
	 * must be built before its mapper runs.
	 */
	PlayersViewHolder playersViews;
	ScoreViewHolder scoreViews;
	ScoreUnstartedViewHolder scoreUViews;

	ProgressBar mainLoading;
	View score;
	View scoreU;
	
	IPlayersMapper playerViewMapper;
	IGameRealTimeMapper scoreViewMapper;
	IUnstartedGameRealTimeMapper scoreUMapper;
	
	AdView adView;

	String adMobId = "YOUR_ADMOB_AD_UNIT_ID";


	
	/**
	 * Each getter runs findViewById again and caches the result in its field, so a field is only
	 * as current as the last getter call.
	 */
	public View getScore() {
		score = findViewById(R.id.main_score);
		return score;
	}
	
	public View getScoreU() {
		scoreU = findViewById(R.id.main_score_unstarted);
		return scoreU;
	}
	
	public ProgressBar getMainLoading() {
		mainLoading = (ProgressBar)findViewById(R.id.main_loading);
		return mainLoading;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		
		// Registers this screen under the GameRealTime name once the view exists.
		registerView(Utilities.GAScreenNames.GameRealTime);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Any failure in the ad setup is printed and swallowed, such as a missing container or a
		// failing telephony lookup, so the rest of the fragment keeps working without the banner.
		try{
        // Configuración del banner
        adView = new AdView(this.getActivity());
        adView.setAdUnitId(adMobId);
        adView.setAdSize(AdSize.BANNER);
        
        // Referencia y agregar vista al Layout
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.livegame_ad);
        // The container must be a LinearLayout; any other type throws ClassCastException, which
        // the catch below handles.
        adContainer.addView(adView);        
        
        // ID para pruebas
        final TelephonyManager tm = (TelephonyManager) getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId(); 
        // The request names "TEST_DEVICE_ID" as its test device; the id read above is only logged
        // and not used in the request.
        AdRequest adReq = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID") .build();
        adView.loadAd(adReq);
        
        Log.i("DeviceId", deviceid);
		}catch(Exception ex){
			ex.printStackTrace();
		}
        
	}
	
	// Setup of BroadcastReceiver
	GameBroadcastReceiver mReceiver = new GameBroadcastReceiver() {
		
		public void onReceive(Context context, Intent intent) {
			super.onReceive(context, intent);
			try{
			Log.i("GameBroadcastReceiver", "Broadcast Received");

			// An intent without extras, or JSON that fails to parse, throws here and is caught
			// below, leaving only the loading indicator to be hidden.
			Bundle extras = intent.getExtras();
			String jsonData = extras.getString(GameRealTimeService.EXTENDED_DATA_STATUS);
			Gson gson = new Gson();
			
			// Gson yields null for a null or empty string, so such broadcasts change nothing but
			// the spinner.
			GameRealTime result = gson.fromJson(jsonData, GameRealTime.class);

			if (result != null) {
				data = result;

				// Set the current game
				PelotaActivity.setCurrentGameId(data.getGameId());
				PelotaActivity.setCurrentGame(data);

				playerViewMapper = new PlayersMapper(getPelotaActivity());
				// A started game maps the current pitcher and batter; an unstarted one maps the
				// starting pitchers.
				playerViewMapper.mapView(result, playersViews,
						result.isStarted() ? PlayersMapper.MAP_PITCHER_BATTER : PlayersMapper.MAP_STARTING_PITCHERS);

				// The two score panels are kept mutually exclusive: exactly one is visible after
				// each broadcast.
				getScore().setVisibility(
						result.isStarted() ? View.VISIBLE : View.GONE);
				getScoreU().setVisibility(
						result.isStarted() ? View.GONE : View.VISIBLE);

				// The holder for the visible panel is rebuilt from the current view tree on every
				// broadcast before mapping, so the mapper writes into views of the present layout.
				if (result.isStarted()) {
					initializeScoreControls();

					scoreViewMapper = new ScoreMapper(getPelotaActivity());
					scoreViewMapper.mapView(scoreViews, result);
				} else {
					initializeUnstartedScoreControls();

					scoreUMapper = new ScoreUnstartedMapper();
					scoreUMapper.mapView(scoreUViews, result);
				}

				ListView lvEvents = (ListView) findViewById(R.id.game_events);

				GameEventAdapter eAdapter = null;

				// For example, a first started broadcast with 5 events creates a new adapter. A
				// later one with 7 events reuses it, clears it and adds all 7. An unstarted game
				// or null events installs a fresh empty adapter, which empties the list.
				if (result.getEvents() != null && result.isStarted()) {
					LinkedList<GameEvent> lSource = new LinkedList<GameEvent>(
							Arrays.asList(result.getEvents()));

					if (lvEvents.getAdapter() != null)
						eAdapter = (GameEventAdapter) lvEvents.getAdapter();

					if (eAdapter == null) {
						eAdapter = new GameEventAdapter(getPelotaActivity(),
								R.layout.layout_game_event, lSource);
						lvEvents.setAdapter(eAdapter);
					} else {
						// Change notifications are switched off so clear and addAll do not each
						// refresh the list; the single notifyDataSetChanged below refreshes it
						// once.
						eAdapter.setNotifyOnChange(false);
						eAdapter.clear();
						eAdapter.addAll(lSource);
						eAdapter.notifyDataSetChanged();
					}
				} else {

					LinkedList<GameEvent> lSource = new LinkedList<GameEvent>();

					eAdapter = new GameEventAdapter(getPelotaActivity(),
							R.layout.layout_game_event, lSource);
					lvEvents.setAdapter(eAdapter);

				}
			}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			// Runs outside the try, so the spinner is hidden after every broadcast, including ones
			// that failed or carried no game.
			if (getMainLoading() != null) {
				getMainLoading().setVisibility(View.GONE);
			}
		}
	};

	Intent mServiceIntent;

	/**
	 * Order matters. Holders are built first so they exist before any broadcast, and the receiver
	 * is registered before the service starts so early broadcasts reach it.
	 */
	private void startRealTimeService() {

		initializeControls();
		
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(GameRealTimeService.BROADCAST_ACTION);
		
		// From API 33 the receiver is registered as not exported, so only broadcasts from this app
		// reach it; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getPelotaActivity().registerReceiver(mReceiver, mIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			getPelotaActivity().registerReceiver(mReceiver, mIntentFilter);
		}

		mServiceIntent = new Intent(getPelotaActivity(),
				GameRealTimeService.class);
		getPelotaActivity().startService(mServiceIntent);

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The service is also stopped in onStop, so this call repeats a stop that has normally
		// already happened.
		GameRealTimeService.stopExecution();
	}

	/**
	 * Runs only when the unstarted score view is found; otherwise playersViews keeps its previous
	 * value, which is null before the first run.
	 */
	private void initializePlayerControls() {

		View v = findViewById(R.id.main_score_unstarted);
		if (v != null) {
			playersViews = new PlayersViewHolder();

			playersViews
					.setBatterName((TextView) findViewById(R.id.player_layout_batter_name));
			playersViews
					.setBatterPosition((TextView) findViewById(R.id.player_layout_batter_position));

			playersViews
					.setBatterAvg((TextView) findViewById(R.id.player_layout_batter_avg));
			playersViews
					.setBatterHr((TextView) findViewById(R.id.player_layout_batter_hr));
			playersViews
					.setBatterRbi((TextView) findViewById(R.id.player_layout_batter_rbi));
			playersViews
					.setBatterToday((TextView) findViewById(R.id.player_layout_batter_today));
			playersViews
					.setBatterPhoto((ImageView) findViewById(R.id.player_layout_batter_photo));
			playersViews
					.setBatterTodayAtBats((TextView) findViewById(R.id.player_layout_batter_lbltodayatbats));
			
			playersViews
			.setBatterAvgLabel((TextView) findViewById(R.id.player_layout_batter_lblavg));
			playersViews
					.setBatterHrLabel((TextView) findViewById(R.id.player_layout_batter_lblhr));
			playersViews
					.setBatterRbiLabel((TextView) findViewById(R.id.player_layout_batter_lblrbi));
			playersViews
					.setBatterTodayLabel((TextView) findViewById(R.id.player_layout_batter_lbltoday));
			
			

			playersViews
					.setPitcherName((TextView) findViewById(R.id.player_layout_pitcher_name));
			playersViews
					.setPitcherPosition((TextView) findViewById(R.id.player_layout_pitcher_position));

			playersViews
					.setPitcherRecord((TextView) findViewById(R.id.player_layout_pitcher_record));
			playersViews
					.setPitcherEra((TextView) findViewById(R.id.player_layout_pitcher_era));
			playersViews
					.setPitcherK((TextView) findViewById(R.id.player_layout_pitcher_k));
			playersViews
					.setPitcherPhoto((ImageView) findViewById(R.id.player_layout_pitcher_photo));
			playersViews
					.setPitcherToday((TextView) findViewById(R.id.player_layout_pitcher_today));
			playersViews
					.setPitcherTodayIP((TextView) findViewById(R.id.player_layout_pitcher_todayip));
			

			playersViews
					.setPitcherRecordLabel((TextView) findViewById(R.id.player_layout_pitcher_lblrecord));
			playersViews
					.setPitcherEraLabel((TextView) findViewById(R.id.player_layout_pitcher_lblera));
			playersViews
					.setPitcherKLabel((TextView) findViewById(R.id.player_layout_pitcher_lblk));
			playersViews
					.setPitcherTodayLabel((TextView) findViewById(R.id.player_layout_pitcher_lbltoday));
		}
	}

	private void initializeScoreControls() {
		// Looks for main_score only inside the realtime_score container, and all child lookups go
		// through v, so the ids resolve within that panel.
		View v = findViewById(R.id.realtime_score).findViewById(R.id.main_score);
		if (v != null) {
			scoreViews = new ScoreViewHolder();

			scoreViews
					.setLocalTeamName((TextView) v.findViewById(R.id.score_localteamname));
			scoreViews
					.setVisitTeamName((TextView) v.findViewById(R.id.score_visitteamname));

			scoreViews
					.setLocalTeamRuns((TextView) v.findViewById(R.id.score_localteamruns));
			scoreViews
					.setVisitTeamRuns((TextView) v.findViewById(R.id.score_visitteamruns));

			scoreViews
					.setStadiumName((TextView) v.findViewById(R.id.score_stadium_name));
			scoreViews
					.setGameInning((TextView) v.findViewById(R.id.score_inning));
			scoreViews
					.setBasesStatus((ImageView) v.findViewById(R.id.score_bases));

			// Out, ball and strike indicators are stored as plain Views: two outs, three balls and
			// two strikes.
			scoreViews.setOutOne(v.findViewById(R.id.score_outs_one));
			scoreViews.setOutTwo(v.findViewById(R.id.score_outs_two));

			scoreViews
					.setInningUp((ImageView) v.findViewById(R.id.score_inning_up));
			scoreViews
					.setInningBot((ImageView) v.findViewById(R.id.score_inning_down));

			scoreViews.setBallOne(v.findViewById(R.id.score_balls_one));
			scoreViews.setBallTwo(v.findViewById(R.id.score_balls_two));
			scoreViews.setBallThree(v.findViewById(R.id.score_balls_three));

			scoreViews.setStrikeOne(v.findViewById(R.id.score_strikes_one));
			scoreViews.setStrikeTwo(v.findViewById(R.id.score_strikes_two));

			scoreViews
					.setGameTime((TextView) v.findViewById(R.id.score_game_time));

		}
	}

	private void initializeUnstartedScoreControls() {
		// Same scoping as the started panel: every lookup is resolved inside the unstarted panel
		// found under realtime_score.
		View v = findViewById(R.id.realtime_score).findViewById(R.id.main_score_unstarted);
		if (v != null) {
			scoreUViews = new ScoreUnstartedViewHolder();

			// Definir en el ViewHolder los componentes que se van a insertar
			scoreUViews
					.setStadiumName((TextView) v.findViewById(R.id.score_unstarted_stadium_name));
			scoreUViews
					.setMatchTime((TextView) v.findViewById(R.id.score_unstarted_time));

			scoreUViews
					.setVisitTeamLogo((ImageView) v.findViewById(R.id.score_unstarted_visit_logo));
			scoreUViews
					.setLocalTeamLogo((ImageView) v.findViewById(R.id.score_unstarted_local_logo));

		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stops the service before unregistering, so no further broadcasts are produced for a
		// receiver that is about to go away.
		GameRealTimeService.stopExecution();

		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, for example if onStart failed before registration; that case is only
			// logged.
			getPelotaActivity().unregisterReceiver(mReceiver);

		} catch (IllegalArgumentException iaEx) {
			Log.i("RealTimeFragment", "mReceiver was not registered");
		}

	}
	

	@Override
	public void onStart() {
		super.onStart();
		// Called on every start, so the holders, receiver registration and service are set up
		// again after each stop.
		startRealTimeService();
	}


	private void initializeControls() {

		// All three holders are built up front even though only one score panel shows; the
		// receiver later rebuilds the score holder it actually uses.
		initializePlayerControls();
		initializeScoreControls();
		initializeUnstartedScoreControls();

	}

}
