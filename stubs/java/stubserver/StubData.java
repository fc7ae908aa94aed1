/*
 * Builds the answers from seed data loaded once and from mutable state kept in memory. The
 * constructor turns each seed "Day"/"Time" pair into a date counted from the moment of loading, so
 * the same seed gives dates that move with each start. New users, check-ins and log entries get
 * ids after the highest id in the seed. Points, badges, series wins, games behind and table order
 * are worked out again on every call from the reward log, games and standing rows, not stored.
 * What the app sends changes only these in-memory arrays and the votes map, never the seed file,
 * so it lasts only as long as this object.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's back end (not app code): its data side. Loads the seed file (plain data,
 * dates kept as day offsets from today), keeps in memory what the app sends (users, check-ins,
 * votes, suggestions, rewards) and builds every answer from both, in the JSON shapes the app's
 * readers expect. "Not found" answers are the JSON text null, which the app's readers treat as
 * no result.
 */
class StubData {

	/** Date format every reader of the app parses */
	static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	/** News items per page of News/ForTeam */
	static final int NEWS_PAGE = 10;

	/** Entries answered by GetLastRewardsForUser */
	static final int LAST_REWARDS = 10;

	/** Images are served by this server (see StubServer) */
	static final String IMAGES = "http://api.baseball-service.example/img/";

	JsonObject seed;
	JsonArray users, checkins, rewardLog, suggestions, tweets;
	/** "votingId/userId" -> id of the candidate that user voted for */
	Map<String, Integer> votes = new HashMap<String, Integer>();
	int nextUserId, nextCheckinId, nextLogId, nextSuggestionId, nextTwitterToken;
	long nextTweetId;

	StubData(String seedPath) throws IOException {
		Reader reader = new InputStreamReader(new FileInputStream(seedPath), "UTF-8");
		try {
			seed = JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			reader.close();
		}

		// Day offsets and times become real dates, counted from today
		datesFromOffsets(array("Games"), "GameDate");
		datesFromOffsets(array("News"), "CreationDate");
		datesFromOffsets(array("RewardLog"), "RewardDate");
		datesFromOffsets(array("Checkins"), "CheckinDate");

		users = array("Users");
		checkins = array("Checkins");
		rewardLog = array("RewardLog");
		suggestions = new JsonArray();
		tweets = new JsonArray();
		nextUserId = maxId(users, "UserId") + 1;
		nextCheckinId = maxId(checkins, "Id") + 1;
		nextLogId = maxId(rewardLog, "Id") + 1;
		nextSuggestionId = 1;
		nextTwitterToken = 1;
		nextTweetId = 1;
	}

	// ---- User ----

	JsonElement updateUser(JsonObject sent) {
		// An unknown id (the app sends 0 for a new user) creates the user
		JsonObject user = find(users, "UserId", num(sent, "UserId"));
		if (user == null) {
			user = new JsonObject();
			user.addProperty("UserId", nextUserId++);
			users.add(user);
		}
		for (String key : sent.keySet()) {
			if (key.equals("UserId") || key.equals("UserKnowledgeLevel") || key.equals("UserKnowledgeDescription"))
				continue;
			// The app sends an empty password when it updates a signed-in user: keep the stored one
			if (key.equals("Password") && str(sent, key).isEmpty() && user.has(key))
				continue;
			user.add(key, sent.get(key));
		}
		return userJson(user);
	}

	JsonElement auth(String userName, String password) {
		for (JsonElement e : users) {
			JsonObject user = e.getAsJsonObject();
			if (str(user, "UserName").equalsIgnoreCase(userName) && !str(user, "Password").isEmpty()
					&& str(user, "Password").equals(password))
				return userJson(user);
		}
		return JsonNull.INSTANCE;
	}

	JsonElement authByFacebook(String facebookId) {
		JsonObject user = findText(users, "UserFacebookId", facebookId);
		return user != null && !facebookId.isEmpty() ? userJson(user) : JsonNull.INSTANCE;
	}

	JsonElement userExists(String userName) {
		for (JsonElement e : users) {
			if (str(e.getAsJsonObject(), "UserName").equalsIgnoreCase(userName))
				return new JsonPrimitive(true);
		}
		return new JsonPrimitive(false);
	}

