package com.melronex.baseball.entities;

/**
 * A team as shown on the scoreboard and in the standings. Set through setters only.
 */
public class Team {
	int id;
	String name;
	/**
	 * Filled only by the standings; game teams carry the short name in name instead.
	 */
	String shortName;
	String logoUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
}
