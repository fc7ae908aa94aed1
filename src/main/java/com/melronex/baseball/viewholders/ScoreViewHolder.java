package com.melronex.baseball.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Class ScoreViewHolder.
 */
public class ScoreViewHolder {

    /** The local team name. */
    TextView localTeamName;

    /** The visit team name. */
    TextView visitTeamName;

    /** The local team runs. */
    TextView localTeamRuns;

    /** The visit team runs. */
    TextView visitTeamRuns;

    /** The game inning. */
    TextView gameInning;

    /** The stadium name. */
    TextView stadiumName;

    /** The bases status. */
    ImageView basesStatus;

    /** The inning up. */
    ImageView inningUp;

    /** The inning bot. */
    ImageView inningBot;

    /** The out one. */
    View outOne;

    /** The out two. */
    View outTwo;

    /** The ball one. */
    View ballOne;

    /** The ball two. */
    View ballTwo;

    /** The ball three. */
    View ballThree;

    /** The strike one. */
    View strikeOne;

    /** The strike two. */
    View strikeTwo;

    /** The logo width view. */
    View logoWidthView;

    /** The game time. */
    TextView gameTime;

    /**
     * Gets the local team name.
     *
     * @return the local team name
     */
    public TextView getLocalTeamName() {
        // Returns null until setLocalTeamName is called, because no field in this class is
        // assigned when the holder is constructed. The same holds for every getter here.
        return localTeamName;
    }

    /**
     * Sets the local team name.
     *
     * @param localTeamName the new local team name
     */
    public void setLocalTeamName(TextView localTeamName) {
        // Stores the given reference as is, with no null check. The field is package-private, so
        // code in the same package can also assign it without going through this setter.
        this.localTeamName = localTeamName;
    }

    /**
     * Gets the visit team name.
     *
     * @return the visit team name
     */
    public TextView getVisitTeamName() {
        return visitTeamName;
    }

    /**
     * Sets the visit team name.
     *
     * @param visitTeamName the new visit team name
     */
    public void setVisitTeamName(TextView visitTeamName) {
        this.visitTeamName = visitTeamName;
    }

    /**
     * Gets the local team runs.
     *
     * @return the local team runs
     */
    public TextView getLocalTeamRuns() {
        return localTeamRuns;
    }

    /**
     * Sets the local team runs.
     *
     * @param localTeamRuns the new local team runs
     */
    public void setLocalTeamRuns(TextView localTeamRuns) {
        this.localTeamRuns = localTeamRuns;
    }

    /**
     * Gets the visit team runs.
     *
     * @return the visit team runs
     */
    public TextView getVisitTeamRuns() {
        return visitTeamRuns;
    }

    /**
     * Sets the visit team runs.
     *
     * @param visitTeamRuns the new visit team runs
     */
    public void setVisitTeamRuns(TextView visitTeamRuns) {
        this.visitTeamRuns = visitTeamRuns;
    }

    /**
     * Gets the game inning.
     *
     * @return the game inning
     */
    public TextView getGameInning() {
        return gameInning;
    }

    /**
     * Sets the game inning.
     *
     * @param gameInning the new game inning
     */
    public void setGameInning(TextView gameInning) {
        this.gameInning = gameInning;
    }

    /**
     * Gets the stadium name.
     *
     * @return the stadium name
     */
    public TextView getStadiumName() {
        return stadiumName;
    }

    /**
     * Sets the stadium name.
     *
     * @param stadiumName the new stadium name
     */
    public void setStadiumName(TextView stadiumName) {
        this.stadiumName = stadiumName;
    }

    /**
     * Gets the bases status.
     *
     * @return the bases status
     */
    public ImageView getBasesStatus() {
        // Base occupancy is held as a single ImageView rather than one view per base, so all base
        // states go through this one image.
        return basesStatus;
    }

    /**
     * Sets the bases status.
     *
     * @param basesStatus the new bases status
     */
    public void setBasesStatus(ImageView basesStatus) {
        this.basesStatus = basesStatus;
    }

