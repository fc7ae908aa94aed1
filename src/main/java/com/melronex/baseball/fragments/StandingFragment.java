/*
 * Shows a baseball standings table for one season and one standing type, with buttons that step
 * through the available types and a button that opens a year-only season picker. When the activity
 * is created, one task queries standings for the current round and computed season, and a second
 * task fetches the list of standing types. The types callback stores that list and points
 * currentPosition at the type matching the first query. Each later type step or season choice
 * starts a new standings query with the type id and year. Every standings result is redrawn in
 * onPostExecute(StandingEntry[]) as a header row, one row per entry, and footer rows.
 */
package com.melronex.baseball.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.async.AsyncTaskGetStandingTypes;
import com.melronex.baseball.async.AsyncTaskStanding;
import com.melronex.baseball.entities.StandingEntry;
import com.melronex.baseball.entities.StandingType;
import com.melronex.baseball.resources.DatePickerFragment;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.supertypes.IAsyncTaskHandler;
import com.melronex.baseball.supertypes.IDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StandingFragment extends PelotaFragment
        implements IAsyncTaskHandler<StandingEntry[]>, IDateSetListener,
        AsyncTaskGetStandingTypes.IAsyncStandingTypeHandler
{
    private String eventCategory = "Standing interaction";
    private String eventName = "Query";
    private String firstRoundAction = "See first round";
    private String secondRoundAction = "See second round";
    private String generalPositionsAction = "See general positions";
    private String pointsPositionsAction = "See positions by points";
    private String nextSeasonAction = "See forward season";
    private String prevSeasonAction = "See previous season";

    /**
     * Text color for the header, footer and no-data rows.
     */
    private String headerFooterTextColor = "#FFFFFF";
    /**
     * Text color for entry rows whose team id is not 3; rows for team id 3 keep the default color
     * and are drawn larger and bold.
     */
    private String rowTextColor = "#333333";

    /**
     * Direction passed to getNextStandingType by the previous and next buttons.
     */
    private  enum StandingTypeMovement
    {
        PREV,
        NEXT
    }

    // Season year last queried
    int currentYear = 2015;

    TextView standingTypeLbl;
    Button seasonPicker;
    /**
     * Index into standingTypes of the type shown in the label and used for the next query; it is
     * clamped so it always stays inside the array.
     */
    int currentPosition = 0;
    ImageButton prevType, nextType;
    ProgressBar loadingSpinner;
    /**
     * Null until the standing types task returns, and it may stay null if that task returns null.
     */
    StandingType [] standingTypes;
    /**
     * Column flags copied from the first entry of each non-empty standings result; showPts decides
     * whether the points column is added to the header and to every entry row.
     */
    boolean showPct = true;
    boolean showPts = true;

    /**
     * Computes the season year from today's date, for example month 3 of a year gives the year
     * before, while month 11 gives the same year.
     */
    private int getStandingYear()
    {
        int result;

        try
        {
            Date currentDate = new Date();

            // Calendar months start at 0; before October the previous season is shown
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            int month = cal.get(Calendar.MONTH) + 1;
            int year = cal.get(Calendar.YEAR);
            if(month < 10)
                year--;
            result = year;
        }
        catch(Exception ex)
        {
            // Fallback season if reading the calendar throws.
            result = 2015;
        }

        return result;
    }

    /**
     * Chooses round 2 on or after a fixed cutoff date and round 1 before it; the result is sent as
     * the standing type id of the first query.
     */
    private int getStandingRound()
    {
        int result;

        try
        {
            Date currentDate = new Date();
            // The pattern has no time part, so the cutoff starts at midnight in the default time
            // zone.
            Date secondRoundDate = new SimpleDateFormat("yyyy-MM-dd").parse("2015-11-25");
            if(currentDate.compareTo(secondRoundDate) >= 0)
                result = 2;
            else
                result = 1;
        }
        catch(Exception ex)
        {
            // A parse failure falls back to round 1.
            result = 1;
        }

        return result;
    }

    /**
     * Each of these getters looks the view up again on every call and caches it in its field; the
     * result is null when the layout has no view with that id.
     */
    public ImageButton getPrevType()
    {
        prevType = (ImageButton) findViewById(R.id.standing_type_back);

        return prevType;
    }

    public ImageButton getNextType()
    {
        nextType = (ImageButton) findViewById(R.id.standing_type_next);

        return nextType;
    }

    public ProgressBar getLoadingSpinner()
    {
        loadingSpinner = (ProgressBar) findViewById(R.id.standing_loading);

        return loadingSpinner;
    }

    public Button getSeasonPicker()
    {
        seasonPicker = (Button) findViewById(R.id.standing_season);

        return seasonPicker;
    }

    public TextView getStandingTypeLbl()
    {
        standingTypeLbl = (TextView) findViewById(R.id.standing_type_lbl);

        return standingTypeLbl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View result = null;

        try
        {
            // If inflation throws, the error is printed and null is returned as the fragment view.
            result = inflater.inflate(R.layout.activity_standing,
                    container, false);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Both tasks start here, and their results come back in the two onPostExecute callbacks in
     * whatever order they finish.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try
        {
            // Set before the first query so that PostAction can later compare a picked year with
            // the season already shown.
            currentYear = getStandingYear();
            // The two integers are the standing type id and the year; here the round number serves
            // as the type id.
            new AsyncTaskStanding(this).execute(
                    new Integer[]{getStandingRound(), currentYear});
            // Its result aligns currentPosition with the round queried above, so the label matches
            // the first table.
            new AsyncTaskGetStandingTypes(this).execute();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        try
        {
            // The button starts out showing the same year that onActivityCreated queries, and
            // showSeasonPicker later parses this text back into a year.
            if(getSeasonPicker() != null)
            {
                getSeasonPicker().setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View button)
                    {
                        showSeasonPicker();
                    }
                });

                // The season the first load queries, which starts in October of its year.
                getSeasonPicker().setText(String.valueOf(getStandingYear()));
            }

            // The next and previous buttons step currentPosition one place and query again only if
            // it moved.
            if(getNextType() != null)
            {
                getNextType().setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        getNextStandingType(StandingTypeMovement.NEXT);
                    }
                });
            }

            if(getPrevType() != null)
            {
                getPrevType().setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        getNextStandingType(StandingTypeMovement.PREV);
                    }
                });
            }

            // Register GA log
            registerView(Utilities.GAScreenNames.Standing);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a single-cell row spanning seven columns; isFinalRow picks the rounded footer
     * drawable for the last row, and otherwise the row gets a plain light background.
     */
    private TableRow getFooterRow(String message, boolean isFinalRow)
    {
        int headerTextSize = 16;
        TableRow tr = null;

        try
        {
            int padding = (int) Utilities.convertDpToPixel(5,getPelotaActivity());
            tr = new TableRow(getPelotaActivity());
            TextView txtMessage = new TextView(getPelotaActivity());
            txtMessage.setText(message);
            txtMessage.setPadding(padding, padding, padding, padding);
            txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            txtMessage.setTextColor(Color.parseColor(headerFooterTextColor));
            tr.addView(txtMessage);

            // The params are read after addView, because the row assigns TableRow.LayoutParams
            // when the view is added; a new view has none before that.
            TableRow.LayoutParams params = (TableRow.LayoutParams)txtMessage.getLayoutParams();
            params.span = 7;
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            txtMessage.setLayoutParams(params);

            // In onPostExecute the season label row is final only when no playoff note row follows
            // it.
            if(isFinalRow)
                tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_standing_footer));
            else
                tr.setBackgroundColor(getPelotaActivity().getResources().getColor(android.R.color.background_light));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return tr;
    }




    /**
     * Builds the column heading row from the header and footer style.
     */
    private TableRow getHeaderRow()
    {
        int headerTextSize = 16;
        TableRow tr = null;

        try
        {
            int padding = (int) Utilities.convertDpToPixel(5,getPelotaActivity());

            tr = new TableRow(getPelotaActivity());
            tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_standing_header));

            TextView txtPosition = new TextView(getPelotaActivity());
            txtPosition.setText("POS");
            txtPosition.setPadding(padding, padding, padding, padding);
            txtPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            txtPosition.setTextColor(Color.parseColor(headerFooterTextColor));

            TextView txtName = new TextView(getPelotaActivity());
            txtName.setText("");
            txtName.setPadding(padding, padding, padding, padding);
            txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            txtName.setTextColor(Color.parseColor(headerFooterTextColor));

            TextView txtLogo = new TextView(getPelotaActivity());
            txtLogo.setText("");
            txtLogo.setPadding(padding, padding, padding, padding);
            txtLogo.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            txtLogo.setTextColor(Color.parseColor(headerFooterTextColor));

            TextView txtWins = new TextView(getPelotaActivity());
            txtWins.setText("G");
            txtWins.setPadding(padding, padding, padding, padding);
            txtWins.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            txtWins.setTextColor(Color.parseColor(headerFooterTextColor));

            TextView txtLoses = new TextView(getPelotaActivity());
            txtLoses.setText("P");
            txtLoses.setPadding(padding, padding, padding, padding);
            txtLoses.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            txtLoses.setTextColor(Color.parseColor(headerFooterTextColor));

            TextView txtWinPct = new TextView(getPelotaActivity());
            txtWinPct.setText("PCT");
            txtWinPct.setPadding(padding, padding, padding, padding);
            txtWinPct.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            txtWinPct.setTextColor(Color.parseColor(headerFooterTextColor));

            TextView txtGamesBehind = new TextView(getPelotaActivity());
            txtGamesBehind.setText("JV");
            txtGamesBehind.setPadding(padding, padding, padding, padding);
            txtGamesBehind.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            txtGamesBehind.setTextColor(Color.parseColor(headerFooterTextColor));

            TextView txtPoints = new TextView(getPelotaActivity());
            txtPoints.setText("PTS");
            txtPoints.setPadding(padding, padding, padding, padding);
            txtPoints.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            txtPoints.setTextColor(Color.parseColor(headerFooterTextColor));

            // Cells added: a blank cell spanning three columns over position, logo and name of the
            // entry rows, then wins, losses, games behind, and points only when showPts is set, so
            // the headings line up with getNewTableRow.
            tr.addView(txtName);
            tr.addView(txtWins);
            tr.addView(txtLoses);
            tr.addView(txtGamesBehind);

            // showPts must already be set from the current result, which onPostExecute does before
            // calling this.
            if(showPts) {
                tr.addView(txtPoints);
            }

            // Read after addView for the same reason as in getFooterRow.
            TableRow.LayoutParams pName = (TableRow.LayoutParams) txtName.getLayoutParams();
            pName.span = 3;
            txtName.setLayoutParams(pName);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return tr;
    }

    /**
     * Builds the single row shown when a standings query returns null or no entries; its one cell
     * spans seven columns like the footer.
     */
    private TableRow getNoDataRow()
    {
        int headerTextSize = 16;
        TableRow tr = null;

        try
        {
            int padding = (int) Utilities.convertDpToPixel(5,getPelotaActivity());

            tr = new TableRow(getPelotaActivity());
            tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_standing_entry));

            TextView txtNoData = new TextView(getPelotaActivity());
            txtNoData.setText("No hay datos para mostrar");
            txtNoData.setPadding(padding, padding, padding, padding);
            txtNoData.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            txtNoData.setGravity(Gravity.CENTER);
            txtNoData.setTextColor(Color.parseColor(headerFooterTextColor));
            txtNoData.setPadding(padding, padding, padding, padding);
            tr.addView(txtNoData);

            // Params are available only because the cell was added to the row just above.
            TableRow.LayoutParams params = (TableRow.LayoutParams)txtNoData.getLayoutParams();
            params.span = 7;
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            txtNoData.setLayoutParams(params);

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return tr;
    }

    /**
     * Builds one standings row from an entry; if any step throws, the error is printed and a
     * partly built row or null is returned.
     */
    private TableRow getNewTableRow(StandingEntry entry)
    {
        TableRow tr = null;

        try
        {
            tr = new TableRow(getPelotaActivity());
            // Team id 3 selects the highlighted background and the larger bold text for every cell
            // in this row.
            boolean isAppTeam = (entry.getTeam().getId() == 3);
            tr.setBackgroundDrawable(getResources().getDrawable(isAppTeam ? R.drawable.shape_standing_entry_appteam : R.drawable.shape_standing_entry));

            int padding = (int) Utilities.convertDpToPixel(5,getPelotaActivity());

            TextView txtPosition = new TextView(getPelotaActivity());
            txtPosition.setText(String.valueOf(entry.getPosition()));

            txtPosition.setPadding(padding, padding, padding, padding);
            if(!isAppTeam)
            {
                txtPosition.setTextColor(Color.parseColor(rowTextColor));
                txtPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            else
            {
                txtPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtPosition.setTypeface(null, Typeface.BOLD);
            }

            // The logo loads asynchronously, so the row is added to the table with an empty image
            // that is filled in later; on a load error it stays empty.
            final ImageView imgLogo = new ImageView(getPelotaActivity());
            Ion.with(getPelotaActivity()).load(entry.getTeam().getLogoUrl()).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if(e == null)
                            {
                                // Scaled to 50 by 50 before display.
                                Bitmap rszBitmap = Utilities.getResizedBitmap(result, 50, 50);
                                imgLogo.setImageBitmap(rszBitmap);
                                imgLogo.setPadding(padding, padding, padding, padding);
                            }
                        }
                    });

            TextView txtName = new TextView(getPelotaActivity());
            // The asterisk appears only when the entry shows the playoff indicator and the team is
            // in the playoffs; otherwise the prefix is empty and the text starts with a space, for
            // example "* Name" versus " Name".
            txtName.setText(String.format("%s %s",
                    entry.isShowPlayOffIndicator() ? (entry.isInPlayoffs() ? "*" : ""): "",
                    entry.getTeam().getName()));
            txtName.setPadding(padding, padding, padding, padding);
            if(!isAppTeam) {
                txtName.setTextColor(Color.parseColor(rowTextColor));
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            else {
                txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtName.setTypeface(null, Typeface.BOLD);
            }

            TextView txtWins = new TextView(getPelotaActivity());
            txtWins.setText(String.valueOf(entry.getWins()));
            txtWins.setPadding(padding, padding, padding, padding);
            if(!isAppTeam) {
                txtWins.setTextColor(Color.parseColor(rowTextColor));
                txtWins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            else {
                txtWins.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtWins.setTypeface(null, Typeface.BOLD);
            }

            TextView txtLoses = new TextView(getPelotaActivity());
            txtLoses.setText(String.valueOf(entry.getLoses()));
            txtLoses.setPadding(padding, padding, padding, padding);
            if(!isAppTeam) {
                txtLoses.setTextColor(Color.parseColor(rowTextColor));
                txtLoses.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            else {
                txtLoses.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtLoses.setTypeface(null, Typeface.BOLD);
            }

            TextView txtWinPct = new TextView(getPelotaActivity());
            // Three decimals, so 0.6 shows as 0.600.
            txtWinPct.setText(String.format("%.3f", entry.getWinPercentage()));
            txtWinPct.setPadding(padding, padding, padding, padding);
            if(!isAppTeam) {
                txtWinPct.setTextColor(Color.parseColor(rowTextColor));
                txtWinPct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            else {
                txtWinPct.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtWinPct.setTypeface(null, Typeface.BOLD);
            }

            TextView txtGamesBehind = new TextView(getPelotaActivity());
            // One decimal, so 2.5 games behind shows as 2.5 and 0 shows as 0.0.
            txtGamesBehind.setText(String.format("%.1f", entry.getGamesBehind()));
            txtGamesBehind.setPadding(padding, padding, padding, padding);
            if(!isAppTeam) {
                txtGamesBehind.setTextColor(Color.parseColor(rowTextColor));
                txtGamesBehind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            else {
                txtGamesBehind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtGamesBehind.setTypeface(null, Typeface.BOLD);
            }

            // Formatted with one decimal like games behind.
            TextView txtPoints = new TextView(getPelotaActivity());
            txtPoints.setText(String.format("%.1f", entry.getPoints()));
            if(!isAppTeam) {
                txtPoints.setTextColor(Color.parseColor(rowTextColor));
                txtPoints.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            else {
                txtPoints.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txtPoints.setTypeface(null, Typeface.BOLD);
            }

            // Column order must match getHeaderRow: position, logo and name under the spanned
            // cell, then wins, losses, games behind and optional points.
            tr.addView(txtPosition);
            tr.addView(imgLogo);
            tr.addView(txtName);
            tr.addView(txtWins);
            tr.addView(txtLoses);
            tr.addView(txtGamesBehind);
            if(showPts) {
                tr.addView(txtPoints);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return tr;
    }

    // Get next/previous standing type
    private void getNextStandingType(StandingTypeMovement mov)
    {
        // NEXT moves one place forward and PREV one place back, clamped to the array ends; for
        // example, with 4 types at index 3, NEXT goes to 4, then back to 3.
        try
        {
            int initialPosition = currentPosition;
            StandingType nextStandingType = standingTypes[currentPosition];

            if(standingTypes != null)
            {
                if(mov == StandingTypeMovement.NEXT)
                {
                    currentPosition++;
                    // Undoes the step when it would pass the last index.
                    if(standingTypes.length < currentPosition + 1)
                    {
                        currentPosition--;
                    }
                }
                else if(mov == StandingTypeMovement.PREV)
                {
                    currentPosition--;
                    if(currentPosition < 0)
                    {
                        currentPosition = 0;
                    }
                }

                // The label is refreshed and the event logged even when the position was clamped
                // back to where it started.
                nextStandingType = standingTypes[currentPosition];
                getStandingTypeLbl().setText(nextStandingType.getName());

                // Log GA event
                switch(nextStandingType.getId())
                {
                    // Only ids 1 to 4 log an event; any other id logs nothing.
                    case 1:
                        registerEvent(Utilities.GAEvents.StandingQueryFirstRound, null);
                        break;
                    case 2:
                        registerEvent(Utilities.GAEvents.StandingQuerySecondRound, null);
                        break;
                    case 3:
                        registerEvent(Utilities.GAEvents.StandingQueryByPoints, null);
                        break;
                    case 4:
                        registerEvent(Utilities.GAEvents.StandingQueryGeneralPos, null);
                        break;
                }
            }

            // A new query runs only when the position actually changed, and it uses the season
            // last queried.
            if(initialPosition != currentPosition)
            {
                new AsyncTaskStanding(this).execute(
                        new Integer[]{nextStandingType.getId(), currentYear});
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the spinner when the standings task reports it is starting.
     */
    @Override
    public void onPreExecute()
    {
        if(getLoadingSpinner() != null) {
            getLoadingSpinner().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the table from a standings result: settings come from the first entry, then the
     * header row, one row per entry, and the footer rows in that order.
     */
    @Override
    public void onPostExecute(StandingEntry[] result)
    {
        try
        {
            TableLayout tl = (TableLayout) findViewById(R.id.standing_table);
            if(tl != null)
            {
                // Old rows are cleared so each result replaces the previous table rather than
                // adding to it.
                if(tl.getChildCount() > 0)
                {
                    tl.removeAllViews();
                }

                if(result != null && result.length > 0)
                {
                    // These flags must be set before getHeaderRow and getNewTableRow run, since
                    // both read showPts.
                    showPts = result[0].isShowPoints();
                    showPct = result[0].isShowPercentage();
                    // The label combines the first entry's season number with its standing type
                    // description in upper case.
                    String standingLabel = String.format("TEMPORADA %d - %s",
                            result[0].getSeason(),result[0].getStandingType().getDescription().toUpperCase());

                    tl.addView(getHeaderRow());

                    for(StandingEntry e : result)
                    {
                        tl.addView(getNewTableRow(e));
                    }

                    // The label row is final only if no playoff note row follows it.
                    tl.addView(getFooterRow(standingLabel, !result[0].isShowPlayOffIndicator()));

                    if(result[0].isShowPlayOffIndicator()) {
                        tl.addView(getFooterRow("* CLASIFICADO A PLAYOFF", true));
                    }

                    // The tag lets PostAction recover the shown type when standingTypes is
                    // unavailable.
                    getStandingTypeLbl().setTag(result[0].getStandingType());
                }
                else
                {
                    // Remove everything from table and show no data message
                    tl.removeAllViews();
                    // An empty or null result leaves only the no-data row.
                    tl.addView(getNoDataRow());
                }
            }

            // Hides loading spinner
            getLoadingSpinner().setVisibility(View.GONE);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a date picker with day and month hidden, so only the year is chosen; the choice
     * arrives in PostAction.
     */
    public void showSeasonPicker() {
        try
        {
            // The deprecated Date constructor takes the year minus 1900, so button text "2015"
            // gives 115; month index 1 and day 1 are fixed. Non-numeric text throws, the exception
            // is printed, and no picker opens.
            Date initialDate = new Date(
                    Integer.parseInt(
                    getSeasonPicker().getText().toString())-1900,1,1);

            DatePickerFragment dpf = new DatePickerFragment();
            dpf.setListener(this);
            dpf.setInitialDate(initialDate);
            dpf.setDayHidden(true);
            dpf.setMonthHidden(true);
            dpf.show(getPelotaActivity().getSupportFragmentManager(), "Standing.SeasonPicker");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Queries the picked season with the current standing type, then records the year so later
     * type steps query this season.
     */
    @Override
    public void PostAction(int year, int monthOfYear, int dayOfMonth)
    {
        try
        {
            getSeasonPicker().setText(String.valueOf(year));

            StandingType currentST;
            // The array entry is used when currentPosition is in range; otherwise the type tagged
            // on the label is used, and if that is null too the id defaults to 1.
            if(standingTypes != null && (this.currentPosition + 1) <= standingTypes.length) {
                currentST = standingTypes[currentPosition];
            }
            else {
                currentST = (StandingType)getStandingTypeLbl().getTag();
            }

            new AsyncTaskStanding(this).execute(
                    new Integer[]{(currentST != null ? currentST.getId() : 1), year});

            // Compared before currentYear is updated; picking the same year logs neither event.
            if(year < this.currentYear){
                registerEvent(Utilities.GAEvents.StandingQueryPrevSeason, null);
            }
            else if(year > this.currentYear){
                registerEvent(Utilities.GAEvents.StandingQueryNextSeason, null);
            }
            this.currentYear = year;

        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Nothing runs before a date is picked.
     */
    @Override
    public void PreAction(int year, int monthOfYear, int dayOfMonth)
    {
        return;
    }

    /**
     * Receives the standing type list and points currentPosition at the type whose id equals the
     * current round.
     */
    @Override
    public void onPostExecute(StandingType[] result) {
        try
        {
            // Stored even when null or empty, in which case currentPosition and the label are left
            // unchanged.
            standingTypes = result;
            if(result != null && result.length > 0) {
                // The type the first load queried: its id is the round from getStandingRound
                int firstRound = getStandingRound();
                // Defaults to the first type; if several types share the round id, the last match
                // wins.
                currentPosition = 0;
                for(int i = 0; i < result.length; i++)
                    if(result[i].getId() == firstRound)
                        currentPosition = i;
                if(getStandingTypeLbl() != null)
                {
                    getStandingTypeLbl().setText(result[currentPosition].getName());
                    getStandingTypeLbl().setTag(result[currentPosition]);
                }
            }


        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
