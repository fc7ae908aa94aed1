/*
 * Holds references to a login form's widgets: username and password fields, a plain login button
 * and a Facebook SDK LoginButton. Widgets are stored through setters and read back through
 * getters, and each field is null until set.
 */
package com.melronex.baseball.viewholders;

import android.widget.Button;
import android.widget.EditText;

import com.facebook.widget.LoginButton;

public class LoginViewHolder {
	
	EditText editUsername;
	EditText editPassword;
	Button buttonLogin;
	/**
	 * This is a separate field from the plain Button, typed as the Facebook SDK's LoginButton, so
	 * that widget's own API is available to the caller.
	 */
	LoginButton buttonFBLogin;


	public EditText getEditUsername() {
		return editUsername;
	}
	public void setEditUsername(EditText editUsername) {
		this.editUsername = editUsername;
	}
	public EditText getEditPassword() {
		return editPassword;
	}
	public void setEditPassword(EditText editPassword) {
		this.editPassword = editPassword;
	}
	public Button getButtonLogin() {
		return buttonLogin;
	}
	public void setButtonLogin(Button buttonLogin) {
		this.buttonLogin = buttonLogin;
	}
	public LoginButton getButtonFBLogin() {
		return buttonFBLogin;
	}
	public void setButtonFBLogin(LoginButton buttonFBLogin) {
		this.buttonFBLogin = buttonFBLogin;
	}
	

	
}
