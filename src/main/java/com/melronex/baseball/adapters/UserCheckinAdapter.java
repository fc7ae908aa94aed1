/*
 * Supplies list rows for an array of UserCheckin entries. getView inflates layout_friend_in_game
 * only when no row is recycled, caches the photo, name, check-in date and seat views in a
 * UserCheckinViewHolder stored as the row's tag, and hands that holder plus the entry to the
 * injected mapper, which fills the widgets. Rows are inflated with the PelotaActivity's inflater,
 * not the Context given to the superclass. Exceptions are printed and the row is returned as it
 * stands.
 */
package com.melronex.baseball.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.UserCheckin;
import com.melronex.baseball.mappers.IGenericMapper;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.viewholders.UserCheckinViewHolder;

public class UserCheckinAdapter extends ArrayAdapter<UserCheckin> {
	
	/**
	 * Activity whose layout inflater builds new rows; it is held apart from the Context passed to
	 * the superclass.
	 */
	PelotaActivity context;
	/**
	 * Copies one entry into a holder's widgets; when null, rows are inflated but their widgets are
	 * never filled.
	 */
	IGenericMapper<UserCheckinViewHolder,UserCheckin> mapper;

	public UserCheckinAdapter(Context context, int resource,
			UserCheckin[] objects,
			PelotaActivity con,
			IGenericMapper<UserCheckinViewHolder,UserCheckin> map) {
		super(context, resource, objects);
		this.context=con;
		this.mapper=map;
		
	}

	@Override
	public View getView(int position, View item, ViewGroup parent){
		try{
			LayoutInflater li = this.context.getLayoutInflater();
			UserCheckin dItem =  getItem(position);
			UserCheckinViewHolder views;
			
			// No recycled row: inflate one and cache its child lookups in the tag, so reused rows
			// skip findViewById.
			if(item==null){
				item=li.inflate(R.layout.layout_friend_in_game, null);
				views = getHolderControls(item);
				item.setTag(views);
			}else{
				// A recycled row carries the holder set by the branch above, so this cast expects
				// every recycled view to come from this adapter.
				views=(UserCheckinViewHolder)item.getTag();
			}
			if(this.mapper!=null){
				this.mapper.mapView(views, dItem);
			}
			return item;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return item;
	}
	
	/**
	 * The holder is created before the lookups, so an exception in a lookup still returns it,
	 * partly filled.
	 */
	public UserCheckinViewHolder getHolderControls(View item){
		UserCheckinViewHolder result=null;
		try{
			result=new UserCheckinViewHolder();
			result.setUserPhoto((ImageView)item.findViewById(R.id.friend_photo));
			result.setUserName((TextView)item.findViewById(R.id.friend_name));
			result.setCheckinDate((TextView)item.findViewById(R.id.friend_checkin_date));
			result.setSeatSection((TextView)item.findViewById(R.id.friend_seat_section));
			result.setSeatRow((TextView)item.findViewById(R.id.friend_seat_row));
			result.setSeatSeat((TextView)item.findViewById(R.id.friend_seat_seat));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}

}