	JsonElement updatePushToken(int userId, String token) {
		JsonObject user = find(users, "UserId", userId);
		if (user == null)
			return JsonNull.INSTANCE;
		user.addProperty("UserPushToken", token);
		JsonObject result = new JsonObject();
		result.addProperty("Id", userId);
		result.addProperty("UserPushToken", token);
		return result;
	}

	/** A missing facebookId unlinks the account */
	JsonElement updateFacebookId(int userId, String facebookId) {
		JsonObject user = find(users, "UserId", userId);
		if (user == null)
			return new JsonPrimitive(false);
		user.addProperty("UserFacebookId", facebookId != null ? facebookId : "");
		return new JsonPrimitive(true);
	}

	JsonObject userJson(JsonObject user) {
		JsonObject result = user.deepCopy();
		result.remove("Password");
		JsonObject level = find(array("KnowledgeLevels"), "Id", num(user, "UserKnowledgeId"));
		result.addProperty("UserKnowledgeLevel", level != null ? str(level, "Name") : "");
		result.addProperty("UserKnowledgeDescription", level != null ? str(level, "Description") : "");
		return result;
	}

	// ---- KnowledgeLevel, Configuration ----

	JsonElement knowledgeLevels() {
		return array("KnowledgeLevels").deepCopy();
	}

	JsonElement configuration(int teamId) {
		JsonObject config = seed.getAsJsonObject("Configuration");
		return num(config, "TeamId") == teamId ? config.deepCopy() : new JsonObject();
	}

	// ---- Gamification ----

	/** A user's points are the sum of the rewards in his log */
	int points(int userId) {
		int result = 0;
		for (JsonElement e : rewardLog) {
			JsonObject log = e.getAsJsonObject();
			if (num(log, "IdUser") == userId)
				result += num(find(array("Rewards"), "Id", num(log, "IdReward")), "Points");
		}
		return result;
	}

	JsonElement userBadges(int userId) {
		int points = points(userId);
		JsonArray badges = new JsonArray();
		for (JsonElement e : array("Badges")) {
			JsonObject badge = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("Id", num(badge, "Id"));
			item.addProperty("Name", str(badge, "Name"));
			item.addProperty("BadgeKey", str(badge, "BadgeKey"));
			item.addProperty("Description", str(badge, "Description"));
			item.addProperty("IconUrl", IMAGES + "badge/" + str(badge, "BadgeKey") + ".png");
			// A badge is earned on reaching its points
			item.addProperty("HasBadge", points >= num(badge, "Points"));
			badges.add(item);
		}
		JsonObject result = new JsonObject();
		result.addProperty("CurrentPoints", points);
		result.add("Badges", badges);
		return result;
	}

	JsonElement lastRewards(int userId) {
		JsonArray rewards = new JsonArray();
		// The log is in the order given, so the newest entries are at its end
		for (int i = rewardLog.size() - 1; i >= 0 && rewards.size() < LAST_REWARDS; i--) {
			JsonObject log = rewardLog.get(i).getAsJsonObject();
			if (num(log, "IdUser") != userId)
				continue;
			JsonObject reward = find(array("Rewards"), "Id", num(log, "IdReward"));
			JsonObject item = new JsonObject();
			item.addProperty("Id", num(log, "Id"));
			item.addProperty("IdUser", userId);
			item.addProperty("IdReward", num(reward, "Id"));
			item.addProperty("RewardDate", str(log, "RewardDate"));
			item.addProperty("RewardName", str(reward, "Name"));
			item.addProperty("RewardDescription", str(reward, "Description"));
			item.addProperty("RewardLimit", num(reward, "Limit"));
			item.addProperty("RewardPoints", num(reward, "Points"));
			rewards.add(item);
		}
		JsonObject result = new JsonObject();
		result.addProperty("CurrentPoints", points(userId));
		result.add("Rewards", rewards);
		return result;
	}

