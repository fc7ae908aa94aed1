package com.melronex.baseball.entities;

/**
 * Roster player: identity, team and throwing arm. Pitcher adds the season pitching totals. All
 * fields are set through setters only, so ints read 0 and strings null until then.
 */
public class Player implements java.io.Serializable {
	/**
	 * The player id; rosterId is the player's entry on a team roster.
	 */
	int id;
	int rosterId;
	int idTeam;
	int idDefaultPosition;
	int jerseyNumber;
	String name;
	String armThrows;
	String bats;
	String photoUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRosterId() {
		return rosterId;
	}

	public void setRosterId(int rosterId) {
		this.rosterId = rosterId;
	}

	public int getIdTeam() {
		return idTeam;
	}

	public void setIdTeam(int idTeam) {
		this.idTeam = idTeam;
	}

	public int getIdDefaultPosition() {
		return idDefaultPosition;
	}

	public void setIdDefaultPosition(int idDefaultPosition) {
		this.idDefaultPosition = idDefaultPosition;
	}

	public int getJerseyNumber() {
		return jerseyNumber;
	}

	public void setJerseyNumber(int jerseyNumber) {
		this.jerseyNumber = jerseyNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArmThrows() {
		return armThrows;
	}

	public void setArmThrows(String armThrows) {
		this.armThrows = armThrows;
	}

	public String getBats() {
		return bats;
	}

	public void setBats(String bats) {
		this.bats = bats;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
