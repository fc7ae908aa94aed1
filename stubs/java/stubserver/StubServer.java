/*
 * Answers each request from one handler that picks a reply by path prefix: JSON worked out by
 * StubData, Twitter OAuth and status replies, generated PNG squares or a silent MP3. Unknown paths
 * get 404, and any exception while answering gets 500 with the exception text.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's back end (not app code): a small HTTP server on port 80 of the address the hosts file
 * (stubs/hosts: 127.0.0.1) gives service.example, that answers
 * the paths the app calls on http://service.example/api/... and
 * http://api.baseball-service.example/api/..., the Twitter paths twitter4j is pointed at, the team
 * and player images the answers link to and the radio stream of the configuration. No path is
 * used by both hosts, so requests are routed by path alone. The data side is StubData.
 */
public class StubServer {

	static HttpServer server;
	static StubData data;
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** Starts the server from the seed (system property stubs.seed); does nothing if it runs */
	public static synchronized void start() {
		if (server != null)
			return;
		try {
			data = new StubData(System.getProperty("stubs.seed", "stubs/seed.json"));
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("service.example"), 80), 0);
			server.createContext("/", handler);
			server.start();
		} catch (IOException ex) {
			server = null;
			throw new RuntimeException("Stub server could not start", ex);
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Runs the server by hand until the process is ended */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stub server on port 80 of " + InetAddress.getByName("service.example"));
		Thread.currentThread().join();
	}

	static HttpHandler handler = new HttpHandler() {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				String path = exchange.getRequestURI().getPath();
				Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
				String body = readBody(exchange.getRequestBody());

				if (path.startsWith("/api/")) {
					JsonElement answer = answerApi(exchange.getRequestMethod(), path, query, body);
					if (answer == null)
						send(exchange, 404, "text/plain", "Not found");
					else
						send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer));
				} else if (path.startsWith("/twitter/")) {
					answerTwitter(exchange, path, body);
				} else if (path.startsWith("/img/") && path.endsWith(".png")) {
					send(exchange, 200, "image/png", image(path));
				} else if (path.equals(radioPath())) {
					send(exchange, 200, "audio/mpeg", silentMp3());
				} else {
					send(exchange, 404, "text/plain", "Not found");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(ex));
			} finally {
				exchange.close();
			}
		}
	};

	/** The app's REST paths, /api/{Group}/{Action}[/{arg}], each with the method the app uses */
	static JsonElement answerApi(String method, String path, Map<String, String> q, String body) {
		String[] parts = path.substring("/api/".length()).split("/");
		String route = method + " " + parts[0] + "/" + (parts.length > 1 ? parts[1] : "");
		String arg = parts.length > 2 ? parts[2] : "";

		if (route.equals("PUT User/UpdateUser"))
			return data.updateUser(json(body));
		if (route.equals("GET User/UserExists"))
			return data.userExists(arg);
		if (route.equals("GET User/AuthByFB"))
			return data.authByFacebook(arg);
		if (route.equals("GET User/Auth"))
			return data.auth(text(q, "username"), text(q, "password"));
		if (route.equals("POST User/UpdatePushToken"))
			return data.updatePushToken(Integer.parseInt(arg), text(q, "token"));
		if (route.equals("POST User/UpdateFacebookId"))
			return data.updateFacebookId(Integer.parseInt(arg), q.get("facebookId"));
		if (route.equals("GET KnowledgeLevel/List"))
			return data.knowledgeLevels();
		if (route.equals("GET Configuration/GetAppConfiguration"))
			return data.configuration(Integer.parseInt(arg));
		if (route.equals("GET Gamification/GetUserBadges"))
			return data.userBadges(Integer.parseInt(arg));
		if (route.equals("GET Gamification/GetLastRewardsForUser"))
			return data.lastRewards(Integer.parseInt(arg));
		if (route.equals("POST Gamification/GiveEnterReward"))
			return data.giveReward("Enter", Integer.parseInt(arg));
		if (route.equals("POST Gamification/GiveNewsReward"))
			return data.giveReward("News", Integer.parseInt(arg));
		if (route.equals("GET News/ForTeam"))
			return data.newsForTeam(Integer.parseInt(arg), number(q, "lastId"));
		if (route.equals("GET News/ForTeamById"))
			return data.newsById(Integer.parseInt(arg), number(q, "newId"));
		if (route.equals("GET Standing/GetTypes"))
			return data.standingTypes();
		if (route.equals("GET Standing/GetByType"))
			return data.standing(Integer.parseInt(arg), number(q, "season"));
		if (route.equals("GET Games/ForDate"))
			return data.gamesForDate(text(q, "date"));
		if (route.equals("GET Games/LiveForTeam"))
			return data.liveForTeam(Integer.parseInt(arg));
		if (route.equals("GET Games/NextForTeam"))
			return data.nextForTeam(Integer.parseInt(arg));
		if (route.equals("GET Team/Bullpen"))
			return data.bullpen(Integer.parseInt(arg), number(q, "idGame"));
		if (route.equals("GET MVPVoting/Candidates"))
			return data.mvpCandidates(number(q, "idTeam"), number(q, "idGame"));
		if (route.equals("POST MVPVoting/VoteForMVP"))
			return data.voteForMvp(json(body));
		if (route.equals("POST Interaction/AddPitcherSuggestion"))
			return data.addPitcherSuggestion(Integer.parseInt(arg), number(q, "rosterIn"), number(q, "lineupOut"),
					number(q, "previousAtBat"), number(q, "idGame"));
		if (route.equals("POST Checkin/Add"))
			return data.addCheckin(json(body));
		if (route.equals("POST Checkin/FriendsInGame"))
			return data.friendsInGame(Integer.parseInt(arg), json(body));
		return null;
	}

	/** OAuth answers are form-encoded, the status update is JSON, as twitter4j reads them */
	static void answerTwitter(HttpExchange exchange, String path, String body) throws IOException {
		// Only the path is read here, plus the status field of the body for an update; the
		// Authorization header is never checked. Unsigned or wrongly signed requests therefore
		// still get tokens and posted statuses, whereas Twitter's API answers such requests with
		// 401.
		if (path.equals("/twitter/oauth/request_token"))
			send(exchange, 200, "text/plain", data.twitterRequestToken());
		else if (path.equals("/twitter/oauth/access_token"))
			send(exchange, 200, "text/plain", data.twitterAccessToken());
		else if (path.equals("/twitter/1.1/statuses/update.json"))
			send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(data.twitterUpdate(text(parseForm(body), "status"))));
		else
			send(exchange, 404, "text/plain", "Not found");
	}

	/** The path of the configuration's RadioURL */
	static String radioPath() {
		String url = data.seed.getAsJsonObject("Configuration").get("RadioURL").getAsString();
		return url.substring(url.indexOf('/', "http://".length()));
	}

	/** A few frames of MPEG-1 Layer III (128 kbit/s, 44.1 kHz) holding silence */
	static byte[] silentMp3() {
		int frameLength = 144 * 128000 / 44100;
		byte[] result = new byte[frameLength * 4];
		for (int i = 0; i < result.length; i += frameLength) {
			result[i] = (byte) 0xFF;
			result[i + 1] = (byte) 0xFB;
			result[i + 2] = (byte) 0x90;
			result[i + 3] = (byte) 0x64;
		}
		return result;
	}

	/** A plain square whose colour comes from the image's name */
	static byte[] image(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(path.hashCode() & 0xFFFFFF).getRGB();
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static JsonObject json(String body) {
		return JsonParser.parseString(body).getAsJsonObject();
	}

	static String text(Map<String, String> q, String key) {
		return q.containsKey(key) ? q.get(key) : "";
	}

	static int number(Map<String, String> q, String key) {
		return q.containsKey(key) ? Integer.parseInt(q.get(key)) : 0;
	}

	static Map<String, String> parseForm(String raw) throws IOException {
		Map<String, String> result = new HashMap<String, String>();
		if (raw == null || raw.isEmpty())
			return result;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				result.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return result;
	}

	static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}

	static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
		send(exchange, code, type, text.getBytes("UTF-8"));
	}

	static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
