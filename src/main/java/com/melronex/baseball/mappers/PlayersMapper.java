/*
 * Fills the two halves of a player card from a live game. In pitcher-batter mode, the batter views
 * get the current batter with Local styling and the pitcher views get the current pitcher with
 * Visit styling. In starting-pitcher mode, both halves show the announced starters, and the local
 * starter is written into the batter views with relabelled columns. Photos and team logos load in
 * the background through Ion. Card colours and logo backgrounds are applied to layouts that are
 * found through the activity rather than the holder.
 */
package com.melronex.baseball.mappers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.BatterPerformance;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.entities.PitcherPerformance;
import com.melronex.baseball.entities.StartingPitcher;
import com.melronex.baseball.resources.BitmapScaler;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.viewholders.PlayersViewHolder;

import java.text.DecimalFormat;

public class PlayersMapper implements IPlayersMapper {

	/**
	 * Mode values for mapView. Any other value fills nothing.
	 */
	public static final int MAP_PITCHER_BATTER = 1;
	public static final int MAP_STARTING_PITCHERS = 2;
	/**
	 * Visit selects the pitcher-side layouts and Local the batter-side ones.
	 */
	public enum StartingPitcherSpot { Visit, Local };

	/**
	 * Static, so each new mapper replaces the activity that every instance and the logo callbacks
	 * use.
	 */
	private static PelotaActivity currentActivity;

	public PlayersMapper(PelotaActivity context) {
		currentActivity = context;
	}

