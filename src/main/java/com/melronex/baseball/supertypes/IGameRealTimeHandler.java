/*
 * Declares a callback pair: a hook with no arguments and a hook that receives a GameRealTime
 * object.
 */
package com.melronex.baseball.supertypes;

import com.melronex.baseball.entities.GameRealTime;

public interface IGameRealTimeHandler {
	
	public void onPreExecute();
    public void onPostExecute(GameRealTime result);
	
}
