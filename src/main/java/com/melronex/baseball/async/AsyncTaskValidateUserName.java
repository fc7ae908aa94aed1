/*
 * Checks a user name in the background by calling RESTUser.validateUserName on the first
 * parameter; if that call throws, the task still returns true, its starting value.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;

import com.melronex.baseball.rest.RESTUser;

public class AsyncTaskValidateUserName extends AsyncTask<String, Integer, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        Boolean result = true;
        try
        {
            RESTUser restUser = new RESTUser();
            result = restUser.validateUserName(params[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
