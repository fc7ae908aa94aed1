/*
 * Binds a news item to its list row: the title, the summary, an upper-cased creation date and a
 * photo that Ion fetches in the background.
 */
package com.melronex.baseball.mappers;

import com.koushikdutta.ion.Ion;
import com.melronex.baseball.entities.New;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.viewholders.NewsListItemViewHolder;

import java.text.SimpleDateFormat;

public class NewsListItemMapper implements INewsListItemMapper {

	PelotaActivity context;

	public NewsListItemMapper(PelotaActivity activity) {
		context = activity;
	}

	@Override
	public void mapView(NewsListItemViewHolder pojoView, New pojo) {

		if (pojoView != null) {
			try {
				pojoView.getTitle().setText(pojo.getTitle());
				pojoView.getSummary().setText(pojo.getSummary());

				// Uses the full month name and a 12-hour clock with an AM/PM marker, in the
				// default locale. The whole string is then upper-cased.
				SimpleDateFormat dt = new SimpleDateFormat("MMMM dd, yyyy hh:mm a");
				pojoView.getNewDate().setText(dt.format(pojo.getCreationDate()).toUpperCase());

				// Ion shows the system gallery icon until the photo arrives, and it keeps the
				// image view given here as the target.
				Ion.with(pojoView.getNewPhoto()).placeholder(android.R.drawable.ic_menu_gallery)
				.load(pojo.getPhotoUrl());

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

}
