/*
 * Copies a badge's name and description into its holder's text views. A null holder is skipped,
 * and any other failure, including a null badge, is caught and printed.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.UserBadge;
import com.melronex.baseball.viewholders.BadgeViewHolder;

public class BadgeMapper implements IBadgeMapper {

	@Override
	public void mapView(BadgeViewHolder views, UserBadge entity) {
		if (views != null) {
			try {
				views.getBadgeName().setText(entity.getName());
				views.getBadgeDescription().setText(entity.getDescription());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
