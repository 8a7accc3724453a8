/*
 * Shows a menu of seven pastime games for the current day and opens the chosen one, unless that
 * game's stored result for the day locks it. onCreate builds seven card labels and a matching list
 * of seven lock flags, then hands both to HobbyAdapter with this activity as the click listener.
 * On every resume, showGamesStats queries the day's row from the exercise content provider, keeps
 * each game's stored value in a field and raises the matching flag. onHobbyClick repeats the same
 * tests against those fields, then either shows a snackbar or starts the game's activity with an
 * explode scene transition.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.transition.Explode;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvarex.AdManager;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;

import exercises.ui.HobbyAdapter;
import exercises.ui.LabelItem;

import java.util.ArrayList;
import java.util.List;

public class FrontHobbyGame
        extends AppCompatActivity
        implements HobbyAdapter.OnHobbyClickListener
{

    private String cardsScore;
    private HobbyAdapter adapter;
    /**
     * Day row id as a string. It is read from preferences in onCreate and used as the only
     * selection argument for the "id = ?" query.
     */
    private String dayPosition;
    /**
     * One lock flag per card, in card order: 0 follows ticTacToeScore, 1 the words column, 2
     * cardsScore, 3 pointsScore, 4 puzzleTouchScore, 5 puzzleScore, 6 songsScore. The same list
     * object is given to the adapter, and entries are only ever set to true while this activity
     * lives.
     */
    private final List<Boolean> layoutDisabler = new ArrayList<>();
    /**
     * Set when the words column is non-null and never cleared, so once true the words card stays
     * closed for this activity instance.
     */
    private boolean wordsPlayed;
    /**
     * Score fields hold the raw column strings from the day's row, and null means the column is
     * empty. They are overwritten only when a row is found, so a value from an earlier resume
     * survives a query that returns no row.
     */
    private String puzzleTouchScore = null;
    private String puzzleScore = null;
    private String songsScore = null;
    private String ticTacToeScore = null;
    private String pointsScore = null;
    /**
     * Columns read from the day's row. showGamesStats looks up each one by name, so their order
     * here does not matter.
     */
    private static final String[] PROJECTION = new String
            [] {   "wordsTest"
                    , "puzzleTouchTest"
                    , "cardsTest"
                    , "puzzleTest"
                    , "pointTest"
                    , "songsTest"
                    , "ticTacToe"
            };

    /**
     * Reads the row whose id equals dayPosition and turns each stored value into a lock flag.
     * Tic-tac-toe locks at a parsed score of 3 or more ("2" leaves index 0 false, "3" sets it).
     * Cards lock only at exactly 0. Every other game locks as soon as its column holds any value.
     * A non-numeric tic-tac-toe or cards value makes Integer.parseInt throw.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void showGamesStats () {
        String wordsColumn = null;
        String[] selectionArgs = new String[] { dayPosition };

        Cursor cursor = this.getContentResolver ().query (
                ExerciseContract.MathematicalColumns.CONTENT_URI,   // The content URI of the table
                PROJECTION,                                         // The columns to return for each row
                "id = ?",                                           // Selection criteria
                selectionArgs,                                      // Selection arguments
                null);
        // Only the first matching row is read.
        if (cursor.moveToFirst ()){
            cursor.moveToFirst ();

            int cursorTicTacToe = cursor.getColumnIndexOrThrow ("ticTacToe");
            this.ticTacToeScore = cursor.getString (cursorTicTacToe);
            int cursorWords = cursor.getColumnIndexOrThrow ("wordsTest");
            wordsColumn = cursor.getString (cursorWords);
            int cursorTouchPuzzles = cursor.getColumnIndexOrThrow ("puzzleTouchTest");
            this.puzzleTouchScore = cursor.getString (cursorTouchPuzzles);
            int cursorCards = cursor.getColumnIndexOrThrow ("cardsTest");
            this.cardsScore = cursor.getString (cursorCards);
            int cursorPuzzle = cursor.getColumnIndexOrThrow ("puzzleTest");
            this.puzzleScore = cursor.getString (cursorPuzzle);
            int cursorSongs = cursor.getColumnIndexOrThrow ("songsTest");
            this.songsScore = cursor.getString (cursorSongs);
            int cursorPoints = cursor.getColumnIndexOrThrow ("pointTest");
            this.pointsScore = cursor.getString (cursorPoints);

            if (wordsColumn != null){
                this.wordsPlayed = true;
            }

        }
        // The flag checks read the fields, not the cursor, so they run even when no row was found,
        // using values kept from an earlier call.
        if (this.ticTacToeScore != null){
            if ( Integer.parseInt (this.ticTacToeScore) >= 3 ) {
                this.layoutDisabler.set (0, true);
            }
        }
        // wordsColumn is a local that starts null, so the words flag is raised only from a row
        // read in this call.
        if (wordsColumn != null){
            this.layoutDisabler.set (1, true);
        }
        if (this.cardsScore != null){
            if ( Integer.parseInt (this.cardsScore) == 0 ) {
                this.layoutDisabler.set (2, true);
            }
        }
        if (this.pointsScore != null){
            this.layoutDisabler.set (3, true);
        }
        if (this.puzzleTouchScore != null){
            this.layoutDisabler.set (4, true);
        }
        if (this.puzzleScore != null){
            this.layoutDisabler.set (5, true);
        }
        if (this.songsScore != null){
            this.layoutDisabler.set (6, true);
        }

        // The flags were changed in place in the list passed to the adapter in onCreate. This call
        // makes the list redraw.
        adapter.notifyDataSetChanged ();
        cursor.close ();
    }

    /**
     * Shown instead of starting a game whose day result already locks it. It is anchored to the
     * mainGridHobbyId view.
     */
    private void showSnackbarScreen () {
        Resources resources = getResources ();
        Snackbar snackbarAlert = Snackbar.make (findViewById (R.id.mainGridHobbyId),
                resources.getString (R.string.day_activity_ended),
                Snackbar.LENGTH_LONG);
        snackbarAlert.show ();
    }

    @Override
    public void onHobbyClick (int position) {
        // Cases 1 to 7 follow the same game order as layoutDisabler indexes 0 to 6. Each repeats
        // the lock test used in showGamesStats, so a click agrees with the flag shown. Any other
        // position does nothing.
        switch (position) {
            case 1:
                if ( this.ticTacToeScore != null ) {
                    // A stored "4" shows the snackbar and the break skips startActivity. "1" or
                    // null falls through and opens the game.
                    if ( Integer.parseInt ( this.ticTacToeScore ) >= 3 ) {
                        this.showSnackbarScreen();
                        break;
                    }
                }
                // The bundle makes the window play the Explode exit transition set in onCreate.
                ActivityOptions optionsTicTacToe = ActivityOptions.makeSceneTransitionAnimation(FrontHobbyGame.this);
                startActivity(new Intent(FrontHobbyGame.this, FrontTicTacToeGame.class), optionsTicTacToe.toBundle());
                break;
            case 2:
                if (this.wordsPlayed) {
                    this.showSnackbarScreen();
                    break;
                }
                ActivityOptions optionsWords = ActivityOptions.makeSceneTransitionAnimation(FrontHobbyGame.this);
                startActivity(new Intent(FrontHobbyGame.this, FrontWordsGame.class), optionsWords.toBundle());
                break;

            case 3:
                // Cards differ from the others: only a stored 0 locks them, so "5" or null both
                // start FrontCardsGame.
                if (this.cardsScore != null) {
                    if ( Integer.parseInt ( this.cardsScore ) == 0 ) {
                        this.showSnackbarScreen();
                        break;
                    }
                }
                ActivityOptions optionCards = ActivityOptions.makeSceneTransitionAnimation(FrontHobbyGame.this);
                startActivity(new Intent(FrontHobbyGame.this, FrontCardsGame.class), optionCards.toBundle());
                break;
            case 4:
                // For points, touch puzzle, puzzle and songs, any stored value, even "0", locks
                // the game.
                if (this.pointsScore != null) {
                    this.showSnackbarScreen();
                    break;
                }
                ActivityOptions optionPoints = ActivityOptions.makeSceneTransitionAnimation(FrontHobbyGame.this);
                startActivity(new Intent(FrontHobbyGame.this, FrontPointsGame.class), optionPoints.toBundle());
                break;
            case 5:
                if (this.puzzleTouchScore != null) {
                    this.showSnackbarScreen();
                    break;
                }
                ActivityOptions optionPuzzleTouch = ActivityOptions.makeSceneTransitionAnimation(FrontHobbyGame.this);
                startActivity(new Intent(FrontHobbyGame.this, FrontPuzzleTouchGame.class), optionPuzzleTouch.toBundle());
                break;
            case 6:
                if (this.puzzleScore != null) {
                    this.showSnackbarScreen();
                    break;
                }
                ActivityOptions optionPuzzle = ActivityOptions.makeSceneTransitionAnimation(FrontHobbyGame.this);
                startActivity(new Intent(FrontHobbyGame.this, FrontPuzzleGame.class), optionPuzzle.toBundle());
            break;
            case 7:
                if (this.songsScore != null) {
                    this.showSnackbarScreen();
                    break;
                }
                ActivityOptions optionSongs = ActivityOptions.makeSceneTransitionAnimation(FrontHobbyGame.this);
                startActivity(new Intent(FrontHobbyGame.this, FrontSongsGame.class), optionSongs.toBundle());
            break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These window transitions are what the scene-transition bundles built in onHobbyClick
        // play.
        getWindow ().setEnterTransition (new Explode ());
        getWindow ().setExitTransition (new Explode ());

        setContentView (R.layout.activity_front_hobby_game);

        // Seven false entries must exist before the adapter is built and before onResume calls set
        // on indexes 0 to 6. Calling set on a missing index throws IndexOutOfBoundsException.
        this.layoutDisabler.add (false);
        this.layoutDisabler.add (false);
        this.layoutDisabler.add (false);
        this.layoutDisabler.add (false);
        this.layoutDisabler.add (false);
        this.layoutDisabler.add (false);
        this.layoutDisabler.add (false);

        SharedPreferences prefs = getSharedPreferences ("REWARDED_FILE", Context.MODE_PRIVATE);
        // Defaults to day 1 when the preference was never written, which gives the selection
        // argument "1".
        int day = prefs.getInt ("actual_day_position", 1);
        this.dayPosition = String.valueOf (day);
        Toolbar toolbar = findViewById (R.id.toolbarTestStartAlphaId);
        this.setSupportActionBar (toolbar);
        ActionBar actionBar = this.getSupportActionBar ();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled (true);
            this.getSupportActionBar ().setDisplayShowTitleEnabled (false);
        }

        // Labels are added in the order that the lock flags and the click cases use. Reordering
        // them here alone would pair a label with another game's lock.
        List<LabelItem> cards = new ArrayList<> ();
        LabelItem card1 = new LabelItem (getResources ().getString (R.string.tic_tac_toe));
        cards.add (card1);
        LabelItem card2 = new LabelItem (getResources ().getString (R.string.pastime_words));
        cards.add (card2);
        LabelItem card3 = new LabelItem (getResources ().getString (R.string.pastime_couples));
        cards.add (card3);
        LabelItem card4 = new LabelItem (getResources ().getString (R.string.dayActivityStartPoints));
        cards.add (card4);
        LabelItem card5 = new LabelItem (getResources ().getString (R.string.pastime_puzzle_a));
        cards.add (card5);
        LabelItem card6 = new LabelItem (getResources ().getString (R.string.pastime_puzzle_b));
        cards.add (card6);
        LabelItem card7 = new LabelItem (getResources ().getString (R.string.pastime_puzzle_songs));
        cards.add (card7);


        RecyclerView recyclerView = findViewById(R.id.recyclerViewCardHobbyId);
        // The activity is passed both as context and as the click listener. layoutDisabler is
        // passed as the same list object that showGamesStats later changes.
        this.adapter = new HobbyAdapter (this, this, this.layoutDisabler, cards);

        LinearLayoutManager layoutManager;

        // Portrait lists the cards top to bottom. Any other orientation lays them out side by
        // side.
        if (getResources ().getConfiguration ().orientation == Configuration.ORIENTATION_PORTRAIT){
            // In portrait
            layoutManager = new LinearLayoutManager (this, RecyclerView.VERTICAL, false);
        } else {
            // In landscape
            layoutManager = new LinearLayoutManager (this, RecyclerView.HORIZONTAL, false);
        }
        recyclerView.setHasFixedSize (false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter (adapter);

        new AdManager (this, 9);

        // Back simply finishes with plain finish(), not the finishAfterTransition() used for the
        // toolbar's up button.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FrontHobbyGame.this.finish();
            }
        };
        this.getOnBackPressedDispatcher().addCallback (this, callback);
    }


    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home.
        if (item.getItemId () == android.R.id.home) {
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected (item);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory (level);
    }

    @Override
    public void onResume() {
        // Runs after onCreate and again whenever the user returns from a game, so the locks
        // reflect results saved while away.
        super.onResume ();
        showGamesStats ();
    }

}
