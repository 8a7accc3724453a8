/*
 * Front screen for the puzzle test, with a guide button and a start button. Starting is gated
 * twice. Until guide_puzzle in the default preferences is true, start opens the guide instead.
 * After that, hasPuzzleResult queries the provider for today's puzzleTest, and a stored value
 * shows a snackbar rather than starting a new run. The result is read on each click rather than
 * cached in onResume, so no field holds it.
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

public class FrontPuzzleGame extends AppCompatActivity {
	/**
	 * Day row id as text, read from REWARDED_FILE in onCreate and used by hasPuzzleResult as its
	 * selection argument.
	 */
	private String dayPosition;
	private static final String[] queryColumns = {"puzzleTest"};

	@SuppressLint("NonConstantResourceId")

	private boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private void openGuide(View view) {
		@SuppressWarnings("deprecation")
		ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
		startActivity(new Intent(this, GuidePuzzleActivity.class), options.toBundle());
	}

	/**
	 * When guide_puzzle is false or missing, start opens GuidePuzzleActivity, the same as the
	 * guide button. When it is true, the test opens only if today has no puzzleTest value.
	 */
	private void startPuzzleTest(View view) {
		SharedPreferences guide
				= PreferenceManager.getDefaultSharedPreferences(FrontPuzzleGame.this);
		boolean guideHaveSeen = guide.getBoolean("guide_puzzle", false);

		if (guideHaveSeen) {
			if (hasPuzzleResult()) showDayEndedSnackbar();
			else {
				@SuppressWarnings("deprecation")
				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
				startActivity(new Intent(this, TestPuzzleActivity.class), options.toBundle());
			}
		} else {
			@SuppressWarnings("deprecation")
			ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
			startActivity(new Intent(this, GuidePuzzleActivity.class), options.toBundle());
		}

	}

	/**
	 * Returns false when the cursor is null or no row matches. Otherwise it returns whether
	 * puzzleTest is non-null: day 5 with a NULL column gives false, and with a stored value gives
	 * true. The cursor is closed on both paths.
	 */
	private boolean hasPuzzleResult() {
		String puzzle1Result;
		String selectionKey = "id = ?";
		String[] selectionValues = {dayPosition};

		Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
				queryColumns, selectionKey, selectionValues, null);

		if (cursor != null && cursor.moveToFirst()) {
			cursor.moveToFirst();
			puzzle1Result = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTest"));
		} else {
			if (cursor != null) cursor.close();
			return false;
		}

		cursor.close();
		return puzzle1Result != null;
	}

	private void showDayEndedSnackbar() {
		View rootView = findViewById(R.id.front_puzzle_Id);
		// getText keeps any styling in the string resource, which getString would drop.
		CharSequence text = getResources().getText(R.string.toast_day_activity);

		Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);

		// Reset text size snackbar
		View view = snackbar.getView();
		TextView textView = view.findViewById(R.id.snackbar_text);

		// Text size is in sp: 22 on large or extra-large screens and 14 on others.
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

		setContentView(R.layout.activity_front_puzzel_layout);

		SharedPreferences rewardedFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
		// Read before the click listeners are attached, so every click queries with a set day; it
		// defaults to 1.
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

		// Get Guide Button
		Button guidePuzzleBtn = findViewById(R.id.guidePuzzleId);
		guidePuzzleBtn.setOnClickListener(this::openGuide);

		// Get Start Button
		Button startPuzzleBtn = findViewById(R.id.button);
		startPuzzleBtn.setOnClickListener(this::startPuzzleTest);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Lets the Explode exit transition run before the activity closes.
			finishAfterTransition();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
}
