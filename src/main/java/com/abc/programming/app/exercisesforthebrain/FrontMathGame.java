/*
 * Front screen for the two math exercises. It reads today's row from the exercise content provider
 * and uses it to decide whether each exercise may still start; it also opens the history screens
 * and shows a tabbed pager. onCreate reads the day index from REWARDED_FILE, and onResume calls
 * loadResults, which fills mathemResult and mathCircleResult for the start handlers to test. A
 * non-null result blocks a restart with a snackbar. The exception is the circle test, which
 * reopens while game_over_mat_circle is true; the same flag turns back and up presses into a
 * confirmation dialog.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import adapters.TabsPagerAdapter;
import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

/*Front screen activity to select mathematical exercises*/

@SuppressLint("NonConstantResourceId")
public class FrontMathGame extends AppCompatActivity {
	/**
	 * Both stay null until loadResults finds today's row. A non-null value means that exercise
	 * already has a stored result for the day.
	 */
	private String mathemResult = null;
	private String mathCircleResult = null;
	/**
	 * Row id of the current day as text, passed as the single argument of the "id = ?" selection.
	 */
	private String dayPosition;
	/**
	 * Projection for loadResults. The names must match those passed to getColumnIndexOrThrow,
	 * which throws if a column is absent.
	 */
	private static final String[] queryColumns =
		{
			"mathem",
			"mathCircleTest"};

	/**
	 * The "data" extra carries the text of graphicalMath, which is the only difference from the
	 * circle history handler.
	 */
	public void buttonTestMathBasicActivityPerformance(View view) {
		Intent intent = new Intent(this, HistoricalActivity.class);
		intent.putExtra("data", getResources().getString(R.string.graphicalMath));
		startActivity(intent);
	}
	public void buttonTestMathBasicActivityStart(View view) {
		// A stored result only shows the snackbar, so the basic test runs at most once per day
		// row.
		if (mathemResult != null) showMathASnackbar();
		else {
			ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
			startActivity(new Intent(this, MathematicalActivity.class), options.toBundle());
		}
	}

	public void buttonTestMathCircleActivityPerformance(View view) {
		Intent intent = new Intent(this, HistoricalActivity.class);
		intent.putExtra("data", getResources().getString(R.string.graphicalMathCircle));
		startActivity(intent);
	}
	public void buttonTestMathCircleActivityStart(View view) {
		final SharedPreferences rewardedFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
		// Unlike the basic test, a stored result does not block while game_over_mat_circle is
		// true. With result "12" and the flag true, the test opens again; with the flag false or
		// missing, the snackbar shows.
		if(mathCircleResult != null && !rewardedFile.getBoolean("game_over_mat_circle", false)){
			showMathBSnackbar();
		}else {
			@SuppressWarnings("deprecation") ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
			startActivity(new Intent(this, TestMathCircleActivity.class), options.toBundle());
		}
	}

	// Asks whether to leave and lose the reward
	private void showRewardDialog(){
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.alertDialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
		builder.setMessage(getResources().getString(R.string.notificationLostOfReward))
				.setTitle(getResources().getString(R.string.titleReward));
		// Yes runs confirmRewardExit, which clears the flag and closes the screen. No only cancels
		// the dialog and leaves the flag set, so the next back or up press asks again.
		builder.setPositiveButton(R.string.Yes_delete_alert_dialog, this::confirmRewardExit);
		builder.setNegativeButton(R.string.No_delete_alert_dialog, (dialog, id) -> dismissDialog(dialog));
		builder.create().show();
	}

