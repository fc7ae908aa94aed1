package com.melronex.baseball.entities;

import java.util.Date;

/**
 * One entry of the user's reward log: which reward was given, when, and for how many points.
 */
public class UserReward {
	/**
	 * Id of the log entry, not of the reward; the reward is idReward.
	 */
	int idLog;
	int idUser;
	int idReward;
	Date rewardDate;
	String rewardName;
	String rewardDescription;
	int rewardLimit;
	int rewardPoints;

	public void setIdLog(int idLog) {
		this.idLog = idLog;
	}

	public void setIdUser(int idUser) {
		this.idUser = idUser;
	}

	public void setIdReward(int idReward) {
		this.idReward = idReward;
	}

	public Date getRewardDate() {
		return rewardDate;
	}

	public void setRewardDate(Date rewardDate) {
		this.rewardDate = rewardDate;
	}

	public String getRewardName() {
		return rewardName;
	}

	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}

	public void setRewardDescription(String rewardDescription) {
		this.rewardDescription = rewardDescription;
	}

	public void setRewardLimit(int rewardLimit) {
		this.rewardLimit = rewardLimit;
	}

	public int getRewardPoints() {
		return rewardPoints;
	}

	public void setRewardPoints(int rewardPoints) {
		this.rewardPoints = rewardPoints;
	}
}
