package com.melronex.baseball.app.mzt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.melronex.baseball.async.AsyncTaskAuthencitcateUser;
import com.melronex.baseball.entities.AppUser;
import com.melronex.baseball.resources.LocalSessionManager;
import com.melronex.baseball.resources.LoginAuthenticatorHandler;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.rest.RESTUser;
import com.melronex.baseball.viewholders.LoginViewHolder;

import java.text.SimpleDateFormat;

/**
 * Login screen. The user signs in with username and password, or with Facebook; a Facebook user
 * the server does not know yet is created. It also opens the sign-up screen.
 */
public class LoginUserActivity extends PelotaActivity {

	LoginViewHolder views;
	/**
	 * Reports the state changes of the Facebook session, which the login button opens, to
	 * fbStatCallback while this screen is resumed.
	 */
	private UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_user);

		try {
			this.uiHelper = new UiLifecycleHelper(this, fbStatCallback);
			this.uiHelper.onCreate(savedInstanceState);

			initializeControls();

			views.getButtonLogin().setOnClickListener(loginButtonListener);
			findViewById(R.id.login_create_user).setOnClickListener(createUserButtonListener);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.uiHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.uiHelper.onPause();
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.uiHelper.onSaveInstanceState(outState);
	}

	public void initializeControls() {
		try {
			views = new LoginViewHolder();
			views.setEditUsername((EditText) findViewById(R.id.login_username));
			views.setEditPassword((EditText) findViewById(R.id.login_password));
			views.setButtonLogin((Button) findViewById(R.id.login_button));
			views.setButtonFBLogin((LoginButton) findViewById(R.id.login_fb_button));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the Facebook SDK so it can complete the login.
		this.uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Authenticates username and password. LoginAuthenticatorHandler shows the error or saves the
	 * session and opens HomeActivity.
	 */
	View.OnClickListener loginButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String username = views.getEditUsername().getText().toString();
			String password = views.getEditPassword().getText().toString();

			new AsyncTaskAuthencitcateUser(
					new LoginAuthenticatorHandler(LoginUserActivity.this, views),
					RESTUser.AUTH_TYPE_NORMAL).execute(username, password);
		}
	};

	View.OnClickListener createUserButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(LoginUserActivity.this, CreateUserActivity.class);
			startActivity(i);
		}
	};

	/**
	 * Once the session is open, asks Facebook for the user's profile.
	 */
	private Session.StatusCallback fbStatCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state.isOpened()) {
				Request meRequest = Request.newMeRequest(session, graphCallback);
				meRequest.executeAsync();
			}
		}
	};

	/**
	 * Builds the user from the Facebook profile and saves it as the session, then updateSession
	 * looks the user up by Facebook id: a known user replaces the session, an unknown one is
	 * created on the server. Both ways end in HomeActivity.
	 */
	Request.GraphUserCallback graphCallback = new Request.GraphUserCallback() {

		@Override
		public void onCompleted(GraphUser user, Response response) {
			try {
				AppUser appUser = new AppUser();
				appUser.setFacebookId(user.getId());
				// The e-mail doubles as the username of a Facebook account.
				appUser.setUsername((String) user.getProperty("email"));
				appUser.setEmail((String) user.getProperty("email"));
				appUser.setFirstName(user.getFirstName());
				appUser.setLastName(user.getLastName());
				// Gender "1" is male and "0" female, as on the profile screen.
				appUser.setGender("male".equals(user.getProperty("gender")) ? "1" : "0");
				// No photo: the drawer shows the placeholder for an url that is not an image.
				appUser.setPictureUrl("");
				if (user.getBirthday() != null) {
					// Facebook gives the birthday as MM/dd/yyyy.
					appUser.setBirthDate(new SimpleDateFormat("MM/dd/yyyy").parse(user.getBirthday()));
				}
				// Same defaults as a new account of the sign-up screen.
				appUser.setNotifyGameStarted(true);
				appUser.setNotifyGameEnded(true);
				appUser.setNotifyGameRun(true);
				appUser.setNotifyGamePicherChange(true);

				// Saved first, because updateSession creates the unknown user from the stored
				// session.
				LocalSessionManager lsm = new LocalSessionManager(LoginUserActivity.this, appUser);
				lsm.saveUserSession();
				lsm.addStringSetting(LocalSessionManager.USER_LOGIN_TYPE, LocalSessionManager.LoginTypes.FacebookLogin);
				lsm.updateSession();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
}
