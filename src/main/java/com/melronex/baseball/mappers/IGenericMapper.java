/*
 * Contract for writing an item of type T into a view holder of type S.
 */
package com.melronex.baseball.mappers;

public interface IGenericMapper <S, T> {

	public void mapView(S views, T itemviewmodel);
}
