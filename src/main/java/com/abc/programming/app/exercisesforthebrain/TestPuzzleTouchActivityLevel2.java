/*
 * Runs one level of a tile puzzle. Twelve pieces of a picture, chosen by the stored day position,
 * are shuffled across twelve image tiles, and each tile starts at a rotation in 45° steps. Start
 * shows the whole picture in a preview fragment during a five‑second countdown. The player then
 * drags each tile onto one of twelve grid containers and taps it to turn it. Each drop runs
 * checkTile, which compares the tile's image and rotation with what the slot expects and records
 * the result in tileSolved; the rotation fields and tileSolved are the state shared by the touch
 * listener, checkTile and the Verify reveal. When all twelve flags are true, completion is saved,
 * a result dialog appears, and cancelling it stores progress and then either shows an interstitial
 * ad or opens another screen.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.dalvarex.DalvaRex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.ump.ConsentInformation;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.abc.programming.app.exercisesforthebrain.data.TestStatusReader;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import fragments.PuzzleTouchPreviewFragment;

import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import app.dalvarex.AdManager;

public class TestPuzzleTouchActivityLevel2 extends AppCompatActivity {


    /**
     * Column requested by loadSavedProgress; it is the same column that saveCompletion writes "1"
     * into.
     */
    private static final String[] PROJECTION = new String[]{"puzzleTouchTest"};
    private  TestStatusReader progress;
    private AdManager adManager;
    private InterstitialAd interstitialAd;
    private FirebaseAnalytics analytics;
    private String currentDay;
    private int dayPosition;
    /**
     * One flag per tile view, indexed by tile number minus one (tile1 is index 0), not by grid
     * slot. checkTile and resetTile set the flags; the Verify reveal and the completion scan read
     * them.
     */
    private final boolean[] tileSolved = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false};
    /**
     * Filled in order by setupImages and then shuffled in place through the Arrays.asList view, so
     * it ends up holding the order in which drawables are dealt to tile1..tile12.
     */
    private final Integer[] shuffledImageIds = new Integer[12];
    /**
     * Drawable ids in picture order. Index n‑1 is the piece that belongs in grid container n,
     * which is how checkTile decides whether a dropped tile is in its own slot.
     */
    private final Integer[] orderedImageIds = new Integer[12];
    /**
     * Longest touch, in milliseconds from down to up, that still counts as a tap and rotates the
     * tile instead of only dropping it.
     */
    private final int touchTimeLimit = 400;
    /**
     * Largest movement, in dp as computed by distanceDp, that still counts as a tap. With a
     * density of 2.0, a 6 px wobble is 3 dp, which is under this limit.
     */
    private final int touchSlop = 5;
    /**
     * Raw screen position of the finger at ACTION_DOWN, kept so ACTION_UP can measure how far the
     * finger travelled.
     */
    private float downX;
    private float downY;
    /**
     * Distance from the finger to the tile's left/top margin at ACTION_DOWN, so that during
     * ACTION_MOVE the tile keeps the same offset under the finger rather than jumping its corner
     * to the touch point.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Length of the preview countdown. onTick overwrites it with the time left, so it must be set
     * back to 5000 whenever that countdown ends or is abandoned, or the next Start would run only
     * the leftover time.
     */
    private Long revealMillis = 5000L;
    /**
     * Length of the Verify reveal countdown. It is overwritten by onTick in the same way and
     * restored to 3000 in that timer's onFinish.
     */
    private Long hideMillis = 3000L;
    /**
     * Current angle of tile1 in degrees; rotation2..rotation12 hold the same for the other tiles.
     * After any rotateTile call the value lies in 45..360 in steps of 45, and checkTile treats 0
     * or 360 as upright.
     */
    private float rotation1 = 0;
    private float rotation2 = 0;
    private float rotation3 = 0;
    private float rotation4 = 0;
    private float rotation5 = 0;
    private float rotation6 = 0;
    private float rotation7 = 0;
    private float rotation8 = 0;
    private float rotation9 = 0;
    private float rotation10 = 0;
    private float rotation11 = 0;
    private float rotation12 = 0;
    /**
     * Stays true between gestures. ACTION_UP sets it to false for a short, nearly still touch,
     * which makes the tile rotate, and then sets it back to true.
     */
    private boolean isClick = true;


    private ImageView tile1;
    private ImageView tile2;
    private ImageView tile3;
    private ImageView tile4;
    private ImageView tile5;
    private ImageView tile6;
    private ImageView tile7;
    private ImageView tile8;
    private ImageView tile9;
    private ImageView tile10;
    private ImageView tile11;
    private ImageView tile12;
    private TextView descriptionView;
    private TextView counterView;
    private Button startButton;
    private Button verifyButton;
    private ConstraintLayout mainLayout;
    /**
     * Holds whichever countdown started last, preview or reveal, so that cancelTimer stops that
     * one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept in a field so that onDestroy can dismiss the result dialog if it is still open.
     */
    private AlertDialog resultDialog;
    /**
     * Only created on API 24 and above, so every use of it is guarded by the same version check.
     */
    private Animation pulseAnimation;


    /**
     * Order matters here. The tiles must be looked up before setupImages and shuffleRotations use
     * them, and dayPosition must be read from preferences before setupImages picks the picture
     * set.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility", "SourceLockedOrientationActivity"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setEnterTransition(new android.transition.Explode());
        getWindow().setExitTransition(new android.transition.Explode());

        setContentView(R.layout.activity_test_puzzle_touch_level2);

        // Each lookup id also has a resource entry name ("imageView1Id" and so on), which the
        // touch listener, checkTile and resetTile switch on to tell the tiles apart.
        tile1 = findViewById(R.id.imageView1Id);
        tile2 = findViewById(R.id.imageView2Id);
        tile3 = findViewById(R.id.imageView3Id);
        tile4 = findViewById(R.id.imageView4Id);
        tile5 = findViewById(R.id.imageView5Id);
        tile6 = findViewById(R.id.imageView6Id);
        tile7 = findViewById(R.id.imageView7Id);
        tile8 = findViewById(R.id.imageView8Id);
        tile9 = findViewById(R.id.imageView9Id);
        tile10 = findViewById(R.id.imageView10Id);
        tile11 = findViewById(R.id.imageView11Id);
        tile12 = findViewById(R.id.imageView12Id);

        // Back simply closes the screen. Nothing is saved on this path.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        // First requests portrait; the later SCREEN_ORIENTATION_LOCKED request then pins the
        // orientation the screen is in at that point.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        analytics = FirebaseAnalytics.getInstance(this);

        // The day position comes from the REWARDED_FILE preferences and defaults to 1, which falls
        // into the default picture set in setupImages. saveResultAndExit writes to the same file.
        SharedPreferences correctGeometricalFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        int mPositionDay = correctGeometricalFile.getInt("actual_day_position", 1);
        currentDay=String.valueOf(mPositionDay);
        dayPosition=mPositionDay;

        // Built for the current day; its readCompletionFlags result later decides which screen
        // follows the interstitial ad.
        progress = new TestStatusReader(TestPuzzleTouchActivityLevel2.this, currentDay);

        //configure the toolbar for the activity
        Toolbar mToolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // An ad already held by AdManager is reused and given this screen's callback; only if
        // there is none does a new load start.
        adManager = new AdManager(TestPuzzleTouchActivityLevel2.this);
        interstitialAd = adManager.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(interstitialCallback);
        } else {
            loadInterstitialAd();
        }

        // Deals shuffled pieces to the tiles, then shuffleRotations gives them starting angles.
        // Both need the tile fields set above.
        setupImages();
        shuffleRotations();

        mainLayout = findViewById(R.id.mainPuzzleTouchActivity);
        descriptionView = findViewById(R.id.textViewDescriptionActivityId);
        counterView = findViewById(R.id.textViewCounterDownId);
        startButton = findViewById(R.id.buttonStartId);
        verifyButton = findViewById(R.id.buttonVerifyId);
        descriptionView.setText(getResources().getString(R.string.description_activity));


        // Each tile gets its own listener instance. They share the activity fields downX, downY,
        // dragOffsetX, dragOffsetY and isClick, which is workable because one gesture at a time
        // writes them.
        tile1.setOnTouchListener(createTouchListener());
        tile2.setOnTouchListener(createTouchListener());
        tile3.setOnTouchListener(createTouchListener());
        tile4.setOnTouchListener(createTouchListener());
        tile5.setOnTouchListener(createTouchListener());
        tile6.setOnTouchListener(createTouchListener());
        tile7.setOnTouchListener(createTouchListener());
        tile8.setOnTouchListener(createTouchListener());
        tile9.setOnTouchListener(createTouchListener());
        tile10.setOnTouchListener(createTouchListener());
        tile11.setOnTouchListener(createTouchListener());
        tile12.setOnTouchListener(createTouchListener());


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        startButton.setOnClickListener(this::onStartClicked);
        verifyButton.setOnClickListener(this::onVerifyClicked);

        // Makes the Start button fade between 30% and full opacity every 600 ms, back and forth,
        // until onStartClicked cancels it.
        if (Build.VERSION.SDK_INT >= 24) {
            pulseAnimation = new AlphaAnimation(0.3f, 1f);
            pulseAnimation.setDuration(600);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            pulseAnimation.setRepeatCount(Animation.INFINITE);
            startButton.startAnimation(pulseAnimation);
        }

    }



    /**
     * Stopping the timer prevents onTick or onFinish from running on views of a destroyed screen.
     * Dismissing the dialog avoids leaking its window when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();

        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }

    /**
     * The toolbar's up arrow closes the screen, just as Back does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finding the preview fragment means a preview countdown was under way. It is taken down and
     * the buttons and timer are put back so the player can press Start again on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (getSupportFragmentManager().findFragmentById(R.id.containerFragmentId) != null) {

            // Remove  Fragment recorded.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerFragmentId);
            Objects.requireNonNull(fragment);
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();

            descriptionView.setVisibility(View.INVISIBLE);
            descriptionView.setText("");
            // Restores the full preview length, because onTick had shrunk revealMillis to the time
            // remaining.
            revealMillis = 5000L;
            startButton.setEnabled(true);
            verifyButton.setEnabled(true);
            cancelTimer();


        }
    }

    /**
     * Queries this day's stored progress each time the screen comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadSavedProgress();


    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }


    /**
     * Chooses a twelve-piece picture set from dayPosition, keeps it in picture order in
     * orderedImageIds, shuffles a copy, and deals it to the tiles. Each tile's tag holds its
     * drawable id, so checkTile can later tell which piece the tile shows.
     */
    private void setupImages() {

        int idImage1, idImage2, idImage3, idImage4, idImage5, idImage6, idImage7, idImage8, idImage9, idImage10, idImage11, idImage12;

        // Positions n and n+16 share a set for n from 2 to 14, for example both 5 and 21 give the
        // dragon set. Positions 15 and 16 have sets of their own.
        switch (dayPosition) {

            case 3:
            case 19:
                idImage1 = R.drawable.ic_landlake1;
                idImage2 = R.drawable.ic_landlake2;
                idImage3 = R.drawable.ic_landlake3;
                idImage4 = R.drawable.ic_landlake4;
                idImage5 = R.drawable.ic_landlake5;
                idImage6 = R.drawable.ic_landlake6;
                idImage7 = R.drawable.ic_landlake7;
                idImage8 = R.drawable.ic_landlake8;
                idImage9 = R.drawable.ic_landlake9;
                idImage10 = R.drawable.ic_landlake10;
                idImage11 = R.drawable.ic_landlake11;
                idImage12 = R.drawable.ic_landlake12;
                break;

            case 4:
            case 20:
                idImage1 = R.drawable.ic_flower1;
                idImage2 = R.drawable.ic_flower2;
                idImage3 = R.drawable.ic_flower3;
                idImage4 = R.drawable.ic_flower4;
                idImage5 = R.drawable.ic_flower5;
                idImage6 = R.drawable.ic_flower6;
                idImage7 = R.drawable.ic_flower7;
                idImage8 = R.drawable.ic_flower8;
                idImage9 = R.drawable.ic_flower9;
                idImage10 = R.drawable.ic_flower10;
                idImage11 = R.drawable.ic_flower11;
                idImage12 = R.drawable.ic_flower12;
                break;

            case 5:
            case 21:
                idImage1 = R.drawable.ic_dragon1;
                idImage2 = R.drawable.ic_dragon2;
                idImage3 = R.drawable.ic_dragon3;
                idImage4 = R.drawable.ic_dragon4;
                idImage5 = R.drawable.ic_dragon5;
                idImage6 = R.drawable.ic_dragon6;
                idImage7 = R.drawable.ic_dragon7;
                idImage8 = R.drawable.ic_dragon8;
                idImage9 = R.drawable.ic_dragon9;
                idImage10 = R.drawable.ic_dragon10;
                idImage11 = R.drawable.ic_dragon11;
                idImage12 = R.drawable.ic_dragon12;
                break;


            case 6:
            case 22:
                idImage1 = R.drawable.ic_spider1;
                idImage2 = R.drawable.ic_spider2;
                idImage3 = R.drawable.ic_spider3;
                idImage4 = R.drawable.ic_spider4;
                idImage5 = R.drawable.ic_spider5;
                idImage6 = R.drawable.ic_spider6;
                idImage7 = R.drawable.ic_spider7;
                idImage8 = R.drawable.ic_spider8;
                idImage9 = R.drawable.ic_spider9;
                idImage10 = R.drawable.ic_spider10;
                idImage11 = R.drawable.ic_spider11;
                idImage12 = R.drawable.ic_spider12;
                break;

            case 7:
            case 23:
                idImage1 = R.drawable.ic_sunset1;
                idImage2 = R.drawable.ic_sunset2;
                idImage3 = R.drawable.ic_sunset3;
                idImage4 = R.drawable.ic_sunset4;
                idImage5 = R.drawable.ic_sunset5;
                idImage6 = R.drawable.ic_sunset6;
                idImage7 = R.drawable.ic_sunset7;
                idImage8 = R.drawable.ic_sunset8;
                idImage9 = R.drawable.ic_sunset9;
                idImage10 = R.drawable.ic_sunset10;
                idImage11 = R.drawable.ic_sunset11;
                idImage12 = R.drawable.ic_sunset12;
                break;

            case 8:
            case 24:
                idImage1 = R.drawable.ic_parrot1;
                idImage2 = R.drawable.ic_parrot2;
                idImage3 = R.drawable.ic_parrot3;
                idImage4 = R.drawable.ic_parrot4;
                idImage5 = R.drawable.ic_parrot5;
                idImage6 = R.drawable.ic_parrot6;
                idImage7 = R.drawable.ic_parrot7;
                idImage8 = R.drawable.ic_parrot8;
                idImage9 = R.drawable.ic_parrot9;
                idImage10 = R.drawable.ic_parrot10;
                idImage11 = R.drawable.ic_parrot11;
                idImage12 = R.drawable.ic_parrot12;
                break;

            case 9:
            case 25:
                idImage1 = R.drawable.ic_parrots1;
                idImage2 = R.drawable.ic_parrots2;
                idImage3 = R.drawable.ic_parrots3;
                idImage4 = R.drawable.ic_parrots4;
                idImage5 = R.drawable.ic_parrots5;
                idImage6 = R.drawable.ic_parrots6;
                idImage7 = R.drawable.ic_parrots7;
                idImage8 = R.drawable.ic_parrots8;
                idImage9 = R.drawable.ic_parrots9;
                idImage10 = R.drawable.ic_parrots10;
                idImage11 = R.drawable.ic_parrots11;
                idImage12 = R.drawable.ic_parrots12;
                break;

            case 10:
            case 26:
                idImage1 = R.drawable.ic_wolf1;
                idImage2 = R.drawable.ic_wolf2;
                idImage3 = R.drawable.ic_wolf3;
                idImage4 = R.drawable.ic_wolf4;
                idImage5 = R.drawable.ic_wolf5;
                idImage6 = R.drawable.ic_wolf6;
                idImage7 = R.drawable.ic_wolf7;
                idImage8 = R.drawable.ic_wolf8;
                idImage9 = R.drawable.ic_wolf9;
                idImage10 = R.drawable.ic_wolf10;
                idImage11 = R.drawable.ic_wolf11;
                idImage12 = R.drawable.ic_wolf12;
                break;

            case 11:
            case 27:
                idImage1 = R.drawable.ic_fish1;
                idImage2 = R.drawable.ic_fish2;
                idImage3 = R.drawable.ic_fish3;
                idImage4 = R.drawable.ic_fish4;
                idImage5 = R.drawable.ic_fish5;
                idImage6 = R.drawable.ic_fish6;
                idImage7 = R.drawable.ic_fish7;
                idImage8 = R.drawable.ic_fish8;
                idImage9 = R.drawable.ic_fish9;
                idImage10 = R.drawable.ic_fish10;
                idImage11 = R.drawable.ic_fish11;
                idImage12 = R.drawable.ic_fish12;
                break;

            case 12:
            case 28:
                idImage1 = R.drawable.ic_elephant1;
                idImage2 = R.drawable.ic_elephant2;
                idImage3 = R.drawable.ic_elephant3;
                idImage4 = R.drawable.ic_elephant4;
                idImage5 = R.drawable.ic_elephant5;
                idImage6 = R.drawable.ic_elephant6;
                idImage7 = R.drawable.ic_elephant7;
                idImage8 = R.drawable.ic_elephant8;
                idImage9 = R.drawable.ic_elephant9;
                idImage10 = R.drawable.ic_elephant10;
                idImage11 = R.drawable.ic_elephant11;
                idImage12 = R.drawable.ic_elephant12;
                break;

            case 13:
            case 29:
                idImage1 = R.drawable.ic_woman1;
                idImage2 = R.drawable.ic_woman2;
                idImage3 = R.drawable.ic_woman3;
                idImage4 = R.drawable.ic_woman4;
                idImage5 = R.drawable.ic_woman5;
                idImage6 = R.drawable.ic_woman6;
                idImage7 = R.drawable.ic_woman7;
                idImage8 = R.drawable.ic_woman8;
                idImage9 = R.drawable.ic_woman9;
                idImage10 = R.drawable.ic_woman10;
                idImage11 = R.drawable.ic_woman11;
                idImage12 = R.drawable.ic_woman12;
                break;

            case 14:
            case 30:
                idImage1 = R.drawable.ic_owl1;
                idImage2 = R.drawable.ic_owl2;
                idImage3 = R.drawable.ic_owl3;
                idImage4 = R.drawable.ic_owl4;
                idImage5 = R.drawable.ic_owl5;
                idImage6 = R.drawable.ic_owl6;
                idImage7 = R.drawable.ic_owl7;
                idImage8 = R.drawable.ic_owl8;
                idImage9 = R.drawable.ic_owl9;
                idImage10 = R.drawable.ic_owl10;
                idImage11 = R.drawable.ic_owl11;
                idImage12 = R.drawable.ic_owl12;
                break;

            case 15:
                idImage1 = R.drawable.ic_peacock1;
                idImage2 = R.drawable.ic_peacock2;
                idImage3 = R.drawable.ic_peacock3;
                idImage4 = R.drawable.ic_peacock4;
                idImage5 = R.drawable.ic_peacock5;
                idImage6 = R.drawable.ic_peacock6;
                idImage7 = R.drawable.ic_peacock7;
                idImage8 = R.drawable.ic_peacock8;
                idImage9 = R.drawable.ic_peacock9;
                idImage10 = R.drawable.ic_peacock10;
                idImage11 = R.drawable.ic_peacock11;
                idImage12 = R.drawable.ic_peacock12;
                break;

            case 16:
                idImage1 = R.drawable.ic_turtle1;
                idImage2 = R.drawable.ic_turtle2;
                idImage3 = R.drawable.ic_turtle3;
                idImage4 = R.drawable.ic_turtle4;
                idImage5 = R.drawable.ic_turtle5;
                idImage6 = R.drawable.ic_turtle6;
                idImage7 = R.drawable.ic_turtle7;
                idImage8 = R.drawable.ic_turtle8;
                idImage9 = R.drawable.ic_turtle9;
                idImage10 = R.drawable.ic_turtle10;
                idImage11 = R.drawable.ic_turtle11;
                idImage12 = R.drawable.ic_turtle12;
                break;

            case 2:
            case 18:
                idImage1 = R.drawable.ic_petroglifo_mujer_1;
                idImage2 = R.drawable.ic_petroglifo_mujer_2;
                idImage3 = R.drawable.ic_petroglifo_mujer_3;
                idImage4 = R.drawable.ic_petroglifo_mujer_4;
                idImage5 = R.drawable.ic_petroglifo_mujer_5;
                idImage6 = R.drawable.ic_petroglifo_mujer_6;
                idImage7 = R.drawable.ic_petroglifo_mujer_7;
                idImage8 = R.drawable.ic_petroglifo_mujer_8;
                idImage9 = R.drawable.ic_petroglifo_mujer_9;
                idImage10 = R.drawable.ic_petroglifo_mujer_10;
                idImage11 = R.drawable.ic_petroglifo_mujer_11;
                idImage12 = R.drawable.ic_petroglifo_mujer_12;
                break;

            // Covers position 1, position 17 and any value not listed above, for example 31 or 0.
            default:
                idImage1 = R.drawable.ic_petroglifo_circulo_1;
                idImage2 = R.drawable.ic_petroglifo_circulo_2;
                idImage3 = R.drawable.ic_petroglifo_circulo_3;
                idImage4 = R.drawable.ic_petroglifo_circulo_4;
                idImage5 = R.drawable.ic_petroglifo_circulo_5;
                idImage6 = R.drawable.ic_petroglifo_circulo_6;
                idImage7 = R.drawable.ic_petroglifo_circulo_7;
                idImage8 = R.drawable.ic_petroglifo_circulo_8;
                idImage9 = R.drawable.ic_petroglifo_circulo_9;
                idImage10 = R.drawable.ic_petroglifo_circulo_10;
                idImage11 = R.drawable.ic_petroglifo_circulo_11;
                idImage12 = R.drawable.ic_petroglifo_circulo_12;

        }

        // The unshuffled order is the answer key: orderedImageIds[k] is the piece for container
        // k+1.
        orderedImageIds[0] = idImage1;
        orderedImageIds[1] = idImage2;
        orderedImageIds[2] = idImage3;
        orderedImageIds[3] = idImage4;
        orderedImageIds[4] = idImage5;
        orderedImageIds[5] = idImage6;
        orderedImageIds[6] = idImage7;
        orderedImageIds[7] = idImage8;
        orderedImageIds[8] = idImage9;
        orderedImageIds[9] = idImage10;
        orderedImageIds[10] = idImage11;
        orderedImageIds[11] = idImage12;

        shuffledImageIds[0] = idImage1;
        shuffledImageIds[1] = idImage2;
        shuffledImageIds[2] = idImage3;
        shuffledImageIds[3] = idImage4;
        shuffledImageIds[4] = idImage5;
        shuffledImageIds[5] = idImage6;
        shuffledImageIds[6] = idImage7;
        shuffledImageIds[7] = idImage8;
        shuffledImageIds[8] = idImage9;
        shuffledImageIds[9] = idImage10;
        shuffledImageIds[10] = idImage11;
        shuffledImageIds[11] = idImage12;

        // Arrays.asList returns a fixed-size view backed by shuffledImageIds, so shuffling the
        // list reorders that array as well.
        List<Integer> shuffledListImageIds = Arrays.asList(shuffledImageIds);
        Collections.shuffle(shuffledListImageIds);

        // Tile k gets list element k-1 both as its background and as its tag. Because the tag is
        // an Integer drawable id, checkTile can compare it by value with orderedImageIds.
        tile1.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(0), null));
        tile1.setTag(shuffledListImageIds.get(0));
        tile2.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(1), null));
        tile2.setTag(shuffledListImageIds.get(1));
        tile3.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(2), null));
        tile3.setTag(shuffledListImageIds.get(2));
        tile4.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(3), null));
        tile4.setTag(shuffledListImageIds.get(3));
        tile5.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(4), null));
        tile5.setTag(shuffledListImageIds.get(4));
        tile6.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(5), null));
        tile6.setTag(shuffledListImageIds.get(5));
        tile7.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(6), null));
        tile7.setTag(shuffledListImageIds.get(6));
        tile8.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(7), null));
        tile8.setTag(shuffledListImageIds.get(7));
        tile9.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(8), null));
        tile9.setTag(shuffledListImageIds.get(8));
        tile10.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(9), null));
        tile10.setTag(shuffledListImageIds.get(9));
        tile11.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(10), null));
        tile11.setTag(shuffledListImageIds.get(10));
        tile12.setBackground(ResourcesCompat.getDrawable(getResources(), shuffledListImageIds.get(11), null));
        tile12.setTag(shuffledListImageIds.get(11));


    }

    /**
     * Stops the pulse, lets the tiles take touches again, shows the preview fragment with the day
     * passed as "currentDay", and starts the five‑second countdown that later removes it.
     */
    private void onStartClicked(View v) {

        // Same version check as in onCreate, because pulseAnimation is null below API 24.
        if (Build.VERSION.SDK_INT>= 24){
            pulseAnimation.cancel();

        }
        // Needed after a finished puzzle, because checkTile disables all tiles once every tile is
        // solved.
        enableTiles();
        findViewById(R.id.containerFragmentId).setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new PuzzleTouchPreviewFragment();
        // The fragment is added, not replaced. A second add is prevented only because
        // startCountdown disables the Start button until its onFinish runs.
        fragmentTransaction.add(R.id.containerFragmentId, fragment);
        Bundle bundle = new Bundle();
        bundle.putString("currentDay", currentDay);
        fragment.setArguments(bundle);
        fragmentTransaction.commit();
        startCountdown();



    }

    /**
     * Verify only starts the reveal. The sad faces on unsolved tiles are set inside
     * startRevealCountdown.
     */
    private void onVerifyClicked(View v) {
        startRevealCountdown();
    }


    /**
     * Builds the drag-and-tap handler used by all twelve tiles. DOWN records offsets, MOVE changes
     * the tile's margins to follow the finger, and UP may rotate the tile, then tests it against
     * the grid and either snaps it into a container and checks it, or marks it unsolved.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener createTouchListener() {

        return (v, event) -> {

            // Raw coordinates are used because the tile's own coordinates shift while its margins
            // change during the drag.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            // Names the touched tile, for example "imageView3Id", for the string switches further
            // down.
            String idVA = v.getResources().getResourceEntryName(v.getId());


            // Looked up on every event; its measured height feeds drawingArea below.
            ConstraintLayout drawingAreaLayout = findViewById(R.id.mainPuzzleTouchActivity);
            int drawingMeasuredHeight = drawingAreaLayout.getMeasuredHeight();

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Screen height minus the root layout's height. It is subtracted from every y centre
            // below, both the tile's and the containers', so it drops out of their differences and
            // does not change which slot matches.
            int drawingArea = displayMetrics.heightPixels - drawingMeasuredHeight;

            // Masking removes the pointer-index bits, so the cases below match whether or not
            // other fingers are down.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                // Suppose the finger lands at raw x 500 over a tile whose leftMargin is 100.
                // dragOffsetX becomes 400, and the tile keeps that 400 px gap from the finger
                // while dragged.
                case MotionEvent.ACTION_DOWN:
                    ViewGroup.MarginLayoutParams lParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();
                    dragOffsetX = x - lParams.leftMargin;
                    dragOffsetY = y - lParams.topMargin;

                    // Kept as floats for the distance test at ACTION_UP. The int x and y above are
                    // rounded.
                    downX = event.getRawX();
                    downY = event.getRawY();


                    break;

                // Continuing the example, a move to raw x 560 sets leftMargin to 160, so the tile
                // moves 60 px, exactly as far as the finger.
                case MotionEvent.ACTION_MOVE:
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();

                    layoutParams.leftMargin = x - dragOffsetX;
                    layoutParams.topMargin = y - dragOffsetY;

                    // Para no mover elementos y ayudar que siga a la mano.
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    v.setLayoutParams(layoutParams);
                    break;

                // First decides tap or drag, rotating on a tap, and then tests where the tile now
                // sits. A tap on a tile already in a slot therefore snaps it in place again and
                // re-checks it with its new angle.
                case MotionEvent.ACTION_UP:

                    // Both times come from the same gesture, so this is how long the finger was
                    // down, in milliseconds.
                    long tapDuration = event.getEventTime() - event.getDownTime();
                    float distanceMoved = distanceDp(downX, downY, event.getRawX(), event.getRawY());

                    // Both limits must hold. A 300 ms touch that moved 10 dp is still a drag, and
                    // a 600 ms touch that stayed still does not rotate the tile.
                    if ((tapDuration < touchTimeLimit) && (distanceMoved < touchSlop)) {
                        isClick = false;
                    }

                    if (!isClick) {

                        // Maps the view name to its tile number so rotateTile changes the matching
                        // rotation field.
                        switch (idVA) {

                            case "imageView1Id":
                                rotateTile(v, 1);
                                break;

                            case "imageView2Id":
                                rotateTile(v, 2);
                                break;

                            case "imageView3Id":
                                rotateTile(v, 3);
                                break;

                            case "imageView4Id":
                                rotateTile(v, 4);
                                break;

                            case "imageView5Id":
                                rotateTile(v, 5);
                                break;

                            case "imageView6Id":
                                rotateTile(v, 6);
                                break;

                            case "imageView7Id":
                                rotateTile(v, 7);
                                break;

                            case "imageView8Id":
                                rotateTile(v, 8);
                                break;

                            case "imageView9Id":
                                rotateTile(v, 9);
                                break;

                            case "imageView10Id":
                                rotateTile(v, 10);
                                break;

                            case "imageView11Id":
                                rotateTile(v, 11);
                                break;

                            case "imageView12Id":
                                rotateTile(v, 12);
                        }
                    }
                    // Restores the default so the next gesture starts as a non-tap.
                    isClick = true;

                    // The twelve drop targets, numbered left to right, top to bottom in a
                    // three-column grid: the first row is 1–3 and the last row is 10–12.
                    ViewGroup container1 = findViewById(R.id.containerId1);
                    ViewGroup container2 = findViewById(R.id.containerId2);
                    ViewGroup container3 = findViewById(R.id.containerId3);
                    ViewGroup container4 = findViewById(R.id.containerId4);
                    ViewGroup container5 = findViewById(R.id.containerId5);
                    ViewGroup container6 = findViewById(R.id.containerId6);
                    ViewGroup container7 = findViewById(R.id.containerId7);
                    ViewGroup container8 = findViewById(R.id.containerId8);
                    ViewGroup container9 = findViewById(R.id.containerId9);
                    ViewGroup container10 = findViewById(R.id.containerId10);
                    ViewGroup container11 = findViewById(R.id.containerId11);
                    ViewGroup container12 = findViewById(R.id.containerId12);

                    // Screen position after the drag, used to compute the tile's centre.
                    int[] locationOfImageToMove = new int[2];
                    v.getLocationOnScreen(locationOfImageToMove);

                    // Use for moving Y. This is the center of the item.
                    int centerXOfImageToMove = locationOfImageToMove[0] + (v.getMeasuredWidth() / 2);
                    int centerYOfImageToMove = locationOfImageToMove[1] - drawingArea + (v.getMeasuredWidth() / 2);

                    // Only containers 1–3 supply x centres, and those define the three columns.
                    // Each container's y centre is then tested inside its column.
                    int[] locationOfImageContainer1 = new int[2];
                    int[] locationOfImageContainer2 = new int[2];
                    int[] locationOfImageContainer3 = new int[2];
                    int[] locationOfImageContainer4 = new int[2];
                    int[] locationOfImageContainer5 = new int[2];
                    int[] locationOfImageContainer6 = new int[2];
                    int[] locationOfImageContainer7 = new int[2];
                    int[] locationOfImageContainer8 = new int[2];
                    int[] locationOfImageContainer9 = new int[2];
                    int[] locationOfImageContainer10 = new int[2];
                    int[] locationOfImageContainer11 = new int[2];
                    int[] locationOfImageContainer12 = new int[2];

                    container1.getLocationOnScreen(locationOfImageContainer1);
                    container2.getLocationOnScreen(locationOfImageContainer2);
                    container3.getLocationOnScreen(locationOfImageContainer3);
                    container4.getLocationOnScreen(locationOfImageContainer4);
                    container5.getLocationOnScreen(locationOfImageContainer5);
                    container6.getLocationOnScreen(locationOfImageContainer6);
                    container7.getLocationOnScreen(locationOfImageContainer7);
                    container8.getLocationOnScreen(locationOfImageContainer8);
                    container9.getLocationOnScreen(locationOfImageContainer9);
                    container10.getLocationOnScreen(locationOfImageContainer10);
                    container11.getLocationOnScreen(locationOfImageContainer11);
                    container12.getLocationOnScreen(locationOfImageContainer12);

                    // Use for moving Y. This is the center of the item.
                    int centerXOfImageContainer1 = locationOfImageContainer1[0] + (container1.getMeasuredWidth() / 2);
                    // Example: a container at screen y 900 that is 200 px tall, with a drawingArea
                    // of 100, gives a y centre of 900 − 100 + 100 = 900.
                    int centerYOfImageContainer1 = locationOfImageContainer1[1] - drawingArea + (container1.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerXOfImageContainer2 = locationOfImageContainer2[0] + (container2.getMeasuredWidth() / 2);
                    int centerYOfImageContainer2 = locationOfImageContainer2[1] - drawingArea + (container2.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerXOfImageContainer3 = locationOfImageContainer3[0] + (container3.getMeasuredWidth() / 2);
                    int centerYOfImageContainer3 = locationOfImageContainer3[1] - drawingArea + (container3.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerYOfImageContainer4 = locationOfImageContainer4[1] - drawingArea + (container4.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerYOfImageContainer5 = locationOfImageContainer5[1] - drawingArea + (container5.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerYOfImageContainer6 = locationOfImageContainer6[1] - drawingArea + (container6.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerYOfImageContainer7 = locationOfImageContainer7[1] - drawingArea + (container7.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerYOfImageContainer8 = locationOfImageContainer8[1] - drawingArea + (container8.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerYOfImageContainer9 = locationOfImageContainer9[1] - drawingArea + (container9.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerYOfImageContainer10 = locationOfImageContainer10[1] - drawingArea + (container10.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerYOfImageContainer11 = locationOfImageContainer11[1] - drawingArea + (container11.getMeasuredHeight() / 2);

                    // Use for moving Y. This is the center of the item.
                    int centerYOfImageContainer12 = locationOfImageContainer12[1] - drawingArea + (container12.getMeasuredHeight() / 2);

                    // This is the tile's live layout params object; snapTileTo edits it and sets
                    // it back on the tile.
                    ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) v.getLayoutParams();
                    // Tolerance in pixels on each side of a centre. Both the column and the row
                    // test are strict: the tile centre must lie less than between40 away from the
                    // container centre.
                    float between40 = getResources().getDimension(R.dimen.between40);

                    // The column is picked by the centers of the first row's containers, then the row inside it.
                    if (((centerXOfImageToMove + between40) > centerXOfImageContainer1) && ((centerXOfImageToMove - between40) < centerXOfImageContainer1)) {

                        // Image 1
                        if (((centerYOfImageToMove + between40) > centerYOfImageContainer1) && ((centerYOfImageToMove - between40) < centerYOfImageContainer1)) {

                            // In column 1, rows are tried top to bottom (containers 1, 4, 7, 10),
                            // and the first one in range takes the tile.
                            snapTileTo(container1.getLeft(), container1.getTop(), v, layoutParams2);
                            checkTile(v, 1);

                        } else if (((centerYOfImageToMove + between40) > centerYOfImageContainer4) && ((centerYOfImageToMove - between40) < centerYOfImageContainer4)) {

                            snapTileTo(container4.getLeft(), container4.getTop(), v, layoutParams2);
                            checkTile(v, 4);

                        } else if (((centerYOfImageToMove + between40) > centerYOfImageContainer7) && ((centerYOfImageToMove - between40) < centerYOfImageContainer7)) {

                            snapTileTo(container7.getLeft(), container7.getTop(), v, layoutParams2);
                            checkTile(v, 7);

                        } else if (((centerYOfImageToMove + between40) > centerYOfImageContainer10) && ((centerYOfImageToMove - between40) < centerYOfImageContainer10)) {

                            snapTileTo(container10.getLeft(), container10.getTop(), v, layoutParams2);
                            checkTile(v, 10);

                        } else {
                            // Column matched but no row did. The tile stays where it was dropped
                            // and is only marked unsolved.
                            resetTile(idVA);
                        }

                    } else if (((centerXOfImageToMove + between40) > centerXOfImageContainer2) && ((centerXOfImageToMove - between40) < centerXOfImageContainer2)) {

                        // Column 2 holds containers 2, 5, 8 and 11, tried in that order.
                        if (((centerYOfImageToMove + between40) > centerYOfImageContainer2) && ((centerYOfImageToMove - between40) < centerYOfImageContainer2)) {

                            snapTileTo(container2.getLeft(), container2.getTop(), v, layoutParams2);
                            checkTile(v, 2);

                        } else if (((centerYOfImageToMove + between40) > centerYOfImageContainer5) && ((centerYOfImageToMove - between40) < centerYOfImageContainer5)) {

                            snapTileTo(container5.getLeft(), container5.getTop(), v, layoutParams2);
                            checkTile(v, 5);

                        } else if (((centerYOfImageToMove + between40) > centerYOfImageContainer8) && ((centerYOfImageToMove - between40) < centerYOfImageContainer8)) {

                            snapTileTo(container8.getLeft(), container8.getTop(), v, layoutParams2);
                            checkTile(v, 8);

                        } else if (((centerYOfImageToMove + between40) > centerYOfImageContainer11) && ((centerYOfImageToMove - between40) < centerYOfImageContainer11)) {

                            snapTileTo(container11.getLeft(), container11.getTop(), v, layoutParams2);
                            checkTile(v, 11);

                        } else {
                            resetTile(idVA);
                        }

                    } else if (((centerXOfImageToMove + between40) > centerXOfImageContainer3) && ((centerXOfImageToMove - between40) < centerXOfImageContainer3)) {

                        // Column 3 holds containers 3, 6, 9 and 12, tried in that order.
                        if (((centerYOfImageToMove + between40) > centerYOfImageContainer3) && ((centerYOfImageToMove - between40) < centerYOfImageContainer3)) {

                            snapTileTo(container3.getLeft(), container3.getTop(), v, layoutParams2);
                            checkTile(v, 3);

                        } else if (((centerYOfImageToMove + between40) > centerYOfImageContainer6) && ((centerYOfImageToMove - between40) < centerYOfImageContainer6)) {

                            snapTileTo(container6.getLeft(), container6.getTop(), v, layoutParams2);
                            checkTile(v, 6);

                        } else if (((centerYOfImageToMove + between40) > centerYOfImageContainer9) && ((centerYOfImageToMove - between40) < centerYOfImageContainer9)) {

                            snapTileTo(container9.getLeft(), container9.getTop(), v, layoutParams2);
                            checkTile(v, 9);

                        } else if (((centerYOfImageToMove + between40) > centerYOfImageContainer12) && ((centerYOfImageToMove - between40) < centerYOfImageContainer12)) {

                            snapTileTo(container12.getLeft(), container12.getTop(), v, layoutParams2);
                            checkTile(v, 12);

                        } else {
                            resetTile(idVA);
                        }

                    } else {
                        // Dropped outside all three columns. The tile's flag is cleared so a tile
                        // moved out of its slot no longer counts as solved.
                        resetTile(idVA);
                    }
            }
            // Asks the root layout to redraw after the margin changes.
            drawingAreaLayout.invalidate();
            // Returning true consumes ACTION_DOWN, which is what makes the MOVE and UP events of
            // the same gesture reach this listener.
            return true;
        };
    }

    /**
     * Puts the tile's top-left corner at the container's left and top within its parent. Right and
     * bottom margins are cleared so only left and top place the tile.
     */
    private void snapTileTo(int leftMargin, int topMargin, View v, ConstraintLayout.LayoutParams layoutParams2) {
        layoutParams2.leftMargin = leftMargin;
        layoutParams2.topMargin = topMargin;
        layoutParams2.rightMargin = 0;
        layoutParams2.bottomMargin = 0;
        v.setLayoutParams(layoutParams2);
    }

    /**
     * Runs the preview: hides the description, locks both buttons, ticks once a second, and when
     * time is up removes the preview fragment and unlocks the buttons.
     */
    private void startCountdown() {

        counterView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.INVISIBLE);
        // Disabling Start here is what stops a second preview fragment from being stacked while
        // one is showing.
        startButton.setEnabled(false);
        verifyButton.setEnabled(false);


        // Built with the current revealMillis, which is 5000 unless a previous run was left partly
        // done without being restored.
        countDownTimer = new CountDownTimer(revealMillis, 1000) {
            String sec = null;

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates; 4990 ms left shows as "4 Seconds".
                sec = millisUntilFinished / 1000 + " " + "Seconds";
                counterView.setText(sec);
                // Keeps the remaining time. This is why onFinish and onPause must restore 5000.
                revealMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // After the preview, the description prompts the player to verify.
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(getResources().getString(R.string.click_verity_puzzle_touch_activity));

                // requireNonNull throws if the fragment is already gone; onPause removes it and
                // cancels this timer in the same step, so the two removals are not both expected
                // to run.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerFragmentId);
                Objects.requireNonNull(fragment);
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();

                // Este chunk sirve para reiniciar
                revealMillis = 5000L;
                // Restores the buttons that startCountdown disabled, after revealMillis has been
                // set back to 5000 for the next run.
                startButton.setEnabled(true);
                verifyButton.setEnabled(true);
                // Cancelling a timer that has already finished; this also leaves countDownTimer
                // pointing at it.
                cancelTimer();
                counterView.setVisibility(View.INVISIBLE);


            }
        }.start();
    }

    /**
     * Shows a sad face on every tile whose tileSolved flag is false for three seconds, then puts
     * the original pieces back. Both buttons stay disabled for that time.
     */
    private void startRevealCountdown() {

        counterView.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.INVISIBLE);
        verifyButton.setEnabled(false);
        startButton.setEnabled(false);

        // The current backgrounds are captured before any are replaced, so onFinish can restore
        // exactly what each tile showed, including tiles that were not changed.
        Drawable backgroundImage1 = tile1.getBackground();
        Drawable backgroundImage2 = tile2.getBackground();
        Drawable backgroundImage3 = tile3.getBackground();
        Drawable backgroundImage4 = tile4.getBackground();
        Drawable backgroundImage5 = tile5.getBackground();
        Drawable backgroundImage6 = tile6.getBackground();
        Drawable backgroundImage7 = tile7.getBackground();
        Drawable backgroundImage8 = tile8.getBackground();
        Drawable backgroundImage9 = tile9.getBackground();
        Drawable backgroundImage10 = tile10.getBackground();
        Drawable backgroundImage11 = tile11.getBackground();
        Drawable backgroundImage12 = tile12.getBackground();

        // Index i holds tile i+1's drawable, matching the tileSolved index used in the loop.
        Drawable[] backgroundImages = {backgroundImage1, backgroundImage2, backgroundImage3, backgroundImage4, backgroundImage5, backgroundImage6, backgroundImage7, backgroundImage8, backgroundImage9, backgroundImage10, backgroundImage11, backgroundImage12};

        // Only unsolved tiles change. For example, with flags true for 0 and 1 only, tile1 and
        // tile2 keep their pieces and tile3..tile12 show the sad face.
        for (int i = 0; i < tileSolved.length; i++) {
            if (!tileSolved[i]) {
                switch (i) {
                    case 0:
                        tile1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 1:
                        tile2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 2:
                        tile3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 3:
                        tile4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 4:
                        tile5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 5:
                        tile6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 6:
                        tile7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 7:
                        tile8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 8:
                        tile9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 9:
                        tile10.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 10:
                        tile11.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 11:
                        tile12.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                }

            }

        }

        // Built with hideMillis, which is 3000 unless a previous reveal was cut short before its
        // onFinish ran.
        countDownTimer = new CountDownTimer(hideMillis, 1000) {
            String sec = null;

            @Override
            public void onTick(long millisUntilFinished) {
                sec = millisUntilFinished / 1000 + " " + "Seconds";
                counterView.setText(sec);
                // Keeps the time left, which is why onFinish below sets the length back to 3000.
                hideMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(getResources().getString(R.string.click_image_puzzle_touch_activity));
                // The anonymous timer reads the array captured above when the countdown was
                // created, so it restores the backgrounds from before the sad faces were set.
                tile1.setBackground(backgroundImages[0]);
                tile2.setBackground(backgroundImages[1]);
                tile3.setBackground(backgroundImages[2]);
                tile4.setBackground(backgroundImages[3]);
                tile5.setBackground(backgroundImages[4]);
                tile6.setBackground(backgroundImages[5]);
                tile7.setBackground(backgroundImages[6]);
                tile8.setBackground(backgroundImages[7]);
                tile9.setBackground(backgroundImages[8]);
                tile10.setBackground(backgroundImages[9]);
                tile11.setBackground(backgroundImages[10]);
                tile12.setBackground(backgroundImages[11]);

                // Este chunk sirve para reiniciar

                hideMillis = 3000L;
                // Restored only after hideMillis is back to 3000, so the next Verify starts with
                // the full length.
                verifyButton.setEnabled(true);
                startButton.setEnabled(true);
                cancelTimer();
                counterView.setVisibility(View.INVISIBLE);


            }
        }.start();
    }

    /**
     * Safe to call before any countdown has been created, because of the null check.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Starts the animation on the view and stores the tile's new angle: the old one plus 45,
     * wrapping to 45 when the old one was 360 or more. For example 270 gives 315, 315 gives 360
     * (upright for checkTile), and 360 gives 45.
     */
    private void createRotatedImage(View v, int idImageRotated, Float rotation, Animation animation) {

        // The animation is built from the old angle, so what is shown, old to old+45, matches the
        // value stored below. 360 animating to 405 looks the same as the stored 45.
        v.startAnimation(animation);

        switch (idImageRotated) {

            case 1:
                // Since only whole multiples of 45 are ever stored, the exact float tests here and
                // in checkTile compare values exactly.
                if (rotation < 360) {
                    rotation1 = rotation + 45;
                } else {
                    rotation1 = 45;
                }
                break;
            case 2:
                if (rotation < 360) {
                    rotation2 = rotation + 45;
                } else {
                    rotation2 = 45;
                }
                break;
            case 3:
                if (rotation < 360) {
                    rotation3 = rotation + 45;
                } else {
                    rotation3 = 45;
                }
                break;
            case 4:
                if (rotation < 360) {
                    rotation4 = rotation + 45;
                } else {
                    rotation4 = 45;
                }
                break;
            case 5:
                if (rotation < 360) {
                    rotation5 = rotation + 45;
                } else {
                    rotation5 = 45;
                }
                break;
            case 6:
                if (rotation < 360) {
                    rotation6 = rotation + 45;
                } else {
                    rotation6 = 45;
                }
                break;

            case 7:
                if (rotation < 360) {
                    rotation7 = rotation + 45;
                } else {
                    rotation7 = 45;
                }
                break;

            case 8:
                if (rotation < 360) {
                    rotation8 = rotation + 45;
                } else {
                    rotation8 = 45;
                }
                break;

            case 9:
                if (rotation < 360) {
                    rotation9 = rotation + 45;
                } else {
                    rotation9 = 45;
                }
                break;

            case 10:
                if (rotation < 360) {
                    rotation10 = rotation + 45;
                } else {
                    rotation10 = 45;
                }
                break;

            case 11:
                if (rotation < 360) {
                    rotation11 = rotation + 45;
                } else {
                    rotation11 = 45;
                }
                break;

            case 12:
                if (rotation < 360) {
                    rotation12 = rotation + 45;
                } else {
                    rotation12 = 45;
                }
                break;

        }
    }

    /**
     * Makes a 500 ms turn of 45° about the view's centre. The turn slows as it ends, and the set
     * keeps the view at the end angle afterwards.
     */
    private AnimationSet createRotateAnimation(float startAngle) {

        float endAngle = startAngle + 45;
        AnimationSet animation = new AnimationSet(true);
        animation.setInterpolator(new DecelerateInterpolator());
        // Without fill-after the view would snap back to its unrotated drawing when the animation
        // ends, and the shown angle would no longer match the rotation field.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);

        // RELATIVE_TO_SELF with 0.5 puts the pivot at the middle of the tile, so it turns in
        // place.
        final RotateAnimation rotate = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setFillAfter(true);
        animation.addAnimation(rotate);

        return animation;
    }


    /**
     * A disabled view does not deliver touches to its OnTouchListener, so this freezes every tile
     * once the puzzle is solved.
     */
    private void disableTiles() {

        tile1.setEnabled(false);
        tile2.setEnabled(false);
        tile3.setEnabled(false);
        tile4.setEnabled(false);
        tile5.setEnabled(false);
        tile6.setEnabled(false);
        tile7.setEnabled(false);
        tile8.setEnabled(false);
        tile9.setEnabled(false);
        tile10.setEnabled(false);
        tile11.setEnabled(false);
        tile12.setEnabled(false);

    }

    /**
     * Reverses disableTiles so the tiles take touches again.
     */
    private void enableTiles() {

        tile1.setEnabled(true);
        tile2.setEnabled(true);
        tile3.setEnabled(true);
        tile4.setEnabled(true);
        tile5.setEnabled(true);
        tile6.setEnabled(true);
        tile7.setEnabled(true);
        tile8.setEnabled(true);
        tile9.setEnabled(true);
        tile10.setEnabled(true);
        tile11.setEnabled(true);
        tile12.setEnabled(true);

    }

    /**
     * Clears the solved flag of the named tile and sets the prompt text. It does not move the
     * tile; where it was dropped stays unchanged.
     */
    private void resetTile(String idVA) {

        // When checkTile calls this, the verify prompt that checkTile just set is replaced by this
        // text.
        descriptionView.setText(getResources().getString(R.string.click_image_puzzle_touch_activity));

        switch (idVA) {
            case "imageView1Id":
                tileSolved[0] = false;
                break;
            case "imageView2Id":
                tileSolved[1] = false;
                break;
            case "imageView3Id":
                tileSolved[2] = false;
                break;
            case "imageView4Id":
                tileSolved[3] = false;
                break;
            case "imageView5Id":
                tileSolved[4] = false;
                break;

            case "imageView6Id":
                tileSolved[5] = false;
                break;

            case "imageView7Id":
                tileSolved[6] = false;
                break;

            case "imageView8Id":
                tileSolved[7] = false;
                break;

            case "imageView9Id":
                tileSolved[8] = false;
                break;

            case "imageView10Id":
                tileSolved[9] = false;
                break;

            case "imageView11Id":
                tileSolved[10] = false;
                break;

            case "imageView12Id":
                tileSolved[11] = false;
                break;
        }

    }

    /**
     * Converts pixels to dp using the screen density, so that touchSlop means the same physical
     * distance on every screen.
     */
    private float toDp(float px) {
        return px / getResources().getDisplayMetrics().density;
    }

    /**
     * Straight-line distance between two raw points, in dp. For example, a move of 3 px by 4 px is
     * 5 px, which is 2.5 dp at density 2.0.
     */
    private float distanceDp(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;

        return toDp((float) Math.sqrt(dx * dx + dy * dy));
    }

    /**
     * The parameter tag is the number of the container the tile was snapped into. The tile counts
     * as solved when its piece is the one for that container and its angle is 0 or 360. After each
     * check, the whole board is tested for completion.
     */
    private void checkTile(View v, int tag) {

        String viewId = v.getResources().getResourceEntryName(v.getId());

        // The tile's tag was set to its drawable id in setupImages, and comparing it with the
        // Integer array unboxes, so values are compared. For example, if container 4 expects
        // orderedImageIds[3] and tile7 carries that id, tile7's angle decides.
        if ((int) v.getTag() == orderedImageIds[tag - 1]) {

            switch (viewId) {
                case "imageView1Id":

                    // An upright tile in the right slot is marked solved. Turning it afterwards
                    // and dropping it in the same slot clears the flag again.
                    if (rotation1 == 360 || rotation1 == 0) {
                        tileSolved[0] = true;
                    } else {
                        tileSolved[0] = false;
                    }
                    break;

                case "imageView2Id":
                    if (rotation2 == 360 || rotation2 == 0) {
                        tileSolved[1] = true;
                    } else {
                        tileSolved[1] = false;
                    }
                    break;

                case "imageView3Id":
                    if (rotation3 == 360 || rotation3 == 0) {
                        tileSolved[2] = true;
                    } else {
                        tileSolved[2] = false;
                    }
                    break;

                case "imageView4Id":
                    if (rotation4 == 360 || rotation4 == 0) {
                        tileSolved[3] = true;
                    } else {
                        tileSolved[3] = false;
                    }
                    break;

                case "imageView5Id":
                    if (rotation5 == 360 || rotation5 == 0) {
                        tileSolved[4] = true;
                    } else {
                        tileSolved[4] = false;
                    }
                    break;

                case "imageView6Id":
                    if (rotation6 == 360 || rotation6 == 0) {
                        tileSolved[5] = true;
                    } else {
                        tileSolved[5] = false;
                    }
                    break;

                case "imageView7Id":
                    if (rotation7 == 360 || rotation7 == 0) {
                        tileSolved[6] = true;
                    } else {
                        tileSolved[6] = false;
                    }
                    break;

                case "imageView8Id":
                    if (rotation8 == 360 || rotation8 == 0) {
                        tileSolved[7] = true;
                    } else {
                        tileSolved[7] = false;
                    }
                    break;

                case "imageView9Id":
                    if (rotation9 == 360 || rotation9 == 0) {
                        tileSolved[8] = true;
                    } else {
                        tileSolved[8] = false;
                    }
                    break;

                case "imageView10Id":
                    if (rotation10 == 360 || rotation10 == 0) {
                        tileSolved[9] = true;
                    } else {
                        tileSolved[9] = false;
                    }
                    break;

                case "imageView11Id":
                    if (rotation11 == 360 || rotation11 == 0) {
                        tileSolved[10] = true;
                    } else {
                        tileSolved[10] = false;
                    }
                    break;

                case "imageView12Id":
                    if (rotation12 == 360 || rotation12 == 0) {
                        tileSolved[11] = true;
                    } else {
                        tileSolved[11] = false;
                    }

                    break;
            }
        } else {
            // Wrong piece for this slot; resetTile clears the tile's flag.
            descriptionView.setText(getResources().getString(R.string.click_verity_puzzle_touch_activity));
            resetTile(viewId);
        }


        // Scans from index 0 and stops at the first false flag, so index 11 is reached with a true
        // flag only when all twelve flags are true. For example, flags true for 0–10 and false at
        // 11 leave the loop without finishing.
        for (int i = 0; i < 12; i++) {
            if (tileSolved[i]) {
                if (i == 11) {

                    // Records completion, queues the result dialog, freezes the tiles and disables
                    // Start. Verify stays enabled.
                    saveCompletion();
                    scheduleEndDialog();
                    disableTiles();
                    startButton.setEnabled(false);

                }
            } else {
                break;
            }
        }
    }

    /**
     * Shows the result dialog 250 ms later on the main thread, after the current touch event has
     * been handled.
     */
    private void scheduleEndDialog() {

        new Handler(Looper.getMainLooper()).postDelayed(this::showResultDialog, 250L);
    }

    /*
    Saves which activity was finished, then shows the ad or leaves.
    */
    private void saveResultAndExit() {

        // Stores the current day plus one under finish_puzzle_touch_activities in the
        // REWARDED_FILE preferences; for example day 5 stores 6. currentDay came from an int, so
        // parseInt accepts it.
        SharedPreferences alreadyDoneFile =
                getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor finishActivityEditor = alreadyDoneFile.edit();
        int max = Integer.parseInt(currentDay) + 1;
        finishActivityEditor.putInt("finish_puzzle_touch_activities", max);
        finishActivityEditor.apply();

        // With a loaded ad, the next screen is chosen in interstitialCallback after the ad is
        // dismissed. Without one, EmptyActivity opens right away and this screen finishes.
        if (interstitialAd != null) {
            // An ad taken from AdManager may not yet carry this screen's callback, and without it
            // the dismissal navigation would not run.
            if (interstitialAd.getFullScreenContentCallback() == null) {
                interstitialAd.setFullScreenContentCallback(interstitialCallback);
            }
            interstitialAd.show(TestPuzzleTouchActivityLevel2.this);
        } else {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
            Intent intent = new Intent(this, EmptyActivity.class);
            startActivity(intent, options.toBundle());
            finish();
        }
    }

    /**
     * Inflates the result layout, sets the end-of-puzzle text, and shows the dialog. The builder
     * adds no buttons, so cancelling the dialog is what leads on.
     */
    private void showResultDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_show_result, null);
        TextView marketing = dialogView.findViewById(R.id.textViewResultId);
        marketing.setText(getResources().getString(R.string.end_touch_puzzle_activity));
        builder.setView(dialogView);

        resultDialog = builder.create();
        resultDialog.show();
        // AlertDialog is cancelable by default, so Back or a touch outside the dialog triggers
        // onResultDialogCancel.
        resultDialog.setOnCancelListener(this::onResultDialogCancel);
    }

    /**
     * Saves progress and leaves via the ad or EmptyActivity, then closes the dialog.
     */
    private void onResultDialogCancel(DialogInterface dialog) {
        saveResultAndExit();
        dialog.cancel();
    }

    /**
     * Gives the tiles random starting angles. Nine angles are shuffled; tiles 1–9 take one each,
     * and tiles 10, 11 and 12 reuse the angles of tiles 1, 5 and 7. Every tile is then turned
     * once, which adds 45 to its angle.
     */
    private void shuffleRotations() {
        // Includes both 0 and 360. After the +45 from rotateTile, an angle of 315 starts that tile
        // upright at 360, and an angle of 360 wraps to 45.
        List<Integer> angles = Arrays.asList(0, 45, 90, 135, 180, 225, 270, 315, 360);
        Collections.shuffle(angles);

        // Each pass assigns the same shuffled angles again before rotating, so the values left
        // after the loop are those of a single pass.
        for (int i = 1; i < 13; i++) {


            rotation1 = angles.get(0);
            rotation2 = angles.get(1);
            rotation3 = angles.get(2);
            rotation4 = angles.get(3);
            rotation5 = angles.get(4);
            rotation6 = angles.get(5);
            rotation7 = angles.get(6);
            rotation8 = angles.get(7);
            rotation9 = angles.get(8);
            // This reuse means tile10 always starts at the same angle as tile1, tile11 as tile5,
            // and tile12 as tile7.
            rotation10 = angles.get(0);
            rotation11 = angles.get(4);
            rotation12 = angles.get(6);


            rotateTile(tile1, 1);
            rotateTile(tile2, 2);
            rotateTile(tile3, 3);
            rotateTile(tile4, 4);
            rotateTile(tile5, 5);
            rotateTile(tile6, 6);
            rotateTile(tile7, 7);
            rotateTile(tile8, 8);
            rotateTile(tile9, 9);
            rotateTile(tile10, 10);
            rotateTile(tile11, 11);
            rotateTile(tile12, 12);

        }
    }

    /**
     * Maps a tile number 1–12 to its rotation field, animates the tile from that angle, and stores
     * the angle advanced by 45. Numbers outside 1–12 do nothing.
     */
    private void rotateTile(View view, int rotationTile) {


        if (rotationTile == 1) {

            createRotatedImage(view, rotationTile, rotation1, createRotateAnimation(rotation1));

        } else if (rotationTile == 2) {

            createRotatedImage(view, rotationTile, rotation2, createRotateAnimation(rotation2));

        } else if (rotationTile == 3) {

            createRotatedImage(view, rotationTile, rotation3, createRotateAnimation(rotation3));

        } else if (rotationTile == 4) {

            createRotatedImage(view, rotationTile, rotation4, createRotateAnimation(rotation4));

        } else if (rotationTile == 5) {

            createRotatedImage(view, rotationTile, rotation5, createRotateAnimation(rotation5));

        } else if (rotationTile == 6) {

            createRotatedImage(view, rotationTile, rotation6, createRotateAnimation(rotation6));

        } else if (rotationTile == 7) {

            createRotatedImage(view, rotationTile, rotation7, createRotateAnimation(rotation7));

        } else if (rotationTile == 8) {

            createRotatedImage(view, rotationTile, rotation8, createRotateAnimation(rotation8));

        } else if (rotationTile == 9) {

            createRotatedImage(view, rotationTile, rotation9, createRotateAnimation(rotation9));

        } else if (rotationTile == 10) {

            createRotatedImage(view, rotationTile, rotation10, createRotateAnimation(rotation10));

        } else if (rotationTile == 11) {

            createRotatedImage(view, rotationTile, rotation11, createRotateAnimation(rotation11));

        } else if (rotationTile == 12){

            createRotatedImage(view, rotationTile, rotation12, createRotateAnimation(rotation12));

        }
    }

    /**
     * Loads an interstitial only when no ad is held and the consent status is NOT_REQUIRED or
     * OBTAINED; otherwise no request is made. AdManager stores the result in both outcomes.
     */
    private void loadInterstitialAd() {
        if (interstitialAd == null) {
            final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);

            // With any other consent status, interstitialAd stays null, and saveResultAndExit then
            // goes straight to EmptyActivity.
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                InterstitialAd.load(this,getResources().getString(R.string.
                        id_pub_inter_touchPuzzle),
                        new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError iAdError) {

                                // On failure the field takes whatever AdManager returns when given
                                // null.
                                interstitialAd = adManager.updateInterstitialAd(null);


                            }

                            @Override
                            public void onAdLoaded(InterstitialAd iAd) {

                                // The callback is attached as soon as the ad loads, so a later
                                // show always reports dismissal back to this screen.
                                interstitialAd = adManager.updateInterstitialAd(iAd);
                                interstitialAd.setFullScreenContentCallback(interstitialCallback);



                            }
                        });

            }

        }
    }

    /**
     * Declared as an instance field, so it is initialized when the activity object is constructed,
     * before onCreate uses it.
     */
    final FullScreenContentCallback interstitialCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {

            // Once the ad has been displayed, the stored ad is replaced through AdManager with
            // null, so saveResultAndExit and later screens do not show this instance again.
            interstitialAd = adManager.updateInterstitialAd(null);

        }

        @Override
        public void onAdDismissedFullScreenContent() {

            // Logs the dismissal with the current day under "clickOnAdd" before navigating.
            Bundle bundleAddAnswer=new Bundle();
            bundleAddAnswer.putString("clickOnAdd",currentDay);
            analytics.logEvent("puzzle_touch_answer_ad_close",bundleAddAnswer);

            // The first true flag from readCompletionFlags() decides where to go: index 0 opens
            // MainActivity, index 1 opens DayActivity, and neither opens FrontHobbyGame. CLEAR_TOP
            // clears the activities above an existing instance of the target.
            if (progress.readCompletionFlags()[0]){
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestPuzzleTouchActivityLevel2.this);
                Intent intent = new Intent(TestPuzzleTouchActivityLevel2.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, options.toBundle());
            } else if (progress.readCompletionFlags()[1]){
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestPuzzleTouchActivityLevel2.this);
                Intent intent = new Intent(TestPuzzleTouchActivityLevel2.this, DayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, options.toBundle());
            } else {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestPuzzleTouchActivityLevel2.this);
                Intent intent = new Intent(TestPuzzleTouchActivityLevel2.this, FrontHobbyGame.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, options.toBundle());

            }


        }
    };
    /**
     * Marks this day's puzzleTouchTest column as "1", with the day string as key, through
     * DalvaRex.saveOrUpdate.
     */
    private void saveCompletion() {
        ContentValues values = new ContentValues();
        values.put("puzzleTouchTest", "1");
        DalvaRex.saveOrUpdate(TestPuzzleTouchActivityLevel2.this, currentDay, values);
    }

    /**
     * Queries this day's row, asking only for the puzzleTouchTest column. The cursor is moved to
     * its first row if it has one, and then closed.
     */
    private void loadSavedProgress() {


        String whereClause = "id = ?";
        String[] selectionArgs = {currentDay};
        // The selection argument binds the day string to "id = ?" rather than building it into the
        // SQL text.
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI, PROJECTION, whereClause, selectionArgs, null);

        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
        }

        // Closing the cursor releases it whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }


    }



}
