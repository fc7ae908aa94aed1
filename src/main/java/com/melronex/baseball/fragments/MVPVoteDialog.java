package com.melronex.baseball.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.HomeActivity;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.MVPVote;

/**
 * Shows the voted player's photo and name; every way of closing it leads to HomeActivity.
 */
public class MVPVoteDialog extends DialogFragment{
	
	
	MVPVote vote;
	/**
	 * Must be called before the dialog is shown, because onCreateDialog reads the vote without a
	 * null check.
	 */
	public void setVote(MVPVote vote){
		this.vote = vote;
	}
	
	/**
	 * The user's dismissal, the one after pressing OK, starts HomeActivity; the dismissal of a
	 * rotation does not. The dialog is not cancelable, so back and outside taps do not dismiss it.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if(getActivity() != null && !getActivity().isChangingConfigurations())
			this.goToMain();
	}
	
	/** The vote is kept for the dialog recreated after a rotation. */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("vote", vote);
	}
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(savedInstanceState != null)
        	vote = (MVPVote) savedInstanceState.getSerializable("vote");
    	LayoutInflater inflater = getActivity().getLayoutInflater();
    	// Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        View v = inflater.inflate(R.layout.layout_dialog_mvp, null);
        
        // Foto del jugador
        ImageView playerPhoto = (ImageView)v.findViewById(R.id.mvp_dialog_playerPhoto);
        Ion.with(playerPhoto).animateGif(true).load(vote.getPlayerPhotoUrl());
            	
    	// Mensaje con el nombre del pelotero
        TextView dialogPlayer =(TextView)v.findViewById(R.id.mvp_dialog_message_player);
        dialogPlayer.setText(vote.getPlayerName());
        
        builder.setTitle(getActivity().getResources().getString(R.string.mvp_vote_dialog_title));
        builder.setView(v);
        
        builder.setCancelable(false);
        
        // Nothing is needed here because the dismissal that follows the click runs onDismiss,
        // which navigates.
        builder.setPositiveButton(R.string.gen_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// OK. no hacemos nada
            }
        });
        
        
        // Create the AlertDialog object and return it
        return builder.create();
    }
    
	private void goToMain() {
		Intent i = new Intent(this.getActivity(), HomeActivity.class);
		this.getActivity().startActivity(i);
	}	
}
