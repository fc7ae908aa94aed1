/*
 * Declares two callbacks that each take a year, month and day as plain ints.
 */
package com.melronex.baseball.supertypes;

public interface IDateSetListener {

	public abstract void PostAction(int year, int month, int day);
	public abstract void PreAction(int year, int month, int day);
	
}
