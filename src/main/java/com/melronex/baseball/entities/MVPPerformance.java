/*
 * Builds an MVP candidate's performance from a JSON object: identifiers and player details, then
 * either batting or pitching figures plus a summary. The constructor fills its own fields as well
 * as inherited player fields, and sets type to show which branch applied. When Performance holds
 * neither Batting nor Pitching, type stays null and only the identity fields are set. Errors are
 * caught and printed, leaving whatever was parsed before the failure.
 */
package com.melronex.baseball.entities;

import com.melronex.baseball.resources.MVPType;

import org.json.JSONObject;

public class MVPPerformance extends PlayerPerformance {

    int id;
    int mvpVotingId;
    int gameId;
    String performanceSummary;

    //Batter
    int batterAtBats;
    int batterHits;

    //PITCHER
    String pitcherDecision;
    double pitcherInnings;

    /**
     * BATTER or PITCHER after parsing; null when no batting or pitching section was found.
     */
    MVPType type;

    public MVPType getType() {
        return type;
    }
    public void setType(MVPType type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMvpVotingId() {
        return mvpVotingId;
    }

    public void setMvpVotingId(int mvpVotingId) {
        this.mvpVotingId = mvpVotingId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getPerformanceSummary() {
        return performanceSummary;
    }

    public void setPerformanceSummary(String performanceSummary) {
        this.performanceSummary = performanceSummary;
    }

    public int getBatterAtBats() {
        return batterAtBats;
    }

    public void setBatterAtBats(int batterAtBats) {
        this.batterAtBats = batterAtBats;
    }

    public int getBatterHits() {
        return batterHits;
    }

    public void setBatterHits(int batterHits) {
        this.batterHits = batterHits;
    }

    public String getPitcherDecision() {
        return pitcherDecision;
    }

    public void setPitcherDecision(String pitcherDecision) {
        this.pitcherDecision = pitcherDecision;
    }

    public double getPitcherInnings() {
        return pitcherInnings;
    }

    public void setPitcherInnings(double pitcherInnings) { this.pitcherInnings = pitcherInnings;  }


    public MVPPerformance(JSONObject o) {
        try {
            // A null object leaves every field at its Java default, not at the -1 fallbacks used
            // below.
            if (o!=null) {
                //Fields
                id = o.optInt("Id",-1);
                // Like Id, missing ids fall back to -1, while the jersey number defaults to 0 and
                // the strings to empty.
                mvpVotingId = o.optInt("MVPVotingId",-1);
                gameId = o.optInt("GameId",-1);
                teamId = o.optInt("TeamId",-1);
                lineupId = o.optInt("LineupId",-1);
                rosterId = o.optInt("RosterId",-1);
                jerseyNumber = o.optInt("JerseyNumber",0);
                playerId = o.optInt("PlayerId",-1);
                name = o.optString("PlayerName", "");
                photoUrl = o.optString("PhotoUrl", "");
                teamLogoUrl = o.optString("TeamLogoUrl", "");

                // getString throws when ShortKey is absent; the catch then ends parsing, so
                // Performance is never read.
                JSONObject position = o.optJSONObject("Position");
                if (position != null)
                    this.position = position.getString("ShortKey");

                JSONObject performance = o.optJSONObject("Performance");
                if (performance != null) {

                    JSONObject curObject = null;
                    JSONObject batter = performance.optJSONObject("Batting");
                    JSONObject pitcher = performance.optJSONObject("Pitching");

                    // Batting takes priority when both sections exist; pitching data is read only
                    // when there is no batting section.
                    if (batter!=null) {
                        //Datos de bateador
                        type = MVPType.BATTER;
                        batterAtBats = batter.optInt("OfficialAtBats",0);
                        batterHits = batter.optInt("Hits",0);
                        curObject = batter;
                    }
                    else if (pitcher!=null) {
                        //Datos pitcher
                        type = MVPType.PITCHER;
                        // A missing decision defaults to the string SD, and missing innings to
                        // 0.0.
                        pitcherDecision = pitcher.optString("LaborResultShortKey", "SD");
                        pitcherInnings = pitcher.optDouble("Innings", 0.0);
                        curObject = pitcher;
                    }

                    if (curObject!=null) {
                        // getString throws when Summary is missing, leaving performanceSummary
                        // null after type and the figures have already been set.
                        performanceSummary = curObject.getString("Summary");
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
