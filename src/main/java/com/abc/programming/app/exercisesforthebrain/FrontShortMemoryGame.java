/*
 * Front screen for the short-memory test. onResume reads today's shortMemoryTest value from the
 * provider, and the start button opens TestShortMemoryActivity only while that value is null. A
 * second button opens the history screen for "shortMemory". onCreate reads the day index from
 * REWARDED_FILE and wires both buttons and a back callback that just finishes. When the activity
 * is destroyed, it resets the short-memory counters and level flags in NUMBER_FILE, so that state
 * does not outlive this screen.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.transition.Explode;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class FrontShortMemoryGame extends AppCompatActivity {
    /**
     * Null until loadShortMemoryResult finds a non-null value for today's row.
     */
    private String shortMemoryResult;
    private String dayPosition;
    /**
     * Projection whose single name must match the getColumnIndexOrThrow lookup, which throws if
     * the column is missing.
     */
    private static final String[] queryColumns={"shortMemoryTest"};

    private boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                        & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The view argument is not read; only the cached result decides between the snackbar and the
     * test.
     */
    @SuppressLint("NonConstantResourceId")
    private void startShortMemoryTest(View view) {
        if(shortMemoryResult != null){
            showDayEndedSnackbar();
        }else {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(FrontShortMemoryGame.this);
            startActivity(new Intent(FrontShortMemoryGame.this, TestShortMemoryActivity.class), options.toBundle());
        }
    }

    private void openPerformance(View view) {
        Intent intent = new Intent(this, HistoricalActivity.class);
        // The history screen receives the literal "shortMemory" as its data extra.
        intent.putExtra("data", "shortMemory");
        startActivity(intent);
    }

    /**
     * Selects the row whose id equals dayPosition, so day 2 gives the argument "2". A null cursor
     * or no matching row leaves shortMemoryResult unchanged.
     */
    private void loadShortMemoryResult() {
        String selectionKey = "id = ?";
        String[] selectionValues = {dayPosition};
        // c.getString(index) -> shortMemoryResult
        @SuppressLint("Recycle") Cursor c = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                queryColumns, selectionKey, selectionValues, null);

        if (c != null && c.moveToFirst()) {
            c.moveToFirst();
            // A NULL column comes back as null, so an existing row without a score still lets the
            // test start.
            shortMemoryResult = c.getString(c.getColumnIndexOrThrow("shortMemoryTest"));
        }
        if (c != null) {
            c.close();
        }
    }

    private void showDayEndedSnackbar() {
        View rootView = findViewById(R.id.front_short_memory_Id);
        String text = getString(R.string.toast_day_front_activities);

        Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);

        View view = snackbar.getView();

        TextView textView = view.findViewById(R.id.snackbar_text);

        // sp sizes: 22 on large or extra-large screens and 14 on others.
        if (isLargeScreen(this)) textView.setTextSize(22f);
        else textView.setTextSize(14f);

        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create window animation
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());

        setContentView(R.layout.activity_front_short_memory_game);

        // Set a Toolbar to replace the ActionBar
        Toolbar toolbarTest = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbarTest);

        // Configure the action bar
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        }

        TextView textView = findViewById(R.id.textViewFrontDescriptionId);
        // Lets the long description scroll within the TextView's own bounds.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Start test
        Button buttonStart = findViewById(R.id.buttonStartId);
        SharedPreferences rewardedFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        // Defaults to day 1 when the key is absent. It must be set here because onResume queries
        // with it right after onCreate.
        dayPosition = String.valueOf(rewardedFile.getInt("actual_day_position", 1));

        buttonStart.setOnClickListener(this::startShortMemoryTest);

        //Backpressed Update
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
               // Back only finishes; the NUMBER_FILE reset happens afterwards in onDestroy.
               finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        Button buttonPerformance = findViewById(R.id.buttonPerformanceImageId);
        buttonPerformance.setOnClickListener(view -> openPerformance(view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs whenever this activity is destroyed. The three counters go to 0 and both level
        // flags to false, written asynchronously by apply.
        SharedPreferences preferences = getSharedPreferences("NUMBER_FILE", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("level_short_memory", 0);
        editor.putInt("frequency_short_memory", 0);
        editor.putInt("correct_counter_short_memory", 0);

        editor.putBoolean("level1_short_memory", false);
        editor.putBoolean("level2_short_memory", false);

        editor.apply();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Lets the Explode exit transition play before closing, whereas back uses plain
            // finish.
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so a result stored by the test is seen on the next start press.
        loadShortMemoryResult();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
