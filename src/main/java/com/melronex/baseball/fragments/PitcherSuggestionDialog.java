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
import com.melronex.baseball.entities.Pitcher;

/**
 * Shows the suggested pitcher's photo and name; closing the dialog leads to HomeActivity.
 */
public class PitcherSuggestionDialog extends DialogFragment{
	
	
	Pitcher suggestedPitcher;
	
	public Pitcher getSuggestion(){
		return this.suggestedPitcher;
	}
	
	/**
	 * Must be called before the dialog is shown, because onCreateDialog reads the suggestion
	 * without a null check.
	 */
	public void setSuggestion(Pitcher suggestion){
		this.suggestedPitcher = suggestion;
	}
		
	
	/**
	 * The user's dismissal starts HomeActivity; the dismissal of a rotation does not. The dialog is
	 * not cancelable, so back and outside taps do not dismiss it.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if(getActivity() != null && !getActivity().isChangingConfigurations())
			this.goToMain();
	}
	
	/** The suggestion is kept for the dialog recreated after a rotation. */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("suggestion", suggestedPitcher);
	}
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(savedInstanceState != null)
        	suggestedPitcher = (Pitcher) savedInstanceState.getSerializable("suggestion");
    	LayoutInflater inflater = getActivity().getLayoutInflater();
    	// Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        View v = inflater.inflate(R.layout.layout_dialog_pitcher_suggestion, null);
        
        // Foto del jugador
        ImageView playerPhoto = (ImageView)v.findViewById(R.id.pitchersug_dialog_playerPhoto);
        // Ion loads the photo asynchronously into the view, and animated GIFs play.
        Ion.with(playerPhoto).animateGif(true).load(suggestedPitcher.getPhotoUrl());
            	
    	// Mensaje con el nombre del pelotero
        TextView dialogPlayer =(TextView)v.findViewById(R.id.pitchersug_dialog_message_player);
        dialogPlayer.setText(suggestedPitcher.getName());
        
        builder.setTitle(getActivity().getResources().getString(R.string.pitcher_suggest_dialog_title));
        builder.setView(v);
        
        builder.setCancelable(false);
        
        // The dismissal that follows the click runs onDismiss, which navigates.
        builder.setPositiveButton(R.string.gen_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        
        
        // Create the AlertDialog object and return it
        return builder.create();
    }
    
	/**
	 * Unlike MVPVoteDialog, this goes through Fragment.startActivity, which throws if the fragment
	 * is no longer attached to an activity.
	 */
	private void goToMain() {
		Intent i = new Intent(this.getActivity(), HomeActivity.class);
		startActivity(i);
	}	
}
