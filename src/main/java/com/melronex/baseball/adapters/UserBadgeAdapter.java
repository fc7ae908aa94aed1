/*
 * Binds an array of UserBadge items to rows inflated from layout_badge, reusing the
 * BadgeViewHolder kept in a recycled row's tag. When a mapper is present, the mapper fills the row
 * and Ion starts loading the badge icon. The icon is then shown at full opacity, or dimmed to 30%
 * when the user does not hold that badge. Exceptions are printed, and the row is returned.
 */
package com.melronex.baseball.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.UserBadge;
import com.melronex.baseball.mappers.IBadgeMapper;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.viewholders.BadgeViewHolder;

public class UserBadgeAdapter extends ArrayAdapter<UserBadge> {

	IBadgeMapper mMapper;
	PelotaActivity mContext;
	
	public UserBadgeAdapter(PelotaActivity context, int resource,
			UserBadge[] badges, IBadgeMapper mapper) {
		super(context, resource, badges);
		
		this.mContext = context;
		this.mMapper = mapper;
	}

	@Override
	public View getView(int position, View item, ViewGroup parent) {
		BadgeViewHolder views = null;
		
		try {
			LayoutInflater li = mContext.getLayoutInflater();
			UserBadge userBadge = getItem(position);
			
			if(item == null) {
				item = li.inflate(R.layout.layout_badge, null);
				
				views = this.getControls(item);
				item.setTag(views);
			} else {
				views = (BadgeViewHolder)item.getTag();
			}
			
			// Without a mapper, nothing is bound, including the icon image and its alpha.
			if(this.mMapper != null) {
				this.mMapper.mapView(views, userBadge);	
				
				Ion.with(views.getBadgeIcon())
					.load(userBadge.getIconUrl());
				
				// Alpha is reset to 1.0 first because a recycled row may still carry 0.3 from an
				// unowned badge it showed before; without the reset, an owned badge could appear
				// dimmed.
				views.getBadgeIcon().setAlpha(1.0f);
				if(!userBadge.hasBadge()) {
					views.getBadgeIcon().setAlpha(0.3f);
				}
			}
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return item;
	}
	
	/**
	 * Returns null if building the holder throws, or a partly filled holder if a lookup throws;
	 * either way the exception is printed.
	 */
	public BadgeViewHolder getControls(View item) {
		BadgeViewHolder result = null;
		
		try {
			result = new BadgeViewHolder();
			
			result.setBadgeIcon((ImageView)item.findViewById(R.id.badge_icon));
			result.setBadgeName((TextView)item.findViewById(R.id.badge_name));
			result.setBadgeDescription((TextView)item.findViewById(R.id.badge_description));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

}
