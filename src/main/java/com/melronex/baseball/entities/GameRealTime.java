/*
 * Carries a snapshot of one live game: date and id, inning, count, outs, bases and score, series
 * standing, current and starting pitchers, current batter, both teams, stadium, state flags,
 * status fields and a list of events. It is a plain bean with no logic or parsing of its own.
 * Every field is package-private and has a matching getter and setter, so classes in the same
 * package can also set fields directly. Setters assign without checks, so values stay zero, false
 * or null until set.
 */
package com.melronex.baseball.entities;

import java.util.Date;

public class GameRealTime {

    /**
     * The getter and setter hand over this same Date instance, so changes made to it elsewhere
     * show up here.
     */
    Date gameDate;
    int gameId;

    /**
     * The inning number, with inningPart kept as a separate string; neither is checked against any
     * range.
     */
    int inning;
    String inningPart;

    /**
     * Ball, strike and out counts, the base state as a single int and both scores; all start at 0.
     */
    int balls;
    int strikes;
    int outs;
    int basesStatus;
    int runsLocal;
    int runsVisit;

    /**
     * Series wins per side and a playoff flag; the flag is read through isSeriesPlayoff and
     * written through setSeriesIsPlayoff.
     */
    int seriesWinsVisit;
    int seriesWinsLocal;
    boolean seriesIsPlayoff;

    /**
     * The current pitcher and batter, kept apart from the two starting pitchers; any of them may
     * be null until set.
     */
    PitcherPerformance pitcher;
    BatterPerformance batter;
    StartingPitcher localPitcher;
    StartingPitcher visitPitcher;

    Team visitTeam;
    Team localTeam;
    String stadiumName;

    /**
     * Three separate flags with no link between them in this class, so the caller decides which
     * combinations occur.
     */
    boolean idle;
    boolean finalized;
    boolean started;

    /**
     * Free-text status, separate from the numbered status id, name, description and icon fields
     * below.
     */
    String gameStatus;

    String gameSituation;

    //GAME STATUS
    int gameStatusId;
    String   gameStatusName;
    String   gameStatusDescription;
    String   gameStatusIcon ;

    //GAME EVENTS
    GameEvent[] events;

    public BatterPerformance getBatter() {
        return batter;
    }

    public void setBatter(BatterPerformance batter) {
        this.batter = batter;
    }

    public PitcherPerformance getPitcher() {
        return pitcher;
    }

    public void setPitcher(PitcherPerformance pitcher) {
        this.pitcher = pitcher;
    }


    public Date getGameDate() {
        return gameDate;
    }

    public void setGameDate(Date gameDate) {
        this.gameDate = gameDate;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getInning() {
        return inning;
    }

    public void setInning(int inning) {
        this.inning = inning;
    }

    public String getInningPart() {
        return inningPart;
    }

    public void setInningPart(String inningPart) {
        this.inningPart = inningPart;
    }

    public int getBalls() {
        return balls;
    }

    public void setBalls(int balls) {
        this.balls = balls;
    }

    public int getStrikes() {
        return strikes;
    }

    public void setStrikes(int strikes) {
        this.strikes = strikes;
    }

    public int getOuts() {
        return outs;
    }

    public void setOuts(int outs) {
        this.outs = outs;
    }

    public int getBasesStatus() {
        return basesStatus;
    }

    public void setBasesStatus(int basesStatus) {
        this.basesStatus = basesStatus;
    }

    public int getRunsLocal() {
        return runsLocal;
    }

    public void setRunsLocal(int runsLocal) {
        this.runsLocal = runsLocal;
    }

    public int getRunsVisit() {
        return runsVisit;
    }

    public void setRunsVisit(int runsVisit) {
        this.runsVisit = runsVisit;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getGameSituation() {
        return gameSituation;
    }

    public void setGameSituation(String gameSituation) {
        this.gameSituation = gameSituation;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public int getGameStatusId() {
        return gameStatusId;
    }

    public void setGameStatusId(int gameStatusId) {
        this.gameStatusId = gameStatusId;
    }

    public String getGameStatusName() {
        return gameStatusName;
    }

    public void setGameStatusName(String gameStatusName) {
        this.gameStatusName = gameStatusName;
    }

    public String getGameStatusDescription() {
        return gameStatusDescription;
    }

    public void setGameStatusDescription(String gameStatusDescription) {
        this.gameStatusDescription = gameStatusDescription;
    }

    public String getGameStatusIcon() {
        return gameStatusIcon;
    }

    public void setGameStatusIcon(String gameStatusIcon) {
        this.gameStatusIcon = gameStatusIcon;
    }

    public StartingPitcher getVisitPitcher() {
        return visitPitcher;
    }

    public void setVisitPitcher(StartingPitcher visitPitcher) {
        this.visitPitcher = visitPitcher;
    }

    public StartingPitcher getLocalPitcher() {
        return localPitcher;
    }

    public void setLocalPitcher(StartingPitcher localPitcher) {
        this.localPitcher = localPitcher;
    }

    public Team getLocalTeam() {
        return localTeam;
    }

    public void setLocalTeam(Team localTeam) {
        this.localTeam = localTeam;
    }

    public Team getVisitTeam() {
        return visitTeam;
    }

    public void setVisitTeam(Team visitTeam) {
        this.visitTeam = visitTeam;
    }

    public boolean isFinalized() {
        return finalized;
    }

    public void setFinalized(boolean finalized) {
        this.finalized = finalized;
    }

    public boolean isIdle() {
        return idle;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    /**
     * Returns the stored array itself, so changes to its elements are seen by this object.
     */
    public GameEvent[] getEvents() {
        return events;
    }

    /**
     * Keeps the caller's array reference; later edits to that array change this object's events.
     */
    public void setEvents(GameEvent[] events) {
        this.events = events;
    }

    public int getSeriesWinsVisit() {
        return seriesWinsVisit;
    }

    public void setSeriesWinsVisit(int seriesWinsVisit) {
        this.seriesWinsVisit = seriesWinsVisit;
    }

    public int getSeriesWinsLocal() {
        return seriesWinsLocal;
    }

    public void setSeriesWinsLocal(int seriesWinsLocal) {
        this.seriesWinsLocal = seriesWinsLocal;
    }

    public boolean isSeriesPlayoff() {
        return seriesIsPlayoff;
    }

    public void setSeriesIsPlayoff(boolean seriesIsPlayoff) {
        this.seriesIsPlayoff = seriesIsPlayoff;
    }



}