    /**
     * Gets the inning up.
     *
     * @return the inning up
     */
    public ImageView getInningUp() {
        // Top and bottom of the inning are held as two separate image views, inningUp and
        // inningBot, rather than one view with two states.
        return inningUp;
    }

    /**
     * Sets the inning up.
     *
     * @param inningUp the new inning up
     */
    public void setInningUp(ImageView inningUp) {
        this.inningUp = inningUp;
    }

    /**
     * Gets the inning bot.
     *
     * @return the inning bot
     */
    public ImageView getInningBot() {
        return inningBot;
    }

    /**
     * Sets the inning bot.
     *
     * @param inningBot the new inning bot
     */
    public void setInningBot(ImageView inningBot) {
        this.inningBot = inningBot;
    }

    /**
     * Gets the outOne.
     *
     * @return the outOne
     */
    public View getOutOne() {
        // The holder keeps two out views, three ball views and two strike views. No further
        // indicator exists here for any of these counts.
        return outOne;
    }

    /**
     * Sets the outOne.
     *
     * @param outOne the new outOne
     */
    public void setOutOne(View outOne) {
        this.outOne = outOne;
    }

    /**
     * Gets the outTwo.
     *
     * @return the outTwo
     */
    public View getOutTwo() {
        return outTwo;
    }

    /**
     * Sets the outTwo.
     *
     * @param outTwo the new outTwo
     */
    public void setOutTwo(View outTwo) {
        this.outTwo = outTwo;
    }

    /**
     * Gets the ballOne.
     *
     * @return the ballOne
     */
    public View getBallOne() {
        return ballOne;
    }

    /**
     * Sets the ballOne.
     *
     * @param ballOne the new ballOne
     */
    public void setBallOne(View ballOne) {
        this.ballOne = ballOne;
    }

    /**
     * Gets the ballTwo.
     *
     * @return the ballTwo
     */
    public View getBallTwo() {
        return ballTwo;
    }

    /**
     * Sets the ballTwo.
     *
     * @param ballTwo the new ballTwo
     */
    public void setBallTwo(View ballTwo) {
        this.ballTwo = ballTwo;
    }

    /**
     * Gets the ballThree.
     *
     * @return the ballThree
     */
    public View getBallThree() {
        return ballThree;
    }

    /**
     * Sets the ballThree.
     *
     * @param ballThree the new ballThree
     */
    public void setBallThree(View ballThree) {
        this.ballThree = ballThree;
    }

    /**
     * Gets the strikeOne.
     *
     * @return the strikeOne
     */
    public View getStrikeOne() {
        return strikeOne;
    }

    /**
     * Sets the strikeOne.
     *
     * @param strikeOne the new strikeOne
     */
    public void setStrikeOne(View strikeOne) {
        this.strikeOne = strikeOne;
    }

    /**
     * Gets the strikeTwo.
     *
     * @return the strikeTwo
     */
    public View getStrikeTwo() {
        return strikeTwo;
    }

    /**
     * Sets the strikeTwo.
     *
     * @param strikeTwo the new strikeTwo
     */
    public void setStrikeTwo(View strikeTwo) {
        this.strikeTwo = strikeTwo;
    }

    /**
     * Gets the logo width view.
     *
     * @return the logo width view
     */
    public View getLogoWidthView() {
        // logoWidthView is typed as a plain View, not an ImageView, so only members common to all
        // views are reachable through this getter.
        return logoWidthView;
    }

    /**
     * Sets the logo width view.
     *
     * @param logoWidthView the new logo width view
     */
    public void setLogoWidthView(View logoWidthView) {
        this.logoWidthView = logoWidthView;
    }

    /**
     * Gets the game time.
     *
     * @return the game time
     */
    public TextView getGameTime() {
        return gameTime;
    }

    /**
     * Sets the game time.
     *
     * @param gameTime the new game time
     */
    public void setGameTime(TextView gameTime) {
        // Replacing the reference here does not detach or change the view held before. The holder
        // only keeps references and never touches the views themselves.
        this.gameTime = gameTime;
    }


}
