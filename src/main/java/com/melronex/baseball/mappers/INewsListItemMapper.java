/*
 * Generic mapper contract bound to news list holders and news items.
 */
package com.melronex.baseball.mappers;

import com.melronex.baseball.entities.New;
import com.melronex.baseball.viewholders.NewsListItemViewHolder;

public interface INewsListItemMapper extends IGenericMapper<NewsListItemViewHolder, New> {

}
