/*
 * Front screen for the words game, gated by today's "wordsTest" value in the content provider and
 * the "game_over_words" flag in "REWARDED_FILE". onResume reloads the day's value and picks the
 * subtitle text from the flag. The start button opens the words test unless a value is already
 * recorded for today and the flag is false, in which case a snackbar is shown. Leaving by back or
 * up while the flag is set asks for confirmation and clears the flag if confirmed. A history
 * button opens the history screen with "data" set to "words".
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;

public class FrontWordsGame extends AppCompatActivity {

    /**
     * Today's wordsTest text. Only whether it is null matters: any non-null value counts as a game
     * already played today.
     */
    private String wordsCount = null;
    private static final String[] projection = { "wordsTest" };
    /**
     * Day index read in onCreate and used as the argument of the "id = ?" query.
     */
    private String dayPosition;

    private TextView subtitleView;

    /**
     * Asks before leaving whether to give up the words reward; only reached while
     * "game_over_words" is true.
     */
    private void showLostRewardDialog() {

        Context contextThemeWrapper = new ContextThemeWrapper(this, R.style.alertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder
                .setMessage(getResources().getString(R.string.notificationLostOfReward))
                .setTitle(getResources().getString(R.string.titleReward));
        builder.setPositiveButton(R.string.Yes_delete_alert_dialog, this::onLostRewardConfirmed);
        builder.setNegativeButton(R.string.No_delete_alert_dialog, FrontWordsGame::onLostRewardCancelled);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Clearing the flag means that on the next visit a recorded game for today blocks the start
     * button again.
     */
    private void onLostRewardConfirmed(DialogInterface dialog, int which) {
        dialog.cancel();
        SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        SharedPreferences.Editor rewardedTest = sharedPreferences.edit();
        rewardedTest.putBoolean("game_over_words", false);
        rewardedTest.apply();

        finish();
    }

    private static void onLostRewardCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * The flag is read at click time from the preferences passed in. A stored value with the flag
     * false shows the snackbar. No stored value, or the flag true, starts the words test.
     */
    private void onStartClicked(SharedPreferences preferences, View view) {
        if (wordsCount != null && !preferences.getBoolean("game_over_words", false)) {
            showDayToast();
        } else {

            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);

            Intent topicsIntent = new Intent(this,
                    TestWordsActivity.class);
            startActivity(topicsIntent, options.toBundle());
        }
    }

    private void onHistoryClicked(View view) {
        Intent topicsIntent = new Intent(this,
                HistoricalActivity.class);
        topicsIntent.putExtra("data", "words");
        startActivity(topicsIntent);
    }

    /**
     * Reads today's row. With no matching row, wordsCount keeps its previous value, and an open
     * cursor is closed whether or not a row was found.
     */
    private void loadWordsCount() {
        String[] selectionArgs = new String[]{ dayPosition };
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                projection, "id = ?", selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                wordsCount = cursor.getString(cursor.getColumnIndexOrThrow("wordsTest"));
            }
            cursor.close();
        }
    }

    private void showDayToast() {

        Snackbar snackbar = Snackbar.make(findViewById(R.id.front_words_Id),
                getString(R.string.toast_day_front_activities), Snackbar.LENGTH_LONG);
        TextView textViewT =
                (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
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

        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());

        setContentView(R.layout.activity_front_words_game);

        // The same preferences are captured by the start listener, so the flag is later read from
        // this named file.
        SharedPreferences preferences = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);

        // Falls back to day 1 when no day position has been stored.
        int actualDayInt = preferences.getInt("actual_day_position", 1);
        dayPosition = String.valueOf(actualDayInt);

        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        subtitleView = findViewById(R.id.textViewSubTitleId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        Button buttonStart = findViewById(R.id.buttonStartId);
        buttonStart.setOnClickListener(view -> {
            onStartClicked(preferences, view);
        });

        Button buttonPerformance = findViewById(R.id.buttonPerformanceImageId);
        buttonPerformance.setOnClickListener(this::onHistoryClicked);

        // Back follows the same rule as the up arrow: a held reward must be given up through the
        // dialog before the screen closes.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
                boolean reward = sharedPreferences.getBoolean("game_over_words", false);

                if (reward) {
                    showLostRewardDialog();
                } else {
                    finish();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
                boolean reward = sharedPreferences.getBoolean("game_over_words", false);

                if (reward) {
                    showLostRewardDialog();
                } else {
                    // Without the flag, up leaves with the reverse Explode transition.
                    finishAfterTransition();
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a game finished in the words test blocks the start button
        // on return.
        loadWordsCount();

        SharedPreferences preferences = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        boolean reward = preferences.getBoolean("game_over_words", false);

        // The subtitle follows the flag each time the screen comes back into view.
        if (reward) {
            subtitleView.setText(R.string.descriptionWordsReward);
        } else {
            subtitleView.setText(R.string.descriptionWords);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
