/*
 * Declares the single factory method that concrete creators implement to build a New.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.New;

public abstract class AbstractNewsCreator {
	public abstract New factoryMethod();
}
