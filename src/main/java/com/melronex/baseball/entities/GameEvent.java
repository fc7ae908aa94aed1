/*
 * Holds one game event as an id, a player photo string and a description, with plain getters and
 * setters; GameRealTime keeps these in its events array.
 */
package com.melronex.baseball.entities;

public class GameEvent{

    int eventId;
    String playerPhoto;
    String description;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getPlayerPhoto() {
        return playerPhoto;
    }

    public void setPlayerPhoto(String playerPhoto) {
        this.playerPhoto = playerPhoto;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
