package com.melronex.baseball.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Widgets of one news row (or of the pinned first news). Unset fields read as null.
 */
public class NewsListItemViewHolder {

	ImageView newPhoto;
	TextView title;
	TextView summary;
	TextView newDate;
	/**
	 * True when the row was inflated for an item shown as the main news.
	 */
	boolean mainLayout;

	public ImageView getNewPhoto() {
		return newPhoto;
	}
	public void setNewPhoto(ImageView newPhoto) {
		this.newPhoto = newPhoto;
	}
	public TextView getTitle() {
		return title;
	}
	public void setTitle(TextView title) {
		this.title = title;
	}
	public TextView getSummary() {
		return summary;
	}
	public void setSummary(TextView summary) {
		this.summary = summary;
	}
	public TextView getNewDate() {
		return newDate;
	}
	public void setNewDate(TextView newDate) {
		this.newDate = newDate;
	}
	public void setMainLayout(boolean mainLayout) {
		this.mainLayout = mainLayout;
	}

}
