/*
 * Shows the games of one selected day in a list and keeps them updated from ScoreboardService. The
 * selected day lives only as the date button's text in the "dd / MMM / yyyy" pattern: the arrows,
 * the picker dialog and onStart each parse it, adjust it, write it back, and then either redirect
 * the running service with changeDateToQuery or start it through startScoreboardService. mReceiver
 * decodes each broadcast into GameRealTime items, refreshes or replaces the list adapter, hides
 * the progress bar and stops the service once no game needs polling. onStop stops the service and
 * unregisters the receiver, and onStart asks for the shown day again.
 */
package com.melronex.baseball.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.melronex.baseball.adapters.ScoreboardAdapter;
import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.mappers.ScoreMapper;
import com.melronex.baseball.mappers.ScoreUnstartedMapper;
import com.melronex.baseball.resources.DatePickerFragment;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.services.ScoreboardService;
import com.melronex.baseball.supertypes.IDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

public class ScoreboardFragment extends PelotaFragment implements IDateSetListener{
	/** Extra key for the current game id */
	public static String EXTRA_CURRENT_GAME_ID = "ScoreboardActivity.Extras.CurrentGameId";

	private String eventCategory = "Scoreboard interaction";
	private String eventName = "Change date";
	private String nextDateAction = "Go to next date";
	private String prevDateAction = "Go to prev date";
	private String pickDateAction = "Pick date";

	Button bDate = null;
    ImageButton bDatePrev = null;
    ImageButton bDateNext = null;
    ListView scoresList = null;
    /**
     * mSource holds the array decoded from the latest broadcast, and lSource is the list copy that
     * is handed to the adapter.
     */
    GameRealTime[] mSource;
    LinkedList<GameRealTime> lSource;
    ScoreboardAdapter mAdapter;
    Intent mServiceIntent=null;
    /**
     * Set in onStop so that onStart knows the service and receiver were torn down and the day must
     * be queried again.
     */
    boolean mStopped=false;

    /**
     * Each getter looks the view up by id on every call and stores it in its field, so callers
     * always get the current layout's view.
     */
    public Button getbDate() {
    	bDate = (Button) findViewById(R.id.scores_datepicker);
        return bDate;
    }
    public ImageButton getbDatePrev() {
    	bDatePrev = (ImageButton) findViewById(R.id.scores_date_prev);
        return bDatePrev;
    }
    public ImageButton getbDateNext() {
    	bDateNext = (ImageButton) findViewById(R.id.scores_date_next);
        return bDateNext;
    }
    public ListView getScoresList() {
    	scoresList = (ListView) findViewById(R.id.scores_list);
        return scoresList;
    }

