/*
 * Fills a bullpen pitcher suggestion row with the name, throwing arm and a one-line season
 * summary.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.Pitcher;
import com.melronex.baseball.viewholders.PitcherSuggestViewHolder;

public class BullpenPitcherMapper implements IBullpenPitcherMapper {

	@Override
	public void mapView(PitcherSuggestViewHolder views, Pitcher entity) {
		try {
			
			String strHolds = "";
			String strSaves = "";
			String seasonSummary = "";
			
			if (entity.getHolds() > 0)
				strHolds = String.format(", %d HLD", entity.getHolds());
			
			if (entity.getSaves() > 0)
				strSaves = String.format(", %d SV", entity.getSaves());
			
			// Holds and saves are added only when positive. For example, 5 wins, 3 losses, ERA
			// 2.5, 40 K, 0 holds and 7 saves gives "5-3, 2.50 ERA, 40 K, 7 SV". %.2f follows the
			// default locale's decimal separator.
			seasonSummary = String.format("%d-%d, %.2f ERA, %d K%s%s", entity.getWins(), entity.getLoses(),
					entity.getEra(), entity.getStrikeouts(), strHolds, strSaves);
			
			views.getPitcherName().setText(entity.getName());
			views.getPitcherThrows().setText(entity.getArmThrows());
			views.getPitcherSeason().setText(seasonSummary);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
