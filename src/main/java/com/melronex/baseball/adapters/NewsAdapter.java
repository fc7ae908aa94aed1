/*
 * Binds a LinkedList of New items to rows inflated from layout_news_listitem. getView reuses the
 * NewsListItemViewHolder stored in a recycled row's tag, or inflates a row and builds the holder
 * with the static getHolderControls. When it builds a holder, it passes the item's isShowAsMain
 * flag, which the holder keeps through setMainLayout. The mapper, when one is set, then fills the
 * row. getLastItemId reports the id of the adapter's final item.
 */
package com.melronex.baseball.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.New;
import com.melronex.baseball.mappers.INewsListItemMapper;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.viewholders.NewsListItemViewHolder;

import java.util.LinkedList;

public class NewsAdapter extends ArrayAdapter<New> {
	
	PelotaActivity context;
	INewsListItemMapper mapper;
	int lastItemId;
	
	/**
	 * Reads the item at index count - 1, so 3 items give getItem(2).getId(). The result is 0 when
	 * the adapter is empty or that item is null, and it is also stored in lastItemId.
	 */
	public int getLastItemId() {
		New lastNew = this.getCount() > 0 ? getItem(this.getCount() - 1) : null;
		
		lastItemId = lastNew != null ? lastNew.getId() : 0;
				
		return lastItemId;
	}
	
	boolean mainHasBeenUsed = false;
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public NewsAdapter(PelotaActivity context, int resource,
			LinkedList<New> objects, INewsListItemMapper map) {
		super(context, resource, objects);
		
		this.context = context;
		this.mapper = map;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent){
		try {
			LayoutInflater li = context.getLayoutInflater();
			New dItem = getItem(position);
			
			NewsListItemViewHolder views;
			
	        if(convertView == null){
	            convertView = li.inflate(R.layout.layout_news_listitem, null);
	            
	            // The show-as-main flag is taken from the item only when the row is first built; a
	            // recycled row keeps the holder and flag it was created with.
	            views = NewsAdapter.getHolderControls(convertView, dItem.isShowAsMain());
	            convertView.setTag(views);
	        } else {
	        	views = (NewsListItemViewHolder)convertView.getTag();
	        }

			// With no mapper, the row is returned with whatever its views already show.
			if(this.mapper != null) {
				this.mapper.mapView(views, dItem);
			}

        } catch(Exception ex) {
        	ex.printStackTrace();
        }

        return convertView;
    }
	
	private View getInflatedView(boolean isShownAsMain) {
		View result = null;
		
		LayoutInflater li = context.getLayoutInflater();
		
		if(isShownAsMain) {
			result = li.inflate(R.layout.layout_news_listitem_first, null);
		} else {
			result = li.inflate(R.layout.layout_news_listitem, null);
		}
		
		return result;
	}
	
	/**
	 * Static, so it depends only on the given row view. If building the holder or a lookup throws,
	 * the exception is swallowed, and a null or partly filled holder is returned.
	 */
	public static NewsListItemViewHolder getHolderControls(View item, boolean showAsMain) {
		NewsListItemViewHolder result = null;
		
		try {
			result = new NewsListItemViewHolder();
			
			result.setNewPhoto((ImageView)item.findViewById(R.id.news_listitem_photo));
	        result.setTitle((TextView)item.findViewById(R.id.news_listitem_title));
	        result.setSummary((TextView)item.findViewById(R.id.news_listitem_summary));
	        result.setNewDate((TextView)item.findViewById(R.id.news_listitem_date));
	        
	        result.setMainLayout(showAsMain);
			
		} catch(Exception ex) {
    	}

        return result;
    }
}
