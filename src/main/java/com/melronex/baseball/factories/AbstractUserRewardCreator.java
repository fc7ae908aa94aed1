/*
 * Declares the single factory method that concrete creators implement to build a UserReward.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.UserReward;

public abstract class AbstractUserRewardCreator {
	public abstract UserReward factoryMethod();
}
