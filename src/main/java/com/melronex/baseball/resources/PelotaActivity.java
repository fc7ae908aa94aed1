package com.melronex.baseball.resources;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.actionbar.ActionBarHelper;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.CheckinActivity;
import com.melronex.baseball.app.mzt.FanPhotoActivity;
import com.melronex.baseball.app.mzt.FriendsActivity;
import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.app.mzt.MVPActivity;
import com.melronex.baseball.app.mzt.OnlineStoreActivity;
import com.melronex.baseball.app.mzt.PitcherSuggestActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.app.mzt.SocialActivity;
import com.melronex.baseball.app.mzt.UserBadgesActivity;
import com.melronex.baseball.app.mzt.UserPointsActivity;
import com.melronex.baseball.app.mzt.UserProfileActivity;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.viewholders.DrawerViewHolder;

import java.io.IOException;

/**
 * Base activity for the app's screens. It gives session access, game state kept in static fields,
 * the navigation drawer, analytics helpers and the shared radio player.
 */
public class PelotaActivity extends FragmentActivity {
	public LocalSessionManager mLocalSession;
	private static MediaPlayer player;
	/**
	 * Static, so every activity sees the same game and id. setCurrentGame keeps both in step;
	 * setCurrentGameId changes only the id.
	 */
	public static GameRealTime currentGame;
	public static int currentGameId;
	public int mCurrentUserPoints;
	public SlidingMenu sMenu;

	DrawerViewHolder drawerViews;
	DrawerLayout mDrawerLayout;
	ActionBarDrawerToggle mDrawerToggle;
	ProgressDialog pDialog;

	String mUrl;

	/**
	 * Returns the {@link SlidingMenu} object
	 */
	public SlidingMenu getSlidingMenu() {
		return sMenu;
	}

	/**
	 * Sets the game identifier
	 */
	public static void setCurrentGameId(int gameId) {
		currentGameId = gameId;
	}

	/**
	 * Gets a {@link GameRealTime} object to handle while the user is in a "current game" scope
	 */
	public static GameRealTime getCurrentGame() {
		return currentGame;
	}
	
	/**
	 * Sets a {@link GameRealTime} object to handle while the user is in a "current game" scope
	 * 
	 * @param currentGame The {@link GameRealTime} object to store
	 */
	public static void setCurrentGame(GameRealTime currentGame) {
		PelotaActivity.currentGame = currentGame;
		// A null game throws here, after currentGame has already been cleared.
		PelotaActivity.currentGameId = currentGame.getGameId();
	}

	/**
	 * Gets the current active game identifier
	 */
	public int getCurrentGameId() {
		return PelotaActivity.currentGameId;
	}

	/**
	 * Gets the current user points during a game
	 */
	public int getCurrentUserPoints() {
		// Read from the stored session each time, so the field only caches the last value read or
		// written.
		this.mCurrentUserPoints = new LocalSessionManager(this)
				.getIntSetting(LocalSessionManager.USER_POINTS);

		return this.mCurrentUserPoints;
	}

	/**
	 * Sets the current user points during a game
	 */
	public void setCurrentUserPoints(int currentUserPoints) {
		this.mCurrentUserPoints = currentUserPoints;
		// Stored in the session so other activities read the same points.
		new LocalSessionManager(this).addIntSetting(LocalSessionManager.USER_POINTS,
				currentUserPoints);
	}

	/**
	 * Shows a progress dialog to indicate a loading process
	 */
	public void showProgressDialog() {
		// Close any earlier dialog first, so calling this twice leaves only one on screen.
		dismissDialog();

		pDialog = new ProgressDialog(this);

		pDialog.setCancelable(false);
		pDialog.show();
		// Must come after show(): ProgressDialog builds its own layout when first shown, which
		// would replace a content view set earlier.
		pDialog.setContentView(R.layout.layput_dialog_loading);
	}

	/**
	 * Dismiss the progress dialog when it's no longer needed
	 */
	public void dismissDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		mLocalSession = new LocalSessionManager(this);

