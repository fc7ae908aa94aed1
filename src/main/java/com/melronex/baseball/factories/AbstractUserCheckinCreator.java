/*
 * Declares the single factory method that concrete creators implement to build a UserCheckin.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.UserCheckin;

public abstract class AbstractUserCheckinCreator {
	public abstract UserCheckin factoryMethod();
}
