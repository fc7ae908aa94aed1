/*
 * Fills the card of a game that has not started: the stadium in upper case, an HTML line with the
 * game date and series count, and both team logos loaded by Ion straight into their image views,
 * with a placeholder shown until each arrives. Any exception, such as a null field in the game, is
 * printed and the remaining views stay as they were.
 */
package com.melronex.baseball.mappers;

import android.app.Activity;
import android.text.Html;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.GameRealTime;
import com.melronex.baseball.viewholders.ScoreUnstartedViewHolder;

import java.text.SimpleDateFormat;

public class ScoreUnstartedMapper implements IUnstartedGameRealTimeMapper {

    Activity currentActivity;

    @Override
    public void mapView(ScoreUnstartedViewHolder views, GameRealTime data) {
        try{
            views.getStadiumName().setText(data.getStadiumName().toUpperCase());
            views.getMatchTime().setText(Html.fromHtml(getStatusInfo(data)));

            //Set teams logo
            Ion.with(views.getVisitTeamLogo())
                    .placeholder(R.drawable.vs_metal)
                    .load(data.getVisitTeam().getLogoUrl());

            Ion.with(views.getLocalTeamLogo())
                    .placeholder(R.drawable.vs_metal)
                    .load(data.getLocalTeam().getLogoUrl());

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same series bolding as ScoreMapper.getStatusInfo, but the prefix is the scheduled
     * game date rather than a game status.
     */
    private String getStatusInfo(GameRealTime data) {

        boolean isPlayOffGame = data.isSeriesPlayoff();
        boolean seriesIsOver = (data.getSeriesWinsVisit()
                + data.getSeriesWinsLocal() == 3);
        final int winSeriesGoal = 4;

        //get raw date
        SimpleDateFormat df = new SimpleDateFormat("dd/MMM/yy HH:mm");
        // Pattern dd/MMM/yy HH:mm in the default locale, uppercased along with the month
        // abbreviation.
        String result = df.format(data.getGameDate()).toUpperCase();

        // determina la diferencia de juegos
        int seriesDiff = data.getSeriesWinsVisit() - data.getSeriesWinsLocal();

        // obtiene el marcador en juegos de la serie para visitante
        String seriesVisit = data.getSeriesWinsVisit() == 0 ? "0"
                : String.valueOf(data.getSeriesWinsVisit());
        if ((isPlayOffGame && data.getSeriesWinsVisit() == winSeriesGoal)
                || (!isPlayOffGame
                && (seriesIsOver && seriesDiff > 0 || !seriesIsOver && seriesDiff == 2))) {
            seriesVisit = String.format("<b>%d</b>",
                    data.getSeriesWinsVisit());
        }

        // obtiene el marcador en juegos de la serie para local
        String seriesLocal = data.getSeriesWinsLocal() == 0 ? "0" : String
                .valueOf(data.getSeriesWinsLocal());
        // Example: non-playoff, visit 0, local 2 gives sum 2 and diff -2, so only the local count
        // is bolded and the line ends "SERIE: V 0-<b>2</b> L".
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
        return result;
    }
}
