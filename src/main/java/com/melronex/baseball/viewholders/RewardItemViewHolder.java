package com.melronex.baseball.viewholders;

import android.widget.TextView;

/**
 * Holds the two text views of one reward row, both null until set.
 */
public class RewardItemViewHolder {
	
	TextView rewardPoints;
	TextView rewardName;
	
	public TextView getRewardName() {
		return rewardName;
	}
	public void setRewardName(TextView rewardName) {
		this.rewardName = rewardName;
	}
	public TextView getRewardPoints() {
		return rewardPoints;
	}
	/**
	 * The parameter name differs, but the value is stored as rewardPoints.
	 */
	public void setRewardPoints(TextView rewardPints) {
		this.rewardPoints = rewardPints;
	}

}
