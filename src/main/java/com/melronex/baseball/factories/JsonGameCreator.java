/*
 * Turns one org.json game object into a GameRealTime snapshot. Scalar score and count fields are
 * read first, then the game date, then the optional nested team, status, situation, play-by-play
 * and series sections. Every lookup uses opt methods with fallbacks, so absent keys give defaults
 * instead of errors. Everything runs inside one try block, so an exception midway returns the
 * partly built game, with the remaining sections unset, rather than null.
 */
package com.melronex.baseball.factories;

import com.melronex.baseball.entities.GameEvent;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.entities.Team;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonGameCreator extends AbstractGameCreator {

	JSONObject jsonSource;

	public JsonGameCreator(JSONObject json) {		
		this.jsonSource = json;
	}

	@Override
	public GameRealTime factoryMethod() {
		GameRealTime result = null;

		try {
			// A null or empty source yields null. Any other object, even one with none of the
			// expected keys, yields a game filled with defaults such as GameId -1 and InningPart
			// "-".
			if (jsonSource != null && !(jsonSource.toString().equals("{}") || jsonSource.toString().equals("[]"))) {

				result = new GameRealTime();

				result.setGameId(jsonSource.optInt("GameId", -1));
				result.setInning(jsonSource.optInt("Inning", 0));
				result.setInningPart(jsonSource.optString("InningPart", "-"));
				result.setBalls(jsonSource.optInt("Balls", 0));
				result.setStrikes(jsonSource.optInt("Strikes", 0));
				result.setOuts(jsonSource.optInt("Outs", 0));
				result.setBasesStatus(jsonSource.optInt("BasesStatus", 0));
				result.setRunsLocal(jsonSource.optInt("RunsLocal", 0));
				result.setRunsVisit(jsonSource.optInt("RunsVisit", 0));
				result.setStadiumName(jsonSource.optString("StadiumName", ""));
				// When "GameDate" is absent, the current time is formatted with the same pattern
				// and parsed back, so the date is set whenever parsing succeeds. A present but
				// malformed value throws and stops parsing before the teams are read.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				result.setGameDate(df.parse(jsonSource.optString("GameDate", df.format(new Date()))));
				
				JSONObject local = jsonSource.optJSONObject("LocalTeam");
				if (local != null) {
					result.setLocalTeam(new Team());
					result.getLocalTeam().setId(local.optInt("Id", -1));
					// The team name is taken from the "ShortName" key; no full name is read here.
					result.getLocalTeam().setName(local.optString("ShortName", ""));
					result.getLocalTeam().setLogoUrl(local.optString("LogoUrl", ""));
				}
				
				JSONObject visit = jsonSource.optJSONObject("VisitTeam");
				if (visit != null) {
					result.setVisitTeam(new Team());
					result.getVisitTeam().setId(visit.optInt("Id", -1));
					result.getVisitTeam().setName(visit.optString("ShortName", ""));
					result.getVisitTeam().setLogoUrl(visit.optString("LogoUrl", ""));
				}
				
				JSONObject status = jsonSource.optJSONObject("Status");
				if (status != null) {
					result.setStarted(status.optBoolean("IsStarted", false));
					result.setGameStatusId(status.optInt("Id", -1));
					result.setGameStatusName(status.optString("Name", ""));
					result.setGameStatusDescription(status.optString("Description", ""));
					result.setGameStatusIcon(status.optString("Icon", ""));
					result.setFinalized(status.optBoolean("IsFinalized", false));
					result.setIdle(status.optBoolean("IsIdle", false));
				}
				
				JSONObject situation = jsonSource.optJSONObject("Situation");
				if (situation != null) {
					result.setGameSituation(situation.optString("Name", ""));
				}
				
				JSONArray playByPlay = jsonSource.optJSONArray("PlayByPlay");
				if (playByPlay != null) {
					int length = playByPlay.length();
					// An empty array leaves events unset instead of setting a zero-length array.
					if (length > 0) {
						GameEvent[] events = new GameEvent[length];
						for (int i = 0; i < length; i++) {
							// getJSONObject throws for an element that is not an object, which
							// ends parsing and leaves events and series unset. Each event keeps
							// the index of its source element.
							JSONObject obj = playByPlay.getJSONObject(i);
							if (obj != null) {
								GameEvent ev = new GameEvent();
								ev.setEventId(obj.optInt("AtBatId", -1));
								ev.setPlayerPhoto(obj.optString("PlayerPhotoURL", ""));
								ev.setDescription(obj.optString("Description", ""));
								events[i] = ev;
							}
						}
						result.setEvents(events);
					}
				}
				
				JSONObject series = jsonSource.optJSONObject("Series");
				if (series != null) {
					result.setSeriesWinsVisit(series.optInt("VisitWins", 0));
					result.setSeriesWinsLocal(series.optInt("LocalWins", 0));
					result.setSeriesIsPlayoff(series.optBoolean("IsPlayOffSeries", false));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
