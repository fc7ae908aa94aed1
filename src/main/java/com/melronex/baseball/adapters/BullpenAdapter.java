/*
 * Binds an array of Pitcher entries to rows inflated from layout_pitcher_suggest, keeping each
 * row's PitcherSuggestViewHolder in the row's tag so recycled rows skip the view lookups. Each
 * bind starts an Ion load of the pitcher photo with GIF animation on, then passes the holder and
 * the pitcher to the injected mapper. Any exception while binding is printed, and the row is
 * returned as it stands.
 */
package com.melronex.baseball.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.Pitcher;
import com.melronex.baseball.mappers.IBullpenPitcherMapper;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.viewholders.PitcherSuggestViewHolder;

public class BullpenAdapter extends ArrayAdapter<Pitcher> {
	
	PelotaActivity currentActivity;
	IBullpenPitcherMapper mapper;

	public BullpenAdapter(PelotaActivity context, int resource,
			Pitcher[] data, IBullpenPitcherMapper mapper) {
		super(context, resource, data);
		
		this.currentActivity = context;
		this.mapper = mapper;
		
	}
	
	@Override
	public View getView(int position, View item, ViewGroup parent) {
		PitcherSuggestViewHolder holder;
		
		try {
			Pitcher bullpenPitcher = getItem(position);
			
			// A row is inflated and its holder built only when no recycled view is passed in;
			// otherwise the holder saved in the tag is reused.
			if(item == null) {
	    		item = this.currentActivity.getLayoutInflater().inflate(R.layout.layout_pitcher_suggest,null);
	    		
	    		holder = initializeControls(item);
	    		item.setTag(holder);
				
			} else {
				holder = (PitcherSuggestViewHolder)item.getTag();
			}
			
			Ion.with(holder.getPitcherPhoto())
				.animateGif(true)
				.load(bullpenPitcher.getPhotoUrl());
			
			// The photo request is started before the mapper runs, and Ion fills the image view
			// later.
			this.mapper.mapView(holder, bullpenPitcher);
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return item;
	}
	
	/**
	 * Returns null if building the holder throws; a lookup that throws later leaves a partly
	 * filled holder.
	 */
	private PitcherSuggestViewHolder initializeControls(View item) {
		PitcherSuggestViewHolder result = null;
		try {
			result = new PitcherSuggestViewHolder();
			
			result.setPitcherPhoto((ImageView)item.findViewById(R.id.bullpen_photo));
			result.setPitcherName((TextView)item.findViewById(R.id.bullpen_name));
			result.setPitcherThrows((TextView)item.findViewById(R.id.bullpen_throws));
			result.setPitcherSeason((TextView)item.findViewById(R.id.bullpen_season));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return result;
	}
}
