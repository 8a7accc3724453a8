/*
 * Runs a timed alphabet exercise: the alphabet string's space-separated letters are shuffled and
 * shown, a first tap on the start button starts the chronometer, and a second tap stores the
 * formatted time in the day's row and shows it in a dialog. Cancelling that dialog finishes the
 * game, which records a played flag and then either shows an interstitial or decides navigation
 * from the day's row. The flags firstStart, started, alphabetDone, restored and resultShowing
 * steer the button, the lifecycle callbacks and the saved state. startElapsed and pausedElapsed
 * carry elapsed time across onStop, onResume and recreation.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.ump.ConsentInformation;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dalvarex.AdManager;
import app.dalvarex.ChronometerFormatter;
import app.dalvarex.DalvaRex;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class TestAlphabetActivity extends AppCompatActivity {

    /**
     * Columns read from the day's row in isAllCompleted; each one is looked up with
     * getColumnIndexOrThrow, so every name here must exist in the provider's projection.
     */
    private static final String[] columnNames = {"mathem", "alphabettest", "colortest", "imagenstest",
            "colorCircleTest", "mathCircleTest", "wordsTest", "songsTest", "puzzleTouchTest", "cardsTest"
            , "puzzleTest", "pointTest", "shortMemoryTest", "oneFinger"
    };
    private TextView questionText;
    /**
     * The shuffled letter line; it is put in the saved state and set on the view again in
     * onResume, so the order survives recreation.
     */
    private String questionsText;
    private Button performanceButton;
    private Button startButton;
    private Chronometer chronometer;
    /**
     * Milliseconds shown on the chronometer when last captured, set in onStop or from the saved
     * bundle; subtracting it from the current elapsed realtime rebuilds the chronometer base.
     */
    private Long startElapsed;
    /**
     * Stays null until the first onStop, and onResume restarts the timer only once it is set;
     * despite the name it receives a rebuilt base value, not a duration, outside onStop.
     */
    private Long pausedElapsed;
    private String resultTime;
    private String recordId;
    private boolean rewardedDays;
    /**
     * Day number from REWARDED_FILE as a string, defaulting to "1"; it is the row key for queries
     * and saves and the value logged to analytics.
     */
    private String dayPosition;
    private FirebaseAnalytics analytics;
    private Context appContext;
    private Explode explodeTransition;
    /**
     * Set when the day's row already holds an alphabet time or right after one is saved; once
     * true, the start button only stops the timer and shows the end snackbar.
     */
    private boolean alphabetDone;
    private AlertDialog resultDialog;
    private AdManager adManager;
    private InterstitialAd interstitialAd;
    /**
     * The initial 3 is always replaced in onCreate by the stored setting, which defaults to 0.
     */
    private int adSelected = 3;
    /**
     * Set in onRestoreInstanceState so toggleTimer rebuilds the base from the saved elapsed time
     * instead of starting at zero.
     */
    private boolean restored = false;
    /**
     * True until the first tap starts the timer; the next tap takes the stop-and-save branch of
     * toggleTimer.
     */
    private boolean firstStart = true;
    private boolean started = false;
    private boolean openedHistory = false;
    private boolean resultShowing = false;
    private ViewGroup rootLayout;
    /**
     * Shows the result shortly after the stop tap; onDestroy drops what it still holds.
     */
    private final Handler resultHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        setContentView(R.layout.activity_test_alphabet);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        startButton = findViewById(R.id.buttonStartId);
        performanceButton = findViewById(R.id.buttonPerformanceAlphaId);
        questionText = findViewById(R.id.textViewMathQuestionId);

        SharedPreferences rewardSharedPreferences = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        rewardedDays = rewardSharedPreferences.getBoolean("rewarded_days", false);
        //this position is the day
        int position = rewardSharedPreferences.getInt("actual_day_position", 1);
        this.dayPosition = String.valueOf(position);
        // Only a fresh start shuffles; after recreation the saved letter line comes back through
        // onRestoreInstanceState and onResume.
        if (savedInstanceState == null) {
            // Arrays.asList gives a fixed-size list backed by the split array, which shuffle can
            // reorder in place because it only swaps elements; for example "A B C" becomes a
            // three-item list.
            List<String> questions = Arrays.asList((getResources().getString(R.string.alphabet)).split(" "));
            Collections.shuffle(questions);
            questionsText = TextUtils.join(" ", questions);
            questionText.setText(questionsText);
        }

        analytics = FirebaseAnalytics.getInstance(this);
        appContext = getApplicationContext();
        SharedPreferences adsSp = getSharedPreferences("ADS_FILE", Context.MODE_PRIVATE);
        // The key is "addSelected"; with its default of 0, interstitials stay off unless a value
        // from 3 to 6 has been stored.
        adSelected = adsSp.getInt("addSelected", 0);
        recordId = dayPosition;
        rootLayout = findViewById(R.id.activityAlphaLayout);
        explodeTransition = new Explode();
        explodeTransition.setDuration(300L);
        chronometer = findViewById(R.id.chronometerId);
        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
        chronometer.setOnFocusChangeListener((view, isFocused) -> {
            if (isFocused) {
                chronometer.setBackgroundColor(getResources().getColor(R.color.focus_button));
            } else {
                chronometer.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // Stored values 3 through 6 enable interstitials unless rewarded days are active; an ad
        // already held by the manager is reused, otherwise a new one is requested.
        if ((adSelected == 3 || adSelected == 4 || adSelected == 5 || adSelected == 6) && !rewardedDays) {
            adManager = new AdManager(this);
            interstitialAd = adManager.getInterstitialAd();
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(adCallback);
            } else {
                loadInterstitialAd();
            }

        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                started = true;
                toggleTimer();
            }
        });

        performanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets onStop skip capturing elapsed time while the history screen covers this
                // one.
                openedHistory = true;
                Intent performanceIntent = new Intent(TestAlphabetActivity.this, HistoricalActivity.class);
                performanceIntent.putExtra("data", "alpha");
                TestAlphabetActivity.this.startActivity(performanceIntent);

            }
        });
    }

    private void showResultDelayed(String result) {
        resultTime = result;
        // resultTime is stored first so onSaveInstanceState can keep the time if the activity is
        // recreated before the dialog appears.
        resultHandler.postDelayed(() -> showResult(result), 250);
    }

    /*finish The Game*/
    private void finishGame() {
        // Reached only from cancelling the result dialog; the played flag below is written each
        // time.
        chronometer.stop();
        SharedPreferences activityCompletedSharedPreferences = getSharedPreferences("PLAYED_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activityCompletedSharedPreferences.edit();
        editor.putBoolean("alpha_activity", true);
        editor.apply();
        performanceButton.setVisibility(View.VISIBLE);
        startButton.setText(getString(R.string.start));
        // With interstitials enabled, a loaded ad is shown and adCallback decides navigation when
        // it closes; without a loaded ad, EmptyActivity is opened instead.
        if ((adSelected == 3 || adSelected == 4 || adSelected == 5 || adSelected == 6) && !rewardedDays) {
            if (interstitialAd != null) {
                if (interstitialAd.getFullScreenContentCallback() == null) interstitialAd.setFullScreenContentCallback(adCallback);
                interstitialAd.show(this);
            } else {
                Intent intent = new Intent(this, EmptyActivity.class);
                startActivity(intent);
            }
        } else {
            // Without ads, the user goes back to MainActivity with CLEAR_TOP only when every
            // exercise of the day is done; otherwise the user stays here.
            if (isAllCompleted()) {
                Intent finished = new Intent(this, MainActivity.class);
                finished.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(finished);
            } else startButton.setText(getString(R.string.start));
        }

    }

    private void showResultDialog(String result) {
        resultShowing = true;
        chronometer.stop();
        // Resetting the base to now makes the stopped chronometer read zero behind the dialog.
        chronometer.setBase(SystemClock.elapsedRealtime());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View resultView = inflater.inflate(R.layout.dialog_show_result, null);
        TextView result_message = resultView.findViewById(R.id.textViewResultId);
        result_message.setText(String.format("%s %s", result, getResources().getString(R.string.show_result_seconds)));
        dialog.setView(resultView);
        resultDialog = dialog.create();
        resultDialog.show();

        // Only a cancel, such as back or a tap outside, runs finishGame; the dismiss in onDestroy
        // does not call this listener.
        resultDialog.setOnCancelListener(dialog1 -> onResultDialogCancel(dialog1));

    }

    private boolean isLargeScreen(Context context){
        // Masks the size bits of screenLayout, so both large and xlarge screens count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void showResult(String result) {
        showResultDialog(result);
    }

    private void onResultDialogCancel(DialogInterface dialogInterface) {
        resultShowing = false;
        finishGame();
        dialogInterface.cancel();
    }

    /**
     * After the ad is dismissed, the day's row decides whether to return to MainActivity or stay for another look.
     */
    FullScreenContentCallback adCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            Bundle analyticsBundle = new Bundle();
            // Logs the day number with the ad-close event before deciding where to go.
            analyticsBundle.putString("clickOnAdd", dayPosition);
            analytics.logEvent("alphabet_Add_Close", analyticsBundle);
            if (isAllCompleted()) {
                Intent main = new Intent(TestAlphabetActivity.this, MainActivity.class);
                main.putExtra("identity", dayPosition);
                main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
            } else {
                performanceButton.setVisibility(View.VISIBLE);
                startButton.setText(getString(R.string.start));

            }
        }
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);

        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Clears the stored ad in the manager once it is on screen, so a later finish finds no
            // ad and opens EmptyActivity unless another one has been loaded.
            interstitialAd = adManager.updateInterstitialAd(null);

        }
    };

    /**
     * Called only from onCreate after adManager is created, so the load callbacks below can use
     * it.
     */
    private void loadInterstitialAd() {
        if (adSelected == 3 || adSelected == 4 || adSelected == 5 || adSelected == 6) {
            if (interstitialAd == null) {
                ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
                // A request is made only when consent is not required or obtained; any other status
                // leaves interstitialAd null.
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, getResources().getString(R.string.id_pub_inter_alphabet), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load stores null, leaving finishGame to take the
                            // EmptyActivity path.
                            interstitialAd = adManager.updateInterstitialAd(null);
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd loadedInterstitialAd) {
                            // The loaded ad is handed to the manager and gets adCallback, so
                            // closing it runs the navigation logic.
                            interstitialAd = adManager.updateInterstitialAd(loadedInterstitialAd);
                            interstitialAd.setFullScreenContentCallback(adCallback);
                        }
                    });
                }
            }
        }
    }

    /*Begin closed check*/
    private boolean isAllCompleted() {
        SharedPreferences rewardSharedPreferences = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        // Stays false when the query returns no cursor or no row for this day.
        boolean allDone = false;
        String[] selectionArgs = {dayPosition};
        // Selects the single row whose id equals the day number, with only the exercise columns
        // projected.
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI, columnNames, "id = ?", selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            String mathT = cursor.getString(cursor.getColumnIndexOrThrow("mathem"));
            String colorT = cursor.getString(cursor.getColumnIndexOrThrow("colortest"));
            String alphabetT = cursor.getString(cursor.getColumnIndexOrThrow("alphabettest"));
            String imagesT = cursor.getString(cursor.getColumnIndexOrThrow("imagenstest"));
            String colorCircleT = cursor.getString(cursor.getColumnIndexOrThrow("colorCircleTest"));
            String mathCircleT = cursor.getString(cursor.getColumnIndexOrThrow("mathCircleTest"));
            String wordsT = cursor.getString(cursor.getColumnIndexOrThrow("wordsTest"));
            String songsT = cursor.getString(cursor.getColumnIndexOrThrow("songsTest"));
            String puzzleTouchT = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTouchTest"));
            String cardsT = cursor.getString(cursor.getColumnIndexOrThrow("cardsTest"));
            String puzzleT = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTest"));
            String pointT = cursor.getString(cursor.getColumnIndexOrThrow("pointTest"));
            String memoryT = cursor.getString(cursor.getColumnIndexOrThrow("shortMemoryTest"));
            String oneFingerT = cursor.getString(cursor.getColumnIndexOrThrow("oneFinger"));

            // Side effect also relied on by onResume: a stored alphabet time marks this exercise
            // done; the flag is never reset to false here.
            if (alphabetT != null) alphabetDone = true;

            // All fourteen columns must be non-null and cardsTest must parse to 0; the && order
            // means parseInt runs only on a non-null value. For example, a full row with cardsTest
            // "2" leaves allDone false.
            if (mathT != null && mathCircleT != null && colorT != null && alphabetT != null && imagesT != null && colorCircleT != null && wordsT != null && songsT != null && cardsT != null && (Integer.parseInt(cardsT) == 0) && puzzleTouchT != null && puzzleT != null && pointT != null && memoryT != null && oneFingerT != null) {
                allDone = true;
            }
        }

        // Closed on every path that returned a cursor, whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }

        return allDone;
    }
    /*END closed check*/

    private void logGameTime(String formattedElapsed) {
        Bundle bundle = new Bundle();
        bundle.putString("day_alpha", dayPosition);
        bundle.putString("time", formattedElapsed);
        analytics.logEvent("alphabet_game_time", bundle);
    }
    /*Save the elapsed time for this day*/
    private void saveTime(String formattedElapsed) {
        ContentValues alphaContentValues = new ContentValues();
        alphaContentValues.put("alphabettest", formattedElapsed);
        // Writes only the alphabettest column for this day's row through the shared save helper,
        // then logs the time.
        DalvaRex.saveOrUpdate(appContext, recordId, alphaContentValues);
        logGameTime(formattedElapsed);
    }

    private void toggleTimer() {
        if (!alphabetDone) {
            // First tap: the timer starts from zero, or, after restoration, from the saved elapsed
            // time.
            if (firstStart) {
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                if (restored) {
                    if (!started) {
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();
                    } else {
                        // Rebuilds the base so the chronometer continues: with now at 100000 ms
                        // and startElapsed at 12000 ms the base becomes 88000 and the display
                        // reads 12 seconds.
                        pausedElapsed = SystemClock.elapsedRealtime() - startElapsed;
                        chronometer.setBase(pausedElapsed);
                    }
                }

                // The next tap now takes the stop branch; the performance button is hidden while
                // the timer runs.
                firstStart = false;
                startButton.setText(getString(R.string.alphaStop));
                performanceButton.setVisibility(View.GONE);
            } else {

                // The time string is read from the running chronometer before anything stops it;
                // the result dialog stops it later.
                String formattedElapsed = ChronometerFormatter.format(chronometer);

                saveTime(formattedElapsed);
                // The day has its time now, so a further tap only shows the end message.
                alphabetDone = true;
                showResultDelayed(formattedElapsed);

            }
        } else {
            // The day is already done, so the tap only stops the timer and explains that the
            // exercise is over.
            chronometer.stop();
            performanceButton.setVisibility(View.VISIBLE);
            showEndSnackbar();
        }
    }

    private void showEndSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.activityAlphaLayout), getResources().getText(R.string.message_end_activity), Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        TextView snackBarMessageTextView = snackBarView.findViewById(R.id.snackbar_text);
        // setTextSize with a bare float uses sp: 22 on large screens and 14 otherwise.
        if(isLargeScreen(this)){
            snackBarMessageTextView.setTextSize(22);
        }
        else snackBarMessageTextView.setTextSize(14);
        snackbar.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the elapsed milliseconds rather than the base, because elapsed realtime keeps
        // counting; for example, base 88000 at now 100000 stores 12000. The keys "0" to "04" must
        // match onRestoreInstanceState.
        outState.putLong("0", SystemClock.elapsedRealtime() - chronometer.getBase());
        outState.putBoolean("01", started);
        outState.putString("02", questionsText);
        outState.putBoolean("03", resultShowing);
        outState.putString("04", resultTime);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window is not left attached to the destroyed activity.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        resultHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        startElapsed = savedInstanceState.getLong("0");
        started = savedInstanceState.getBoolean("01");
        questionsText = savedInstanceState.getString("02");
        resultShowing = savedInstanceState.getBoolean("03");
        resultTime = savedInstanceState.getString("04");
        // Shows the result dialog again with the saved time if it was on screen.
        if (resultShowing) {
            showResultDialog(resultTime);
        }
        restored = true;
        // A running timer resumes through toggleTimer's restored branch, since firstStart is true
        // again in the new instance; otherwise the saved elapsed time is cleared and the
        // chronometer stays stopped.
        if (started && !resultShowing) {
            toggleTimer();

        } else {
            startElapsed = 0L;
            chronometer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the history screen, a later stop pauses the timer again.
        openedHistory = false;
        // The return value is ignored; the call refreshes alphabetDone from the day's row.
        isAllCompleted();
        if (!alphabetDone) {
            // Restarts only a timer that onStop paused, using the same base arithmetic as
            // toggleTimer.
            if (started && !resultShowing && pausedElapsed != null) {
                pausedElapsed = SystemClock.elapsedRealtime() - startElapsed;
                chronometer.setBase(pausedElapsed);
                chronometer.start();
            }

        } else {
            chronometer.stop();
            performanceButton.setVisibility(View.VISIBLE);
        }

        // Reapplies the letter line, which after recreation comes from the saved state rather than
        // from onCreate.
        questionText.setText(questionsText);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the elapsed duration while the activity is hidden; skipped while the history screen
        // is open.
        if (started && !openedHistory) {
            startElapsed = SystemClock.elapsedRealtime() - chronometer.getBase();
            pausedElapsed = startElapsed;
            chronometer.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finishAfterTransition lets the Explode exit transition set in onCreate play before
            // closing.
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
