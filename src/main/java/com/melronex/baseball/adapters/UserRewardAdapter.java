/*
 * Builds list rows for UserReward entries with a view-holder pattern. A new row inflates
 * layout_reward_item and gets a RewardItemViewHolder with the name and points text views as its
 * tag, a reused row reads that tag back, and the IRewardItemMapper, when present, copies the
 * reward into the holder. The activity passed in is both the superclass context and the inflater
 * source. Exceptions are printed and the row is returned as is.
 */
package com.melronex.baseball.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.UserReward;
import com.melronex.baseball.mappers.IRewardItemMapper;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.viewholders.RewardItemViewHolder;

public class UserRewardAdapter extends ArrayAdapter<UserReward> {

	/**
	 * Optional; when null, a recycled row keeps the text of the reward it last showed.
	 */
	IRewardItemMapper mMapper;
	PelotaActivity mContext;
	
	public UserRewardAdapter(PelotaActivity context, int resource,
			UserReward[] objects, IRewardItemMapper mapper) {
		super(context, resource, objects);
		this.mContext=context;
		this.mMapper=mapper;
	}
	@Override
	public View getView(int position, View item, ViewGroup parent){
		try{
			UserReward userReward = getItem(position);
			LayoutInflater li = mContext.getLayoutInflater();
			
			RewardItemViewHolder views;
			
			// Inflate and look up children once per row; later recycles reuse the tagged holder.
			if(item==null){
				item=li.inflate(R.layout.layout_reward_item, null);
				views = getControls(item);
				item.setTag(views);
			}else{
				views = (RewardItemViewHolder)item.getTag();
			}
			
			if(mMapper!=null){
				mMapper.mapView(views, userReward);
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// Returned even after an exception, so a new row that failed before inflation comes back
		// as null.
		return item;
	}
	
	/**
	 * The holder is created before the lookups, so an exception in one lookup returns it partly
	 * filled rather than null.
	 */
	private RewardItemViewHolder getControls(View item){
		RewardItemViewHolder result=null;
		
		try{
			result=new RewardItemViewHolder();
			result.setRewardName((TextView)item.findViewById(R.id.reward_item_name));
			result.setRewardPoints((TextView)item.findViewById(R.id.reward_item_points));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return result;
	}

}
