/*
 * Generic mapper for MVP cards, with an added position setter.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.MVPPerformance;
import com.melronex.baseball.viewholders.MVPViewHolder;

public interface IMVPMapper extends IGenericMapper<MVPViewHolder, MVPPerformance> {
	void setPosition(int position);
}
