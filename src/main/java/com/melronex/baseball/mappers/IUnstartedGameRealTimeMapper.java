/*
 * Generic mapper contract bound to unstarted-game score holders and games.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.viewholders.ScoreUnstartedViewHolder;

public interface IUnstartedGameRealTimeMapper extends IGenericMapper<ScoreUnstartedViewHolder, GameRealTime> {

}
