/*
 * Enumerates the two MVP categories, pitcher and batter, as constants.
 */
package com.melronex.baseball.resources;

public enum MVPType {
    PITCHER,
    BATTER
}
