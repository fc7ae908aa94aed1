/*
 * Generic mapper contract bound to reward item holders and user rewards.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.UserReward;
import com.melronex.baseball.viewholders.RewardItemViewHolder;

public interface IRewardItemMapper extends IGenericMapper<RewardItemViewHolder, UserReward> {

}
