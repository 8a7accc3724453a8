/*
 * Shows the entry screen for the songs game, with a start button that opens the first songs level
 * and a button that opens the history screen with the extra "data" set to "songs". On each
 * onResume it queries the content provider for the row whose id is the stored day index and looks
 * at its "songsTest" column. A non-null value marks today as done. From then on the start button
 * shows a snackbar instead of opening the game. dayPosition is set in onCreate, so it is ready
 * before onResume queries with it.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.transition.Explode;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;

public class FrontSongsGame extends AppCompatActivity {

    /**
     * Set to true by loadRewardState when today's row already holds a songs result; no code in
     * this class sets it back to false.
     */
    private boolean dayRewarded;
    /**
     * Day index from preferences, kept as a string because it is the selection argument for the
     * "id = ?" query; it is "1" when no day was stored.
     */
    private String dayPosition;
    private static final String[] projection = {"songsTest"};

    /**
     * Masks out the screen-size bits of the configuration and treats large and larger layouts as
     * large; the result only picks the snackbar text size.
     */
    private boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void onHistoryClicked(View view) {
        Intent topicsIntent = new Intent(this, HistoricalActivity.class);
        topicsIntent.putExtra("data", "songs");
        startActivity(topicsIntent);
    }

    private void onStartClicked(View view) {

        // A finished songs test for today blocks a second run: a row with songsTest non-null gives
        // the snackbar and no launch.
        if (dayRewarded) {
            showDayToast();

        } else {

            // The scene-transition bundle lets the Explode exit transition set in onCreate play as
            // the level opens.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);

            Intent startSongGameIntent = new Intent(this,
                    TestLevel1SongActivity.class);
            startActivity(startSongGameIntent, options.toBundle());
        }
    }

    /**
     * Looks up the songs result for the current day. With no cursor or no matching row,
     * dayRewarded keeps its previous value, and an open cursor is closed in both the row and
     * no-row cases.
     */
    private void loadRewardState() {
        String[] selectionArgs = new String[]{dayPosition};
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                projection, "id = ?", selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                String rewardedTest = cursor.getString(cursor.getColumnIndexOrThrow("songsTest"));
                if (rewardedTest != null) {
                    dayRewarded = true;
                }
            }
            cursor.close();
        }
    }

    private void showDayToast() {

        Snackbar snackbar = Snackbar.make(findViewById(R.id.front_songs_Id),
                getString(R.string.toast_day_front_activities), Snackbar.LENGTH_LONG);
        TextView textViewT = (TextView) snackbar.getView().findViewById(
                R.id.snackbar_text);
        // Large screens get 22sp snackbar text and others get 14sp, since setTextSize takes scaled
        // pixels by default.
        if (isLargeScreen(this)) {
            textViewT.setTextSize(22);
        } else {
            textViewT.setTextSize(14);
        }
        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Explode is used both for entering and for leaving, matching the transition bundle passed
        // when the level is started.
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());

        setContentView(R.layout.activity_front_sounds_layout);

        SharedPreferences rewardedThemePref = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);

        // Falls back to day 1 when no day position has been stored yet.
        int actualDayInt = rewardedThemePref.getInt("actual_day_position", 1);
        dayPosition = String.valueOf(actualDayInt);

        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        Button buttonPerformance = findViewById(R.id.buttonPerformanceColorBasicId);
        buttonPerformance.setOnClickListener(this::onHistoryClicked);

        Button buttonStart = findViewById(R.id.buttonStartPuzzleTouchActivityId);
        buttonStart.setOnClickListener(this::onStartClicked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow finishes with the reverse window transition rather than navigating
                // to a parent screen.
                finishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queried on every resume, so a result saved by the game is seen as soon as the user
        // returns from it.
        loadRewardState();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
