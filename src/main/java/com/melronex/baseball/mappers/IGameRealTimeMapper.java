/*
 * Fills a score view holder from a live game; it does not extend IGenericMapper.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.viewholders.ScoreViewHolder;

public interface IGameRealTimeMapper {

	public void mapView (ScoreViewHolder views, GameRealTime grt) ;
}
