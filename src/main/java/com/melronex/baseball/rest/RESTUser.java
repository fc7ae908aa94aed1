/*
 * Wraps the user endpoints of a remote JSON web service with Apache HttpClient: updating a
 * profile, checking a user name, signing in and storing a push token. Each method creates its own
 * DefaultHttpClient and request, sends it synchronously on the calling thread, and reads the whole
 * response body as a string. JSON replies are turned into AppUser objects by AppUserMapper. Every
 * method catches any Exception, prints it or drops it, and returns its default value instead: null
 * for the user methods, true for the name check and false for the token update.
 */
package com.melronex.baseball.rest;

import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.mappers.AppUserMapper;
import com.melronex.baseball.mappers.IUserMapper;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class RESTUser {

	/**
	 * Values for the authType argument of authenticateUser; any value other than AUTH_TYPE_FB
	 * takes the user name and password route.
	 */
	public static final int AUTH_TYPE_FB = 0;
	public static final int AUTH_TYPE_NORMAL = 1;

	/**
	 * Sends the whole profile as a JSON body in a PUT and maps the JSON reply back to an AppUser;
	 * returns null if building, sending, parsing or mapping throws.
	 */
	public AppUser updateUser(AppUser user){
		AppUser result = null;
		try{
			
			HttpClient client = new DefaultHttpClient();
			HttpPut request = new HttpPut("http://service.example/api/User/UpdateUser");
			request.setHeader("content-type", "application/json");
			
			JSONObject appUser = new JSONObject();
			appUser.put("UserId", user.getId());
			appUser.put("UserName", user.getUsername());
			appUser.put("UserFacebookId", user.getFacebookId());
			appUser.put("UserKnowledgeId", user.getIdKnowledgeLevel());
			appUser.put("UserKnowledgeLevel", "");
			appUser.put("UserKnowledgeDescription", "");
			appUser.put("UserIsGuest", false);
			// Empty strings keep these keys in the body when the values are null, because
			// org.json's put removes a key whose value is null.
			appUser.put("UserPushToken", user.getPushToken() != null ? user.getPushToken() : "");
			appUser.put("Password", user.getPassword() != null ? user.getPassword() : "");
			appUser.put("FirstName", user.getFirstName());
			appUser.put("LastName", user.getLastName());
			appUser.put("Email", user.getEmail());
			appUser.put("Gender", user.getGender());
			// Formatted in the device's default time zone with no zone suffix, so 14 March 1990 at
			// midnight local time is sent as 1990-03-14T00:00:00; a null date removes the
			// BirthDate key rather than sending a JSON null.
			appUser.put("BirthDate", user.getBirthDate() != null ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(user.getBirthDate()) : null);
			appUser.put("PictureUrl", user.getPictureUrl());
			appUser.put("AppTeamId", 3);
			appUser.put("NotifyGameStart", user.isNotifyGameStarted());
			appUser.put("NotifyGameEnd", user.isNotifyGameEnded());
			appUser.put("NotifyGameRun", user.isNotifyGameRun());
			appUser.put("NotifyGamePitcherChange", user.isNotifyGamePicherChange());

			// The body is encoded explicitly as UTF-8 so accented names are not sent in the
			// platform default charset.
			StringEntity stringEntity = new StringEntity(appUser.toString(), "UTF-8");
			request.setEntity(stringEntity);
	
			HttpResponse response = client.execute(request);
			JSONObject jResponse = new JSONObject(EntityUtils.toString(response.getEntity()));
			if(jResponse != null){
				IUserMapper mapper = new AppUserMapper();
				// The reply is expected to be a single JSON object; an array or plain text makes
				// the JSONObject constructor throw, and the method returns null.
				result = mapper.mapUser(jResponse);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Asks the UserExists endpoint about the name and returns the server's boolean reply; if the
	 * request fails, the initial true is returned.
	 */
	public boolean validateUserName(String userName) {
		boolean result = true;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// URLEncoder encodes for form data, turning a space into '+', which is replaced
			// because the name goes into a path segment: "ana maria" becomes "ana+maria" and then
			// "ana%20maria".
			String uri = String.format("http://service.example/api/User/UserExists/%s", URLEncoder.encode(userName, "UTF-8").replace("+", "%20"));
			
			HttpGet request = new HttpGet(uri);
			
			HttpResponse r = httpClient.execute(request);
			String boolResponse = EntityUtils.toString(r.getEntity());
			// parseBoolean yields true only for the text "true" in any letter case; any other body
			// gives false.
			result = Boolean.parseBoolean(boolResponse);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Signs in either by Facebook id in the URL path or by user name and password in the query
	 * string, and maps the JSON reply to an AppUser; any failure is swallowed silently and gives
	 * null.
	 */
	public AppUser authenticateUser(String user, String password, int authType) {
		AppUser result = null;
		try {

			HttpClient client = new DefaultHttpClient();

			String url = null;

			// On the Facebook route the id is put into the path without encoding; on the other
			// route both values are URL-encoded, and String.valueOf turns a null argument into the
			// text "null".
			if (authType == RESTUser.AUTH_TYPE_FB)
				url = String.format(
						"http://service.example/api/User/AuthByFB/%s", user);
			else
				url = String
						.format("http://service.example/api/User/Auth?username=%s&password=%s",
								URLEncoder.encode(String.valueOf(user), "UTF-8"),
								URLEncoder.encode(String.valueOf(password), "UTF-8"));

			HttpGet request = new HttpGet(url);
			request.setHeader("content-type", "application/json");

			HttpResponse response = client.execute(request);
			JSONObject jResponse = new JSONObject(EntityUtils.toString(response.getEntity()));
			if (jResponse != null) {
				IUserMapper mapper = new AppUserMapper();
				result = mapper.mapUser(jResponse);
			}

		} catch (Exception e) {

		}
		return result;
	}

	/** Metodo para guardar el push token del usuario con el id "userId" */
	public boolean updateUserToken(int userId, String token) {

		boolean result = false;

		try {

			// %1$d takes the numeric user id and %2$s the encoded token; a null token is sent as
			// the text "null".
			String url = String.format(
					"http://service.example/api/User/UpdatePushToken/%1$d?token=%2$s", userId,
					URLEncoder.encode(String.valueOf(token), "UTF-8"));
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(url);
			HttpResponse response = client.execute(request);

			String sResponse = EntityUtils.toString(response.getEntity());
			JSONObject jResponse = new JSONObject(sResponse);

			if (!sResponse.equals("null")) {
				// Success means the reply object carries an Id greater than zero; a missing Id
				// counts as -1, so it gives false, as does any exception.
				if (jResponse.optInt("Id", -1) > 0)
					result = true;
				else
					result = false;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
