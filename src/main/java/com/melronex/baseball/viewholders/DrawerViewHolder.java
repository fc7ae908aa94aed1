/*
 * Holds references to the widgets of a navigation drawer: a menu title, a welcome line, section
 * titles, menu items and a user photo. Each widget is stored through its setter and read back
 * through its getter, with no logic. All fields start as null until set. The accessors are not in
 * field order; for example, the friends item's pair comes last.
 */
package com.melronex.baseball.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

public class DrawerViewHolder {
	
	/**
	 * Every field except the photo is a TextView, so any menu entry can be swapped for a different
	 * TextView without changing other code here.
	 */
	TextView menuTitle;
	TextView titleWelcomeText;
	TextView itemStart;
	TextView itemSocial;
	TextView itemInteraction;
	TextView titleProfile;
	TextView itemProfileEdit;
	TextView itemProfileScore;
	TextView itemProfileAchievements;
	TextView itemOnlineStore;
	TextView itemFriends;
	/**
	 * This is the only ImageView in the drawer; setting a bitmap or resource on it is left to the
	 * caller.
	 */
	ImageView userPhoto;
	
	public TextView getMenuTitle() {
		return menuTitle;
	}
	public void setMenuTitle(TextView menuTitle) {
		this.menuTitle = menuTitle;
	}
	public TextView getTitleWelcomeText() {
		return titleWelcomeText;
	}
	public void setTitleWelcomeText(TextView titleWelcomeText) {
		this.titleWelcomeText = titleWelcomeText;
	}
	public TextView getItemStart() {
		return itemStart;
	}
	public void setItemStart(TextView itemStart) {
		this.itemStart = itemStart;
	}
	public TextView getItemSocial() {
		return itemSocial;
	}
	public void setItemSocial(TextView itemSocial) {
		this.itemSocial = itemSocial;
	}
	public TextView getItemInteraction() {
		return itemInteraction;
	}
	public void setItemInteraction(TextView itemInteraction) {
		this.itemInteraction = itemInteraction;
	}
	public TextView getTitleProfile() {
		return titleProfile;
	}
	public void setTitleProfile(TextView titleProfile) {
		this.titleProfile = titleProfile;
	}
	public TextView getItemProfileEdit() {
		return itemProfileEdit;
	}
	public void setItemProfileEdit(TextView itemProfileEdit) {
		this.itemProfileEdit = itemProfileEdit;
	}
	public TextView getItemProfileScore() {
		return itemProfileScore;
	}
	public void setItemProfileScore(TextView itemProfileScore) {
		this.itemProfileScore = itemProfileScore;
	}
	public TextView getItemProfileAchievements() {
		return itemProfileAchievements;
	}
	public void setItemProfileAchievements(TextView itemProfileAchievements) {
		this.itemProfileAchievements = itemProfileAchievements;
	}
	public TextView getItemOnlineStore() {
		return itemOnlineStore;
	}
	public void setItemOnlineStore(TextView itemOnlineStore) {
		this.itemOnlineStore = itemOnlineStore;
	}
	public ImageView getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(ImageView userPhoto) {
		this.userPhoto = userPhoto;
	}
	public TextView getItemFriends() {
		return itemFriends;
	}
	public void setItemFriends(TextView itemFriends) {
		this.itemFriends = itemFriends;
	}
	
}
