package com.melronex.baseball.entities;

/**
 * A gamification badge and whether the user has earned it. Set through setters only.
 */
public class UserBadge {
	int id;
	String name;
	String badgeKey;
	String description;
	String iconUrl;
	boolean hasBadge;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBadgeKey(String badgeKey) {
		this.badgeKey = badgeKey;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * True when the user has earned this badge.
	 */
	public boolean hasBadge() {
		return hasBadge;
	}

	public void setHasBadge(boolean hasBadge) {
		this.hasBadge = hasBadge;
	}
}
