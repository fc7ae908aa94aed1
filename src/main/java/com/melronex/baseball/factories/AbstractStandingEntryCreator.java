/*
 * Declares the single factory method that concrete creators implement to build a StandingEntry.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.StandingEntry;

public abstract class AbstractStandingEntryCreator {
	public abstract StandingEntry factoryMethod();
}
