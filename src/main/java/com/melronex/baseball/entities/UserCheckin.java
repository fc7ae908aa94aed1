/*
 * Holds one check-in as setter-filled fields with no logic. It carries the game and user ids, the
 * user's name, photo, Facebook id and gender for the friends list, and the seat as section, row
 * and seat strings.
 */
package com.melronex.baseball.entities;

import java.util.Date;

/**
 * A user's check-in at a game, with the seat. Sent when checking in and read back for the friends
 * list.
 */
public class UserCheckin {
	int id;
	/**
	 * The game checked in to. Together with idUser it says who was at which game.
	 */
	int idGame;
	int idUser;
	String firstName;
	String lastName;
	String pictureUrl;
	String facebookId;
	/**
	 * "0" is female; any other value gets the male generic photo.
	 */
	String gender;
	/**
	 * Section, row and seat are strings, so letters or leading zeros are kept as given.
	 */
	String section;
	String row;
	String seat;
	/**
	 * Null until setCheckinDate is called, because nothing here stamps the current time.
	 */
	Date checkinDate;

	public void setId(int id) {
		this.id = id;
	}

	public int getIdGame() {
		return idGame;
	}

	public void setIdGame(int idGame) {
		this.idGame = idGame;
	}

	public int getIdUser() {
		return idUser;
	}

	public void setIdUser(int idUser) {
		this.idUser = idUser;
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

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public String getSeat() {
		return seat;
	}

	public void setSeat(String seat) {
		this.seat = seat;
	}

	public Date getCheckinDate() {
		return checkinDate;
	}

	public void setCheckinDate(Date checkinDate) {
		this.checkinDate = checkinDate;
	}
}
