/*
 * Declares the single factory method that concrete creators implement to build a Player.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.Player;

public abstract class AbstractPlayerCreator {
	public abstract Player factoryMethod();
}
