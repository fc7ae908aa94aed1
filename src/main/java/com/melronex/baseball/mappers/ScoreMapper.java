/*
 * Binds a started game's live data to a ScoreViewHolder: team and stadium names, runs, inning, a
 * bases image, an HTML status line, winner coloring, the ball, strike, out and inning-part
 * indicators, and last each team's logo over a gradient behind its name. Logos are fetched
 * asynchronously with Ion; each callback scales the bitmap to a width measured when the bind began
 * and swaps it, with the gradient, into a layer list taken from resources. The PelotaActivity
 * given to the constructor supplies resources, that measured view and the Ion context. A null or
 * unstarted game, or a null holder, leaves the holder untouched.
 */
package com.melronex.baseball.mappers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.view.Gravity;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.resources.BitmapScaler;
import com.melronex.baseball.resources.PelotaActivity;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.viewholders.ScoreViewHolder;

public class ScoreMapper implements IGameRealTimeMapper {

	/**
	 * Activity supplied at construction; it is the source of resources, the logo-width view and
	 * the Ion context on every bind.
	 */
	PelotaActivity currentActivity;

	public ScoreMapper(PelotaActivity context) {
		currentActivity = context;
	}

	@Override
	public void mapView(final ScoreViewHolder views,
			final GameRealTime grt) {

		// One try covers the whole bind: an exception at any step leaves earlier views set, skips
		// every later step including both logo requests, and is only printed.
		try {
			// Both logos are scaled to this width, in pixels as getWidth gives it. It is read on
			// every bind, and a view that has not been laid out yet reports a width of 0.
			final int rszTargetWidthPx = currentActivity.findViewById(R.id.scores_team_logo_width).getWidth();

			// verifica datos
			if (grt != null && views != null && grt.isStarted()) {

				// asigna atributos a vistas
				views.getLocalTeamName().setText(grt.getLocalTeam().getName());
				views.getVisitTeamName().setText(grt.getVisitTeam().getName());
				views.getStadiumName().setText(
						grt.getStadiumName().toUpperCase());
				views.getLocalTeamRuns().setText(
						String.format("%d", grt.getRunsLocal()));
				views.getVisitTeamRuns().setText(
						String.format("%d", grt.getRunsVisit()));
				views.getGameInning()
						.setText(String.format("%d", grt.getInning()));
				// getBasesResource turns the status number into a drawable id, falling back to
				// bases_0 for unknown values.
				views.getBasesStatus().setImageResource(
						getBasesResource(grt.getBasesStatus()));
				// Parsed as HTML because getStatusInfo wraps a decisive series count in <b> tags.
				views.getGameTime().setText(
						Html.fromHtml(getStatusInfo(grt)));
				

				// asigna colores (gana en amarillo)
				if (grt.isFinalized()) {
					// Finalized games highlight the winner; any other started game goes through
					// resetScoreColors so a reused holder drops the highlight left by an earlier
					// bind.
					setScoreFinalized(views, grt);
				} else {
					resetScoreColors(views);
				}

				// asigna valores
				setBallsStatus(grt.getBalls(), views);
				setStrikesStatus(grt.getStrikes(), views);
				setOutStatus(grt.getOuts(), views);
				// setInningPart calls equals on the string, so a null inning part throws here, the
				// outer catch takes it and neither logo is requested.
				setInningPart(grt.getInningPart(), views);

				// carga las imagenes
				int[] localGradient = Utilities.getGradient(currentActivity, grt.getLocalTeam().getId());
				// Only the first two entries of the team gradient are used, so getGradient must
				// return at least two colors.
				final int[] colors = {
						localGradient[0],
						localGradient[1]
						};
				final GradientDrawable gdl = 
						new GradientDrawable(
								GradientDrawable.Orientation.LEFT_RIGHT,
								colors);
				// 10 dp converted to pixels, used as the single rounded corner radius of both team
				// backgrounds.
				final float pixels = Utilities.convertDpToPixel(10, currentActivity);
				//left top, right top, right bottom, left bottom
				gdl.setCornerRadii(new float[]{
						0, 0, 
						0, 0, 
						0, 0, 
						pixels, pixels});
				
				// Resolved now and captured by the callback, which replaces its logo and
				// background layers and only then sets it as the local name's background.
				final LayerDrawable ldLoc = (LayerDrawable) 
						currentActivity.getResources().getDrawable(R.drawable.layerlist_score_localteam_b);
				Ion.with(currentActivity)
						.load(grt.getLocalTeam().getLogoUrl())
						.asBitmap()
						.setCallback(new FutureCallback<Bitmap>() {
							@Override
							public void onCompleted(Exception error, Bitmap bmpLoc) {
								// A failed download leaves the background as it was
								if (error != null)
									return;
								// rszTargetWidthPx was captured at the start of mapView, so the
								// scale uses the width measured at bind time, not when the
								// download finishes.
								Bitmap rszBmpLoc = new BitmapScaler(bmpLoc, rszTargetWidthPx).getScaled();
								
								BitmapDrawable bdLoc = new BitmapDrawable(rszBmpLoc);
								// With a gravity set the bitmap is drawn at its own size against
								// the left edge instead of being stretched over the whole
								// background.
								bdLoc.setGravity(Gravity.LEFT);
								
								ldLoc.setDrawableByLayerId(
										R.id.layerlist_score_logo, 
										bdLoc);
								ldLoc.setDrawableByLayerId(
										R.id.layerlist_score_back,
										gdl);
										
								views.getLocalTeamName().setBackgroundDrawable(ldLoc);
							}
						});

				// The visit side repeats the local steps with its own gradient, layer list and
				// name view.
				int[] visitGradient = Utilities.getGradient(currentActivity, grt.getVisitTeam().getId());
				final int[] colorsV = {
						visitGradient[0],
						visitGradient[1]
						};
				final LayerDrawable ldVis = (LayerDrawable) currentActivity
						.getResources().getDrawable(
								R.drawable.layerlist_score_visitteam_b);
				// Only the first radius pair is non-zero here, so the visit background is rounded
				// at the top-left corner alone, while the local one is rounded only at the
				// bottom-left.
				final GradientDrawable gdlv = 
						new GradientDrawable(
								GradientDrawable.Orientation.LEFT_RIGHT,
								colorsV);
				//left top, right top, right bottom, left bottom
				gdlv.setCornerRadii(new float[]{
						pixels, pixels, 
						0, 0, 
						0, 0, 
						0, 0});

				Ion.with(currentActivity)
						.load(grt.getVisitTeam().getLogoUrl())
						.asBitmap()
						.setCallback(new FutureCallback<Bitmap>() {
							@Override
							public void onCompleted(Exception error, Bitmap bmpVis) {
								// As on the local side, an error changes neither layer and the
								// visit name keeps its previous background.
								if (error != null)
									return;
								Bitmap rszBmpVis = new BitmapScaler(bmpVis, rszTargetWidthPx).getScaled();
								
								BitmapDrawable bdVis = new BitmapDrawable(rszBmpVis);
								bdVis.setGravity(Gravity.LEFT);
								
								ldVis.setDrawableByLayerId(
										R.id.layerlist_score_logo, 
										bdVis);									
								ldVis.setDrawableByLayerId(
										R.id.layerlist_score_back,
										gdlv);
								views.getVisitTeamName().setBackgroundDrawable(ldVis);										
							}
						});

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Builds "STATUS - SERIE: visit v-l local", where the status comes from the first true flag
	 * among idle, finalized and started; if none is true the status is empty and the text starts
	 * with " - ".
	 */
	private String getStatusInfo(GameRealTime data) {

		String result = "";
		boolean isPlayOffGame = data.isSeriesPlayoff();
		// Three games played in total counts as a finished series for the non-playoff rule.
		boolean seriesIsOver = (data.getSeriesWinsVisit()
				+ data.getSeriesWinsLocal() == 3);
		final int winSeriesGoal = 4;

		// obtiene el estado
		if (data.isIdle()) {
			result = data.getGameStatusName();
		} else if (data.isFinalized()) {
			result = "PARTIDO TERMINADO";
		} else if (data.isStarted()) {
			result = data.getGameSituation();
		}

		// determina la diferencia de juegos
		int seriesDiff = data.getSeriesWinsVisit() - data.getSeriesWinsLocal();

		// obtiene el marcador en juegos de la serie para visitante
		String seriesVisit = data.getSeriesWinsVisit() == 0 ? "0"
				: String.valueOf(data.getSeriesWinsVisit());
		// The visit count is bolded in a playoff when it reaches 4 wins; otherwise when three
		// games are played and the visit leads, or when any other total is played and it leads by
		// exactly 2. Example: non-playoff 2-0 gives sum 2, diff 2, so "<b>2</b>"; 2-1 gives sum 3,
		// diff 1, also bold; 1-1 stays plain.
		if ((isPlayOffGame && data.getSeriesWinsVisit() == winSeriesGoal)
				|| (!isPlayOffGame
						&& (seriesIsOver && seriesDiff > 0 || !seriesIsOver && seriesDiff == 2))) {
			seriesVisit = String.format("<b>%d</b>",
					data.getSeriesWinsVisit());
		}

		// obtiene el marcador en juegos de la serie para local
		String seriesLocal = data.getSeriesWinsLocal() == 0 ? "0" : String
				.valueOf(data.getSeriesWinsLocal());
		// Mirror of the visit test with the sign of seriesDiff reversed; for example non-playoff
		// 1-2 gives sum 3, diff -1, so the local 2 is bolded.
		if ((isPlayOffGame && data.getSeriesWinsLocal() == winSeriesGoal)
				|| (!isPlayOffGame
						&& (seriesIsOver && seriesDiff < 0 || !seriesIsOver && seriesDiff == -2))) {
			seriesLocal = String
					.format("<b>%d</b>", data.getSeriesWinsLocal());
		}

		// obtiene el marcador general
		String seriesInfo = String.format("SERIE: %s %s-%s %s", data
				.getVisitTeam().getName(), seriesVisit, seriesLocal, data
				.getLocalTeam().getName());

		// asigna el resultado
		result = String.format("%s - %s", result.toUpperCase(), seriesInfo);
		// Only the status part is uppercased; team names keep their own case. Example: finalized,
		// non-playoff, visit 2, local 0 gives "PARTIDO TERMINADO - SERIE: V <b>2</b>-0 L".
		return result;
	}

	/**
	 * Runs are colored only when they differ: the higher count gets winnerColor and the other
	 * white, while a tie leaves both colors as they were.
	 */
	private void setScoreFinalized(ScoreViewHolder views, GameRealTime grt) {

		String winnerColor = "#FFCC00";
		String loserColor = "#FFFFFF";

		if (grt.getRunsLocal() > grt.getRunsVisit()) {
			views.getLocalTeamRuns().setTextColor(Color.parseColor(winnerColor));
			views.getVisitTeamRuns().setTextColor(Color.parseColor(loserColor));
		} else if (grt.getRunsLocal() < grt.getRunsVisit()) {
			views.getVisitTeamRuns().setTextColor(Color.parseColor(winnerColor));
			views.getLocalTeamRuns().setTextColor(Color.parseColor(loserColor));		
		}
	}

	private void resetScoreColors(ScoreViewHolder views){
		String defaultColor = "#FFFFFF";
		views.getLocalTeamRuns().setTextColor(Color.parseColor(defaultColor));
		views.getVisitTeamRuns().setTextColor(Color.parseColor(defaultColor));
	}
	
	/**
	 * The loop issues the same request twice; each callback resolves the layer list for the given
	 * spot, resizes the bitmap with a factor of 0.5 and puts it in the logo layer, without setting
	 * that layer list as any view's background.
	 */
	private void loadLayerLogo(String teamLogoUrl,	final ScoreSpot spot) {
		for (int i = 0; i <= 1; i++) {
			try {
				Ion.with(currentActivity).load(teamLogoUrl).asBitmap()
						.setCallback(new FutureCallback<Bitmap>() {
							@Override
							public void onCompleted(Exception ex, Bitmap bmp) {

								// obtiene el layer e id de vista
								LayerDrawable ldSpot = null;
								if (spot == ScoreSpot.LOCAL) {
									ldSpot = (LayerDrawable) currentActivity
											.getResources()
											.getDrawable(
													R.drawable.layerlist_score_localteam_b);
								} else if (spot == ScoreSpot.VISIT) {
									ldSpot = (LayerDrawable) currentActivity
											.getResources()
											.getDrawable(
													R.drawable.layerlist_score_visitteam_b);
								}

								// carga la imagen para layer
								Bitmap rszBmp = Utilities.getResizedBitmap(bmp,
										.5);
								BitmapDrawable bdVis = new BitmapDrawable(rszBmp);
								bdVis.setGravity(Gravity.LEFT);

								// reemplaza la imagen en el layer
								if (ldSpot != null) {
									ldSpot.setDrawableByLayerId(
											R.id.layerlist_score_logo, bdVis);
								}
							}
						});
			} catch (Exception ex) {
				ex.printStackTrace();
				// Stops issuing further requests once starting one throws.
				break;
			}

		}
	}

	/***
	 * Set value to image control
	 * 
	 * @param inningPart
	 * @param svh
	 */
	private void setInningPart(String inningPart, ScoreViewHolder svh) {

		// "ALT" lights only the up image, "BAJ" only the down image, "MED" both, and any other
		// non-null value turns both off.
		if (inningPart.equals("ALT")) {
			svh.getInningUp().setImageResource(R.drawable.upon);
			svh.getInningBot().setImageResource(R.drawable.downoff);
		} else if (inningPart.equals("BAJ")) {
			svh.getInningBot().setImageResource(R.drawable.downon);
			svh.getInningUp().setImageResource(R.drawable.upoff);

		} else if (inningPart.equals("MED")) {
			svh.getInningBot().setImageResource(R.drawable.downon);
			svh.getInningUp().setImageResource(R.drawable.upon);
		} else {
			svh.getInningBot().setImageResource(R.drawable.downoff);
			svh.getInningUp().setImageResource(R.drawable.upoff);
		}
	}
	

	/***
	 * Set the Status Outs related images
	 * 
	 * @param outs
	 * @param svh
	 */
	private void setOutStatus(int outs, ScoreViewHolder svh) {
		try {
			Drawable outOn = currentActivity.getResources().getDrawable(R.drawable.shape_out);
			Drawable outOff = currentActivity.getResources().getDrawable(R.drawable.shape_count_off);
			
			// Two indicators: 1 lights the first, 2 and 3 light both, and 0 or any other count
			// clears both.
			switch (outs) {
			case 0:
				svh.getOutOne().setBackgroundDrawable(outOff);
				svh.getOutTwo().setBackgroundDrawable(outOff);
				break;
			case 1:
				svh.getOutOne().setBackgroundDrawable(outOn);
				svh.getOutTwo().setBackgroundDrawable(outOff);
				break;
			case 2:
				svh.getOutOne().setBackgroundDrawable(outOn);
				svh.getOutTwo().setBackgroundDrawable(outOn);
				break;
			case 3:
				svh.getOutOne().setBackgroundDrawable(outOn);
				svh.getOutTwo().setBackgroundDrawable(outOn);
				break;	
			default:
				svh.getOutOne().setBackgroundDrawable(outOff);
				svh.getOutTwo().setBackgroundDrawable(outOff);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/***
	 * Set the Status Balls related images
	 * 
	 * @param balls
	 * @param svh
	 */
	private void setBallsStatus(int balls, ScoreViewHolder svh) {
		try {
			Drawable ballOn = currentActivity.getResources().getDrawable(R.drawable.shape_ball);
			Drawable ballOff = currentActivity.getResources().getDrawable(R.drawable.shape_count_off);
			
			// Three indicators lit left to right for 0 to 3 balls; any other count clears all
			// three.
			switch (balls) {
			case 0:
				svh.getBallOne().setBackgroundDrawable(ballOff);
				svh.getBallTwo().setBackgroundDrawable(ballOff);
				svh.getBallThree().setBackgroundDrawable(ballOff);
				break;
			case 1:
				svh.getBallOne().setBackgroundDrawable(ballOn);
				svh.getBallTwo().setBackgroundDrawable(ballOff);
				svh.getBallThree().setBackgroundDrawable(ballOff);
				break;
			case 2:
				svh.getBallOne().setBackgroundDrawable(ballOn);
				svh.getBallTwo().setBackgroundDrawable(ballOn);
				svh.getBallThree().setBackgroundDrawable(ballOff);
				break;
			case 3:
				svh.getBallOne().setBackgroundDrawable(ballOn);
				svh.getBallTwo().setBackgroundDrawable(ballOn);
				svh.getBallThree().setBackgroundDrawable(ballOn);
				break;
			default:
				svh.getBallOne().setBackgroundDrawable(ballOff);
				svh.getBallTwo().setBackgroundDrawable(ballOff);
				svh.getBallThree().setBackgroundDrawable(ballOff);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/***
	 * Set the Status Strikes related images
	 * 
	 * @param strikes
	 * @param svh
	 */
	private void setStrikesStatus(int strikes, ScoreViewHolder svh) {
		try {
			Drawable strikeOn = currentActivity.getResources().getDrawable(R.drawable.shape_strike);
			Drawable strikeOff = currentActivity.getResources().getDrawable(R.drawable.shape_count_off);
			// Two indicators for 0 to 2 strikes; any other value, including 3, clears both.
			switch (strikes) {
			case 0:
				svh.getStrikeOne().setBackgroundDrawable(strikeOff);
				svh.getStrikeTwo().setBackgroundDrawable(strikeOff);
				break;
			case 1:
				svh.getStrikeOne().setBackgroundDrawable(strikeOn);
				svh.getStrikeTwo().setBackgroundDrawable(strikeOff);
				break;
			case 2:
				svh.getStrikeOne().setBackgroundDrawable(strikeOn);
				svh.getStrikeTwo().setBackgroundDrawable(strikeOn);
				break;
			default:
				svh.getStrikeOne().setBackgroundDrawable(strikeOff);
				svh.getStrikeTwo().setBackgroundDrawable(strikeOff);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/***
	 * Verify the runners image by the runner position
	 * 
	 * @param status
	 * @return drawable resource id of the bases image
	 */
	private int getBasesResource(int status) {
		int drawableRef = 0;
		// Status 0 to 3 map to bases_0 through bases_3 and 4 to 7 to bases_12, bases_13, bases_23
		// and bases_123; any other value falls back to bases_0.
		switch (status) {
		case 0:
			drawableRef = R.drawable.bases_0;
			break;
		case 1:
			drawableRef = R.drawable.bases_1;
			break;
		case 2:
			drawableRef = R.drawable.bases_2;
			break;

		case 3:
			drawableRef = R.drawable.bases_3;
			break;
		case 4:
			drawableRef = R.drawable.bases_12;
			break;
		case 5:
			drawableRef = R.drawable.bases_13;
			break;
		case 6:
			drawableRef = R.drawable.bases_23;
			break;
		case 7:
			drawableRef = R.drawable.bases_123;
			break;
		default:
			drawableRef = R.drawable.bases_0;
			break;
		}

		return drawableRef;
	}

	/***
	 * Get the default team logo
	 * 
	 * @param idTeam
	 * @return team logo drawable
	 */
	private Drawable getTeamLogo(int idTeam) {
		int idRes = 0;

		// Ids 1 to 7 and 9 each map to a team drawable; 8 and any other id fall back to
		// ic_launcher from a separate R class.
		switch (idTeam) {
		case 1:
			idRes = R.drawable.teams_hmo;
			break;
		case 2:
			idRes = R.drawable.teams_cul;
			break;
		case 3:
			idRes = R.drawable.teams_mzt;
			break;
		case 4:
			idRes = R.drawable.team_obr;
			break;
		case 5:
			idRes = R.drawable.teams_nav;
			break;
		case 6:
			idRes = R.drawable.teams_mxl;
			break;
		case 7:
			idRes = R.drawable.teams_moc;
			break;
		case 9:
			idRes = R.drawable.teams_gve;
			break;
		default:
			idRes = br.com.condesales.R.drawable.ic_launcher;
			break;
		}

		return currentActivity.getResources().getDrawable(idRes);
	}
	
	/**
	 * Selects which layer-list drawable loadLayerLogo resolves in its callback.
	 */
	private enum ScoreSpot {
		LOCAL, VISIT
	}
}
