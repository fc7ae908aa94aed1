/*
 * Screen where the user checks in to one game and may share it. onCreate parses the game from a
 * JSON intent extra, binds the controls into a CheckinViewHolder, and shows a share toggle,
 * switched on, for each of Twitter, Foursquare and Facebook the user is already logged in to. A
 * tap on the check-in button posts the seat data to the app's own backend, posts to each toggled
 * network, and then starts a background loop that finishes the activity once all four static busy
 * flags are false. The backend and Foursquare completion callbacks are what clear their flags.
 */
package com.melronex.baseball.app.mzt;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.condesales.EasyFoursquareAsync;
import br.com.condesales.criterias.CheckInCriteria;
import br.com.condesales.listeners.CheckInListener;
import br.com.condesales.models.Checkin;

import com.facebook.Session;
import com.google.gson.Gson;
import com.jaltedor.floatinglabel.FloatingLabelView;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.async.AsyncTaskCheckinUser;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.entities.UserCheckin;
import com.melronex.baseball.resources.FacebookManager;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.TwitterManager;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;
import com.melronex.baseball.viewholders.CheckinViewHolder;

import twitter4j.StatusUpdate;

public class CheckinActivity extends PelotaActivity {

	/**
	 * Intent extra key; its value is a GameRealTime serialized with Gson, which onCreate parses
	 * back.
	 */
	public static final String EXTRA_GAMEDATA = "Checkin.Intent.Extra.Game";
	final long timeInterval=10000;	

	//Threading for Sync
	static Handler handler;
	/**
	 * Static, so each check-in replaces the thread, handler and loop left by any earlier instance;
	 * the runnable reposts itself through handler.
	 */
	static HandlerThread handlerThread;
	static Runnable syncLoop;

	//Controls
	CheckinViewHolder views;
	EasyFoursquareAsync fsqAsync;
	Button checkinButton;
	Typeface customFont;
	CheckBox cbShowSeatData;
	
	//Game Data
	GameRealTime game;

