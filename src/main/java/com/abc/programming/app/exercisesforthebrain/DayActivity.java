/*
 * Shows the seven game groups of one day as a list and marks which of them are finished. onCreate
 * builds seven titles and seven false flags, hands both lists to a DayAdapter and reads the day
 * number from the REWARDED_FILE preferences. onResume then calls loadRecords, which reads that
 * day's row from the exercise content provider, keeps each result column in a state field, sets
 * the matching flags and refreshes the adapter. Taps come back through onDayClick, which uses the
 * same results to either open a game screen or show a message that the group is done. When the
 * activity is destroyed with all seven flags set, a counter is written to the same preferences.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.Explode;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import exercises.ui.DayAdapter;

public class DayActivity  extends AppCompatActivity implements DayAdapter.OnDayClickListener{

    private TextView mTitle;
    private TextView mDayNumber;
    private DayAdapter mAdapter;
    /**
     * One flag per list row, with indexes 0 to 6 in the title order set up in onCreate. The list
     * must hold seven entries before loadRecords, onDayClick or onDestroy read it. It is filled
     * with false in onCreate and is only ever switched to true afterwards.
     */
    private final List<Boolean> mFinishedGames = new ArrayList<>();
    /**
     * Day id as a string, used as the id value of the provider query. It is set from preferences
     * in onCreate and replaced by the saved value on restore.
     */
    private String topicId;
    /**
     * Each state field holds one result column of the day's row. Null means no result is stored,
     * which onDayClick treats as not yet played.
     */
    private String mathemState = null;
    private String colorState = null;
    private String alphaState = null;
    private String imageState = null;
    private String colorCircleState = null;
    private String mathCircleState = null;
    private String songsState = null;
    private String pointState = null;
    private String shortMemoryState = null;
    private String puzzleTouchState = null;
    private String cardsState = null;
    private String puzzleListsState = null;

    /**
     * Projection for the query in loadRecords. getColumnIndexOrThrow throws for a name that is not
     * in the projection, so every column read there must be listed here.
     */
    private static final String[] MATHEM_TABLE_COLUMNS = {
            "mathem",
            "alphabettest",
            "colortest",
            "imagenstest",
            "colorCircleTest",
            "mathCircleTest",
            "songsTest",
            "wordsTest",
            "pointTest",
            "shortMemoryTest",
            "puzzleTouchTest",
            "cardsTest",
            "puzzleTest"
    };

    /**
     * Cases 1 to 7 check the same results as flags 0 to 6, so a row's done mark and its click
     * agree. A finished group shows the day-activity snackbar; otherwise the game screen starts
     * with a scene transition. Positions outside 1 to 7 do nothing.
     */
    @Override
    public void onDayClick(int position) {
        switch(position){
            case 1:
                if(imageState != null) {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.main_activity_Id),
                                    getString(R.string.toast_day_activity),
                                    Snackbar.LENGTH_SHORT);
                    snackbar.show();

                }else {
                    // Starting the image game also stores false under reward_image_activities_end
                    // in REWARDED_FILE.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(DayActivity.this);
                    startActivity(new Intent(DayActivity.this, FrontImageGame.class), options.toBundle());
                    SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("reward_image_activities_end", false);
                    editor.apply();
                }
                break;
            case 2:
                if(colorCircleState != null){
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.main_activity_Id),
                                    getString(R.string.toast_day_activity),
                                    Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }else {
                    // Same pattern as case 1, but it clears reward_circle_color_activities_end
                    // instead.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(DayActivity.this);
                    startActivity(new Intent(DayActivity.this, FrontCircleGame.class), options.toBundle());
                    SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("reward_circle_color_activities_end", false);
                    editor.apply();
                }
                break;
            case 3:
                if(colorState != null){
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.main_activity_Id),
                                    getString(R.string.toast_day_activity),
                                    Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }else {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(DayActivity.this);
                    startActivity(new Intent(DayActivity.this, TestColorActivity.class), options.toBundle());
                }
                break;
            case 4:
                // The tap is blocked only when both arithmetic results exist; with either one
                // missing, the game opens again.
                if(mathCircleState != null && mathemState != null) {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.main_activity_Id),
                                    getString(R.string.toast_day_activity),
                                    Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
                else{
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(DayActivity.this);
                    startActivity(new Intent(DayActivity.this, FrontMathGame.class), options.toBundle());

                }
                break;
            case 5:
                if(alphaState != null){
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.main_activity_Id),
                                    getString(R.string.toast_day_activity),
                                    Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }else {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(DayActivity.this);
                    startActivity(new Intent(DayActivity.this, TestAlphabetActivity.class), options.toBundle());
                }
                break;
            case 6:
                if(shortMemoryState != null){
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.main_activity_Id),
                                    getString(R.string.toast_day_activity),
                                    Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }else {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(DayActivity.this);
                    startActivity(new Intent(DayActivity.this, FrontShortMemoryGame.class), options.toBundle());
                }
                break;
            case 7:
                // The same six results as the row's done mark, set in loadRecords. A non-zero
                // cards value counts as not done, so the game still opens.
                if(mFinishedGames.get(6)){

                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.main_activity_Id),
                                    getString(R.string.toast_day_activity),
                                    Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }else{
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(DayActivity.this);
                    startActivity(new Intent(DayActivity.this, FrontHobbyGame.class), options.toBundle());
                }
                break;
        }
    }

    /**
     * Ignores hasFocus: on any focus change the title gets a transparent background and white
     * text.
     */
    private void onTitleFocusChange(View v, boolean hasFocus){
            mTitle
                    .setBackgroundColor(Color.TRANSPARENT);
            mTitle.setTextColor(Color.WHITE);
    }
    /**
     * Marks focus on the day number with the focus_button colour and removes the colour when focus
     * leaves.
     */
    private void onNumberFocusChange(View v, boolean hasFocus){
        if(hasFocus){
            mDayNumber.setBackgroundColor(getResources().getColor(R.color.focus_button));
        }else{
            mDayNumber
                    .setBackgroundColor(Color.TRANSPARENT);
        }
    }
    /**
     * Reads the row whose id equals topicId; for example, a stored day 3 gives the selection id =
     * "3". With a null cursor or no row, the state fields and flags keep their earlier values and
     * the adapter is not notified. Flags are only set to true here, so a result that disappears
     * from the row does not clear a mark while this activity lives.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadRecords(){
        String idSelection = "id = ?";
        String day = topicId;
        String[] argsValues = new String[]{day};
        Cursor cursor = getContentResolver()
                .query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                        MATHEM_TABLE_COLUMNS,
                        idSelection,
                        argsValues,
                        null);
        if(cursor != null){
            if(cursor.moveToFirst()) {
                cursor.moveToFirst();
                alphaState = cursor.getString(cursor.getColumnIndexOrThrow("alphabettest"));
                colorState = cursor.getString(cursor.getColumnIndexOrThrow("colortest"));
                colorCircleState = cursor.getString(cursor.getColumnIndexOrThrow("colorCircleTest"));
                imageState = cursor.getString(cursor.getColumnIndexOrThrow("imagenstest"));
                mathemState = cursor.getString(cursor.getColumnIndexOrThrow("mathem"));
                mathCircleState = cursor.getString(cursor.getColumnIndexOrThrow("mathCircleTest"));
                songsState = cursor.getString(cursor.getColumnIndexOrThrow("songsTest"));
                shortMemoryState = cursor.getString(cursor.getColumnIndexOrThrow("shortMemoryTest"));
                pointState = cursor.getString(cursor.getColumnIndexOrThrow("pointTest"));
                puzzleTouchState = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTouchTest"));
                cardsState = cursor.getString(cursor.getColumnIndexOrThrow("cardsTest"));
                cardsState = cursor.getString(cursor.getColumnIndexOrThrow("cardsTest"));
                puzzleListsState = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTest"));
                // The words result has no field because only the hobby check below needs it.
                String wordsMemoryState = cursor.getString(cursor.getColumnIndexOrThrow("wordsTest"));

                // A game group counts as finished once all of its results are stored for the day
                if (imageState != null) {
                    mFinishedGames.set(0, true);
                }
                if (colorCircleState != null) {
                    mFinishedGames.set(1, true);
                }
                if (colorState != null) {
                    mFinishedGames.set(2, true);
                }
                // The arithmetic group needs both results, the same as the check in
                // onDayClick case 4.
                if (mathemState != null && mathCircleState != null) {
                    mFinishedGames.set(3, true);
                }
                if (alphaState != null) {

                    mFinishedGames.set(4, true);
                }
                if (shortMemoryState != null) {
                    mFinishedGames.set(5, true);
                }
                // The cards value is parsed as an integer and must be 0. For example, cardsState
                // "0" with the other five results present sets flag 6, while "2" leaves it false.
                if (wordsMemoryState != null && songsState != null && cardsState != null && Integer.parseInt(cardsState) == 0
                        && puzzleTouchState != null && puzzleListsState != null && pointState != null) {
                    mFinishedGames.set(6, true);
                }
                // Redraws every row so each done mark follows the updated flags.
                mAdapter.notifyDataSetChanged();
            }
        }
        // The cursor is closed whether or not a row was found.
        if(cursor != null) cursor.close();

    }
    /**
     * Shows the same message as a blocked tap in onDayClick, anchored on the main_activity_Id
     * view.
     */
    private void showSnack(){
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.main_activity_Id),
                        getString(R.string.toast_day_activity),
                        Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Explode transitions pair with the scene-transition options that onDayClick passes to
        // startActivity and with finishAfterTransition on Up.
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        setContentView(R.layout.activity_day);


        mTitle = findViewById(R.id.textViewSubtitleId);
        mDayNumber = findViewById(R.id.textViewNumberDayId);

        // Seven false entries, one per title below. loadRecords and onDestroy index up to 6, so
        // this count must match the title list.
        mFinishedGames.add(false);
        mFinishedGames.add(false);
        mFinishedGames.add(false);
        mFinishedGames.add(false);
        mFinishedGames.add(false);
        mFinishedGames.add(false);
        mFinishedGames.add(false);

        // This order defines the rows: image, circle colour, colour, arithmetic, alphabet, short
        // memory, hobby. It must stay aligned with the flag indexes and the onDayClick cases.
        List<String> mTitleTest = new ArrayList<>();
        mTitleTest.add(getResources().getString(R.string.dayActivityStartImage));
        mTitleTest.add(getResources().getString(R.string.dayActivityStartCircleColor));
        mTitleTest.add(getResources().getString(R.string.dayActivityStartColor));
        mTitleTest.add(getResources().getString(R.string.dayActivityStartArithmetic));
        mTitleTest.add(getResources().getString(R.string.dayActivityStartAlpha));
        mTitleTest.add(getResources().getString(R.string.short_memory_activity));
        mTitleTest.add(getResources().getString(R.string.dayActivityStartHobby));

        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Hides the toolbar title; the day number text view shows the day instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }


        SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        // Stored day position, default 1, turned into the string id used by the query. For
        // example, 4 gives "4" and a subtitle of the dayEx text followed by 4.
        topicId = String.valueOf(sharedPreferences.getInt("actual_day_position", 1));
        String subtitle = getResources().getString(R.string.dayEx) + topicId;
        mDayNumber
                .setText(subtitle);

        mTitle
                .setOnFocusChangeListener((v, hasFocus) -> onTitleFocusChange(v,hasFocus));

        mDayNumber
                .setOnFocusChangeListener((v, hasFocus) -> onNumberFocusChange(v,hasFocus));




        LinearLayoutManager linearLayoutManager;
        // Portrait lists the rows top to bottom; any other orientation lists them side by side.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        }else{
            linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        }

        RecyclerView mRecyclerView =  findViewById(R.id.recycler_view_activity_Id);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives this activity as its click listener, together with the same flag
        // list that loadRecords later changes before notifying it.
        mAdapter = new DayAdapter(mTitleTest, mFinishedGames,  this);

        mRecyclerView.setAdapter(mAdapter);



    }

    /**
     * Only when all seven flags are true does this store 2 under cards_activities_played in
     * REWARDED_FILE; otherwise nothing is written.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mFinishedGames.get(0) && mFinishedGames.get(1) && mFinishedGames.get(2) &&
                mFinishedGames.get(3) && mFinishedGames.get(4) && mFinishedGames.get(5) && mFinishedGames.get(6) ){
            SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("cards_activities_played", 2);
            editor.apply();
        }
    }

    /**
     * Up finishes with the exit transition instead of navigating to a parent screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate and before onResume, so the saved day id replaces the one read from
     * preferences before loadRecords queries with it.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        topicId = savedInstanceState.getString( "01" );

    }

    @Override
    public void onResume() {
        super.onResume();

        loadRecords();

    }

    /**
     * Saves the day id under key "01", the key that onRestoreInstanceState reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString( "01", topicId);
        super.onSaveInstanceState(savedInstanceState);
    }



    /**
     * Only passes the memory level on to the superclass.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }



}
