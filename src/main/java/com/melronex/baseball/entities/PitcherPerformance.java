/*
 * Reads the current pitcher's game and season figures from the Pitcher entry of a JSON object. It
 * fills inherited player fields, its own innings and summary, and the season totals. Today and
 * SeasonStats are optional, and when either is absent its values drop to 0 or empty. The protected
 * no-argument constructor builds an instance with every field at its default.
 */
package com.melronex.baseball.entities;

import org.json.JSONObject;

public class PitcherPerformance extends PlayerPerformance {

    double innings;
    String summary;

    int wins;
    int loses;
    double era;
    int strikeouts;

    public double getInnings() {
        return innings;
    }

    public void setInnings(double innings) {
        this.innings = innings;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getLoses() {
        return loses;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    public double getEra() {
        return era;
    }

    public void setEra(double era) {
        this.era = era;
    }

    public int getStrikeouts() {
        return strikeouts;
    }

    public void setStrikeouts(int strikeouts) {
        this.strikeouts = strikeouts;
    }

    protected PitcherPerformance() {

    }

    /**
     * json must be non-null; a null argument throws inside the try and is only printed.
     */
    public PitcherPerformance(JSONObject json)
    {
        try
        {
            JSONObject pitcher = null;

            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves pitcher null and all fields at their defaults.
            if (!json.isNull("Pitcher"))
                pitcher = json.getJSONObject("Pitcher");

            if ( pitcher != null)
            {
                // Inside the object every key is required: getInt and getString throw on a missing
                // key, the catch prints it, and later fields stay unset.
                lineupId = pitcher.getInt("Id");
                teamId = pitcher.getInt("TeamId");
                photoUrl = pitcher.getString("PhotoUrl");
                position = pitcher.getString("Position");
                name = pitcher.getString("DisplayName");
                teamLogoUrl = pitcher.getString("TeamLogoUrl");

                JSONObject today = null;

                if (!pitcher.isNull("Today"))
                    today = pitcher.getJSONObject("Today");

                // When Today is present, a missing Innings or Summary throws instead of
                // defaulting.
                innings = (today != null) ? today.getDouble("Innings") : 0;
                summary = (today != null) ? today.getString("Summary") : "";

                JSONObject season = null;

                if (!pitcher.isNull("SeasonStats"))
                    season = pitcher.getJSONObject("SeasonStats");

                // The same rule applies to season stats: an absent block gives zeros, and a block
                // missing a key throws.
                wins = (season != null) ? season.getInt("Wins") : 0;
                loses = (season != null) ? season.getInt("Loses") : 0;
                era = (season != null) ? season.getDouble("Era") : 0;
                strikeouts = (season != null) ? season.getInt("Strikeouts") : 0;

            }
        }
        catch( Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
