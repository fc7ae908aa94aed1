/*
 * Declares the single factory method that concrete creators implement to build a Pitcher.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.Pitcher;

public abstract class AbstractPitcherCreator {
	public abstract Pitcher factoryMethod();
}