		// A failure here is only logged, so the activity still opens without an analytics id.
		try {
			PelotaApplication pa = (PelotaApplication) getApplication();
			pa.setGAPropertyId(mLocalSession.getStringSetting(LocalSessionManager.CONFIG_ANALYTICS_ID));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Inflates a custom view to show in the actionbar areas, using the activity title
	 * and the team font
	 * 
	 * @param title Not used
	 * @param fontName Not used
	 */
	public void inflateCustomTitle(String title, String fontName) {
		final Typeface customFont = Typeface.createFromAsset(getAssets(), Utilities.teamFontName);
		final View actionBarView = getLayoutInflater().inflate(R.layout.layout_custom_actionbar_title, null);
		final TextView actionBarTitle = (TextView) actionBarView.findViewById(R.id.actionbar_title);

		actionBarTitle.setText(getTitle());
		actionBarTitle.setTypeface(customFont);

		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarView);
	}

	/**
	 * Builds the navigation drawer inside left_drawer and links its toggle to the action bar. The
	 * layout must contain left_drawer and drawer_layout. origin is the hosting activity, and its
	 * own menu item gets no click listener.
	 */
	public void initializeDrawer(Class<?> origin) {

		final RelativeLayout leftDrawer = (RelativeLayout) findViewById(R.id.left_drawer);

		leftDrawer.setBackgroundColor(getResources().getColor(R.color.holo_light_gray));

		final View menu = getLayoutInflater().inflate(R.layout.drawer_layout, null);
		leftDrawer.addView(menu);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(

		this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// Restores the activity title when the drawer closes.
				getActionBar().setTitle(getTitle());
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}

		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBarHelper helper = new ActionBarHelper(this);

		// Brings back the menu button image
		helper.setActionBarUpIndicator(getResources().getDrawable(R.drawable.ic_drawer),
				R.string.drawer_open);

		/*
		 * The drawer contents are only filled in when the layout contains the drawer
		 */
		View v = findViewById(R.id.drawer_layout);

		if (v != null) {
			initializeDrawerViews();
			// Genders "1" and "-1" both count as male. Any other value gets the feminine greeting
			// and placeholder photo.
			final boolean isMale = "1".equals(mLocalSession.getCurrentUser().getGender())
					|| "-1".equals(mLocalSession.getCurrentUser().getGender());
			final String firstName = mLocalSession.getStringSetting(LocalSessionManager.USER_FIRSTNAME);
			final String photoUrl = mLocalSession.getStringSetting(LocalSessionManager.USER_PICTUREURL);

			drawerViews.getTitleWelcomeText().setText(
					String.format("%s %s", isMale ? "BIENVENIDO" : "BIENVENIDA", firstName));

			// Only a URL matching the image pattern is loaded remotely. Otherwise a gendered
			// placeholder is shown.
			if (photoUrl.matches(Utilities.imgRegexPattern))
				Ion.with(drawerViews.getUserPhoto()).load(photoUrl);
			else {
				if (isMale) {
					drawerViews.getUserPhoto().setImageResource(R.drawable.user);
				} else {
					drawerViews.getUserPhoto().setImageResource(R.drawable.userf);
				}
			}

			Utilities.setTextViewFont(getAssets(), drawerViews.getMenuTitle(),
					Utilities.teamFontName);

			Utilities.setTextViewFont(getAssets(), drawerViews.getTitleWelcomeText(),
					Utilities.teamFontName);

			// Must follow initializeDrawerViews, since the listeners go on the holder's views.
			setMenuActions(origin);
		}

	}

