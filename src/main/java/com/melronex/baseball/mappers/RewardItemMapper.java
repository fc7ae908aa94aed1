/*
 * Fills a reward row: the name view gets the reward date as dd/MMM/yy followed by a colon and the
 * reward name, and the points view gets the points with a "pts" suffix.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.UserReward;
import com.melronex.baseball.viewholders.RewardItemViewHolder;

import java.text.SimpleDateFormat;

public class RewardItemMapper implements IRewardItemMapper {
	
	@Override
	public void mapView(RewardItemViewHolder viewHolder, UserReward model) {
		if (viewHolder != null) {
			try {
				viewHolder
						.getRewardName()
						.setText(
								String.format("%s: %s",
										new SimpleDateFormat("dd/MMM/yy")
												.format(model.getRewardDate()),
										model.getRewardName()));
				viewHolder.getRewardPoints().setText(
						String.format("%d pts", model.getRewardPoints()));

			} catch (Exception ex) {
				// Any failure, such as a null model or date, is only printed, and the row keeps
				// whatever text it already had.
				ex.printStackTrace();
			}
		}

	}
}
