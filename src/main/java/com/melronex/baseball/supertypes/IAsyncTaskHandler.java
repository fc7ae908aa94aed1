/*
 * Declares a generic callback pair: a hook with no arguments and a hook that receives a result of
 * type T.
 */
package com.melronex.baseball.supertypes;

public interface IAsyncTaskHandler <T> {

	public void onPreExecute();
    public void onPostExecute(T result);
	
}
