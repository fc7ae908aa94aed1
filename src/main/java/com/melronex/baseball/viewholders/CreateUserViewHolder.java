/*
 * Holds references to the widgets of an account-creation form: username, password, password
 * confirmation, a knowledge-level spinner and a submit button. Widgets are stored through setters
 * and read back through getters, and each field is null until its setter runs.
 */
package com.melronex.baseball.viewholders;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class CreateUserViewHolder {
	
	EditText editUsername;
	/**
	 * The password and confirmation are two separate EditText references, and nothing here
	 * compares them, so any match check must be done by the code that reads them.
	 */
	EditText editPassword;
	EditText editPasswordConfirm;
	/**
	 * The spinner's selected value is kept by the Spinner itself; this class stores only the
	 * widget reference.
	 */
	Spinner spinnerKnowledgeLevel;
	Button buttonCreateUser;
	
	public EditText getEditUsername() {
		return editUsername;
	}
	public void setEditUsername(EditText editUsername) {
		this.editUsername = editUsername;
	}
	public EditText getEditPassword() {
		return editPassword;
	}
	public void setEditPassword(EditText password) {
		this.editPassword = password;
	}
	public EditText getEditPasswordConfirm() {
		return editPasswordConfirm;
	}
	public void setEditPasswordConfirm(EditText passwordConfirm) {
		this.editPasswordConfirm = passwordConfirm;
	}
	public Spinner getSpinnerKnowledgeLevel() {
		return spinnerKnowledgeLevel;
	}
	public void setSpinnerKnowledgeLevel(Spinner knowledgeLevel) {
		this.spinnerKnowledgeLevel = knowledgeLevel;
	}
	public Button getButtonCreateUser() {
		return buttonCreateUser;
	}
	public void setButtonCreateUser(Button createUser) {
		this.buttonCreateUser = createUser;
	}
	
}
