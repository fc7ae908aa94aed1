/*
 * Declares the single factory method that concrete creators implement to build a StandingType.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.StandingType;

public abstract class AbstractStandingTypeCreator {
	public abstract StandingType factoryMethod();
}
