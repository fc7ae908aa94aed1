/*
 * Generic mapper contract bound to badge holders and user badges.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.UserBadge;
import com.melronex.baseball.viewholders.BadgeViewHolder;

public interface IBadgeMapper extends IGenericMapper<BadgeViewHolder, UserBadge> {

}
