/*
 * Declares the single factory method that concrete creators implement to build a GameRealTime.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.GameRealTime;

public abstract class AbstractGameCreator {
	public abstract GameRealTime factoryMethod();
}
