/*
 * Shows and edits the signed-in user's profile held in local settings, and links or unlinks
 * Facebook, Twitter and Foursquare accounts. onCreate copies the stored values into fields and
 * views, and the save menu item writes the edited values back through updateUser. Twitter sign-in
 * spans two runs of onCreate: connectToTwitter keeps a request token in a static field, and a
 * later run whose intent carries the callback URI trades it for an access token. Foursquare
 * sign-in chains two activity results, first an auth code and then a token. Facebook session
 * changes arrive through UiLifecycleHelper and send the Facebook id to a web service.
 */
package com.melronex.baseball.app.mzt;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.foursquare.android.nativeoauth.FoursquareOAuth;
import com.foursquare.android.nativeoauth.model.AccessTokenResponse;
import com.foursquare.android.nativeoauth.model.AuthCodeResponse;
import com.jaltedor.floatinglabel.FloatingLabelView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.async.AsyncTaskTwitterLogin;
import com.melronex.baseball.async.AsyncTaskTwitterOAuth;
import com.melronex.baseball.resources.DatePickerFragment;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.TwitterManager;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;
import com.melronex.baseball.supertypes.IDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class UserProfileActivity extends PelotaActivity implements IDateSetListener {
	
	/**
	 * Request codes for the two Foursquare steps; onActivityResult switches on them to tell the
	 * auth-code result from the token-exchange result.
	 */
	final private int REQUEST_CODE_FSQ_CONNECT = 1;
    final private int REQUEST_CODE_FSQ_TOKEN_EXCHANGE = 2;
		
	private UiLifecycleHelper uiHelper;
	Session activeSession;
	static final String SHARED_SAVED_STATUS = "Checkin.SavedStatus";
    static final String SHARED_SAVED_STATUS_KEY = "Checkin.SavedStatus.Key";
	 // Twitter oauth urls
    static final String URL_TWITTER_AUTH = "auth_url";
    /**
     * Query parameter read from the Twitter callback URI to get the verifier that is traded for an
     * access token.
     */
    static final String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
    static final String URL_TWITTER_OAUTH_TOKEN = "oauth_token";
    
    /**
     * Static so the client and request token made before the browser step outlive this instance,
     * and the instance that later receives the callback URI can use them.
     */
    private static Twitter twitter;
    private static RequestToken requestToken;

    /**
     * Working copies of the stored profile: onCreate loads them from settings, and updateUser
     * refills them from the views before saving.
     */
    int userId;
    String username;
    String firstName;
    String lastName;
    String email;
    String gender;
    String sBirthDate;
    Date birthDate;
    String sFormattedDate;
    boolean notifyStart;
    boolean notifyEnd;
    boolean notifyRun;
    boolean notifyPitcherChange;
    
    FloatingLabelView txtUserId;
    FloatingLabelView txtUserName;
    FloatingLabelView txtEmail;
    FloatingLabelView txtFirstName;
    FloatingLabelView txtLastName;
    FloatingLabelView txtBirthDate;
    ToggleButton tglNotifyStart;
    ToggleButton tglNotifyEnd;
    ToggleButton tglNotifyRun;
    ToggleButton tglNotifyPitcherChange;
    ToggleButton tglGender;
    Button twitterButton;
    Button foursquareButton;
    
    /**
     * Each getter looks up its view on first use and caches it, so it must not be called before
     * setContentView in onCreate has inflated the layout.
     */
    public Button getTwitterButton() {
    	if(this.twitterButton == null) {
    		this.twitterButton = (Button) findViewById(R.id.login_twitter);
    	}
    	return this.twitterButton;
    }
    
    public Button getFoursquareButton() {
    	if(this.foursquareButton == null) {
    		this.foursquareButton = (Button) findViewById(R.id.login_fsq);
    	}
    	return this.foursquareButton;
    }
    
	/**
	 * The username and user id fields are disabled and greyed on first lookup, so they are
	 * read-only; updateUser never saves them.
	 */
	public FloatingLabelView getTxtUserName(){
		if(this.txtUserName == null){
			this.txtUserName = (FloatingLabelView)findViewById(R.id.profile_username);
			this.txtUserName.getEditText().setEnabled(false);
			this.txtUserName.getEditText().setTextColor(Color.GRAY);			
		}
		return this.txtUserName;
	}
	public FloatingLabelView getTxtEmail(){
		if(this.txtEmail == null){
			this.txtEmail = (FloatingLabelView)findViewById(R.id.profile_email);
			this.txtEmail.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		return this.txtEmail;
	}
	public FloatingLabelView getTxtFirstName(){
		if(this.txtFirstName == null){
			this.txtFirstName = (FloatingLabelView)findViewById(R.id.profile_first_name);
			this.txtFirstName.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		}
		return this.txtFirstName;
	}
	public FloatingLabelView getTxtLastName(){
		if(this.txtLastName == null){
			this.txtLastName = (FloatingLabelView)findViewById(R.id.profile_last_name);
			this.txtLastName.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		}
		return this.txtLastName;
	}
	public FloatingLabelView getTxtUserId(){
		if(this.txtUserId == null){
			this.txtUserId = (FloatingLabelView)findViewById(R.id.profile_userid);
			this.txtUserId.getEditText().setEnabled(false);
			this.txtUserId.getEditText().setTextColor(Color.GRAY);
		}
		return this.txtUserId;
	}	
	/**
	 * Not focusable, so a tap runs the click listener, which opens the date picker instead of a
	 * keyboard; the text only changes through PostAction.
	 */
	public FloatingLabelView getTxtBirthDate(){
		if(this.txtBirthDate == null){
			this.txtBirthDate = (FloatingLabelView)findViewById(R.id.profile_birthdate);			
			this.txtBirthDate.getEditText().setFocusable(false);
			this.txtBirthDate.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);			
			this.txtBirthDate.getEditText().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDatePickerDialog(v);					
				}
			});
		}
		return this.txtBirthDate;
	}
	public ToggleButton getTglNotifyStart(){
		if(this.tglNotifyStart == null){
			this.tglNotifyStart = (ToggleButton)findViewById(R.id.profile_notify_start);
		}
		return this.tglNotifyStart;
	}
	public ToggleButton getTglNotifyEnd(){
		if(this.tglNotifyEnd == null){
			this.tglNotifyEnd = (ToggleButton)findViewById(R.id.profile_notify_end);
		}
		return this.tglNotifyEnd;
	}
	public ToggleButton getTglNotifyRun(){
		if(this.tglNotifyRun == null){
			this.tglNotifyRun = (ToggleButton)findViewById(R.id.profile_notify_run);
		}
		return this.tglNotifyRun;
	}
	public ToggleButton getTglNotifyPitcherChange(){
		if(this.tglNotifyPitcherChange == null){
			this.tglNotifyPitcherChange = (ToggleButton)findViewById(R.id.profile_notify_pitcherchange);
		}
		return this.tglNotifyPitcherChange;
	}
	public ToggleButton getTglGender(){
		if(this.tglGender == null){
			this.tglGender = (ToggleButton)findViewById(R.id.profile_gender);
		}
		return this.tglGender;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        try {
							
			// The helper is given the Facebook status callback, and each lifecycle method below
			// forwards to it so the Facebook SDK can track its session.
			this.uiHelper = new UiLifecycleHelper(this, fbStatCallback);
            this.uiHelper.onCreate(savedInstanceState);
		
			Typeface font = Typeface.createFromAsset(  getAssets(), Utilities.teamFontName );  
			
			android.app.ActionBar actionBar = getActionBar();
		    actionBar.setDisplayShowTitleEnabled(false);
		    actionBar.setDisplayShowCustomEnabled(true);
		    View view = getLayoutInflater().inflate(R.layout.layout_custom_actionbar_title, null);
		    TextView textviewTitle = (TextView) view.findViewById(R.id.actionbar_title);
		    textviewTitle.setText(getTitle());
		    textviewTitle.setTypeface(font);
		    actionBar.setCustomView(view);
			// Builds a custom action bar view so the activity title can use the team font loaded
			// from assets.
			initializeDrawer(this.getClass());
			
			LocalSessionManager lstmgr = new LocalSessionManager(UserProfileActivity.this);
	        
	        userId = lstmgr.getIntSetting(LocalSessionManager.USER_ID);
	        username = lstmgr.getStringSetting(LocalSessionManager.USER_USERNAME);
	        email = lstmgr.getStringSetting(LocalSessionManager.USER_EMAIL);
	        firstName = lstmgr.getStringSetting(LocalSessionManager.USER_FIRSTNAME);
	        lastName = lstmgr.getStringSetting(LocalSessionManager.USER_LASTNAME);
	        sBirthDate = lstmgr.getStringSetting(LocalSessionManager.USER_BIRTHDATE);
	        gender = lstmgr.getStringSetting(LocalSessionManager.USER_GENDER);
	        
	        if(sBirthDate != null){
	        	// Stored dates use the ISO-like pattern and are shown in a readable one:
	        	// "1990-03-05T00:00:00" becomes "05 / Mar / 1990", with the month name taken from
	        	// the default locale. With no stored date, sFormattedDate stays null and the field
	        	// is left empty.
	        	birthDate = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).parse(sBirthDate);	        
	        	sFormattedDate = (new SimpleDateFormat("dd / MMM / yyyy")).format(birthDate);
	        }
	        
	        notifyStart = lstmgr.getBooleanSetting(LocalSessionManager.USER_NOTIFY_START);
	        notifyEnd = lstmgr.getBooleanSetting(LocalSessionManager.USER_NOTIFY_END);
	        notifyRun = lstmgr.getBooleanSetting(LocalSessionManager.USER_NOTIFY_RUN);
	        notifyPitcherChange = lstmgr.getBooleanSetting(LocalSessionManager.USER_NOTIFY_PITCHERCHANGE);			
			
			getTxtUserId().setText(String.format("%d",userId));
			getTxtUserName().setText(username);
			getTxtEmail().setText(email);
			getTxtFirstName().setText(firstName);
			getTxtLastName().setText(lastName);
			getTxtBirthDate().setText(sFormattedDate);	
			
			getTglNotifyStart().setChecked(notifyStart);
			getTglNotifyEnd().setChecked(notifyEnd);
			getTglNotifyRun().setChecked(notifyRun);
			getTglNotifyPitcherChange().setChecked(notifyPitcherChange);
			// Both "1" and "-1" count as checked, but updateUser writes back only "1" or "0"; any
			// other value, including null, shows unchecked.
			getTglGender().setChecked("1".equals(gender) || "-1".equals(gender));
			
			getTwitterButton().setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	// The button toggles: when already linked it unlinks and relabels at once;
	            	// otherwise it starts the asynchronous login, and the label changes only after
	            	// the callback run stores a token.
	            	if (isTwitterLoggedInAlready()){
	            		mLocalSession.disconnectFromTwitter();
	            		setSocialButtonsStatus();
	            	}
	            	else {
	            		connectToTwitter();
	            	}
	            }
	        });
			
			getFoursquareButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same toggle for Foursquare; a new connection finishes in onActivityResult,
					// which relabels the button.
					if(isFoursquareLoggedInAlready()){
						mLocalSession.disconnectFromFoursquare();
						setSocialButtonsStatus();
					}
					else{
						connectToFoursquare();
					}
				}
			});
			
			// This is to check if user has already sent authentication
	        // info and we getting a callback Url, if so then the user logged
	        // in
	        if (!this.isTwitterLoggedInAlready()) {
	            Uri uri = this.getIntent().getData();
	            // Only an intent whose data starts with the Twitter callback URL is treated as a
	            // sign-in reply; other launches skip this block.
	            if (uri != null && uri.toString().startsWith(TwitterManager.TWITTER_CALLBACK_URL)) {

	                // oAuth verifier
	                String verifier = uri.getQueryParameter(URL_TWITTER_OAUTH_VERIFIER);

	                try {
	                	String twtConsumerKey = this.mLocalSession.getStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_KEY);
		    			String twtConsumerSecret = this.mLocalSession.getStringSetting(LocalSessionManager.CONFIG_TWITTER_CONSUMER_SECRET);
		    			
	                    ConfigurationBuilder builder = new ConfigurationBuilder();
	                    builder.setOAuthConsumerKey(twtConsumerKey);
	                    builder.setOAuthConsumerSecret(twtConsumerSecret);
	                    
	                    // A fresh client is built from the stored consumer key and secret, but the
	                    // request token comes from the static field set earlier by
	                    // connectToTwitter.
	                    twitter = new TwitterFactory(builder.build()).getInstance();
	                    
	                    AsyncTaskTwitterOAuth to = new AsyncTaskTwitterOAuth(twitter, requestToken, verifier, 
	                    		new IAsyncTaskHandler<AccessToken>(){
									@Override
									public void onPreExecute(){}
									@Override
									public void onPostExecute(AccessToken result) {
										// Sign-in failed or was denied: the user stays unlinked
										if(result == null)
											return;
										String accessToken = result.getToken();
		                                String accessTokenSecret = result.getTokenSecret();
		                                // Storing the token, the secret and the logged-in flag is
		                                // what makes the linked state hold after a restart.
		                                mLocalSession.addStringSetting(LocalSessionManager.USER_TWT_ACCESS_TOKEN, accessToken);
		                                mLocalSession.addStringSetting(LocalSessionManager.USER_TWT_ACCESS_SECRET, accessTokenSecret);
		                                mLocalSession.addBooleanSetting(LocalSessionManager.USER_TWT_USER_ISLOGGEDIN, true);
		                                
		                                Log.i("Twitter OAuth Token", "> received");
		                                setSocialButtonsStatus();
									}
	                    });
	                    
	                	// Runs the exchange asynchronously; any exception thrown while setting it
	                	// up is only logged, and the user stays unlinked.
	                	to.execute();
	                } catch (Exception e) {
	                    // Check log for login errors
	                    Log.e("Twitter Login Error", "> " + e.getMessage());
	                }
	            }
	        }
			// Reports the screen view last, so it is skipped if any earlier step throws into the
			// outer catch.
			registerView(Utilities.GAScreenNames.UserProfile);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.uiHelper.onSaveInstanceState(outState);
    }
    	
    @Override
    protected void onResume() {
        super.onResume();
        // Sessions already opened or closed before this activity resumed may not trigger the
        // status callback, so their state is pushed through onSessionStateChange by hand.
        Session session =  Session.getActiveSession();
        if (session != null &&
               (session.isOpened() || session.isClosed()) ) {
            onSessionStateChange(session, session.getState(), null);
        }
        this.uiHelper.onResume();
        // Relabels the social buttons each time the screen returns, picking up link changes made
        // elsewhere.
        setSocialButtonsStatus();
    }

	@Override
    protected void onStop() {
        super.onStop();
        this.uiHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.uiHelper.onDestroy();
    }

	@Override
	protected void onPause() {
		super.onPause();
        this.uiHelper.onPause();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_profile, menu);
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

       // Only the save item triggers updateUser; every item, save included, is still passed to the
       // superclass.
       switch (item.getItemId()) {
          case R.id.profile_save:
        	  updateUser();
             break;
       }
       return super.onMenuItemSelected(featureId,item);
    }		
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results go to the Facebook session and the lifecycle helper first, so Facebook login
		// replies are handled before the Foursquare switch.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		
		LocalSessionManager lsm = new LocalSessionManager(UserProfileActivity.this);
		this.uiHelper.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_FSQ_CONNECT:
				
				// The code step runs only while no auth code is stored, so a repeated result does
				// not start a second token exchange.
				String fsqToken = lsm.getStringSetting(LocalSessionManager.USER_FSQ_ACCESS_CODE);
				if(fsqToken == null){
					String clientId = mLocalSession.getStringSetting(LocalSessionManager.CONFIG_FSQ_CLIENT_ID);
					String clientSecret = mLocalSession.getStringSetting(LocalSessionManager.CONFIG_FSQ_CLIENT_SECRET);
					// Reads the code from the result intent and saves it before the exchange, so
					// the exchange step can be matched to a code.
					AuthCodeResponse codeResponse = FoursquareOAuth.getAuthCodeFromResult(resultCode, data);
					String AuthCode = codeResponse.getCode();
					
					lsm.addStringSetting(LocalSessionManager.USER_FSQ_ACCESS_CODE, AuthCode);
		        	// Exchange the auth code for an access token
					Intent i = FoursquareOAuth.getTokenExchangeIntent(getApplicationContext(), clientId, clientSecret, AuthCode);
					startActivityForResult(i, REQUEST_CODE_FSQ_TOKEN_EXCHANGE);
				}
	            break;
	
	        case REQUEST_CODE_FSQ_TOKEN_EXCHANGE:
	        	// Likewise runs only while no access token is stored; on success both the token
	        	// and the logged-in flag are saved.
	        	String accessToken = lsm.getStringSetting(LocalSessionManager.USER_FSQ_ACCESS_TOKEN);
	        	if(accessToken==null){
		            final AccessTokenResponse tokenResponse = FoursquareOAuth.getTokenFromResult(resultCode, data);
		            accessToken = tokenResponse.getAccessToken();
		            if(accessToken != null){
		            	lsm.addStringSetting(LocalSessionManager.USER_FSQ_ACCESS_TOKEN, accessToken);
		            	lsm.addBooleanSetting(LocalSessionManager.USER_FSQ_USER_ISLOGGEDIN, true);
		            }
		            else{
		            	// No token (cancelled or failed): the stored code goes too, so a new tap connects again
		            	lsm.disconnectFromFoursquare();
		            }
		            setSocialButtonsStatus();
	        	}
	            break;
		}
	}	
	
	/**
	 * Starts Twitter login with the current static client; the task's callback keeps the returned
	 * request token in the static field for the callback run of onCreate.
	 */
	private void connectToTwitter(){
		try{
			AsyncTaskTwitterLogin tl = new AsyncTaskTwitterLogin(UserProfileActivity.this, 
				new IAsyncTaskHandler<RequestToken>(){
					@Override
					public void onPreExecute() { }
					@Override
					public void onPostExecute(RequestToken result) {
						requestToken = result;
					}
			},twitter);
			
			tl.execute();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * First Foursquare step: opens the connect screen with the stored client id, and its reply
	 * arrives as REQUEST_CODE_FSQ_CONNECT.
	 */
	private void connectToFoursquare(){
		String clientId = mLocalSession.getStringSetting(LocalSessionManager.CONFIG_FSQ_CLIENT_ID);
		Intent i = FoursquareOAuth.getConnectIntent(getApplicationContext(), clientId);
        startActivityForResult(i, REQUEST_CODE_FSQ_CONNECT);
	}
	
	/**
	 * Sets each social button's label from the stored link state, offering logout when linked and
	 * login otherwise.
	 */
	private void setSocialButtonsStatus(){
		if (isTwitterLoggedInAlready()){
    		getTwitterButton().setText(R.string.checkin_twitter_button_logout);
    	}
    	else {
    		getTwitterButton().setText(R.string.checkin_twitter_button_login);
    	}
    	
    	if(isFoursquareLoggedInAlready()){
			getFoursquareButton().setText(R.string.checkin_fsq_button_logout);
		}
		else{
			getFoursquareButton().setText(R.string.checkin_fsq_button_login);
		}
	}	
	
	/**
	 * Reads each editable view back into the fields, saves them in one settings commit, then calls
	 * syncSession. It reads tglGender directly, relying on getTglGender having already run in
	 * onCreate.
	 */
	private void updateUser(){
		email = getTxtEmail().getText();
		firstName = getTxtFirstName().getText();
		lastName = getTxtLastName().getText();
		notifyStart = getTglNotifyStart().isChecked();
		notifyEnd = getTglNotifyEnd().isChecked();
		notifyRun = getTglNotifyRun().isChecked();
		notifyPitcherChange = getTglNotifyPitcherChange().isChecked();
		String readableBirthDate = getTxtBirthDate().getText();		
		// Turns the shown date back into the stored pattern, for example "05 / Mar / 1990" into
		// "1990-03-05T00:00:00"; empty or unparsable text gives null, and that null is saved.
		sBirthDate = changeDateFormat(readableBirthDate, "dd / MMM / yyyy", "yyyy-MM-dd'T'HH:mm:ss");
		
		gender = tglGender.isChecked() ? "1" : "0";	
		LocalSessionManager lsm = new LocalSessionManager(UserProfileActivity.this);
		lsm.getEditor()
		.putString(LocalSessionManager.USER_EMAIL, email)
		.putString(LocalSessionManager.USER_FIRSTNAME, firstName)
		.putString(LocalSessionManager.USER_LASTNAME, lastName)
		.putBoolean(LocalSessionManager.USER_NOTIFY_START, notifyStart)
		.putBoolean(LocalSessionManager.USER_NOTIFY_END, notifyEnd)
		.putBoolean(LocalSessionManager.USER_NOTIFY_RUN, notifyRun)
		.putBoolean(LocalSessionManager.USER_NOTIFY_PITCHERCHANGE, notifyPitcherChange)				
		.putString(LocalSessionManager.USER_BIRTHDATE, sBirthDate)
		.putString(LocalSessionManager.USER_GENDER, gender).commit();
		
		lsm.syncSession();
	}
	
	/**
	 * Reformats a date string from one pattern to another; if parsing fails the exception is
	 * printed and null is returned instead of throwing.
	 */
	private String changeDateFormat(String date, String oldFormat, String newFormat){
		String ret = null;
		try{
		Date dateParsed = (new SimpleDateFormat(oldFormat)).parse(date);
		ret = (new SimpleDateFormat(newFormat)).format(dateParsed);
		}
		catch(Exception ex){ex.printStackTrace();}
		return ret;
	}

	@Override
	public void PreAction(int year, int month, int date) {	}
	
	@Override
	public void PostAction(int year, int month, int date) {
		// Date(int, int, int) counts years from 1900, so 1990 is passed as 90; the month goes in
		// unchanged, and Date treats it as zero-based, so 2 means March.
		int auxYear = year-1900;
		Date pickedDate = new Date(auxYear,month,date);
		// The picked date is only shown here; it reaches settings when updateUser runs on save.
		sFormattedDate	= (new SimpleDateFormat("dd / MMM / yyyy")).format(pickedDate);
		getTxtBirthDate().setText(sFormattedDate);
	}
	
	public void showDatePickerDialog(View v) {
		try{
			// Opens the picker at the date currently shown, or today if the field is empty; if the
			// text cannot be parsed, the exception is printed and no picker appears.
			String value = getTxtBirthDate().getText();
			Date initialDate;
			if(value != null && !value.isEmpty()) {
				initialDate = (new SimpleDateFormat("dd / MMM / yyyy")).parse(value);
			}
			else{
				initialDate = new Date();
			}
			
			DatePickerFragment newFragment = new DatePickerFragment();
			// The activity is the listener, so the picked date comes back through PostAction.
			newFragment.setListener(UserProfileActivity.this);
			newFragment.setInitialDate(initialDate);
			newFragment.show(getSupportFragmentManager(), "datePicker");
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Receives the Graph "me" request and sends the user's Facebook id to updateFacebookId; any
	 * failure, such as a null user, is printed and ignored.
	 */
	Request.GraphUserCallback graphCallback = new Request.GraphUserCallback() {
		@Override
		public void onCompleted(GraphUser user, Response response) {
			try{
				String fbId = user.getId();
				updateFacebookId(fbId);
			}
			catch(Exception ex){ex.printStackTrace();}
		}
	};
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {

        try{
	    	if (state.isOpened()) {
		        // An opened session triggers the "me" request only when none is tracked yet or
		        // when isSessionChanged reports a new state or token, so repeated calls from
		        // onResume and the callback do not resend it.
		        if (activeSession == null || isSessionChanged(session)) {
		            activeSession = session;            
		            Request meRequest = Request.newMeRequest(session, graphCallback);
		            meRequest.executeAsync();
		            registerEvent(Utilities.GAEvents.ProfileAddFacebook, null);
		        }
		    } else if (state.isClosed()) {
		    	// On close, the login type is read first because the settings cleared next decide
		    	// whether the user must return to the login screen.
		    	String loginType = mLocalSession.getStringSetting(LocalSessionManager.USER_LOGIN_TYPE);
		    	boolean isLoggedWithFb = LocalSessionManager.LoginTypes.FacebookLogin.equals(loginType);
		    	// Passing null sends the update without a facebookId parameter and also stores
		    	// null locally before the setting is deleted on the next line.
		    	updateFacebookId(null);
		    	mLocalSession.deleteSetting(LocalSessionManager.USER_FACEBOOKID);
		    	activeSession = null;
		    	// A user who signed in through Facebook loses the app session as well and is sent
		    	// to the login activity.
		    	if(isLoggedWithFb){
		    		mLocalSession.closeSession();
		    		Intent i = new Intent(UserProfileActivity.this, LoginUserActivity.class);
			        startActivity(i);
		    	}
		    }
		    else {
		    	activeSession = null;
		    }
        }
        catch(Exception ex){ex.printStackTrace();}
    }
	
    /**
     * Expects activeSession to be non-null; the caller checks that first. Reports a change when
     * the state differs or the access tokens differ, with null against non-null counting as
     * different.
     */
    private boolean isSessionChanged(Session session) {
        if (activeSession.getState() != session.getState()) {
            return true;
        }
        if (activeSession.getAccessToken() != null) {
            if (!activeSession.getAccessToken().equals(session.getAccessToken())) {                    
                return true;
            }
        }
        else if (session.getAccessToken() != null) {
            return true;
        }
        return false;
    }	
    
    /**
     * Forwards every Facebook status change, with its state and error, to onSessionStateChange.
     */
    private Session.StatusCallback fbStatCallback = new Session.StatusCallback() {
        
		@Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };
        
    private void updateFacebookId(String fbID){
    	String id = "";
    	if(!Utilities.isStringNullOrEmpty(fbID)){
    		// The id is added as a query string only when present: user 7 with id "123" gives
    		// ".../UpdateFacebookId/7?facebookId=123", and a null or empty id gives
    		// ".../UpdateFacebookId/7".
    		id = String.format("?facebookId=%s",fbID);
    	}
		String getUrl = String.format("http://service.example/api/User/UpdateFacebookId/%d%s",getCurrentUserId(),id);
		// The local setting is written at once, before and regardless of the server's answer.
		mLocalSession.addStringSetting(LocalSessionManager.USER_FACEBOOKID, fbID);
		// Sends the request with an empty string body and reads the reply as a boolean. A true or
		// false reply is only logged, and an exception is rethrown into the catch and printed.
		Ion.with(getApplicationContext())
		.load(getUrl).setStringBody("").as(boolean.class)
		.setCallback(new FutureCallback<Boolean>() {
			@Override
			public void onCompleted(Exception e, Boolean result) {
				try {
					if (e != null)
						throw e;
					if(result){
						Log.i("UpdateFBId","OK");
					}
					else{
						Log.i("UpdateFBId","Not OK");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
        });		
    }
}
