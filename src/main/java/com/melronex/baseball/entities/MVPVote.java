/*
 * Holds one MVP vote record: voting, candidate, game, vote-type, team and player ids, plus
 * position key, player name, photo URL and jersey number, all behind plain accessors.
 * AsyncTaskVoteForMVP passes the object returned by the vote request to MVPVoteDialog.
 */
package com.melronex.baseball.entities;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing fields changes it.
 */
public class MVPVote implements java.io.Serializable {
    int idMVPVotingCandidate;
    int idMVPVoting;
    int gameId;
    int idMVPVoteType;
    String positionKey;
    String playerName;
    String playerPhotoUrl;
    int jerseyNumber;
    int teamId;
    int playerId;

    public int getIdMVPVotingCandidate() {
        return idMVPVotingCandidate;
    }

    public void setIdMVPVotingCandidate(int idMVPVotingCandidate) {
        this.idMVPVotingCandidate = idMVPVotingCandidate;
    }

    public int getIdMVPVoting() {
        return idMVPVoting;
    }

    public void setIdMVPVoting(int idMVPVoting) {
        this.idMVPVoting = idMVPVoting;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getIdMVPVoteType() {
        return idMVPVoteType;
    }

    public void setIdMVPVoteType(int idMVPVoteType) {
        this.idMVPVoteType = idMVPVoteType;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerPhotoUrl() {
        return playerPhotoUrl;
    }

    public void setPlayerPhotoUrl(String playerPhotoUrl) {
        this.playerPhotoUrl = playerPhotoUrl;
    }

    public int getJerseyNumber() {
        return jerseyNumber;
    }

    public void setJerseyNumber(int jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }
}