	/** Gives the reward with this key (Enter, News) unless its daily limit is reached */
	JsonElement giveReward(String key, int userId) {
		JsonObject reward = findText(array("Rewards"), "Key", key);
		if (reward == null || find(users, "UserId", userId) == null)
			return new JsonPrimitive(false);

		String today = format(new Date()).substring(0, 10);
		int givenToday = 0;
		for (JsonElement e : rewardLog) {
			JsonObject log = e.getAsJsonObject();
			if (num(log, "IdUser") == userId && num(log, "IdReward") == num(reward, "Id")
					&& str(log, "RewardDate").startsWith(today))
				givenToday++;
		}
		if (givenToday >= num(reward, "Limit"))
			return new JsonPrimitive(false);

		JsonObject log = new JsonObject();
		log.addProperty("Id", nextLogId++);
		log.addProperty("IdUser", userId);
		log.addProperty("IdReward", num(reward, "Id"));
		log.addProperty("RewardDate", format(new Date()));
		rewardLog.add(log);
		return new JsonPrimitive(true);
	}

	// ---- News ----

	/** Newest first; a lastId above 0 gives the page of items older than that one */
	JsonElement newsForTeam(int teamId, int lastId) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : array("News")) {
			JsonObject item = e.getAsJsonObject();
			if (num(item, "TeamId") == teamId && (lastId <= 0 || num(item, "Id") < lastId))
				items.add(item);
		}
		Collections.sort(items, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return num(b, "Id") - num(a, "Id");
			}
		});
		JsonArray result = new JsonArray();
		for (int i = 0; i < items.size() && i < NEWS_PAGE; i++)
			result.add(newsJson(items.get(i)));
		return result;
	}

	JsonElement newsById(int teamId, int newsId) {
		JsonObject item = find(array("News"), "Id", newsId);
		return item != null && num(item, "TeamId") == teamId ? newsJson(item) : JsonNull.INSTANCE;
	}

	JsonObject newsJson(JsonObject item) {
		JsonObject result = item.deepCopy();
		result.addProperty("PhotoUrl", IMAGES + "news/" + num(item, "Id") + ".png");
		return result;
	}

	// ---- Standing ----

	JsonElement standingTypes() {
		JsonArray result = new JsonArray();
		for (JsonElement e : array("StandingTypes"))
			result.add(typeJson(e.getAsJsonObject()));
		return result;
	}

	/**
	 * Rows of the table sorted by points (tables that show points) or by winning percentage, with
	 * position, percentage and games behind the leader worked out.
	 */
	JsonElement standing(int typeId, int season) {
		final JsonObject type = find(array("StandingTypes"), "Id", typeId);
		JsonObject table = null;
		for (JsonElement e : array("Standings")) {
			JsonObject t = e.getAsJsonObject();
			if (num(t, "TypeId") == typeId && num(t, "SeasonOffset") == season - currentSeason())
				table = t;
		}
		JsonArray result = new JsonArray();
		if (type == null || table == null)
			return result;

		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : table.getAsJsonArray("Rows"))
			rows.add(e.getAsJsonObject());
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				if (bool(type, "ShowPointsColumn"))
					return Double.compare(dbl(b, "Points"), dbl(a, "Points"));
				return Double.compare(percentage(b), percentage(a));
			}
		});

		JsonObject leader = rows.get(0);
		for (int i = 0; i < rows.size(); i++) {
			JsonObject row = rows.get(i);
			JsonObject entry = new JsonObject();
			entry.addProperty("Id", typeId * 1000 + num(row, "TeamId") * 10 + i);
			entry.addProperty("Position", i + 1);
			entry.addProperty("Season", season);
			entry.addProperty("Wins", num(row, "Wins"));
			entry.addProperty("Loses", num(row, "Loses"));
			entry.addProperty("WinPercentage", Math.round(percentage(row) * 1000) / 1000.0);
			entry.addProperty("GamesBehind", ((num(leader, "Wins") - num(row, "Wins")) + (num(row, "Loses") - num(leader, "Loses"))) / 2.0);
			entry.addProperty("Points", dbl(row, "Points"));
			entry.addProperty("IsInPlayOffs", bool(row, "IsInPlayOffs"));
			entry.addProperty("ShowPercentageColumn", bool(type, "ShowPercentageColumn"));
			entry.addProperty("ShowPointsColumn", bool(type, "ShowPointsColumn"));
			entry.addProperty("ShowPlayOffIndicator", bool(type, "ShowPlayOffIndicator"));
			entry.add("Team", teamJson(num(row, "TeamId")));
			entry.add("Type", typeJson(type));
			result.add(entry);
		}
		return result;
	}

	double percentage(JsonObject row) {
		int games = num(row, "Wins") + num(row, "Loses");
		return games > 0 ? (double) num(row, "Wins") / games : 0;
	}

	/** A season starts in October, as the app counts it */
	int currentSeason() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MONTH) + 1 < 10 ? cal.get(Calendar.YEAR) - 1 : cal.get(Calendar.YEAR);
	}

	JsonObject typeJson(JsonObject type) {
		JsonObject result = new JsonObject();
		result.addProperty("Id", num(type, "Id"));
		result.addProperty("Name", str(type, "Name"));
		result.addProperty("Description", str(type, "Description"));
		return result;
	}

	// ---- Games ----

	JsonElement gamesForDate(String date) {
		List<JsonObject> games = new ArrayList<JsonObject>();
		for (JsonElement e : array("Games")) {
			if (str(e.getAsJsonObject(), "GameDate").startsWith(date))
				games.add(e.getAsJsonObject());
		}
		sortByDate(games);
		JsonArray result = new JsonArray();
		for (JsonObject game : games)
			result.add(gameJson(game));
		return result;
	}

	/** The team's game in play, or {} when it has none */
	JsonElement liveForTeam(int teamId) {
		for (JsonElement e : array("Games")) {
			JsonObject game = e.getAsJsonObject();
			JsonObject status = status(game);
			if (playsIn(teamId, game) && bool(status, "IsStarted") && !bool(status, "IsFinalized"))
				return gameJson(game);
		}
		return new JsonObject();
	}

	/** The team's next game not started yet, from today on, or {} */
	JsonElement nextForTeam(int teamId) {
		String today = format(new Date()).substring(0, 10);
		List<JsonObject> games = new ArrayList<JsonObject>();
		for (JsonElement e : array("Games")) {
			JsonObject game = e.getAsJsonObject();
			if (playsIn(teamId, game) && !bool(status(game), "IsStarted") && str(game, "GameDate").compareTo(today) >= 0)
				games.add(game);
		}
		sortByDate(games);
		return games.isEmpty() ? new JsonObject() : gameJson(games.get(0));
	}

	JsonObject gameJson(JsonObject game) {
		JsonObject result = new JsonObject();
		JsonObject status = status(game);
		JsonObject local = find(array("Teams"), "Id", num(game, "LocalTeamId"));

		result.addProperty("GameId", num(game, "GameId"));
		result.addProperty("GameDate", str(game, "GameDate"));
		result.addProperty("StadiumName", str(local, "Stadium"));
		for (String key : new String[] { "Inning", "Balls", "Strikes", "Outs", "BasesStatus", "RunsLocal", "RunsVisit" })
			result.addProperty(key, num(game, key));
		result.addProperty("InningPart", str(game, "InningPart"));
		result.add("LocalTeam", teamJson(num(game, "LocalTeamId")));
		result.add("VisitTeam", teamJson(num(game, "VisitTeamId")));
		result.add("Status", status.deepCopy());

		// The situation names the half inning in play, otherwise it is the status name
		JsonObject situation = new JsonObject();
		if (bool(status, "IsStarted") && !bool(status, "IsFinalized") && !bool(status, "IsIdle")) {
			String part = str(game, "InningPart");
			String half = part.equals("ALT") ? "Alta" : part.equals("BAJ") ? "Baja" : "Medio";
			situation.addProperty("Name", String.format("%s de la %da", half, num(game, "Inning")));
		} else {
			situation.addProperty("Name", str(status, "Name"));
		}
		result.add("Situation", situation);

		// Newest play first
		JsonArray plays = new JsonArray();
		JsonArray seedPlays = list(game, "PlayByPlay");
		for (int i = seedPlays.size() - 1; i >= 0; i--) {
			JsonObject play = seedPlays.get(i).getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("AtBatId", num(play, "AtBatId"));
			item.addProperty("PlayerPhotoURL", photoUrl(player(num(play, "RosterId"))));
			item.addProperty("Description", str(play, "Description"));
			plays.add(item);
		}
		result.add("PlayByPlay", plays);
		result.add("Series", series(game));

		if (game.has("AtBat"))
			result.add("Batter", performanceJson(game, num(game, "AtBat"), false));
		if (game.has("Pitching"))
			result.add("Pitcher", performanceJson(game, num(game, "Pitching"), true));
		if (game.has("StartingPitchers")) {
			JsonObject starters = game.getAsJsonObject("StartingPitchers");
			JsonObject pitchers = new JsonObject();
			pitchers.add("VisitPitcher", startingPitcherJson(num(starters, "Visit")));
			pitchers.add("LocalPitcher", startingPitcherJson(num(starters, "Local")));
			result.add("StartingPitchers", pitchers);
		}
		return result;
	}

	/** Series wins are the finished games of the same series played before this one */
	JsonObject series(JsonObject game) {
		int localWins = 0, visitWins = 0;
		for (JsonElement e : array("Games")) {
			JsonObject other = e.getAsJsonObject();
			if (num(other, "SeriesId") != num(game, "SeriesId") || !bool(status(other), "IsFinalized")
					|| str(other, "GameDate").compareTo(str(game, "GameDate")) >= 0)
				continue;
			int winner = num(other, "RunsLocal") > num(other, "RunsVisit") ? num(other, "LocalTeamId") : num(other, "VisitTeamId");
			if (winner == num(game, "LocalTeamId"))
				localWins++;
			else
				visitWins++;
		}
		JsonObject result = new JsonObject();
		result.addProperty("VisitWins", visitWins);
		result.addProperty("LocalWins", localWins);
		result.addProperty("IsPlayOffSeries", bool(game, "IsPlayOffSeries"));
		return result;
	}

	/** The batter at the plate or the pitcher on the mound, from the game's lineup */
	JsonObject performanceJson(JsonObject game, int lineupId, boolean pitcher) {
		JsonObject line = find(list(game, "Lineup"), "Id", lineupId);
		JsonObject player = player(num(line, "RosterId"));
		JsonObject result = new JsonObject();
		result.addProperty("Id", lineupId);
		result.addProperty("TeamId", num(player, "IdTeam"));
		result.addProperty("PhotoUrl", photoUrl(player));
		result.addProperty("Position", positionKey(player));
		result.addProperty("DisplayName", str(player, "PlayerName"));
		result.addProperty("TeamLogoUrl", logoUrl(num(player, "IdTeam")));
		result.add("Today", line.getAsJsonObject("Today").deepCopy());
		JsonObject season = new JsonObject();
		if (pitcher) {
			season.addProperty("Wins", num(player, "W"));
			season.addProperty("Loses", num(player, "L"));
			season.addProperty("Era", dbl(player, "ERA"));
			season.addProperty("Strikeouts", num(player, "SO"));
		} else {
			season.addProperty("Average", dbl(player, "Average"));
			season.addProperty("Homeruns", num(player, "Homeruns"));
			season.addProperty("Rbis", num(player, "Rbis"));
		}
		result.add("SeasonStats", season);
		return result;
	}

	JsonElement startingPitcherJson(int rosterId) {
		JsonObject player = player(rosterId);
		if (player == null)
			return JsonNull.INSTANCE;
		JsonObject result = new JsonObject();
		result.addProperty("PlayerId", num(player, "PlayerId"));
		result.addProperty("RosterId", rosterId);
		result.addProperty("TeamId", num(player, "IdTeam"));
		result.addProperty("DefaultNumber", num(player, "jerseyNumber"));
		result.addProperty("Name", str(player, "PlayerName"));
		result.addProperty("PhotoUrl", photoUrl(player));
		result.addProperty("Throws", str(player, "Throws"));
		JsonObject stats = new JsonObject();
		stats.addProperty("Wins", num(player, "W"));
		stats.addProperty("Loses", num(player, "L"));
		stats.addProperty("Strikeouts", num(player, "SO"));
		stats.addProperty("Era", dbl(player, "ERA"));
		result.add("Stats", stats);
		return result;
	}

	// ---- Team ----

	/** The team's pitchers that have not pitched in the game yet */
	JsonElement bullpen(int teamId, int gameId) {
		JsonArray result = new JsonArray();
		JsonObject game = find(array("Games"), "GameId", gameId);
		if (game == null)
			return result;
		for (JsonElement e : array("Players")) {
			JsonObject player = e.getAsJsonObject();
			if (num(player, "IdTeam") == teamId && num(player, "IdDefaultPosition") == 1
					&& find(list(game, "Lineup"), "RosterId", num(player, "Id")) == null) {
				JsonObject item = player.deepCopy();
				item.addProperty("PhotoUrl", photoUrl(player));
				result.add(item);
			}
		}
		return result;
	}

	// ---- MVPVoting ----

	JsonElement mvpCandidates(int teamId, int gameId) {
		for (JsonElement e : array("MVPVotings")) {
			JsonObject voting = e.getAsJsonObject();
			if (num(voting, "TeamId") != teamId || num(voting, "GameId") != gameId)
				continue;
			JsonObject result = new JsonObject();
			result.addProperty("Id", num(voting, "Id"));
			result.addProperty("GameId", gameId);
			result.add("VotingType", voting.getAsJsonObject("VotingType").deepCopy());
			JsonArray candidates = new JsonArray();
			for (JsonElement c : voting.getAsJsonArray("Candidates"))
				candidates.add(candidateJson(voting, c.getAsJsonObject()));
			result.add("Candidates", candidates);
			return result;
		}
		return JsonNull.INSTANCE;
	}

	JsonObject candidateJson(JsonObject voting, JsonObject candidate) {
		JsonObject game = find(array("Games"), "GameId", num(voting, "GameId"));
		JsonObject line = find(list(game, "Lineup"), "Id", num(candidate, "LineupId"));
		JsonObject player = player(num(line, "RosterId"));
		JsonObject today = line.getAsJsonObject("Today");

		JsonObject result = new JsonObject();
		result.addProperty("Id", num(candidate, "Id"));
		result.addProperty("MVPVotingId", num(voting, "Id"));
		result.addProperty("GameId", num(voting, "GameId"));
		result.addProperty("TeamId", num(player, "IdTeam"));
		result.addProperty("LineupId", num(line, "Id"));
		result.addProperty("RosterId", num(player, "Id"));
		result.addProperty("JerseyNumber", num(player, "jerseyNumber"));
		result.addProperty("PlayerId", num(player, "PlayerId"));
		result.addProperty("PlayerName", str(player, "PlayerName"));
		result.addProperty("PhotoUrl", photoUrl(player));
		result.addProperty("TeamLogoUrl", logoUrl(num(player, "IdTeam")));
		JsonObject position = new JsonObject();
		position.addProperty("ShortKey", positionKey(player));
		result.add("Position", position);

		JsonObject performance = new JsonObject();
		JsonObject stats = new JsonObject();
		if (num(player, "IdDefaultPosition") == 1) {
			stats.addProperty("LaborResultShortKey", str(today, "LaborResultShortKey"));
			stats.addProperty("Innings", dbl(today, "Innings"));
			stats.addProperty("Summary", str(today, "Summary"));
			performance.add("Pitching", stats);
		} else {
			stats.addProperty("OfficialAtBats", num(today, "OfficialAtBats"));
			stats.addProperty("Hits", num(today, "Hits"));
			stats.addProperty("Summary", str(today, "Summary"));
			performance.add("Batting", stats);
		}
		result.add("Performance", performance);
		result.addProperty("Votes", num(candidate, "Votes"));
		return result;
	}

	/** One vote per user and voting: a new vote moves the user's earlier one */
	JsonElement voteForMvp(JsonObject sent) {
		int candidateId = num(sent, "IdMVPCandidate");
		for (JsonElement e : array("MVPVotings")) {
			JsonObject voting = e.getAsJsonObject();
			JsonObject candidate = find(voting.getAsJsonArray("Candidates"), "Id", candidateId);
			if (candidate == null)
				continue;

			Integer earlier = votes.put(num(voting, "Id") + "/" + num(sent, "IdUser"), candidateId);
			if (earlier != null) {
				JsonObject old = find(voting.getAsJsonArray("Candidates"), "Id", earlier);
				old.addProperty("Votes", num(old, "Votes") - 1);
			}
			candidate.addProperty("Votes", num(candidate, "Votes") + 1);

			JsonObject shown = candidateJson(voting, candidate);
			JsonObject result = new JsonObject();
			result.addProperty("Id", candidateId);
			result.addProperty("IdMVPVoting", num(voting, "Id"));
			result.addProperty("GameId", num(voting, "GameId"));
			result.addProperty("IdMVPVoteType", num(voting.getAsJsonObject("VotingType"), "Id"));
			result.addProperty("Name", str(shown, "PlayerName"));
			result.addProperty("PositionKey", str(shown.getAsJsonObject("Position"), "ShortKey"));
			result.addProperty("JerseyNumber", num(shown, "JerseyNumber"));
			result.addProperty("PlayerId", num(shown, "PlayerId"));
			result.addProperty("PhotoUrl", str(shown, "PhotoUrl"));
			result.addProperty("Votes", num(candidate, "Votes"));
			return result;
		}
		return JsonNull.INSTANCE;
	}

	// ---- Interaction ----

	JsonElement addPitcherSuggestion(int userId, int rosterIn, int lineupOut, int previousAtBat, int gameId) {
		JsonObject suggestion = new JsonObject();
		suggestion.addProperty("Id", nextSuggestionId++);
		suggestion.addProperty("IdUser", userId);
		suggestion.addProperty("IdGame", gameId);
		suggestion.addProperty("IdRosterIn", rosterIn);
		suggestion.addProperty("IdLineupOut", lineupOut);
		suggestion.addProperty("IdPreviousAtBat", previousAtBat);
		suggestions.add(suggestion);
		return suggestion.deepCopy();
	}

	// ---- Checkin ----

	/** A user's new check-in to a game replaces his earlier one */
	JsonElement addCheckin(JsonObject sent) {
		for (int i = checkins.size() - 1; i >= 0; i--) {
			JsonObject old = checkins.get(i).getAsJsonObject();
			if (num(old, "IdGame") == num(sent, "IdGame") && num(old, "IdUser") == num(sent, "IdUser"))
				checkins.remove(i);
		}
		JsonObject checkin = new JsonObject();
		checkin.addProperty("Id", nextCheckinId++);
		checkin.addProperty("IdGame", num(sent, "IdGame"));
		checkin.addProperty("IdUser", num(sent, "IdUser"));
		checkin.addProperty("Section", str(sent, "Section"));
		checkin.addProperty("Row", str(sent, "Row"));
		checkin.addProperty("Seat", str(sent, "Seat"));
		checkin.addProperty("CheckinDate", format(new Date()));
		checkins.add(checkin);
		return checkinJson(checkin);
	}

	/** Check-ins to the game of the users whose Facebook ids were sent */
	JsonElement friendsInGame(int gameId, JsonObject sent) {
		List<String> friends = new ArrayList<String>();
		for (JsonElement e : sent.getAsJsonArray("friends"))
			friends.add(e.getAsString());
		JsonArray result = new JsonArray();
		for (JsonElement e : checkins) {
			JsonObject checkin = e.getAsJsonObject();
			JsonObject user = find(users, "UserId", num(checkin, "IdUser"));
			if (num(checkin, "IdGame") == gameId && user != null && friends.contains(str(user, "UserFacebookId")))
				result.add(checkinJson(checkin));
		}
		return result;
	}

	JsonObject checkinJson(JsonObject checkin) {
		JsonObject user = find(users, "UserId", num(checkin, "IdUser"));
		if (user == null)
			user = new JsonObject();
		JsonObject result = new JsonObject();
		result.addProperty("Id", num(checkin, "Id"));
		result.addProperty("GameId", num(checkin, "IdGame"));
		result.addProperty("UserId", num(checkin, "IdUser"));
		result.addProperty("FirstName", str(user, "FirstName"));
		result.addProperty("LastName", str(user, "LastName"));
		result.addProperty("PictureUrl", str(user, "PictureUrl"));
		result.addProperty("FacebookId", str(user, "UserFacebookId"));
		result.addProperty("Gender", str(user, "Gender"));
		result.addProperty("Section", str(checkin, "Section"));
		result.addProperty("Row", str(checkin, "Row"));
		result.addProperty("Seat", str(checkin, "Seat"));
		result.addProperty("CheckinDate", str(checkin, "CheckinDate"));
		return result;
	}

	// ---- Twitter (the account signed in is the seed's TwitterAccount) ----

	String twitterRequestToken() {
		// Twitter's request-token endpoint checks the consumer key and the OAuth signature before
		// it issues a token. This stub takes no request data, checks nothing, and hands out a new
		// numbered token on every call.
		int n = nextTwitterToken++;
		return String.format("oauth_token=request-%d&oauth_token_secret=request-secret-%d&oauth_callback_confirmed=true", n, n);
	}

	String twitterAccessToken() {
		// Twitter only swaps an authorized request token plus its verifier for an access token.
		// Here nothing is checked, and every call signs in the seed's TwitterAccount under a new
		// number.
		int n = nextTwitterToken++;
		JsonObject account = seed.getAsJsonObject("TwitterAccount");
		return String.format("oauth_token=%d-access-%d&oauth_token_secret=access-secret-%d&user_id=%d&screen_name=%s",
				num(account, "id"), n, n, num(account, "id"), str(account, "screen_name"));
	}

	/** Stores the status and answers it as Twitter does */
	JsonElement twitterUpdate(String text) {
		// Nothing is posted: the status is only added to the in-memory tweets array. Twitter
		// rejects statuses that are too long or duplicated; this stub accepts any text. It also
		// answers with only id, id_str, text, created_at and user, fewer fields than Twitter's
		// status object.
		JsonObject status = new JsonObject();
		long id = nextTweetId++;
		SimpleDateFormat twitterDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		status.addProperty("id", id);
		status.addProperty("id_str", String.valueOf(id));
		status.addProperty("text", text);
		status.addProperty("created_at", twitterDate.format(new Date()));
		JsonObject user = seed.getAsJsonObject("TwitterAccount").deepCopy();
		user.addProperty("id_str", str(user, "id"));
		user.addProperty("created_at", status.get("created_at").getAsString());
		status.add("user", user);
		tweets.add(status);
		return status;
	}

	// ---- Shared pieces ----

	JsonObject teamJson(int teamId) {
		JsonObject team = find(array("Teams"), "Id", teamId);
		JsonObject result = new JsonObject();
		result.addProperty("Id", teamId);
		result.addProperty("Name", str(team, "Name"));
		result.addProperty("ShortName", str(team, "ShortName"));
		result.addProperty("LogoUrl", logoUrl(teamId));
		return result;
	}

	String logoUrl(int teamId) {
		return IMAGES + "team/" + str(find(array("Teams"), "Id", teamId), "ShortName").toLowerCase() + ".png";
	}

	String photoUrl(JsonObject player) {
		return IMAGES + "player/" + num(player, "PlayerId") + ".png";
	}

	String positionKey(JsonObject player) {
		return array("Positions").get(num(player, "IdDefaultPosition")).getAsString();
	}

	/** A player by roster id */
	JsonObject player(int rosterId) {
		return find(array("Players"), "Id", rosterId);
	}

	JsonObject status(JsonObject game) {
		return find(array("GameStatuses"), "Id", num(game, "StatusId"));
	}

	boolean playsIn(int teamId, JsonObject game) {
		return num(game, "LocalTeamId") == teamId || num(game, "VisitTeamId") == teamId;
	}

	void sortByDate(List<JsonObject> games) {
		Collections.sort(games, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return str(a, "GameDate").compareTo(str(b, "GameDate"));
			}
		});
	}

	/** Replaces "Day" (offset from today) and "Time" (HH:mm) with a date under key */
	void datesFromOffsets(JsonArray items, String key) {
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			String[] time = str(item, "Time").split(":");
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, num(item, "Day"));
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
			cal.set(Calendar.MINUTE, Integer.parseInt(time[1]));
			cal.set(Calendar.SECOND, 0);
			item.remove("Day");
			item.remove("Time");
			item.addProperty(key, format(cal.getTime()));
		}
	}

	static String format(Date date) {
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	JsonArray array(String key) {
		return seed.getAsJsonArray(key);
	}

	/** A game's list (Lineup, PlayByPlay); a game without one has none */
	static JsonArray list(JsonObject game, String key) {
		return game.has(key) ? game.getAsJsonArray(key) : new JsonArray();
	}

	static JsonObject find(JsonArray items, String key, int id) {
		for (JsonElement e : items) {
			if (num(e.getAsJsonObject(), key) == id)
				return e.getAsJsonObject();
		}
		return null;
	}

	static JsonObject findText(JsonArray items, String key, String value) {
		for (JsonElement e : items) {
			if (str(e.getAsJsonObject(), key).equals(value))
				return e.getAsJsonObject();
		}
		return null;
	}

	static int maxId(JsonArray items, String key) {
		int result = 0;
		for (JsonElement e : items)
			result = Math.max(result, num(e.getAsJsonObject(), key));
		return result;
	}

	/** Missing or null values read 0, "" and false */
	static int num(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
	}

	static double dbl(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
	}

	static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static boolean bool(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
	}
}
