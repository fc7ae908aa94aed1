package com.melronex.baseball.entities;

import org.json.JSONObject;

/**
 * The batter at the plate in a live game: today's line and season batting stats. The batting
 * counterpart of PitcherPerformance.
 */
public class BatterPerformance extends PlayerPerformance {

	String todaySummary;
	int atBats;
	int hits;

	double average;
	int homeruns;
	int rbis;

	public String getTodaySummary() {
		return todaySummary;
	}

	public int getAtBats() {
		return atBats;
	}

	public int getHits() {
		return hits;
	}

	public double getAverage() {
		return average;
	}

	public int getHomeruns() {
		return homeruns;
	}

	public int getRbis() {
		return rbis;
	}

	/**
	 * Reads the nested Batter object of a live game, laid out like the Pitcher one. If it is null
	 * or absent, all fields stay at their defaults. A null json throws, and the exception is
	 * caught.
	 */
	public BatterPerformance(JSONObject json)
	{
		try
		{
			JSONObject batter = null;

			if (!json.isNull("Batter"))
				batter = json.getJSONObject("Batter");

			if (batter != null)
			{
				// All these keys are required. A missing one throws, and every field after it
				// stays at its default.
				lineupId = batter.getInt("Id");
				teamId = batter.getInt("TeamId");
				photoUrl = batter.getString("PhotoUrl");
				position = batter.getString("Position");
				name = batter.getString("DisplayName");
				teamLogoUrl = batter.getString("TeamLogoUrl");

				JSONObject today = null;

				if (!batter.isNull("Today"))
					today = batter.getJSONObject("Today");

				// A missing or null Today gives 0-0 and an empty summary.
				atBats = (today != null) ? today.getInt("OfficialAtBats") : 0;
				hits = (today != null) ? today.getInt("Hits") : 0;
				todaySummary = (today != null) ? today.getString("Summary") : "";

				JSONObject season = null;

				if (!batter.isNull("SeasonStats"))
					season = batter.getJSONObject("SeasonStats");

				// A missing or null SeasonStats gives zeros.
				average = (season != null) ? season.getDouble("Average") : 0;
				homeruns = (season != null) ? season.getInt("Homeruns") : 0;
				rbis = (season != null) ? season.getInt("Rbis") : 0;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