    /**
     * A tap acts only when the tapped game's id equals the activity's current game id, and then
     * HomeActivity is opened. Taps on other games, and errors such as a failed cast, do nothing
     * beyond the stack trace.
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                long id) {
        	try
        	{
                GameRealTime grt = (GameRealTime)adapterView.getAdapter().getItem(position);
                if (grt!=null){
	                int selectedGameId = grt.getGameId();
	                if (selectedGameId == getPelotaActivity().getCurrentGameId()) {
		                Intent i = new Intent(getPelotaActivity(), HomeActivity.class);
		                getPelotaActivity().startActivity(i);
	                }
                }
        	}catch (Exception ex) {ex.printStackTrace(); }

        }
    };

    /**
     * Both arrow buttons share this listener; moveDatePicker tells them apart by view id.
     */
    View.OnClickListener nextPrevListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			moveDatePicker(v);
		}
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);

        getbDate().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    showDatePickerDialog(v);
            }
        });

        getbDateNext().setOnClickListener(nextPrevListener);

        getbDatePrev().setOnClickListener(nextPrevListener);

        View empty = findViewById(R.id.scores_empty);
        getScoresList().setEmptyView(empty);
        getScoresList().setOnItemClickListener(listener);

        registerView(Utilities.GAScreenNames.Scoreboard);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	View frgView = null;
    	try {

            getLayoutInflater(savedInstanceState);
    		frgView = inflater.inflate(R.layout.activity_scoreboard, container, false);
    	}
    	catch (Exception ex) {ex.printStackTrace(); }
    	return frgView;
    }

	@Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
         super.onActivityCreated(savedInstanceState);
        Date startDate= new Date();
        // The button text is the only record of the selected day. Every later step parses it back
        // with the same pattern, so any change to this format must be made everywhere the pattern
        // appears.
        getbDate().setText(new SimpleDateFormat("dd / MMM / yyyy").format(startDate).toUpperCase());
        startScoreboardService(startDate);
    };

    public void showDatePickerDialog(View v) {
      try{

        Button b = (Button) findViewById(R.id.scores_datepicker);
        String value = b.getText().toString();

        // The dialog opens on the day currently shown. If the text cannot be parsed, the exception
        // is caught and no dialog appears.
        Date initialDate = new SimpleDateFormat("dd / MMM / yyyy").parse(value);

        // Create an instance of the dialog fragment and show it
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setListener(this);
        newFragment.setInitialDate(initialDate);
        newFragment.show(getPelotaActivity().getSupportFragmentManager(), "datePicker");

      }catch(Exception ex)
      {	ex.printStackTrace(); }

    }

    @Override
    public void onStart()
    {
    	super.onStart();
    	// onStop stopped polling and unregistered the receiver: back on screen, the shown day is
    	// queried again.
    	if (mStopped) {
    		mStopped = false;
    		// Passing the date button rather than an arrow leaves the offset at zero, so the same
    		// day is requested again.
    		moveDatePicker(getbDate());
    	}
    }

    @Override
    public void onStop()
    {
    	super.onStop();
    	mStopped = true;
    	ScoreboardService.stopExecution();

    	try{
    		// Unregistering a receiver that is not registered throws IllegalArgumentException,
    		// which is caught here. This covers a stop where startScoreboardService never ran or
    		// the receiver was already removed.
    		getPelotaActivity().unregisterReceiver(mReceiver);
    	}
    	catch(IllegalArgumentException e){
    		Log.i("RealTimeFragment", "mReceiver was not registered");
    	}
    }

    @Override
    public void onDestroyView(){
    	super.onDestroyView();
    	ScoreboardService.stopExecution();
    }

    public void moveDatePicker(View v){
        try {
          // Polling is stopped before the date text changes. The progress bar shown next stays
          // visible until mReceiver handles a broadcast.
          ScoreboardService.stopExecution();
          ((ProgressBar) findViewById(R.id.scores_loading)).setVisibility(View.VISIBLE);
          String dateValue = getbDate().getText().toString();
          SimpleDateFormat sdf = new SimpleDateFormat("dd / MMM / yyyy");
          Date curDate = sdf.parse(dateValue);
          Calendar c = Calendar.getInstance();
          c.setTime(curDate);
          // The offset stays 0 for any view other than the two arrows, such as the date button
          // passed from onStart. Calendar.add rolls across month and year ends; for example, the
          // first of a month minus one day gives the last day of the previous month.
          int add=0;
          switch (v.getId()){
	          case R.id.scores_date_prev: add=-1;
	          	break;
	          case R.id.scores_date_next: add=1;
	          	break;
          }
          c.add(Calendar.DATE,add);//Add or subtract one day.
          curDate = c.getTime();
          getbDate().setText(sdf.format(curDate).toUpperCase());

          // Broadcast receiver will set the progress bar to gone

          if(ScoreboardService.isContinueExecuting())
          {
          	ScoreboardService.changeDateToQuery(curDate);
          }
          else
          {
          	startScoreboardService(curDate);
          }

          // Only real arrow moves are reported as events. A zero offset reports nothing.
          if (add == 1) { registerEvent(Utilities.GAEvents.ScoreboardNextDate, null); }
          else if (add == -1) {registerEvent(Utilities.GAEvents.ScoreboardPrevDate, null); }

        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    private void startScoreboardService(Date startDate){

    	IntentFilter mIntentFilter = new IntentFilter(ScoreboardService.BROADCAST_ACTION);
    	// The receiver is registered on the activity here and removed only in onStop.
    	getPelotaActivity().registerReceiver(mReceiver, mIntentFilter);

 	    mServiceIntent = new Intent(getPelotaActivity(), ScoreboardService.class);
 	    // The day reaches the service twice: as a formatted string extra and as the static
 	    // DATE_TO_QUERY set just below.
 	    mServiceIntent.putExtra(ScoreboardService.EXTRA_SCORES_DATE,
 	    		new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(startDate));
 	   ScoreboardService.DATE_TO_QUERY=startDate;
 	   getActivity().startService(mServiceIntent);
    }


	@Override
	public void PostAction(int year, int month, int date) {

		// The deprecated Date constructor expects the year minus 1900 and a zero-based month. The
		// month is passed through unchanged, so the listener must already supply it zero-based.
		Date d = new Date(year - 1900, month, date);
		((ProgressBar)getPelotaActivity().findViewById(R.id.scores_loading)).setVisibility(View.VISIBLE);
		Button sourceButton = (Button) findViewById(R.id.scores_datepicker);
		sourceButton.setText(new SimpleDateFormat("dd / MMM / yyyy").format(d).toUpperCase());

		if(ScoreboardService.isContinueExecuting())
		{
			ScoreboardService.changeDateToQuery(d);
		}
		else
		{
			startScoreboardService(d);
		}

        registerEvent(Utilities.GAEvents.ScoreboardPickDate, null);

	}


	@Override
	public void PreAction(int year, int month, int date) {

		// Polling stops as soon as the picker reports a choice, before PostAction sets the new
		// day.
		ScoreboardService.stopExecution();

	}

	BroadcastReceiver mReceiver = new BroadcastReceiver(){
		  @Override public void onReceive(Context context, Intent intent){
			 try{
				boolean isServiceNeeded=false;
				Log.i("ScoreboardBroadcastReceiver", "Broadcast Received");
				String status = intent.getExtras().getString(ScoreboardService.EXTENDED_DATA_STATUS);
		       	// Any failure here, such as missing extras or bad JSON, is caught at the end of
		       	// onReceive and leaves the list and the progress bar unchanged.
		       	mSource = new Gson().fromJson(status, GameRealTime[].class);
		       	boolean reloadList = intent.getExtras().getBoolean(ScoreboardService.EXTENDED_DATA_STATUS_RELOAD);

		       	// If the JSON decodes to null, nothing is updated and the progress bar stays
		       	// visible.
		       	if(mSource!=null)
		       	{
			       	lSource = new LinkedList<GameRealTime>(Arrays.asList(mSource));

		            ProgressBar pBar = (ProgressBar)getPelotaActivity().findViewById(R.id.scores_loading);
		            ListView lv = (ListView)getPelotaActivity().findViewById(R.id.scores_list);

		            // Keep the service polling while any game is started or scheduled for today
		            SimpleDateFormat comparer = new SimpleDateFormat("yyyyMMdd");
		            // The loop ends at the first game that has started or is dated today by the
		            // device clock, leaving isServiceNeeded true. An empty list leaves it false,
		            // so the service is stopped below.
		            for(GameRealTime g:lSource) {
		                if(g.isStarted() || comparer.format(new Date ()).equals(comparer.format(g.getGameDate()))) {
		                    isServiceNeeded=true;
		                } else {
		                    isServiceNeeded=false;
		                }
		                if(isServiceNeeded) {
                        break;
                    }
                }

		            if (lv != null) {
		            	if(lv.getAdapter()!=null){
		            		// An adapter already attached to the list is reused. The reload flag,
		            		// or the lack of any adapter, makes a new one with both mappers
		            		// instead.
		            		mAdapter = (ScoreboardAdapter)lv.getAdapter();
		            	}

		            	if (reloadList || mAdapter==null){
		            		mAdapter = new ScoreboardAdapter(getPelotaActivity(), R.layout.layout_scoreboard_item, lSource, new ScoreMapper(getPelotaActivity()),new ScoreUnstartedMapper());
			                lv.setAdapter(mAdapter);
		            	}
		                else {
				            if (mAdapter != null){
				                // Change notifications are switched off during clear and addAll so
				                // that the list redraws once, on notifyDataSetChanged, rather than
				                // after each change.
				                mAdapter.setNotifyOnChange(false);
				                mAdapter.clear();
				                mAdapter.addAll(lSource);
				                mAdapter.notifyDataSetChanged();
			                }
		                }
		            }

		            pBar.setVisibility(View.GONE);
                    // Polling ends only after the list is updated, so the last result stays on
                    // screen.
                    if(!isServiceNeeded) {
                        ScoreboardService.stopExecution();
                    }
		       	}
			 }catch(Exception ex){	ex.printStackTrace(); }
		  }
		};

}
