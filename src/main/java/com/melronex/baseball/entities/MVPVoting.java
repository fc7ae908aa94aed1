package com.melronex.baseball.entities;

import org.json.JSONObject;

/**
 * An open MVP voting for a game: what is being voted for and its candidates. The vote sent for
 * one candidate comes back as an MVPVote.
 */
public class MVPVoting {

	/**
	 * The kind of MVP being voted for, e.g. the game's best player.
	 */
	public static class VotingType {
		String description;

		public String getDescription() {
			return description;
		}
	}

	VotingType votingType;
	MVPPerformance[] candidates;

	public VotingType getVotingType() {
		return votingType;
	}

	public MVPPerformance[] getCandidates() {
		return candidates;
	}

	public void setCandidates(MVPPerformance[] candidates) {
		this.candidates = candidates;
	}

	/**
	 * Reads the VotingType object ({"Description": ...}); the candidates are set by the caller.
	 * Without a VotingType, votingType stays null. A null obj leaves every field null.
	 */
	public MVPVoting(JSONObject obj) {
		if (obj != null) {
			try {
				JSONObject type = obj.optJSONObject("VotingType");
				if (type != null) {
					votingType = new VotingType();
					votingType.description = type.optString("Description", "");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