	// For screen sizes
	private boolean isLargeScreen(Context context) {
		// Masks the size bits out of screenLayout. SMALL and NORMAL compare below LARGE, while
		// LARGE and XLARGE pass.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	/**
	 * Every reader in this screen uses a false default, so writing false behaves the same as
	 * removing the key.
	 */
	private void confirmRewardExit(DialogInterface dialog, int id){
		dialog.cancel();
		final SharedPreferences rewardedFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editReward = rewardedFile.edit();
		editReward.putBoolean("game_over_mat_circle", false);
		editReward.apply();
		finish();
	}

	private static void dismissDialog(DialogInterface dialog){
		dialog.cancel();
	}

	/**
	 * Selects the row whose id equals dayPosition, so day 3 gives the argument "3". If the cursor
	 * is null or empty, both fields keep their previous values.
	 */
	private void loadResults() {
		String selectionKey = "id = ?";
		String[] selectionValues = {dayPosition};

		Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
				queryColumns, selectionKey, selectionValues, null);

		if(cursor != null && cursor.moveToFirst()){
			cursor.moveToFirst();
			// getString yields null for a NULL column, so a row without a score still counts as
			// not played.
			mathemResult = cursor.getString(cursor.getColumnIndexOrThrow("mathem"));
			mathCircleResult = cursor.getString(cursor
							.getColumnIndexOrThrow("mathCircleTest"));
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	private void showMathASnackbar() {
		View rootView = findViewById(R.id.front_words_Id);
		String text = getString(R.string.toast_day_front_activities_MathA);

		Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);

		View view = snackbar.getView();

		TextView textView = view.findViewById(R.id.snackbar_text);

		// setTextSize with a bare float uses sp: 22 on large screens and 14 otherwise.
		if (isLargeScreen(this)) textView.setTextSize(22f);
		else textView.setTextSize(14f);

		snackbar.show();

	}

	/**
	 * Same as showMathASnackbar but with the MathB message; only the circle start handler uses it.
	 */
	private void showMathBSnackbar() {
		View rootView = findViewById(R.id.front_words_Id);
		String text = getString(R.string.toast_day_front_activities_MathB);

		Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);

		View view = snackbar.getView();

		TextView textView = view.findViewById(R.id.snackbar_text);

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

		setContentView(R.layout.activity_front_math_game);

		final SharedPreferences rewardedFileDay = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
		// Read once here, defaulting to day 1 when the key is absent. It is set before the first
		// onResume queries with it.
		dayPosition = String.valueOf(rewardedFileDay.getInt("actual_day_position", 1));
		// Set a Toolbar to replace the ActionBar
		Toolbar toolbarTest = findViewById(R.id.toolbarTestStartAlphaId);
		setSupportActionBar(toolbarTest);

		// Configure the action bar
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
			supportActionBar.setDisplayShowTitleEnabled(false);
		}

		ViewPager viewPager;

		String[] stringArray;

		// Store names of the tabs in content array
		stringArray = new String[]{"Math B", "Math A"};

		viewPager = findViewById(R.id.viewpager);

		TabLayout tabLayout = findViewById(R.id.tab_layout);

		// Set adapter with the tab names
		TabsPagerAdapter myAdapter2 = new TabsPagerAdapter(this, stringArray);
		// The adapter receives the names in the order Math B, then Math A. setupWithViewPager then
		// builds one tab per adapter page and keeps selection and swiping in step.
		viewPager.setAdapter(myAdapter2);

		// Setup viewpager with tab visualize
		tabLayout.setupWithViewPager(viewPager);

		// Backpressed update
		OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
			@Override
			public void handleOnBackPressed() {
				final SharedPreferences rewardedFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
				// Back checks the same flag as the up button. True opens the reward dialog instead
				// of leaving; false or missing finishes at once.
				boolean gameOver = rewardedFile.getBoolean("game_over_mat_circle", false);
				if (gameOver) {
					showRewardDialog();
				} else {
					finish();
				}
			}
		};
		getOnBackPressedDispatcher().addCallback(this, callback);

	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			final SharedPreferences rewardedFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
			boolean gameOver = rewardedFile.getBoolean("game_over_mat_circle", false);
			if (gameOver) {
				showRewardDialog();
			} else {
				// finishAfterTransition lets the Explode exit transition run, whereas the back
				// callback uses plain finish.
				finishAfterTransition();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume means a result stored while another screen was on top blocks
		// the next start.
		loadResults();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}
}
