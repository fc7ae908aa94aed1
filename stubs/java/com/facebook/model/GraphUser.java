// Stand-in for the Facebook SDK 3.x GraphUser: a user read from the stand-in data file.
package com.facebook.model;

/**
 * Other fields (such as "email" and "gender") are read with getProperty.
 */
public interface GraphUser extends GraphObject {

	String getId();

	String getName();

	String getFirstName();

	String getLastName();

	/** In MM/dd/yyyy form. */
	String getBirthday();

	String getLink();
}
