package com.melronex.baseball.resources;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Shared helpers: fonts, dp/px conversion, team colours, bitmaps, strings, the analytics names
 * and the Facebook permissions the app asks for.
 */
public class Utilities {

	/** Font file (in assets) used for titles and team texts */
	public static final String teamFontName = "GeometricSlabserif703ExtraBoldBt.ttf";

	/** Photo shown for a player that has none */
	public static final String genericPlayerPhotoUrl = "http://api.baseball-service.example/img/player/generic.png";

	/** Matches a whole http or https url of a jpg, jpeg, png or gif image, in any letter case */
	public static final String imgRegexPattern = "(?i)^https?://\\S+\\.(jpg|jpeg|png|gif)$";

	/** Permissions asked when reading the user profile and friends */
	public static final List<String> facebook_permissions_read = Arrays.asList("email", "user_birthday", "user_friends");

	/** Permissions asked before posting on the user feed */
	public static final List<String> facebook_permissions_publish = Arrays.asList("publish_actions");

	/**
	 * Screen names sent to analytics, one per screen
	 */
	public static class GAScreenNames {
		public static final String
		Checkin = "Checkin",
		CreateUser = "Crear Usuario",
		FacebookFeed = "Social Facebook",
		FanPhoto = "Foto Aficionado",
		FanPhotoViewer = "Foto Aficionado Visor",
		FriendsInStadium = "Amigos en el Estadio",
		GameRealTime = "Partido en Vivo",
		MVP = "MVP",
		NewsDetail = "Detalle de Noticia",
		PicherSuggest = "Sugerir Pitcher",
		Scoreboard = "Scores",
		Standing = "Standing",
		TeamNews = "Noticias",
		TwitterFeed = "Social Twitter",
		UserBadges = "Logros",
		UserPoints = "Puntos",
		UserProfile = "Perfil",
		YoutubeFeed = "Social Youtube";
	}

	/**
	 * Analytics events, each one { Interaction Name, User Action Name, Dimension Name }
	 */
	public static class GAEvents {
		public static final String[]
		CheckinPelota = { "Checkin", "Checkin", "Pelota" },
		CheckinFacebook = { "Checkin", "Checkin", "Facebook" },
		CheckinFoursquare = { "Checkin", "Checkin", "Foursquare" },
		CheckinTwitter = { "Checkin", "Checkin", "Twitter" },
		FacebookFeed = { "Social", "Ver Feed", "Facebook" },
		TwitterFeed = { "Social", "Ver Feed", "Twitter" },
		YoutubeFeed = { "Social", "Ver Feed", "Youtube" },
		FanTakePhoto = { "Foto Aficionado", "Tomar Foto", "Camara" },
		ProfileAddFacebook = { "Perfil", "Conectar", "Facebook" },
		ScoreboardNextDate = { "Scores", "Cambiar Fecha", "Siguiente" },
		ScoreboardPrevDate = { "Scores", "Cambiar Fecha", "Anterior" },
		ScoreboardPickDate = { "Scores", "Cambiar Fecha", "Calendario" },
		StandingQueryFirstRound = { "Standing", "Consultar", "Primera Vuelta" },
		StandingQuerySecondRound = { "Standing", "Consultar", "Segunda Vuelta" },
		StandingQueryByPoints = { "Standing", "Consultar", "Puntos" },
		StandingQueryGeneralPos = { "Standing", "Consultar", "General" },
		StandingQueryPrevSeason = { "Standing", "Cambiar Temporada", "Anterior" },
		StandingQueryNextSeason = { "Standing", "Cambiar Temporada", "Siguiente" },
		ViewPitchers = { "Interaccion", "Ver Pitchers", "Bullpen" },
		SuggestPitchers = { "Interaccion", "Sugerir Pitcher", "Bullpen" },
		ViewMVP = { "Interaccion", "Ver Candidatos", "MVP" },
		VoteMVP = { "Interaccion", "Votar", "MVP" },
		TuneInRadio = { "Radio", "Escuchar", "Radio en Linea" };
	}

	/**
	 * Sets the font file fontName (from assets) on the text view
	 */
	public static void setTextViewFont(AssetManager assets, TextView view, String fontName) {
		view.setTypeface(Typeface.createFromAsset(assets, fontName));
	}

	/**
	 * Sets the font file fontName (from assets) on every text view of the array
	 */
	public static void setTextViewFont(AssetManager assets, TextView[] views, String fontName) {
		Typeface font = Typeface.createFromAsset(assets, fontName);

		for (TextView view : views) {
			view.setTypeface(font);
		}
	}

	/**
	 * Converts dp units to device pixels, using the screen density
	 */
	public static float convertDpToPixel(float dp, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		return dp * (metrics.densityDpi / 160f);
	}

	/**
	 * Gradient colours of the team, { start, end }. A new array each call, so callers may change it.
	 */
	public static int[] getGradient(Context context, int teamId) {
		return getCardColorsByTeam(teamId, context.getResources());
	}

	/**
	 * Card colours of the team, { start, end }, by the team ids of the service (the same ids that
	 * pick the team logos). An unknown team gets gray.
	 */
	public static int[] getCardColorsByTeam(int idTeam, Resources res) {
		int[] result = null;

		switch (idTeam) {
		case 1: // Hermosillo
			result = new int[] { 0xFFF47B20, 0xFF1C2A48 };
			break;
		case 2: // Culiacan
			result = new int[] { 0xFFC8102E, 0xFF6D0A19 };
			break;
		case 3: // Mazatlan
			result = new int[] { 0xFF8C1D2F, 0xFFD4A017 };
			break;
		case 4: // Obregon
			result = new int[] { 0xFF003DA5, 0xFF001F54 };
			break;
		case 5: // Navojoa
			result = new int[] { 0xFFB22234, 0xFF1F2F5C };
			break;
		case 6: // Mexicali
			result = new int[] { 0xFF1A1A1A, 0xFFC9A227 };
			break;
		case 7: // Los Mochis
			result = new int[] { 0xFF00703C, 0xFF003A1F };
			break;
		case 9: // Guasave
			result = new int[] { 0xFF0057B8, 0xFF8DB9E8 };
			break;
		default:
			result = new int[] { res.getColor(android.R.color.darker_gray), res.getColor(android.R.color.black) };
			break;
		}

		return result;
	}

	/**
	 * Scales the bitmap by scale (0.5 gives half its width and height)
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, double scale) {
		int newWidth = (int) (bm.getWidth() * scale);
		int newHeight = (int) (bm.getHeight() * scale);

		return getResizedBitmap(bm, newWidth, newHeight);
	}

	/**
	 * Scales the bitmap to newWidth x newHeight pixels
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}

	/**
	 * True for null or ""
	 */
	public static boolean isStringNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
