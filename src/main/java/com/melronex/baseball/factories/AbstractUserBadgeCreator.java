/*
 * Declares the single factory method that concrete creators implement to build a UserBadge.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.UserBadge;

public abstract class AbstractUserBadgeCreator {
	public abstract UserBadge factoryMethod();
}
