/*
 * Declares a callback pair: a hook with no arguments and a hook that receives an Android Bitmap.
 */
package com.melronex.baseball.supertypes;

import android.graphics.Bitmap;

public interface IDownloadImageTaskHandler {

	public void onPreExecute();
	public void onPostExecute(Bitmap response);
	
}
