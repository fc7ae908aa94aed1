/*
 * Holds two TextView references for a reward entry, one for points and one for name, stored
 * through setters and read back through getters; both are null until set.
 */
package com.melronex.baseball.viewholders;

import android.widget.TextView;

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
	public void setRewardPoints(TextView rewardPoints) {
		this.rewardPoints = rewardPoints;
	}

}
