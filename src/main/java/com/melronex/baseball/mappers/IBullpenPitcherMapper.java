/*
 * Generic mapper contract bound to pitcher suggestion holders and pitchers.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.Pitcher;
import com.melronex.baseball.viewholders.PitcherSuggestViewHolder;

public interface IBullpenPitcherMapper extends IGenericMapper<PitcherSuggestViewHolder, Pitcher> {

}
