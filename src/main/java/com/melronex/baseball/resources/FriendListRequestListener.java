/*
 * Declares an empty class with no fields or methods.
 */
package com.melronex.baseball.resources;

public class FriendListRequestListener {
}
