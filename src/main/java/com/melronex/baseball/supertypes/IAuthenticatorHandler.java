/*
 * Declares a single callback that receives a result of type T, chosen by the implementer.
 */
package com.melronex.baseball.supertypes;

public interface IAuthenticatorHandler <T> {

    public void onPostExecute(T result);
	
}
