/*
 * Sends an MVP vote off the main thread through RESTMvp.voteForMVP, using the first two integer
 * parameters. Back on the main thread, it shows the returned vote in an MVPVoteDialog through the
 * stored activity's support fragment manager. A request that throws leaves the result null.
 */
package com.melronex.baseball.async;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.melronex.baseball.entities.MVPVote;
import com.melronex.baseball.fragments.MVPVoteDialog;
import com.melronex.baseball.rest.RESTMvp;

public class AsyncTaskVoteForMVP extends AsyncTask<Integer, Integer, MVPVote>
{
    /**
     * Needed in onPostExecute both as the Toast context and for its support fragment manager.
     */
    FragmentActivity currentActivity;

    public  AsyncTaskVoteForMVP(FragmentActivity activity){
        currentActivity = activity;
    }

    @Override
    protected MVPVote doInBackground(Integer... params) {
        MVPVote result = null;
        try
        {
              RESTMvp restMVP = new RESTMvp();
              // Needs at least two parameters; with fewer, the index error is caught like any
              // other and the result stays null.
              result = restMVP.voteForMVP(params[0], params[1]);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(MVPVote result) {
        super.onPostExecute(result);

        try{
            // A failed request (null result) shows no dialog, which needs the vote, and says so.
            if(result == null){
                Toast.makeText(currentActivity, "Ocurrió un problema, intente en unos momentos", Toast.LENGTH_LONG).show();
                return;
            }
            MVPVoteDialog voteDialog = new MVPVoteDialog();
            voteDialog.setVote(result);
            // The tag string names this dialog fragment inside the fragment manager.
            voteDialog.show(currentActivity.getSupportFragmentManager(),"MVPDIalog.Fragment");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