	/**
	 * Sets the menu actions, skipping the item of the activity that opened the drawer
	 */
	private void setMenuActions(Class<?> origin) {

		// Compared by exact class, so a subclass of these activities still gets the listener.
		if (origin != SocialActivity.class) {
			drawerViews.getItemSocial().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(PelotaActivity.this, SocialActivity.class);
					startActivity(i);
				}
			});
		}

		if (origin != HomeActivity.class) {
			drawerViews.getItemStart().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(PelotaActivity.this, HomeActivity.class);
					startActivity(i);
				}
			});
		}
		if (origin != UserProfileActivity.class) {
			drawerViews.getItemProfileEdit().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(PelotaActivity.this, UserProfileActivity.class);
					startActivity(i);
				}
			});
		}

		if (origin != FriendsActivity.class) {
			drawerViews.getItemFriends().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Friends needs a stored Facebook id. Otherwise the user is told to connect
					// from the profile.
					if (isFacebookLoggedInAlready()) {
						Intent i = new Intent(PelotaActivity.this, FriendsActivity.class);
						startActivity(i);
					} else {
						Toast.makeText(
								getApplicationContext(),
								"Debe conectarse con Facebook. Vaya a su perfil para hacer la conexión",
								Toast.LENGTH_LONG).show();
					}

				}
			});
		}

		if (origin != PitcherSuggestActivity.class) {
			drawerViews.getItemInteraction().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(PelotaActivity.this, PitcherSuggestActivity.class);
					startActivity(i);
				}

			});
		}

		if (origin != UserBadgesActivity.class) {
			drawerViews.getItemProfileAchievements().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(PelotaActivity.this, UserBadgesActivity.class);
					startActivity(i);
				}

			});
		}

		if (origin != UserPointsActivity.class) {
			drawerViews.getItemProfileScore().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(PelotaActivity.this, UserPointsActivity.class);
					startActivity(i);
				}

			});
		}

		if (origin != OnlineStoreActivity.class) {
			drawerViews.getItemOnlineStore().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(PelotaActivity.this, OnlineStoreActivity.class);
					startActivity(i);
				}
			});
		}


	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Intent i = null;

		try {

			// The radio item toggles playback instead of opening a screen, so i stays null and
			// nothing starts.
			switch (item.getItemId()) {
				case R.id.action_photo:
					i = new Intent(this, FanPhotoActivity.class);
					break;
				case R.id.action_checkin:
					i = new Intent(this, CheckinActivity.class);
					// Gson writes "null" when no game has been set.
					i.putExtra(CheckinActivity.EXTRA_GAMEDATA, new Gson().toJson(PelotaActivity.currentGame));
					break;
				case R.id.action_tune_game:
					startRadio();
					break;
				case R.id.action_mvp:
					i = new Intent(this, MVPActivity.class);
					break;
			}
			if (i != null)
				startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Always passes the item on to super, even after starting an activity.
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// mDrawerToggle is only set by initializeDrawer. Before that call this throws.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		try {
			// The toggle gets first chance so the home icon opens the drawer. If no drawer was
			// initialised, the exception is logged and the item falls through to super.
			if (mDrawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	private void initializeDrawerViews() {
		try {
			// A view of the wrong type stops the remaining assignments, and the holder keeps only
			// the views set before it.
			drawerViews = new DrawerViewHolder();

			drawerViews.setMenuTitle((TextView) findViewById(R.id.drawer_menu_title));
			drawerViews.setTitleWelcomeText((TextView) findViewById(R.id.drawer_welcome));
			drawerViews.setItemStart((TextView) findViewById(R.id.drawer_start));
			drawerViews.setItemSocial((TextView) findViewById(R.id.drawer_social));
			drawerViews.setItemInteraction((TextView) findViewById(R.id.drawer_interaction));
			drawerViews.setTitleProfile((TextView) findViewById(R.id.drawer_profile));
			drawerViews.setItemProfileEdit((TextView) findViewById(R.id.drawer_profile_edit));
			drawerViews.setItemProfileScore((TextView) findViewById(R.id.drawer_profile_score));
			drawerViews
					.setItemProfileAchievements((TextView) findViewById(R.id.drawer_profile_achievements));

			drawerViews.setUserPhoto((ImageView) findViewById(R.id.drawer_user_photo));
			drawerViews.setItemFriends((TextView) findViewById(R.id.drawer_friends));
			drawerViews.setItemOnlineStore((TextView) findViewById(R.id.drawer_store));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Gets the current user identifier
	 * 
	 * @return The stored user identifier, or -1 if it can't be read
	 */
	public int getCurrentUserId() {
		int result = -1;
		try {
			result = new LocalSessionManager(this).getIntSetting(LocalSessionManager.USER_ID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends an analytics view that occurs on this Activity
	 * 
	 * @param GAScreenName The screen that is going to be handled by an analytic
	 *            event
	 */
	public void registerView(String GAScreenName) {
		try {
			final PelotaApplication pa = (PelotaApplication) getApplication();
			pa.sendAnalyticsView(GAScreenName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends an analytics event that keeps up with user actions
	 * 
	 * @param event An array containing all required names from the
	 *            Analytics web application, in this specific format: {
	 *            Interaction Name, User Action Name, Dimension Name }
	 * @param label Optional. The written value by the user. Can be null or
	 *            an empty string
	 */
	public void registerEvent(String[] event, String label) {
		try {
			final PelotaApplication pa = (PelotaApplication) getApplication();
			// event needs at least three entries. A shorter array throws, is only logged, and no
			// event is sent.
			pa.sendAnalyticsEvent(event[0], event[1], event[2], label);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Gets the flag that indicates if the user is currently logged in for twitter
	 */
	public boolean isTwitterLoggedInAlready() {
		// Returns false while mLocalSession is unset.
		return mLocalSession != null ? mLocalSession
				.getBooleanSetting(LocalSessionManager.USER_TWT_USER_ISLOGGEDIN) : false;
	}

	/**
	 * Gets the flag that indicates if the user is currently logged in for foursquare
	 */
	public boolean isFoursquareLoggedInAlready() {
		return mLocalSession != null ? mLocalSession
				.getBooleanSetting(LocalSessionManager.USER_FSQ_USER_ISLOGGEDIN) : false;
	}

	/**
	 * Gets the flag that indicates if the user is currently logged in with Facebook
	 */
	public boolean isFacebookLoggedInAlready() {
		/* Logged in when a Facebook id is stored in the session */
		final String fbId = mLocalSession.getStringSetting(LocalSessionManager.USER_FACEBOOKID);
		return !Utilities.isStringNullOrEmpty(fbId);
	}

	/**
	 * Initializes and starts the media player for radio streaming purposes
	 * 
	 */
	public void startRadio() {
		// When the player is already playing, setDataSource throws IllegalStateException, which is
		// only logged. startPlaying then stops the playback, so this call acts as a toggle.
		initializeMediaPlayer();
		startPlaying();
	}

	/**
	 * @return The fixed media player to avoid multiple instances
	 */
	public static MediaPlayer getPlayer() {
		// Created lazily and static, so every activity controls the same stream.
		if (player == null) {
			player = new MediaPlayer();
		}
		return player;
	}

	/**
	 * Initializes the media player
	 */
	private void initializeMediaPlayer() {

		try {
			// Get audio stream and pass it to the media player
			getPlayer().setAudioStreamType(AudioManager.STREAM_MUSIC);
			// setDataSource only succeeds on an idle player. That is why stopPlaying resets the
			// player before calling this again.
			getPlayer().setDataSource(getRadioURL());

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		getPlayer().setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {

			}
		});
	}

	/**
	 * Starts the streaming radio after the buffer is ready and full to the data source
	 * 
	 */
	public void startPlaying() {
		if (getPlayer().isPlaying()) {
			stopPlaying();
		} else {
			// Buffers the stream, starts when buffer is full
			getPlayer().prepareAsync();
			getPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					getPlayer().start();
					registerEvent(Utilities.GAEvents.TuneInRadio, null);
				}
			});
			Toast.makeText(getApplicationContext(),
					"Iniciando radio online... Pulse el ícono de radio para interrumpir",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Stops running radio sound streaming, grabbing from data source
	 * 
	 */
	public void stopPlaying() {
		if (getPlayer().isPlaying()) {
			getPlayer().stop();
			// stop() then reset() returns the player to idle so the data source can be set again
			// for the next start.
			getPlayer().reset();
			initializeMediaPlayer();

			Toast.makeText(getApplicationContext(),
					"Deteniendo radio online... Pulse el ícono de radio para iniciar de nuevo",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Gets the radio stream data source URL
	 */
	public String getRadioURL() {

		final String result = mLocalSession
				.getStringSetting(LocalSessionManager.CONFIG_RADIO_STATION);
		Log.i("Radio", result);
		return result;
	}

}