	//User Data
	boolean hasTwitter;
	boolean hasFacebook;
	boolean hasFoursquare;
	boolean hasAllSocialNetworks;
	boolean hasOneSocialNetwork;
	/**
	 * Busy flags shared by the post methods and the closing loop; any true value keeps the screen
	 * open. Being static, they keep their values across activity instances.
	 */
	public static boolean isFacebookWorking=false;
	public static boolean isFoursquareWorking=false;
	public static boolean isTwitterWorking=false;
	public static boolean isPelotaWorking=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkin);

		try{
			// checkinFsq and checkinTwitter read stored tokens and config from this session, so it
			// must exist before a check-in.
			this.mLocalSession=new LocalSessionManager(this);
			initializeControls();
			customFont = Typeface.createFromAsset(getAssets(),Utilities.teamFontName);

			// views is null only if initializeControls failed; the views calls further down then
			// throw into the catch and the rest of the setup is skipped.
			if(views!=null){
				views.getCheckinButton().setOnClickListener(checkinButtonListener);
			}
			
			// Without extras, game stays null; checkinPelota's getGameId call then throws into its
			// catch, and the network posts still run.
			Bundle bundle=getIntent().getExtras();
			if(bundle!=null){
				game=new Gson().fromJson(bundle.getString(CheckinActivity.EXTRA_GAMEDATA), GameRealTime.class);
				setTeamLogos(game);
			}
			
			views.getShowSeatCheckbox().setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// The seat field container is looked up on each click and shown only while the
					// box is checked, so the seat data takes no space when hidden.
					LinearLayout container=(LinearLayout)findViewById(R.id.checkin_seat_data);
					CheckBox cb = (CheckBox)v;
					if(cb.isChecked()){
						container.setVisibility(View.VISIBLE);
					}else{
						container.setVisibility(View.GONE);
					}
				}
			});
			
			views.getGoToProfile().setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent prof = new Intent(CheckinActivity.this, UserProfileActivity.class);
					CheckinActivity.this.startActivity(prof);
				}
			});
			
			views.getWelcomeText().setTypeface(customFont);
			views.getVersusText().setTypeface(customFont);
			
			registerView(Utilities.GAScreenNames.Checkin);
			
			this.hasTwitter=isTwitterLoggedInAlready();
			this.hasFoursquare=isFoursquareLoggedInAlready();
			this.hasFacebook=isFacebookLoggedInAlready();
			
			// All three logged in means nothing to add; at least one shows the share label. For
			// example, Twitter alone gives a visible, checked Twitter toggle, the add-network
			// label, the profile link and the share label.
			this.hasAllSocialNetworks=this.hasTwitter && this.hasFoursquare && this.hasFacebook;
			this.hasOneSocialNetwork=this.hasTwitter || this.hasFoursquare || this.hasFacebook;
			if(this.hasTwitter){
				views.getShareTwitter().setVisibility(View.VISIBLE);
				views.getShareTwitter().setChecked(true);
			}
			if(this.hasFoursquare){
				views.getShareFoursquare().setVisibility(View.VISIBLE);
				views.getShareFoursquare().setChecked(true);
			}
			if(this.hasFacebook){
				views.getShareFacebook().setVisibility(View.VISIBLE);
				views.getShareFacebook().setChecked(true);
			}
			if(!this.hasAllSocialNetworks){
				views.getAddSocialLbl().setVisibility(View.VISIBLE);
				views.getGoToProfile().setVisibility(View.VISIBLE);
			}
			if(this.hasOneSocialNetwork){
				views.getShareLbl().setVisibility(View.VISIBLE);
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.checkin, menu);
		return true;
	}

	/**
	 * Ion loads each logo URL into its ImageView in the background; a game without team data
	 * throws before the visiting logo is requested, and the exception is printed.
	 */
	private void setTeamLogos(GameRealTime game){
		try{
			if(views!=null){
				Ion.with(views.getLocalTeam())
				.load(game.getLocalTeam().getLogoUrl());

				Ion.with(views.getVisitTeam())
				.load(game.getVisitTeam().getLogoUrl());
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	View.OnClickListener checkinButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			// One check-in per screen: a second tap would post everything again
			v.setEnabled(false);
			makeCheckin();
		}
	};

	/**
	 * The backend post always runs and each network post runs only when its toggle is checked.
	 * Each post raises its flag before returning, so closeWhenAppropriate must come last or its
	 * first check could find every flag false and close at once.
	 */
	public void makeCheckin(){
		try{
			checkinPelota();
			if(views.getShareFoursquare().isChecked()){
				checkinFsq();
			}
			if(views.getShareFacebook().isChecked()){
				checkinFacebook();
			}
			if(views.getShareTwitter().isChecked()){
				checkinTwitter();
			}
			
			closeWhenAppropriate();
		}catch(Exception ex){
			ex.printStackTrace();
		}		
	}
	
	/**
	 * Polls on a background HandlerThread. The first check runs immediately, then one runs every
	 * 2000 ms while any post is pending, and finish() is called from that thread, which then ends.
	 */
	private void closeWhenAppropriate(){
		// A fresh thread per call, so the flag checks and the finish() call run off the UI thread.
		handlerThread=new HandlerThread("GameRealTimeService.HandlerThread");
		handlerThread.start();

		handler=new Handler(handlerThread.getLooper());

		syncLoop=new Runnable() {

			public void run() {
				if(CheckinActivity.this.isCheckinWorking()){
					handler.postDelayed(syncLoop, 2000);
				}else{
					CheckinActivity.this.finish();
					// The runnable runs on handlerThread, so this is that thread's looper.
					Looper.myLooper().quit();
				}
			}

		};

		handler.postDelayed(syncLoop, 0);
	}

	/**
	 * Raises its flag first, so the closing loop started right after waits for the backend reply.
	 */
	private void checkinPelota(){
		try{
			isPelotaWorking=true;
			LocalSessionManager localSession = new LocalSessionManager(this);
			UserCheckin request=new UserCheckin();
			request.setIdUser(localSession.getIntSetting(LocalSessionManager.USER_ID));
			request.setIdGame(game.getGameId());
			// Seat text is sent exactly as typed, and as empty strings when the controls failed to
			// bind.
			request.setSection(views!=null?views.getSeatSection().getText().toString():"");
			request.setRow(views!=null?views.getSeatRow().getText().toString():"");
			request.setSeat(views!=null?views.getSeatNumber().getText().toString():"");
			AsyncTaskCheckinUser atc=new AsyncTaskCheckinUser(this,new IAsyncTaskHandler<Integer>() {

				@Override
				public void onPreExecute() {
				}


				@Override
				public void onPostExecute(Integer result) {
					// Cleared whatever the Integer result is, so the screen also closes after a
					// failed backend check-in.
					isPelotaWorking=false;
				}

			});
			atc.execute(request);
			
			registerEvent(Utilities.GAEvents.CheckinPelota,null);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private void checkinFacebook(){
		try{
			// With the comment "Vamos" and an app name of "Pelota App", the post reads "Vamos.
			// Checkin vía #PeloraApp" once spaces are removed to keep the tag one word.
			String template = "%s. Checkin vía #%s";
			isFacebookWorking=true;
			FacebookManager fbManager = new FacebookManager(this);
			String app_name = this.getResources().getString(R.string.app_name).replace(" ","");
			String status=String.format(template, (views!=null?views.getCheckinComment().getText().toString():""),app_name);
			fbManager.publishFeed(status);
			
			registerEvent(Utilities.GAEvents.CheckinFacebook,null);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the active Facebook Session so a login or permission flow
		// started from this screen can complete.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	private void checkinFsq(){
		// The shout keeps spaces in the app name and is HTML-encoded afterwards. For example, "A &
		// B" becomes "A &amp; B. Vía My App".
		String template = "%s. Vía %s";
		try{
			isFoursquareWorking=true;
			// When not logged in, no Foursquare request is sent.
			if(isFoursquareLoggedInAlready()){

				// The venue id comes from stored configuration, so every check-in targets that one
				// venue whichever game is chosen.
				String access_token=mLocalSession.getStringSetting(LocalSessionManager.USER_FSQ_ACCESS_TOKEN);
				String venueId=mLocalSession.getStringSetting(LocalSessionManager.CONFIG_FSQ_VENUE_ID);
				EasyFoursquareAsync fsqAsync = new EasyFoursquareAsync(this);
				CheckInCriteria criteria = new CheckInCriteria();
				String app_name = this.getResources().getString(R.string.app_name);
				// getText() returns an Editable, which %s formats through its toString.
				String status=String.format(template, (views.getCheckinComment().getText()),app_name);
				status=TextUtils.htmlEncode(status);
				criteria.setVenueId(venueId);
				criteria.setAccessToken(access_token);
				criteria.setShout(status);

				// Both callbacks clear the flag, so a failed Foursquare check-in still lets the
				// screen close.
				fsqAsync.checkIn(new CheckInListener() {

					@Override
					public void onError(String errorMsg) {
						Log.i("FSQ",errorMsg);
						isFoursquareWorking=false;
					}

					@Override
					public void onCheckInDone(Checkin checkin) {
						Log.i("FSQ","Checkin Done");
						isFoursquareWorking=false;
					}
				}, criteria);
				
				registerEvent(Utilities.GAEvents.CheckinFoursquare,null);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private void checkinTwitter(){
		// With the comment "Gran juego" and app name "Pelota App", the tweet reads "Gran juego. En
		// el" followed by the fixed stadium name and "vía #PelotaApp".
		String template="%s. En el %s vía #%s";
		try{
			if(isTwitterLoggedInAlready()){
				isTwitterWorking=true;
				// User tokens and the app's consumer key and secret all come from the local
				// session, and TwitterManager takes all four.
				String access_token = mLocalSession.getStringSetting(LocalSessionManager.USER_TWT_ACCESS_TOKEN);
				String access_secret = mLocalSession.getStringSetting(LocalSessionManager.USER_TWT_ACCESS_SECRET);
				String consumer_key = mLocalSession.getStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_KEY);
				String consumer_secret = mLocalSession.getStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_SECRET);
				String status = views.getCheckinComment().getText().toString();
				String app_name = this.getResources().getString(R.string.app_name).replace(" ", "");
				String stadium = "Teodoro Mariscal";
				String templateStatus = String.format(template, status,stadium,app_name);
				StatusUpdate statusUp = new StatusUpdate(templateStatus);
				statusUp.setDisplayCoordinates(true);
				TwitterManager tManager = new TwitterManager(access_token,access_secret,consumer_key,consumer_secret);
				// The plain formatted text is what gets posted through TwitterManager.
				tManager.updateStatus(templateStatus);
				
				registerEvent(Utilities.GAEvents.CheckinTwitter,null);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Any failed lookup or cast sets views to null, so every later use either checks it for null
	 * or throws into its method's catch.
	 */
	private void initializeControls(){
		try{
			views=new CheckinViewHolder();
			views.setSeatSection((FloatingLabelView)findViewById(R.id.checkin_seat_section));
			views.setSeatRow((FloatingLabelView)findViewById(R.id.checkin_seat_row));
			views.setSeatNumber((FloatingLabelView)findViewById(R.id.checkin_seat_seat));
			views.setCheckinComment((EditText)findViewById(R.id.checkin_status));
			views.setShareFoursquare((ToggleButton)findViewById(R.id.checkin_fsq_option));
			views.setShareFacebook((ToggleButton)findViewById(R.id.checkin_fb_option));
			views.setShareTwitter((ToggleButton)findViewById(R.id.checkin_twt_option));
			views.setCheckinButton((Button)findViewById(R.id.checkin_button));
			views.setLocalTeam((ImageView)findViewById(R.id.checkin_teams_local));
			views.setVisitTeam((ImageView)findViewById(R.id.checkin_teams_visit));
			views.setShowSeatCheckbox((CheckBox)findViewById(R.id.checkin_show_seat_data));
			views.setWelcomeText((TextView)findViewById(R.id.checkin_welcome_msg));
			views.setVersusText((TextView)findViewById(R.id.checkin_vs));
			views.setAddSocialLbl((TextView)findViewById(R.id.checkin_share_opt_add));
			views.setShareLbl((TextView)findViewById(R.id.checkin_share_opt_lbl));
			views.setGoToProfile((TextView)findViewById(R.id.checkin_goto_profile));
		}catch(Exception ex){
			views=null;
			ex.printStackTrace();
		}
	}

	/**
	 * True while any of the four posts is still flagged busy; the closing loop polls this and
	 * finishes the activity once it is false.
	 */
	private boolean isCheckinWorking(){
		if(!isPelotaWorking && !isFacebookWorking && !isFoursquareWorking && !isTwitterWorking){
			return false;
		}
		return true;
	}

}
