/*
 * Shows a LinkedList of GameEvent items as rows inflated from layout_game_event, each with a
 * player photo and a description. getView either reuses the GameEventViewHolder kept in a recycled
 * row's tag or inflates a new row and builds one with initializeControls. It then starts an Ion
 * load of the photo and sets the description text, printing any exception instead of throwing it.
 */
package com.melronex.baseball.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.GameEvent;
import com.melronex.baseball.resources.PelotaActivity;

import java.util.LinkedList;

public class GameEventAdapter extends ArrayAdapter<GameEvent> {

	PelotaActivity mContext;
	
	/**
	 * Keeps a row's photo and description views so a recycled row does not need to look them up
	 * again; as a non-static inner class, each instance also holds a reference to its adapter.
	 */
	public class GameEventViewHolder {
		ImageView playerPhoto;
		TextView eventDescription;
				
		public ImageView getPlayerPhoto() {
			return playerPhoto;
		}

		public void setPlayerPhoto(ImageView playerPhoto) {
			this.playerPhoto = playerPhoto;
		}

		public TextView getEventDescription() {
			return eventDescription;
		}

		public void setEventDescription(TextView eventDescription) {
			this.eventDescription = eventDescription;
		}

	}

	public GameEventAdapter(PelotaActivity context, int resource,
			LinkedList<GameEvent> objects) {
		super(context, resource, objects);
		
		mContext = context;		
	}

	@Override
	public View getView(int position, View item, ViewGroup parent) {

		GameEventViewHolder views;
		
		try {
			GameEvent gEvent = getItem(position);
			
			if(item == null) {
	    		item = mContext.getLayoutInflater().inflate(R.layout.layout_game_event,null);
	    		
	    		views = this.initializeControls(item);
	    		item.setTag(views);
				
			} else {
	    		views = (GameEventViewHolder)item.getTag();
			}
			
			// The holder is null only when a recycled row's tag holds null; the row is then
			// returned without being bound.
			if(views != null) {
				
				Ion.with(views.getPlayerPhoto())
					.load(gEvent.getPlayerPhoto());
				
				views.getEventDescription().setText(gEvent.getDescription());
			}

		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return item;
	}

	/**
	 * The fields come out null when the given view lacks these ids, because findViewById returns
	 * null for a missing id.
	 */
	public GameEventViewHolder initializeControls(View item) {
		GameEventViewHolder result = new GameEventViewHolder();
		
		result.setPlayerPhoto((ImageView)item.findViewById(R.id.game_event_player_photo));
		result.setEventDescription((TextView)item.findViewById(R.id.game_event_description));
		
		return result;
	}
}
