/*
 * Carries one standings row as setter-filled fields with no logic, so each getter returns whatever
 * was last set, or 0, false or null before that. The row points to its Team and to its
 * StandingType, the kind of table it belongs to.
 */
package com.melronex.baseball.entities;

/**
 * One row of a standings table. The show flags describe the whole table and are read from its
 * first row.
 */
public class StandingEntry {
	int id;
	int position;
	int season;
	int wins;
	int loses;
	/**
	 * Stored as given and never derived from wins and loses. For example, 6 wins and 4 loses read
	 * 0.6 here only if 0.6 was set.
	 */
	double winPercentage;
	/**
	 * A double, so half games such as 1.5 games behind can be kept.
	 */
	double gamesBehind;
	/**
	 * Kept beside winPercentage. The first row's showPoints and showPercentage flags tell which of
	 * the two the table displays.
	 */
	double points;
	boolean inPlayoffs;
	boolean showPercentage;
	boolean showPoints;
	boolean showPlayOffIndicator;

	/**
	 * Kept by reference as passed to setTeam.
	 */
	Team team;
	StandingType standingType;

	public void setId(int id) {
		this.id = id;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getSeason() {
		return season;
	}

	public void setSeason(int season) {
		this.season = season;
	}

	public int getWins() {
		return wins;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}

	public int getLoses() {
		return loses;
	}

	public void setLoses(int loses) {
		this.loses = loses;
	}

	public double getWinPercentage() {
		return winPercentage;
	}

	public void setWinPercentage(double winPercentage) {
		this.winPercentage = winPercentage;
	}

	public double getGamesBehind() {
		return gamesBehind;
	}

	public void setGamesBehind(double gamesBehind) {
		this.gamesBehind = gamesBehind;
	}

	public double getPoints() {
		return points;
	}

	public void setPoints(double points) {
		this.points = points;
	}

	public boolean isInPlayoffs() {
		return inPlayoffs;
	}

	public void setInPlayoffs(boolean inPlayoffs) {
		this.inPlayoffs = inPlayoffs;
	}

	public boolean isShowPercentage() {
		return showPercentage;
	}

	public void setShowPercentage(boolean showPercentage) {
		this.showPercentage = showPercentage;
	}

	public boolean isShowPoints() {
		return showPoints;
	}

	public void setShowPoints(boolean showPoints) {
		this.showPoints = showPoints;
	}

	public boolean isShowPlayOffIndicator() {
		return showPlayOffIndicator;
	}

	public void setShowPlayOffIndicator(boolean showPlayOffIndicator) {
		this.showPlayOffIndicator = showPlayOffIndicator;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public StandingType getStandingType() {
		return standingType;
	}

	public void setStandingType(StandingType standingType) {
		this.standingType = standingType;
	}
}
