/*
 * Holds one player's lineup entry for display: the player, roster and lineup ids, team, name,
 * jersey number, position and image URLs. Values are only stored and returned through plain
 * getters and setters, with no checking or parsing. The fields have package access, so other
 * classes in the entities package can read or write them without going through the accessors.
 */
package com.melronex.baseball.entities;

public class PlayerPerformance {
	int lineupId;
	int playerId;
	String name;
	int jerseyNumber;
	String photoUrl;
	int teamId;
	int rosterId;
	String teamLogoUrl;
	
	public int getPlayerId() {
		return playerId;
	}
	public void setPlayerId(int id) {
		playerId = id;
	}
	public int getRosterId() {
		return rosterId;
	}
	public void setRosterId(int rosterId) {
		this.rosterId = rosterId;
	}
	public String getTeamLogoUrl() {
		return teamLogoUrl;
	}
	public void setTeamLogoUrl(String teamLogoUrl) {
		this.teamLogoUrl = teamLogoUrl;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	/**
	 * This field is declared among the accessors but behaves like the other fields, staying null
	 * until it is set.
	 */
	String position;
	public int getLineupId() {
		return lineupId;
	}
	public void setLineupId(int lineupId) {
		this.lineupId = lineupId;
	}
	public int getTeamId() {
		return teamId;
	}
	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getJerseyNumber() {
		return jerseyNumber;
	}
	public void setJerseyNumber(int jerseyNumber) {
		this.jerseyNumber = jerseyNumber;
	}
}
