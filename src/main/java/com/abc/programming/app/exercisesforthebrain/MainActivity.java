/*
 * Shows a five-column grid of day buttons, rebuilt in onResume so that results stored while a day
 * was played show up on return. A click first counts the stored rows through ExerciseProvider to
 * decide whether the day is open. It then writes the chosen day to REWARDED_FILE, where
 * PuzzleFragment reads it, and a random ad value to ADS_FILE, before starting DayActivity.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.abc.programming.app.exercisesforthebrain.data.TestStatusReader;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import exercises.ui.ButtonAdapter;

/**
 * The 30-day course. A day is marked when all its results are stored. Days open in order, since
 * DalvaRex.saveOrUpdate stores day N under id N only when days 1 to N-1 have rows.
 */
public class MainActivity extends AppCompatActivity implements ButtonAdapter.OnButtonClickListener {

    /**
     * Sizes both the label list and the completion array.
     */
    private static final int DAYS = 30;
    private RecyclerView dayGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        dayGrid = findViewById(R.id.recyclerViewMainId);
        // Five columns lay the 30 days out in six rows.
        dayGrid.setLayoutManager(new GridLayoutManager(this, 5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> labels = new ArrayList<>();
        Boolean[] completed = new Boolean[DAYS];
        for (int day = 1; day <= DAYS; day++) {
            labels.add(String.valueOf(day));
            // A new reader per day, keyed by the day's number as text; only the first of its flags
            // marks the button.
            completed[day - 1] = new TestStatusReader(this, String.valueOf(day)).readCompletionFlags()[0];
        }
        // A new adapter on each resume, so the flags never go stale after a game stores its
        // results.
        dayGrid.setAdapter(new ButtonAdapter(this, labels, completed));
    }

    /**
     * position is the 1-based day. It opens once every earlier day has a row.
     */
    @Override
    public void onButtonClick(int position) {
        // Stays 0 when the query returns null, which opens only day 1.
        int storedDays = 0;
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                null, null, null, null);
        if (cursor != null) {
            storedDays = cursor.getCount();
            cursor.close();
        }
        // Example: with 3 stored rows, day 4 gives 3 > 3, which is false, so it opens; day 5 gives
        // 4 > 3 and is refused. Days that already have rows stay open for replay.
        if (position - 1 > storedDays) {
            Snackbar.make(findViewById(R.id.mainActivityId), getString(R.string.day_not_open),
                    Snackbar.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor rewardedFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE).edit();
        rewardedFile.putInt("actual_day_position", position);
        rewardedFile.apply();
        // The games show their interstitial for four of the six values.
        SharedPreferences.Editor adsFile = getSharedPreferences("ADS_FILE", Context.MODE_PRIVATE).edit();
        // nextInt(6) gives 0 to 5, so the stored value is 1 to 6.
        adsFile.putInt("addSelected", new Random().nextInt(6) + 1);
        adsFile.apply();
        startActivity(new Intent(this, DayActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any other item id falls through to the superclass.
        if (id == R.id.action_description) {
            startActivity(new Intent(this, DescriptionGameActivity.class));
            return true;
        } else if (id == R.id.action_help) {
            startActivity(new Intent(this, HelpActivity.class));
            return true;
        } else if (id == R.id.action_trip) {
            startActivity(new Intent(this, TheTripActivity.class));
            return true;
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