	/**
	 * Each Fill method catches its own exceptions, so a failure on the batter side does not stop
	 * the pitcher side from being filled.
	 */
	public void mapView(GameRealTime grt, PlayersViewHolder views, int mode) {

		try {

			if (mode == MAP_PITCHER_BATTER) {
				FillBatter(grt, views);
				FillPitcher(grt, views);
			} else if (mode == MAP_STARTING_PITCHERS) {
				FillStartingPitcher(grt, views, StartingPitcherSpot.Visit);
				FillStartingPitcher(grt, views, StartingPitcherSpot.Local);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void FillBatter(GameRealTime grt, PlayersViewHolder views) {

		try {
			BatterPerformance batter = grt.getBatter();
			// Starting-pitcher mode hides these views and relabels the stat columns, so they must be
			// made visible and labelled again when the same holder shows a batter.
			views.getBatterTodayAtBats().setVisibility(View.VISIBLE);
			views.getBatterTodayLabel().setVisibility(View.VISIBLE);
			views.getBatterAvgLabel().setText("AVG");
			views.getBatterHrLabel().setText("HR");
			views.getBatterRbiLabel().setText("RBI");

			views.getBatterName().setText(batter.getName());
			views.getBatterPosition().setText(batter.getPosition());
			views.getBatterToday().setText(batter.getTodaySummary());
			// At-bats then hits, so 4 at-bats with 2 hits shows "4-2".
			views.getBatterTodayAtBats().setText(String.format("%d-%d", batter.getAtBats(), batter.getHits()));
			// Three decimals with half-up rounding, so 0.3125 shows "0.313".
			views.getBatterAvg().setText(String.format("%.3f", batter.getAverage()));
			views.getBatterHr().setText(String.format("%d", batter.getHomeruns()));
			views.getBatterRbi().setText(String.format("%d", batter.getRbis()));

			// The batter half always takes Local styling, whatever team the batter plays for.
			loadBatterPhoto(views, batter.getPhotoUrl());
			loadLayerBackground(batter.getTeamLogoUrl(), StartingPitcherSpot.Local, views);
			setCardColors(batter.getTeamId(), StartingPitcherSpot.Local);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This is the pitcher counterpart of FillBatter, and it draws with Visit styling.
	 */
	private void FillPitcher(GameRealTime grt, PlayersViewHolder views) {

		try {

			PitcherPerformance pitcher = grt.getPitcher();
			// These views are restored because starting-pitcher mode sets them to GONE.
			views.getPitcherTodayIP().setVisibility(View.VISIBLE);
			views.getPitcherTodayLabel().setVisibility(View.VISIBLE);

			views.getPitcherName().setText(pitcher.getName());
			views.getPitcherPosition().setText(pitcher.getPosition());

			views.getPitcherRecord().setText(String.format("%d-%d", pitcher.getWins(), pitcher.getLoses()));
			// The width of 1 is only a minimum, so 2.5 shows "2.50".
			views.getPitcherEra().setText(String.format("%1.2f", pitcher.getEra()));
			views.getPitcherK().setText(String.format("%d", pitcher.getStrikeouts()));
			views.getPitcherToday().setText(pitcher.getSummary());
			// One decimal place followed by " IP", so 6.0 shows "6.0 IP".
			views.getPitcherTodayIP().setText(String.format("%1.1f IP", pitcher.getInnings()));

			loadPitcherPhoto(views, pitcher.getPhotoUrl());
			loadLayerBackground(pitcher.getTeamLogoUrl(), StartingPitcherSpot.Visit, views);
			setCardColors(pitcher.getTeamId(), StartingPitcherSpot.Visit);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A null holder is skipped. A null starter means the pitcher is not announced yet, and that
	 * case gets placeholder text, zero stats and Utilities.genericPlayerPhotoUrl.
	 */
	private void FillStartingPitcher(GameRealTime grt, PlayersViewHolder views, StartingPitcherSpot spot) {
		try {
			if (views != null) {
				if (spot == StartingPitcherSpot.Visit) {
					StartingPitcher pitcher = grt.getVisitPitcher();
						views.getPitcherName().setText(pitcher != null ? pitcher.getName() : "NO ANUNCIADO");
						views.getPitcherPosition().setText("P");
						views.getPitcherRecord().setText(pitcher != null ? String.format("%d-%d", pitcher.getWins(), pitcher.getLoses()) : "0-0");
						// DecimalFormat rounds half-even, so 2.125 shows "2.12", whereas the %.2f
						// used in live mode would show "2.13".
						views.getPitcherEra().setText(pitcher != null ? new DecimalFormat("0.00").format(pitcher.getEra()) : "0.00");
						views.getPitcherK().setText(String.format("%d", pitcher != null ? pitcher.getStrikeouts() : 0));
						// Hidden here. FillPitcher makes them visible again when the same holder
						// is reused.
						views.getPitcherTodayIP().setVisibility(View.GONE);
						views.getPitcherTodayLabel().setVisibility(View.GONE);
						views.getPitcherToday().setText(pitcher != null ? "ANUNCIADO" : "NO ANUNCIADO");
						loadPitcherPhoto(views, (pitcher != null ? pitcher.getPhotoUrl() : Utilities.genericPlayerPhotoUrl));
						// Colours and logo come from the visiting team rather than the pitcher, so
						// they still appear when no starter is announced.
						setCardColors(grt.getVisitTeam().getId(), spot);
						loadLayerBackground(grt.getVisitTeam().getLogoUrl(), spot, views);
				} else if (spot == StartingPitcherSpot.Local) {
					StartingPitcher pitcher = grt.getLocalPitcher();
						views.getBatterName().setText(pitcher != null ? pitcher.getName() : "NO ANUNCIADO");
						views.getBatterPosition().setText("P");
						// The batter columns are relabelled to record, ERA and strikeouts.
						// FillBatter puts back AVG, HR and RBI.
						views.getBatterAvgLabel().setText("G-P");
						views.getBatterAvg().setText(pitcher != null ? String.format("%d-%d", pitcher.getWins(), pitcher.getLoses()) : "0-0");
						views.getBatterHrLabel().setText("ERA");
						views.getBatterHr().setText(pitcher != null ? new DecimalFormat("0.00").format(pitcher.getEra()) : "0.00");
						views.getBatterRbiLabel().setText("K");
						views.getBatterRbi().setText(String.format("%d", pitcher != null ? pitcher.getStrikeouts() : 0));
						// Hidden here. FillBatter makes them visible again when the same holder is
						// reused.
						views.getBatterTodayAtBats().setVisibility(View.GONE);
						views.getBatterTodayLabel().setVisibility(View.GONE);
						views.getBatterToday().setText(pitcher != null ? "ANUNCIADO" : "NO ANUNCIADO");
						loadBatterPhoto(views, (pitcher != null ? pitcher.getPhotoUrl() : Utilities.genericPlayerPhotoUrl));
						setCardColors(grt.getLocalTeam().getId(), spot);
						loadLayerBackground(grt.getLocalTeam().getLogoUrl(), spot, views);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ion loads the image in the background, and animateGif(true) plays animated GIFs.
	 */
	private void loadPitcherPhoto(PlayersViewHolder views, String url) {
		Ion.with(views.getPitcherPhoto()).animateGif(true).load(url);
	}

	private void loadBatterPhoto(PlayersViewHolder views, String url) {
		Ion.with(views.getBatterPhoto()).animateGif(true).load(url);
	}

	/**
	 * Only the top-left corner is rounded (10dp), because the radii are x,y pairs ordered
	 * top-left, top-right, bottom-right, bottom-left.
	 */
	private GradientDrawable getTopBackground(int startColor, int endColor) {

		float radius = Utilities.convertDpToPixel(10, getCurrentActivity());
		int[] gradientColors = new int[]{startColor, endColor};
		GradientDrawable sdb = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
		sdb.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, 0, 0});

		return sdb;
	}

	/**
	 * Only the bottom-right corner is rounded (10dp), because radius fills the third x,y pair.
	 */
	private GradientDrawable getBottomBackground(int startColor, int endColor) {

		float radius = Utilities.convertDpToPixel(10, getCurrentActivity());
		int[] gradientColors = new int[]{startColor, endColor};
		GradientDrawable sdb = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
		sdb.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, 0, 0});

		return sdb;
	}

	/**
	 * The containers are looked up on the activity, so a layout without these ids skips that half
	 * silently. If a view is not a RelativeLayout, the cast exception is caught. The colour array
	 * must have a start colour at index 0 and an end colour at index 1.
	 */
	private void setCardColors(int idTeam, StartingPitcherSpot spot) {
		try {

			RelativeLayout topContainer = null;
			RelativeLayout botContainer = null;

			int[] cardColors = Utilities.getCardColorsByTeam(idTeam, getCurrentActivity().getResources());
			int startColor = cardColors[0];
			int endColor = cardColors[1];

			if (spot == StartingPitcherSpot.Visit) {
				topContainer = (RelativeLayout)getCurrentActivity().findViewById(R.id.player_layout_pitcher_top);
				botContainer = (RelativeLayout)getCurrentActivity().findViewById(R.id.player_layout_pitcher_bottom);
			} else if (spot == StartingPitcherSpot.Local) {
				topContainer = (RelativeLayout)getCurrentActivity().findViewById(R.id.player_layout_batter_top);
				botContainer = (RelativeLayout)getCurrentActivity().findViewById(R.id.player_layout_batter_bottom);
			}

			if (topContainer != null)
				topContainer.setBackgroundDrawable(getTopBackground(startColor, endColor));
			if (botContainer != null)
				botContainer.setBackgroundDrawable(getBottomBackground(startColor, endColor));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fetches the logo as a bitmap and then sets it as a layer in the side's background. The Local
	 * and Visit requests finish in either order, and each one touches only its own layout.
	 */
	private void loadLayerBackground(String teamLogoUrl, final StartingPitcherSpot spot, final PlayersViewHolder views) {
		try {

			Ion.with(getCurrentActivity()).load(teamLogoUrl).asBitmap()
			.setCallback(new FutureCallback<Bitmap>() {

				@SuppressWarnings("deprecation")
				@Override
				public void onCompleted(Exception exc, Bitmap bmp) {

					RelativeLayout rLayout = null;

					// The layout is looked up when the download completes, not when the request is
					// made.
					if (spot == StartingPitcherSpot.Local)
						rLayout = (RelativeLayout)getCurrentActivity().findViewById(R.id.player_layout_batter);
					else if (spot == StartingPitcherSpot.Visit)
						rLayout = (RelativeLayout)getCurrentActivity().findViewById(R.id.player_layout_pitcher);

					// The background is left unchanged if the download failed or the layout is
					// missing.
					if (exc == null && rLayout != null) {

						LayerDrawable ldb = (LayerDrawable)getCurrentActivity().getResources().getDrawable(R.drawable.layerlist_batter_background);

						// getWidth gives pixels
						int rszTargetWidthPx = views.getBatterPhoto().getWidth();

						Bitmap rszBmp = new BitmapScaler(bmp, rszTargetWidthPx).getScaled();

						BitmapDrawable bdb = new BitmapDrawable(rszBmp);

						bdb.setAlpha(255);
						// The logo is pinned to the top-right corner and clipped vertically if it
						// is taller than the layout.
						bdb.setGravity(Gravity.TOP|Gravity.RIGHT|Gravity.CLIP_VERTICAL);

						// Swaps the logo bitmap into that layer of the layer list, which then
						// becomes the background of the whole half.
						ldb.setDrawableByLayerId(R.id.layerlist_test_logo, bdb);
						rLayout.setBackgroundDrawable(ldb);
					}
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Static accessor used by the helpers and the logo callback to reach the shared activity.
	 */
	public static PelotaActivity getCurrentActivity() {
		return currentActivity;
	}
}
