/*
 * Holds a user's account as plain getter and setter pairs with no checks or logic, so any value,
 * null included, is stored as given. The Facebook login fills one from the profile and saves it as
 * the local session, then has it looked up or created on the server. The same object carries both
 * the account fields and the four game-notification switches.
 */
package com.melronex.baseball.entities;

import java.util.Date;

/**
 * The app's user account as the server and the local session keep it. Set through setters only,
 * so ints read 0, booleans false and objects null until then.
 */
public class AppUser {
	int id;
	String username;
	/**
	 * Kept as given to setPassword. The Facebook login path does not set it, so there it stays
	 * null.
	 */
	String password;
	/**
	 * Set from the Facebook profile id by the Facebook login, and the session lookup finds a known
	 * user by it.
	 */
	String facebookId;
	int idKnowledgeLevel;
	boolean guest;
	String pushToken;

	String firstName;
	String lastName;
	/**
	 * A Facebook login puts the profile e-mail both here and in username.
	 */
	String email;
	/**
	 * Kept as sent by the server, e.g. "0" or "1".
	 */
	String gender;
	/**
	 * Parsed from Facebook's MM/dd/yyyy birthday, and stays null when the profile gives none.
	 */
	Date birthDate;
	/**
	 * The Facebook login stores an empty string here rather than a photo address.
	 */
	String pictureUrl;

	//GAME NOTIFICATIONS
	boolean notifyGameStarted;
	/**
	 * The Facebook login turns on all four switches before saving the session.
	 */
	boolean notifyGameEnded;
	boolean notifyGameRun;
	boolean notifyGamePicherChange;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public int getIdKnowledgeLevel() {
		return idKnowledgeLevel;
	}

	public void setIdKnowledgeLevel(int idKnowledgeLevel) {
		this.idKnowledgeLevel = idKnowledgeLevel;
	}

	public boolean isGuest() {
		return guest;
	}

	public void setGuest(boolean guest) {
		this.guest = guest;
	}

	public String getPushToken() {
		return pushToken;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public boolean isNotifyGameStarted() {
		return notifyGameStarted;
	}

	public void setNotifyGameStarted(boolean notifyGameStarted) {
		this.notifyGameStarted = notifyGameStarted;
	}

	public boolean isNotifyGameEnded() {
		return notifyGameEnded;
	}

	public void setNotifyGameEnded(boolean notifyGameEnded) {
		this.notifyGameEnded = notifyGameEnded;
	}

	public boolean isNotifyGameRun() {
		return notifyGameRun;
	}

	public void setNotifyGameRun(boolean notifyGameRun) {
		this.notifyGameRun = notifyGameRun;
	}

	public boolean isNotifyGamePicherChange() {
		return notifyGamePicherChange;
	}

	public void setNotifyGamePicherChange(boolean notifyGamePicherChange) {
		this.notifyGamePicherChange = notifyGamePicherChange;
	}
}
