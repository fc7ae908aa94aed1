package com.melronex.baseball.entities;

import java.util.Date;

/**
 * One news item of the team. It travels between screens as Gson JSON, so it holds plain data
 * only.
 */
public class New {
	int id;
	int idTeam;
	String title;
	String summary;
	/**
	 * HTML text shown on the detail screen.
	 */
	String content;
	String photoUrl;
	Date creationDate;
	/**
	 * Nothing sets this flag, so it always reads false.
	 */
	boolean showAsMain;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdTeam(int idTeam) {
		this.idTeam = idTeam;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public boolean isShowAsMain() {
		return showAsMain;
	}
}
