/*
 * Holds a starting pitcher's identity and season line (wins, losses, strikeouts, ERA). Its only
 * constructor fills it from an org.json object: player fields come from the top level and the
 * numbers from a nested "Stats" object. The setters can adjust values after construction.
 */
package com.melronex.baseball.entities;

import org.json.JSONObject;

public class StartingPitcher {
	int playerId;
	int rosterId;
	int teamId;
	int defaultNumber;
	String name;
	String photoUrl;
	String throwsP;
	int wins;
	int loses;
	int strikeouts;
	double era;
	
	public int getPlayerId() {
		return playerId;
	}
	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}
	public int getRosterId() {
		return rosterId;
	}
	public void setRosterId(int rosterId) {
		this.rosterId = rosterId;
	}
	public int getTeamId() {
		return teamId;
	}
	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
	public int getDefaultNumber() {
		return defaultNumber;
	}
	public void setDefaultNumber(int defaultNumber) {
		this.defaultNumber = defaultNumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getThrowsP() {
		return throwsP;
	}
	public void setThrowsP(String throwsP) {
		this.throwsP = throwsP;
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
	public double getEra() {
		return era;
	}
	public void setEra(double era) {
		this.era = era;
	}
	public int getStrikeouts() {
		return strikeouts;
	}
	public void setStrikeouts(int strikeouts) {
		this.strikeouts = strikeouts;
	}
	
	/**
	 * A null obj leaves every field at its Java default (0, 0.0 or null). Otherwise a missing key
	 * gives -1 for ids, 0 for the number and "" for text; PhotoUrl uses optString without a
	 * fallback, which also returns "" when the key is absent.
	 */
	public StartingPitcher(JSONObject obj){
		if(obj != null){
			try {
				setPlayerId(obj.optInt("PlayerId", -1));
				setRosterId(obj.optInt("RosterId", -1));
				setTeamId(obj.optInt("TeamId", -1));
				setDefaultNumber(obj.optInt("DefaultNumber", 0));
				setName(obj.optString("Name", ""));
				setPhotoUrl(obj.optString("PhotoUrl"));
				setThrowsP(obj.optString("Throws", ""));
				
				JSONObject stats = obj.optJSONObject("Stats");
				
				// Without a "Stats" object the four stat fields keep their default of 0, the same
				// values a pitcher with an empty record would have.
				if(stats != null){
					setWins(stats.optInt("Wins", 0));
					setLoses(stats.optInt("Loses", 0));
					setStrikeouts(stats.optInt("Strikeouts", 0));
					setEra(stats.optDouble("Era", 0));
				}
			} catch (Exception ex) {
				// The exception is only printed, so construction never fails, and fields set
				// before the exception keep their values.
				ex.printStackTrace();
			}
		}
	}
}
