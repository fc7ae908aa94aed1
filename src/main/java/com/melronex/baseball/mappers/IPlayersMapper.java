/*
 * Fills a player view holder from a game, with mode choosing what gets filled.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.viewholders.PlayersViewHolder;

public interface IPlayersMapper {

	public void mapView(GameRealTime grt, PlayersViewHolder views, int mode);
}
