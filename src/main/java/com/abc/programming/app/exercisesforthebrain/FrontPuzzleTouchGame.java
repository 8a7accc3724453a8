/*
 * Front screen for the touch puzzle. onResume loads today's puzzleTouchTest value from the
 * provider. The start button combines that value with the guide_puzzle_touch preference to choose
 * between the guide, a day-ended snackbar and the test. Until that flag is true, start opens
 * GuidePuzzleTouchActivityLevel2, just like the guide button. When the test does open, this screen
 * finishes itself, so the test replaces it on the back stack.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class FrontPuzzleTouchGame extends AppCompatActivity {

	/**
	 * Null on a fresh instance; set by loadPuzzleTouchResult when today's row holds a value.
	 */
	private String puzzleTouchResult = null;
	private String dayPosition;
	private static final String[] queryColumns = {"puzzleTouchTest"};

	private boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Three outcomes: flag false opens the guide; flag true with a stored result shows the
	 * snackbar; flag true with no result opens TestPuzzleTouchActivityLevel2.
	 */
	private void startTouchTest(View view) {
		SharedPreferences guide = PreferenceManager.getDefaultSharedPreferences(FrontPuzzleTouchGame.this);
		boolean guide_puzzle_level2 = guide.getBoolean("guide_puzzle_touch", false);
		if (guide_puzzle_level2) {
			if (puzzleTouchResult != null) {
				showDayEndedSnackbar();
			} else {
				@SuppressWarnings("deprecation")
				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
				startActivity(new Intent(this, TestPuzzleTouchActivityLevel2.class), options.toBundle());
				// Called after startActivity, so leaving the test does not return to this screen.
				finish();
			}
		} else {
			@SuppressWarnings("deprecation")
			ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
			startActivity(new Intent(this, GuidePuzzleTouchActivityLevel2.class), options.toBundle());
		}
	}

	private void openTouchGuide(View view) {
		@SuppressWarnings("deprecation")
		ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
		startActivity(new Intent(FrontPuzzleTouchGame.this, GuidePuzzleTouchActivityLevel2.class), options.toBundle());
	}

	/**
	 * Selects the row whose id equals dayPosition. With a null cursor or no matching row,
	 * puzzleTouchResult keeps its previous value.
	 */
	private void loadPuzzleTouchResult() {
		String selectionKey = "id = ?";
		String[] selectionValues = {dayPosition};

		Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
				queryColumns, selectionKey, selectionValues, null);

		if (cursor != null && cursor.moveToFirst()) {
			cursor.moveToFirst();
			puzzleTouchResult = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTouchTest"));
		}

		if (cursor != null) {
			cursor.close();
		}
	}

	private void showDayEndedSnackbar() {
		View rootView = findViewById(R.id.front_puzzle_touch_Id);

		String text = getResources().getString(R.string.day_activity_ended);

		Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);

		View view = snackbar.getView();
		TextView textView = view.findViewById(R.id.snackbar_text);

		// sp sizes: 22 when isLargeScreen is true and 14 otherwise.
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

		setContentView(R.layout.activity_front_puzzle_touch_layout);

		SharedPreferences rewardedFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
		// Defaults to day 1 when the key is absent. It is set before the first onResume query uses
		// it.
		dayPosition = String.valueOf(rewardedFile.getInt("actual_day_position", 1));

		// Set a Toolbar to replace the ActionBar
		Toolbar toolbarTest = findViewById(R.id.toolbarTestStartAlphaId);
		setSupportActionBar(toolbarTest);

		// Configure the action bar
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
			Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
		}

		//----------Start Button----------
		Button button = findViewById(R.id.button);
		button.setOnClickListener(this::startTouchTest);

		Button guidePuzzleButton = findViewById(R.id.guidePuzzleId);
		guidePuzzleButton.setOnClickListener(this::openTouchGuide);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up button uses plain finish here, unlike the screens that call
			// finishAfterTransition.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on each resume so the start button sees the latest stored result.
		loadPuzzleTouchResult();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
}
