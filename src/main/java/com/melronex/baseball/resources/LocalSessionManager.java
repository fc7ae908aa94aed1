/*
 * Stores the signed-in user's profile and social login flags in a private SharedPreferences file
 * and rebuilds an AppUser from it. Each add or delete commits at once through one cached editor,
 * so earlier writes persist even if a later step fails. saveUserSession writes currentUser's
 * fields and then the signed-in flag, and getCurrentUser reads them back. syncSession and
 * updateSession hand the user to async tasks that talk to the server, and closeSession wipes the
 * whole file.
 */
package com.melronex.baseball.resources;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.Session;
import com.melronex.baseball.async.AsyncTaskAuthencitcateUser;
import com.melronex.baseball.async.AsyncTaskCreateUser;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.rest.RESTUser;

import java.text.SimpleDateFormat;

public class LocalSessionManager {
	
	/**
	 * Every key except USER_FSQ_ACCESS_TOKEN is prefixed with sessionTag, which also names the
	 * preferences file.
	 */
	public static final String 
	sessionTag = "Pelota.Session",
	USER_ID = sessionTag + ".UserId",
	USER_HASSIGNEDIN = sessionTag + ".HasSignedIn",
	USER_USERNAME = sessionTag + ".Username",
	USER_PASSWORD = sessionTag + ".Password",
	USER_KNOWLEDGELEVELID = sessionTag + ".KnowledgeLevelId",
	USER_ISGUEST = sessionTag + ".IsGuest",
	USER_PUSHTOKEN = sessionTag + ".PushToken",
	USER_FACEBOOKID = sessionTag + ".FacebookId",
	USER_FIRSTNAME = sessionTag + ".FirstName",
	USER_LASTNAME = sessionTag + ".LastName",
	USER_BIRTHDATE = sessionTag + ".BirthDate",
	USER_EMAIL = sessionTag + ".Email",
	USER_GENDER = sessionTag + ".Gender",
	USER_POINTS = sessionTag + ".UserPoints",
	USER_PICTUREURL = sessionTag + ".PictureUrl",
	USER_NOTIFY_START = sessionTag + ".Notifications.Start",
	USER_NOTIFY_END = sessionTag + ".Notifications.End",
	USER_NOTIFY_RUN = sessionTag + ".Notifications.Run",
	USER_NOTIFY_PITCHERCHANGE = sessionTag + ".Notifications.PitcherChange",
	USER_FSQ_ACCESS_CODE = sessionTag + ".UserFsqAccessCode",
	USER_FSQ_USER_ISLOGGEDIN = sessionTag + ".UserFsq.IsLoggedIn",
	USER_LOGIN_TYPE = sessionTag + ".LoginType",
	USER_TWT_ACCESS_TOKEN = sessionTag + ".UserTwitter.AccessToken",
	USER_TWT_ACCESS_SECRET = sessionTag + ".UserTwitter.AccessSecret",
	USER_FSQ_ACCESS_TOKEN = "access_token",
	USER_TWT_USER_ISLOGGEDIN = sessionTag + ".UserTwitter.IsLoggedIn";
	
	
	public static final String
	CONFIG_ANALYTICS_ID = sessionTag + ".Configuration.AnalyticsId",
	CONFIG_FSQ_CLIENT_ID = sessionTag + ".Configuration.FoursquareClientId",
	CONFIG_FSQ_CLIENT_SECRET = sessionTag + ".Configuration.FoursquareClientSecret",
	CONFIG_FSQ_VENUE_ID = sessionTag + ".Configuration.FoursquareStadiumVenueId",
	CONFIG_RADIO_STATION = sessionTag + ".Configuration.TeamRadioStation",
	CONFIG_TWITTER_CONSUMER_KEY = sessionTag + ".Configuration.TwitterKey",
	CONFIG_TWITTER_CONSUMER_SECRET = sessionTag + ".Configuration.TwitterSecret";
	
	SharedPreferences privatePreferences;
	SharedPreferences.Editor editor;
	
	Context context;
	AppUser currentUser;
	Session facebookSession;
	/**
	 * Set only by the PelotaActivity constructors. With the Context constructor it stays null, and
	 * that null is what syncSession and updateSession pass to their tasks.
	 */
	PelotaActivity currentActivity;
	
	
	public static class LoginTypes{
		public static String 
		FacebookLogin = "LOGIN_FACEBOOK",
		PelotaLogin = "LOGIN_PELOTA";
	}
	
