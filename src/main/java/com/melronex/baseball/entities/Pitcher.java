/*
 * Adds season pitching totals to Player: wins, loses, ERA, strikeouts, holds, saves and WHIP, each
 * a private field behind a plain getter and setter. Unlike the package-private fields in
 * PitcherPerformance, these can be reached only through the accessors.
 */
package com.melronex.baseball.entities;

public class Pitcher extends Player {
    private int wins;

    private int loses;

    /**
     * ERA and WHIP are doubles and the rest are whole counts; all are 0 until set.
     */
    private double era;

    private int strikeouts;

    private int holds;

    private int saves;

    private double whip;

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

    public int getHolds() {
        return holds;
    }

    public void setHolds(int holds) {
        this.holds = holds;
    }

    public double getWhip() {
        return whip;
    }

    public void setWhip(double whip) {
        this.whip = whip;
    }

    public int getSaves() {
        return saves;
    }

    public void setSaves(int saves) {
        this.saves = saves;
    }
}