	private SharedPreferences getPrivatePreferences(){
		if(privatePreferences == null){
			// MODE_PRIVATE limits the file to this app.
			privatePreferences = context.getSharedPreferences(sessionTag, Context.MODE_PRIVATE);
		}
		
		return privatePreferences;
	}
	
	public SharedPreferences.Editor getEditor(){
		if(editor == null){
			editor = getPrivatePreferences().edit();
		}
		
		return editor;
	}
	
	public LocalSessionManager(Context ctx){
		context = ctx;
	}
	
	public LocalSessionManager(PelotaActivity act){
		currentActivity = act;
		
		context = act.getApplicationContext();
	}
	
	public LocalSessionManager(PelotaActivity act, AppUser user){
		this(act);
		
		currentUser = user;
	}
	
	/**
	 * Prints an exception and writes nothing if currentUser is null. USER_HASSIGNEDIN is written
	 * last, so it becomes true only when every earlier write ran without an exception.
	 */
	public void saveUserSession(){
		
		try{
			
			if(currentUser == null){
				throw new Exception("El usuario debe ser diferente de null");
			}
			
			addIntSetting(USER_ID, currentUser.getId());
			addStringSetting(USER_USERNAME, currentUser.getUsername());
			// The password stays out of the file (the server keeps it); one stored before is removed.
			deleteSetting(USER_PASSWORD);
			addStringSetting(USER_FACEBOOKID, currentUser.getFacebookId());
			addIntSetting(USER_KNOWLEDGELEVELID, currentUser.getIdKnowledgeLevel());
			addBooleanSetting(USER_ISGUEST, currentUser.isGuest());
			addStringSetting(USER_PUSHTOKEN, currentUser.getPushToken());
			
			addStringSetting(USER_FIRSTNAME, currentUser.getFirstName());
			addStringSetting(USER_LASTNAME, currentUser.getLastName());
			addStringSetting(USER_EMAIL, currentUser.getEmail());
			addStringSetting(USER_GENDER, currentUser.getGender());
			
			addBooleanSetting(USER_NOTIFY_START, currentUser.isNotifyGameStarted());
			addBooleanSetting(USER_NOTIFY_END, currentUser.isNotifyGameEnded());
			addBooleanSetting(USER_NOTIFY_RUN, currentUser.isNotifyGameRun());
			addBooleanSetting(USER_NOTIFY_PITCHERCHANGE, currentUser.isNotifyGamePicherChange());
			
			// With no birth date the key is left untouched, so a value saved earlier stays and
			// getCurrentUser can still load it.
			if(currentUser.getBirthDate() != null){
				addStringSetting(USER_BIRTHDATE, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(currentUser.getBirthDate()));	
			}
			
			addStringSetting(USER_PICTUREURL, currentUser.getPictureUrl());
			
			addBooleanSetting(LocalSessionManager.USER_HASSIGNEDIN, true);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * False when the flag was never saved or after closeSession, since getBooleanSetting defaults
	 * to false.
	 */
	public boolean userHasSignedIn(){
		return getBooleanSetting(LocalSessionManager.USER_HASSIGNEDIN);
	}
	
	public void addStringSetting(String key, String value){
		SharedPreferences.Editor pEditor = getEditor();
		pEditor.putString(key, value);
		pEditor.commit();
	}
	
	public void addIntSetting(String key, int value){
		SharedPreferences.Editor pEditor = getEditor();
		pEditor.putInt(key, value);
		pEditor.commit();
	}
	
	public void addBooleanSetting(String key, boolean value){
		SharedPreferences.Editor pEditor = getEditor();
		pEditor.putBoolean(key, value);
		pEditor.commit();
	}
	
	public String getStringSetting(String key){
		return getPrivatePreferences().getString(key, null);
	}
	
	/**
	 * A missing key yields Integer.MIN_VALUE, which fails the id > 0 check in syncSession.
	 */
	public int getIntSetting(String key){
		return getPrivatePreferences().getInt(key, Integer.MIN_VALUE);
	}
	
	public boolean getBooleanSetting(String key){
		return getPrivatePreferences().getBoolean(key, false);
	}
	
	public void deleteSetting(String key){
		getEditor().remove(key).commit();
	}
	
	public void clearAllSettings(){
		getEditor().clear().commit();
	}
	
	public void closeSession(){
		clearAllSettings();
	}
	
	/**
	 * Reloads the user from preferences and starts AsyncTaskCreateUser only for a positive id. An
	 * id that was never saved reads as Integer.MIN_VALUE, so nothing is sent.
	 */
	public void syncSession(){
		try{
			AppUser user = this.getCurrentUser();
			
			if(user.getId() > 0){
				AsyncTaskCreateUser atc = new AsyncTaskCreateUser(currentActivity);
				atc.execute(user);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Looks the user up by Facebook id, and ata.get() makes the calling thread wait until that
	 * task finishes. A null answer starts AsyncTaskCreateUser with the user reloaded from
	 * preferences. Otherwise the returned user is saved through a second manager, overwriting the
	 * stored profile. A null currentUser or a failed task is only printed.
	 */
	public void updateSession(){
		try{
			AsyncTaskAuthencitcateUser ata = new AsyncTaskAuthencitcateUser(new LoginAuthenticatorHandlerFb(currentActivity), RESTUser.AUTH_TYPE_FB);
			ata.execute(currentUser.getFacebookId());
			AppUser user = ata.get();
			
			if(user == null){
				AsyncTaskCreateUser atc = new AsyncTaskCreateUser(currentActivity);
				atc.execute(getCurrentUser());
			}else{
				LocalSessionManager localSession = new LocalSessionManager(currentActivity, user);
				localSession.saveUserSession();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Each call overwrites the cached user's fields from preferences. Birth date loads only while
	 * unset, and the password only if stored. If parsing fails, the remaining fields stay as they
	 * were.
	 */
	public AppUser getCurrentUser(){
		try{
			if(currentUser == null){
				currentUser = new AppUser();
			}
			
			// Absent keys load as null, Integer.MIN_VALUE or false, so after closeSession the
			// user's fields are reset to these values.
			currentUser.setId(this.getIntSetting(USER_ID));
			currentUser.setUsername(this.getStringSetting(USER_USERNAME));
			currentUser.setFacebookId(this.getStringSetting(USER_FACEBOOKID));
			currentUser.setIdKnowledgeLevel(this.getIntSetting(USER_KNOWLEDGELEVELID));
			currentUser.setPushToken(this.getStringSetting(USER_PUSHTOKEN));
			currentUser.setFirstName(this.getStringSetting(USER_FIRSTNAME));
			currentUser.setLastName(this.getStringSetting(USER_LASTNAME));
			currentUser.setGuest(this.getBooleanSetting(USER_ISGUEST));
			currentUser.setEmail(this.getStringSetting(USER_EMAIL));
			currentUser.setGender(this.getStringSetting(USER_GENDER));
			// saveUserSession stores no password, so the one in memory is kept unless the file
			// still holds one stored before.
			if(stringSettingHasValue(USER_PASSWORD)){
				currentUser.setPassword(this.getStringSetting(USER_PASSWORD));
			}
			currentUser.setPictureUrl(this.getStringSetting(USER_PICTUREURL));
			
			currentUser.setNotifyGameStarted(getBooleanSetting(USER_NOTIFY_START));
			currentUser.setNotifyGameEnded(getBooleanSetting(USER_NOTIFY_END));
			currentUser.setNotifyGameRun(getBooleanSetting(USER_NOTIFY_RUN));
			currentUser.setNotifyGamePicherChange(getBooleanSetting(USER_NOTIFY_PITCHERCHANGE));
			
			// The stored text is parsed with the same pattern saveUserSession writes, for example
			// "1990-04-12T00:00:00".
			if(currentUser.getBirthDate() == null){
				String localBirthDate = this.getStringSetting(LocalSessionManager.USER_BIRTHDATE);
				if(localBirthDate != null){
					currentUser.setBirthDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(localBirthDate));
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return currentUser;
	}
	
	/**
	 * Removes only the three Twitter keys and leaves the rest of the session in place.
	 */
	public void disconnectFromTwitter(){
		this.deleteSetting(LocalSessionManager.USER_TWT_ACCESS_TOKEN);
		this.deleteSetting(LocalSessionManager.USER_TWT_ACCESS_SECRET);
		this.deleteSetting(LocalSessionManager.USER_TWT_USER_ISLOGGEDIN);
	}
	
	public void disconnectFromFoursquare(){
		this.deleteSetting(LocalSessionManager.USER_FSQ_ACCESS_TOKEN);
		this.deleteSetting(LocalSessionManager.USER_FSQ_ACCESS_CODE);
		this.deleteSetting(LocalSessionManager.USER_FSQ_USER_ISLOGGEDIN);
	}
	
	/**
	 * True for any stored string, the empty string included, and false when the key is absent.
	 */
	public boolean stringSettingHasValue(String key){
		boolean result = false;
		String setting = this.getStringSetting(key);
		
		if(setting != null && !setting.equals(null)){
			result = true;
		}
		
		return result;
	}
}
