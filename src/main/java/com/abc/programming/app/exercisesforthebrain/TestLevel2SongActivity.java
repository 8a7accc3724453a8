package com.abc.programming.app.exercisesforthebrain;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.ump.ConsentInformation;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.abc.programming.app.exercisesforthebrain.data.TestStatusReader;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dalvarex.AdManager;
import app.dalvarex.DalvaRex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import exercises.ui.AudioPlayer;
import exercises.ui.PlayerControl;

import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Implements the audio-focus listener itself, so requestAudioFocus registers this activity and
 * onAudioFocusChange receives every focus change for the song.
 */
public class TestLevel2SongActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * The four draggable tiles; imageView1 to imageView4 carry the segment numbers firstValue to
     * fourthValue, whichever container they sit in.
     */
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    /**
     * The four drop targets, played in the order One, Two, Three, Four; their resource entry names
     * are what containerIndex maps to 0 to 3.
     */
    private LinearLayout containerOne;
    private LinearLayout containerTwo;
    private LinearLayout containerThree;
    private LinearLayout containerFour;

    /**
     * Hidden while a run plays and shown again when a run ends without success or is reset.
     */
    private ImageView playButton;
    /**
     * Shown after each finished run, with the correct or not-correct image set in stepSequence.
     */
    private ImageView answerIndicator;
    private TextView titleView;
    private TextView attemptsView;

    /**
     * Text from the "string_title" extra, shown in the title when a run starts; a fallback text is
     * used when it is null.
     */
    private String descriptionText;
    private TestStatusReader statusReader;
    /**
     * Set true by the first drop and never cleared; until then a finished run shows the step-two
     * prompt instead of a score, and play presses don't count as attempts.
     */
    private boolean answerGiven;
    /**
     * Day identifier from the "dayTest" extra; it keys the status reader, the saved result, the
     * analytics events and the next-day number, which proceedToNext parses as an integer.
     */
    private String dayId;
    /**
     * Kept so onDestroy can dismiss the dialog if it is still showing.
     */
    private AlertDialog resultDialog;
    private FirebaseAnalytics analytics;
    /**
     * Ad taken from AdManager or loaded here; it is stored back through updateInterstitialAd so
     * AdManager and this screen hold the same reference.
     */
    private InterstitialAd interstitialAd;
    private AdManager adManager;

    /**
     * Cleared whenever a timer is built; onPause cancels the timer only while this is false.
     */
    private boolean timerFinished;
    // set in onStart and onStop to know whether the activity is stopped
    private boolean stopped;

    /**
     * Used by the drag listener to turn view ids into entry names for containerIndex and
     * imageIndex.
     */
    private Resources resources;
    //song
    private String songUriString;
    private PlayerControl player;
    /**
     * Built for one segment length and reused for every segment by calling start again, which
     * restarts the countdown from its full length.
     */
    private CountDownTimer countDownTimer;
    /**
     * Segment length in milliseconds from the "time_interval" extra; playSlot shrinks it when the
     * song is shorter than four segments.
     */
    private int timeInterval;
    /**
     * Length the next timer is built with; always set from initialDuration before createTimer or a
     * segment start.
     */
    private Long timerDuration;
    private Long initialDuration;
    /**
     * One disc drawable handed from container to container to mark the segment being played.
     */
    private Drawable discDrawable;
    /**
     * Segment number 1 to 4 held by each container, index 0 being containerOne; 0 means the
     * container has no tile. startRound won't play while any entry is 0, and stepSequence scores
     * against these entries.
     */
    private final Integer[] slotValues = new Integer[]{0, 0, 0, 0};
    /**
     * The values 1 to 4 in random order; only assignValues reads them, once.
     */
    private List<Integer> shuffledValues;
    /**
     * Segment numbers of the tiles now inside each container, in drop order; after every drop the
     * first element of each list becomes that container's slotValues entry.
     */
    private List<Integer> slotOneItems;
    private List<Integer> slotTwoItems;
    private List<Integer> slotThreeItems;
    private List<Integer> slotFourItems;
    private Uri songUri;
    private AudioManager audioManager;
    /**
     * Attempt count, started from the "attempts" extra and raised by onPlayClicked; saved and
     * shown in the result on success.
     */
    private int attempts;
    /**
     * True from the first segment of a run until it is scored or reset; it keeps startRound from
     * starting a second sequence and tells resetBoardState there is a run to undo.
     */
    private boolean sequenceStarted;
    /**
     * Number of timer finishes in the current run; 1 to 3 pick the next container and the fourth
     * finish scores the run.
     */
    private int clickCount = 0;
    /**
     * Segment numbers fixed by assignValues for imageView1 to imageView4; the drag listener uses
     * them to know which value a moved tile carries.
     */
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private int fourthValue;

    /**
     * Column read by readSavedProgress; the same key is written with the attempt count when the
     * test is solved.
     */
    private static final String[] PROJECTION = new String[]{"songsTest"};

    /**
     * Sets the state that must hold before onCreate runs: no run started, no song, zero-length
     * timer and not stopped.
     */
    public TestLevel2SongActivity() {
        sequenceStarted = false;
        songUriString = "";
        initialDuration = 0L;
        timerDuration = 0L;
        stopped = false;
    }

    /**
     * Builds the board, the player and the timer. createTimer is called only after timerDuration
     * has been set from the interval, because the timer's length is fixed when it is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_level2_song);
        //referencing the play button
        playButton = findViewById(R.id.play);

        // Finding the four views with the Ids and assigning them to variables
        imageView1 = findViewById(R.id.my_image_1);
        imageView2 = findViewById(R.id.my_image_2);
        imageView3 = findViewById(R.id.my_image_3);
        imageView4 = findViewById(R.id.myImage4);

        // Finding the four containers with the Ids and assigning them to variables
        containerOne = findViewById(R.id.container_uno);
        containerTwo = findViewById(R.id.container_dos);
        containerThree = findViewById(R.id.container_three);
        containerFour = findViewById(R.id.containerFour);

        titleView = findViewById(R.id.titleId);
        attemptsView = findViewById(R.id.textViewAttemptsId);
        answerIndicator = findViewById(R.id.imageViewAnswerIndicatorId);

        Intent intent = getIntent();
        // Container size in pixels from the caller, 380 by 380 when not passed; applied to all
        // four containers below.
        int width = intent.getIntExtra("width", 380);
        int high = intent.getIntExtra("high", 380);

        dayId = intent.getStringExtra("dayTest");

        // Read when the ad closes, to choose which screen to return to.
        statusReader = new TestStatusReader(this, dayId);

        descriptionText = intent.getStringExtra("string_title");

        analytics = FirebaseAnalytics.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        //Allows my TextView to scroll
        titleView.setMovementMethod(new ScrollingMovementMethod());

        //locking screen orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        answerGiven = false;

        resources = getResources();
        discDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_disc_rotation_songs,null);
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        shuffledValues = new ArrayList<>();
        slotOneItems = new ArrayList<>();
        slotTwoItems = new ArrayList<>();
        slotThreeItems = new ArrayList<>();
        slotFourItems = new ArrayList<>();

        // Segment numbers 1 to 4, one per tile; their shuffled order decides which segment each
        // container starts with.
        shuffledValues.add(1);
        shuffledValues.add(2);
        shuffledValues.add(3);
        shuffledValues.add(4);
        Collections.shuffle(shuffledValues);
        // reshuffle while the first three values are already in order
        while (shuffledValues.get(0) == 1 && shuffledValues.get(1) == 2 && shuffledValues.get(2) == 3) {
            // For example [1, 2, 3, 4] is shuffled again, since 1, 2, 3 forces 4 last and the
            // board would start already solved, while [1, 2, 4, 3] is kept.
            Collections.shuffle(shuffledValues);
        }
            assignValues();
        titleView.setText(getResources().getString(R.string.step1SongSequenceL2));

        // Each tile starts a drag when touched; while a tile is disabled during a run its touch
        // listener isn't called, so it can't be moved.
        findViewById(R.id.my_image_1).setOnTouchListener(new DragStartTouchListener());
        findViewById(R.id.my_image_2).setOnTouchListener(new DragStartTouchListener());
        findViewById(R.id.my_image_3).setOnTouchListener(new DragStartTouchListener());
        findViewById(R.id.myImage4).setOnTouchListener(new DragStartTouchListener());

        // Each container gets its own listener, with its own cached drawables.
        findViewById(R.id.container_uno).setOnDragListener(new DragTargetListener());
        findViewById(R.id.container_dos).setOnDragListener(new DragTargetListener());
        findViewById(R.id.container_three).setOnDragListener(new DragTargetListener());
        findViewById(R.id.containerFour).setOnDragListener(new DragTargetListener());

        //reading the song and its settings
        if (getIntent().getStringExtra("STRING_I_NEED") != null) {
            // The interval and attempt count are read only when a song is passed; without it the
            // song string stays empty and timeInterval and attempts keep 0.
            songUriString = getIntent().getStringExtra("STRING_I_NEED");
            timeInterval = getIntent().getIntExtra("time_interval", 8000);
            attempts = getIntent().getIntExtra("attempts", 0);
        }
        //configuring audio player
        createPlayer();
        player.create();
        // A non-null songUri is one of the conditions startRound checks before a run can start.
        songUri = Uri.parse(songUriString);
        player.loadMedia(this, songUri);
        playButton.setVisibility(View.VISIBLE);
        attemptsView.setVisibility(View.INVISIBLE);
        // The interval is kept as the base length every segment's timer is reset to.
        initialDuration = (long) timeInterval;
        timerDuration = initialDuration;
        //resizing containers according to parameters passed to activity
        ViewGroup.LayoutParams paramOne = containerOne.getLayoutParams();
        // All four containers get the same size, so the disc and box backgrounds scale alike.
        paramOne.width = width;
        paramOne.height = high;
        containerOne.setLayoutParams(paramOne);

        ViewGroup.LayoutParams paramTwo = containerTwo.getLayoutParams();
        paramTwo.width = width;
        paramTwo.height = high;
        containerTwo.setLayoutParams(paramTwo);

        ViewGroup.LayoutParams paramThree = containerThree.getLayoutParams();
        paramThree.width = width;
        paramThree.height = high;
        containerThree.setLayoutParams(paramThree);

        ViewGroup.LayoutParams paramFour = containerFour.getLayoutParams();
        paramFour.width = width;
        paramFour.height = high;
        containerFour.setLayoutParams(paramFour);
        // Built here for the first segment length; playSlot builds it again only when the length
        // has to shrink.
        createTimer();

        // An interstitial already held by AdManager is reused with this screen's close callback;
        // otherwise one is requested now so it may be ready when the test ends.
        adManager = new AdManager(this);
        interstitialAd = adManager.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(adCloseCallback);
        } else {
            loadInterstitial();
        }

            // The click listener is attached last, after the player, timer and board are ready.
            playButton.setOnClickListener(this::onPlayClicked);
    }

    /**
     * Shared by every ad this screen shows, reused or loaded here; closing the ad is what leaves
     * the screen after a solved test.
     */
    final FullScreenContentCallback adCloseCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // launches the next activity
            Bundle bundle = new Bundle();
            // Logs the ad close with the day, before navigating.
            bundle.putString("clickOnAddClose", dayId);
            analytics.logEvent("songs_Add_close", bundle);
            // Flag 0 sends the user to the main screen, otherwise flag 1 to the day screen,
            // otherwise to the game front screen; CLEAR_TOP closes the screens above the target if
            // it is already in the task.
            if (statusReader.readCompletionFlags()[0]) {
                // go back to MainActivity
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestLevel2SongActivity.this);
                Intent intent = new Intent(TestLevel2SongActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, options.toBundle());
            } else if (statusReader.readCompletionFlags()[1]) {
                // Go back to DayActivity.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestLevel2SongActivity.this);
                Intent intent = new Intent(TestLevel2SongActivity.this, DayActivity.class);
                intent.putExtra("identity", dayId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, options.toBundle());
            } else {
                // go back to FrontHobbyGame
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestLevel2SongActivity.this);
                Intent intent = new Intent(TestLevel2SongActivity.this, FrontHobbyGame.class);
                intent.putExtra("dayTest", dayId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, options.toBundle());
            }
        }
        @Override
        public void onAdShowedFullScreenContent() {
            // An interstitial can be shown only once, so the stored reference is cleared through
            // AdManager as soon as it appears.
            interstitialAd = adManager.updateInterstitialAd(null);
        }
    };

    /**
     * Counts an attempt only after the tiles have been moved at least once; for example two
     * presses with no drop leave attempts unchanged, while every press after a drop adds one.
     */
    private void onPlayClicked(View view) {
        if (answerGiven) attempts++;
        answerIndicator.setVisibility(View.INVISIBLE);
        startRound();
        // The label is built after startRound, so it already shows the count for the run just
        // started.
        String attemptsLabel = getResources().getString(R.string.number_attempts) + ": " + attempts;
        attemptsView.setText(attemptsLabel);
    }

    /**
     * Requests an interstitial only when none is held and the consent status is not required or
     * obtained; any other status skips the request and no ad will show.
     */
    private void loadInterstitial() {
        if (interstitialAd == null) {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
                    || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                InterstitialAd.load(this,
                        getResources().getString(R.string.id_pub_inter_songs),
                        new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // A failed load stores null, so proceedToNext falls back to
                                // opening EmptyActivity.
                                interstitialAd = adManager.updateInterstitialAd(null);
                            }
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                // The loaded ad is stored through AdManager and given the close
                                // callback, so closing it navigates away.
                                interstitialAd = adManager.updateInterstitialAd(ad);
                                interstitialAd.setFullScreenContentCallback(adCloseCallback);
                            }
                        });
            }
        }
    }

    private void createPlayer() {
        player = new AudioPlayer();
    }

    /**
     * Plays one segment: slotPosition is the segment number held by the current container,
     * playback starts (slotPosition - 1) segment lengths into the song, and the segment ends when
     * the timer calls stepSequence.
     */
    private void playSlot(int slotPosition) {
        this.imageView1.setEnabled(false);
        this.imageView2.setEnabled(false);
        this.imageView3.setEnabled(false);
        this.imageView4.setEnabled(false);
        // Without audio focus, neither the timer nor playback starts, and the run is reset.
        if(requestAudioFocus()) {
            //Checking minimum time needed for each slot
            int songDuration = player.getDuration();
            // Integer division gives 0 when the song is shorter than four segments, so the segment
            // length is cut to fit; for example a 20000 ms song with an 8000 ms interval gives
            // 20000 / 32000 = 0, and the new interval is 19999 / 4 = 4999 ms. A zero interval
            // skips the check, which also avoids dividing by zero.
            if (timeInterval != 0 && songDuration / (timeInterval * 4) < 1) {
                timeInterval = (songDuration - 1) / 4;
                initialDuration = (long) timeInterval;
                // A timer's length is fixed when it is built, so it is built again for the new
                // segment length.
                timerDuration = initialDuration;
                createTimer();
            }
            // Restores the full length for this segment before the timer is started.
            timerDuration = initialDuration;
            this.imageView1.setEnabled(false);
            this.imageView2.setEnabled(false);
            this.imageView3.setEnabled(false);
            this.imageView4.setEnabled(false);
            // For example segment 3 with a 4999 ms interval seeks to 9998 ms; a value outside 1 to
            // 4 makes no seek.
            if (slotPosition == 1) {
                player.seekTo(0);
            } else if (slotPosition == 2) {
                player.seekTo(timeInterval);
            } else if (slotPosition == 3) {
                player.seekTo(timeInterval * 2);
            } else if (slotPosition == 4) {
                player.seekTo(timeInterval * 3);
            }
            // The timer, not the end of the song, decides when each segment stops and the next
            // container starts.
            countDownTimer.start();
            player.play();
        } else {
            // Nothing plays without focus, so the run is reset and play can be pressed again.
            resetBoardState();
        }
    }

    /**
     * Starts a run only when every container holds a tile and a song URI exists; otherwise it
     * shows a snackbar and the board stays editable. The title, box backgrounds, orientation lock
     * and keep-screen-on flag are set in both cases.
     */
    private void startRound() {
        if (descriptionText != null) {
            titleView.setText(descriptionText);
        } else {
            titleView.setText(getResources().getString(R.string.noDescriptionAvailable));
        }

        containerOne.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box0, null));
        containerTwo.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box1, null));
        containerThree.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box2, null));
        containerFour.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box3, null));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Kept on for the run; stepSequence clears it when the run is scored and focus loss clears
        // it when playback stops.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        boolean allValuesAssigned = this.slotValues[0] != 0 &&
                this.slotValues[1] != 0 &&
                this.slotValues[2] != 0 &&
                this.slotValues[3] != 0 &&
                songUri != null;

        if (!allValuesAssigned) {
            showSnackbar();
        } else {
            this.imageView1.setEnabled(false);
            this.imageView2.setEnabled(false);
            this.imageView3.setEnabled(false);
            this.imageView4.setEnabled(false);
            // Disabling the start button while the sequence plays
            playButton.setClickable(false);
            playButton.setVisibility(View.GONE);
            attemptsView.setVisibility(View.VISIBLE);

            // A repeated call while a run is going only redoes the visual setup above; the
            // sequence itself starts once.
            if (!sequenceStarted) {
                sequenceStarted = true;
                containerOne.setBackground(discDrawable);
                containerOne.startAnimation(createRotation(timeInterval));
                playSlot(slotValues[0]);
                playButton.setClickable(false);
            }
        }
    }

    /**
     * Maps a container's resource entry name to its index 0 to 3; any other name, including
     * container_uno, gives 0.
     */
    private int containerIndex(String containerName) {
        switch (containerName) {
            case "container_dos":
                return 1;
            case "container_three":
                return 2;
            case "containerFour":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Maps a tile's resource entry name to its index, which selects firstValue to fourthValue; any
     * other name, including my_image_1, gives 0.
     */
    private int imageIndex(String imageName) {
       switch (imageName){
           case "my_image_2":
               return 1;
           case "my_image_3":
               return 2;
           case "myImage4":
               return 3;
           default:
               return 0;
       }
    }
    /**
     * Copies the shuffled order into the board: container i gets segment shuffledValues[i], the
     * tile imageView(i+1) carries that value, and each container's list starts with that one
     * value. For example [3, 1, 4, 2] gives slotValues [3, 1, 4, 2] and firstValue 3, so
     * imageView1 carries segment 3.
     */
    private void assignValues() {
        switch (shuffledValues.get(0)) {
            case 1:
                slotValues[0] = 1;
                firstValue = 1;
                slotOneItems.add(1);
                break;
            case 2:
                slotValues[0] = 2;
                firstValue = 2;
                slotOneItems.add(2);
                break;
            case 3:
                slotValues[0] = 3;
                firstValue = 3;
                slotOneItems.add(3);
                break;
            case 4:
                slotValues[0] = 4;
                firstValue = 4;
                slotOneItems.add(4);
                break;

        }
        switch (shuffledValues.get(1)){
            case 1:
                slotValues[1] = 1;
                secondValue = 1;
                slotTwoItems.add(1);
                break;
            case 2:
                slotValues[1] = 2;
                secondValue = 2;
                slotTwoItems.add(2);
                break;
            case 3:
                slotValues[1] = 3;
                secondValue = 3;
                slotTwoItems.add(3);
                break;
            case 4:
                slotValues[1] = 4;
                secondValue = 4;
                slotTwoItems.add(4);
                break;
        }
        switch (shuffledValues.get(2)){
            case 1:
                slotValues[2] = 1;
                thirdValue = 1;
                slotThreeItems.add(1);
                break;
            case 2:
                slotValues[2] = 2;
                thirdValue = 2;
                slotThreeItems.add(2);
                break;
            case 3:
                slotValues[2] = 3;
                thirdValue = 3;
                slotThreeItems.add(3);
                break;
            case 4:
                slotValues[2] = 4;
                thirdValue = 4;
                slotThreeItems.add(4);
                break;
        }
        switch (shuffledValues.get(3)){
            case 1:
                slotValues[3] = 1;
                fourthValue = 1;
                slotFourItems.add(1);
                break;
            case 2:
                slotValues[3] = 2;
                fourthValue = 2;
                slotFourItems.add(2);
                break;
            case 3:
                slotValues[3] = 3;
                fourthValue = 3;
                slotFourItems.add(3);
                break;
            case 4:
                slotValues[3] = 4;
                fourthValue = 4;
                slotFourItems.add(4);
                break;
        }
    }
    // Advances the playback sequence to the next container and evaluates the answer at the end
    private void stepSequence() {
        playButton.setClickable(false);
        // clickCount counts timer finishes: 1, 2 and 3 hand over to containers two, three and
        // four, and the fourth finish scores the run.
        clickCount++;
        // Fresh box drawables are loaded on each call to put back the containers the disc leaves.
        Drawable boxZero = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box0, null);
        Drawable boxOne = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box1, null);
        Drawable boxTwo = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box2, null);
        Drawable boxThree = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box3, null);
        // Remove the target shape from the first container
        containerOne.setBackground(boxZero);

        if(clickCount == 1){
            int valueToPlay;
            // Apply a new target shape to the second container and start the animation
            valueToPlay = slotValues[1];
            containerTwo.setBackground(discDrawable);
            containerTwo.startAnimation(createRotation(timeInterval));
            // Plays whatever segment the second container holds, so the song is heard in the order
            // the tiles were arranged.
            playSlot(valueToPlay);

        }else if(clickCount == 2){
            containerTwo.setBackground(boxOne);
            int valueToPlay;
            // Apply a new target shape to the third container and start the animation
            valueToPlay = slotValues[2];
            containerThree.setBackground(discDrawable);
            containerThree.startAnimation(createRotation(timeInterval));
            playSlot(valueToPlay);
        }
        else if (clickCount == 3) {
            // Remove the target shape from the third container
            containerThree.setBackground(boxTwo);
            int valueToPlay;
            // Apply a new target shape to the fourth container and start the animation
            valueToPlay = slotValues[3];
            containerFour.setBackground(discDrawable);
            containerFour.startAnimation(createRotation(timeInterval));
            playSlot(valueToPlay);
        }
        else if (clickCount > 3) {
            // Remove the target shape from the fourth container
            containerFour.setBackground(boxThree);

            // Run over: the counters are reset so the next play starts again at containerOne.
            sequenceStarted = false;
            clickCount = 0;
            playButton.setClickable(true);
            playButton.setImageResource(R.drawable.ic_play);
            answerIndicator.setVisibility(View.VISIBLE);
            String alertMessage;
            // positionOf(v) is v - 1, so a container is right when it holds the segment numbered
            // one more than its index; all four right means the board reads [1, 2, 3, 4].
            if (positionOf(slotValues[0]) == 0
                    && positionOf(slotValues[1]) == 1
                    && positionOf(slotValues[2]) == 2
                    && positionOf(slotValues[3]) == 3) {
                alertMessage = getResources().getString(R.string.successful_level_2);
                // Logs the final attempt count with the day before it is saved.
                logAttempts(attempts);
                this.imageView1.setEnabled(false);
                this.imageView2.setEnabled(false);
                this.imageView3.setEnabled(false);
                this.imageView4.setEnabled(false);
                playButton.setVisibility(View.INVISIBLE);
                attemptsView.setVisibility(View.VISIBLE);
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correctanswer, null));
                // The timer is cancelled, the player released and the play button hidden, so no
                // further run starts on this screen.
                countDownTimer.cancel();
                player.release();
                ContentValues values = new ContentValues();
                values.put("songsTest", String.valueOf(attempts));
                // Saves the attempt count as text under the "songsTest" column in the row for
                // dayId, the same column readSavedProgress queries.
                DalvaRex.saveOrUpdate(this, dayId, values);
                // The result dialog follows shortly after, showing the same count.
                scheduleResultDisplay(String.valueOf(attempts));
            } else if (positionOf(slotValues[0]) != 0
                    && positionOf(slotValues[1]) != 1
                    && positionOf(slotValues[2]) != 2
                    && positionOf(slotValues[3]) != 3) {
                // Reached only when no container holds its own segment, for example [2, 1, 4, 3];
                // the tiles are enabled again for another try.
                alertMessage = getResources().getString(R.string.no_successful);
                this.imageView1.setEnabled(true);
                this.imageView2.setEnabled(true);
                this.imageView3.setEnabled(true);
                this.imageView4.setEnabled(true);
                playButton.setVisibility(View.VISIBLE);
                attemptsView.setVisibility(View.INVISIBLE);
                if (answerGiven)
                    answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nocorrectanswer, null));
            } else {
                // Here some but not all containers are right; for example [3, 1, 2, 4] maps to
                // positions [2, 0, 1, 3], only index 3 matches, and the message starts with 1.
                int correctPositions = 0; // Variable to count the correct positions
                if (positionOf(slotValues[0]) == 0) {
                    correctPositions++;
                }
                if (positionOf(slotValues[1]) == 1) {
                    correctPositions++;
                }
                if (positionOf(slotValues[2]) == 2) {
                    correctPositions++;
                }
                if (positionOf(slotValues[3]) == 3) {
                    correctPositions++;
                }

                String correctMessage = correctPositions + " " + getResources().getString(R.string.n_successful);
                alertMessage = correctMessage;
                this.imageView1.setEnabled(true);
                this.imageView2.setEnabled(true);
                this.imageView3.setEnabled(true);
                this.imageView4.setEnabled(true);
                playButton.setVisibility(View.VISIBLE);
                attemptsView.setVisibility(View.INVISIBLE);
                if (answerGiven)
                    answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nocorrectanswer, null));
            }
            // The song stops; the player is kept so the next run can use it.
            player.pause();
            // Before any drop the run has only previewed the song, so the step-two prompt is shown
            // instead of a score.
            if (answerGiven) {
                titleView.setText(alertMessage);
            } else
                titleView.setText(getResources().getString(R.string.step2SongSequence));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * Expected container index for a segment number: 2, 3 and 4 give 1, 2 and 3, while 1 and
     * anything else, including the empty-container 0, give 0.
     */
    private int positionOf(int value) {
        switch (value) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    //creating an animation to set up disc in motion
    private AnimationSet createRotation(int duration) {
        // One full turn lasting duration milliseconds, so the disc spins once per segment;
        // fill-after keeps the final angle until the animation is cleared.
        final float fromDegrees = 0.0f;
        final float toDegrees = 360.0f;
        //creating parameters
        AnimationSet parameters = new AnimationSet(true);
        // The set was built to share its interpolator, so this decelerate curve also drives the
        // rotation added below, slowing it toward the end.
        parameters.setInterpolator(new DecelerateInterpolator());
        parameters.setFillAfter(true);
        parameters.setFillEnabled(true);

        // Pivot at half the view's own width and height, so the disc turns about its centre.
        final RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        parameters.addAnimation(animation);
        return parameters;
    }

    //Create timer to calculate how long to play the song
    private void createTimer() {
        // Replaces the timer with one lasting timerDuration; the one-second ticks do nothing and
        // only onFinish moves the run on, by calling stepSequence.
        timerFinished = false;
        countDownTimer = new CountDownTimer(timerDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                stepSequence();
            }
        };
    }

    /**
     * Logs the attempts needed to solve the day's test.
     */
    private void logAttempts(int attempts) {
        Bundle bundle = new Bundle();
        bundle.putString("day_songs", dayId);
        bundle.putInt("attempts", attempts);
        analytics.logEvent("songs_game_attempts", bundle);
    }

    /**
     * Asks for lasting focus on the music stream with this activity as listener; only the granted
     * code returns true, and a missing AudioManager gives status 0, which counts as not granted.
     */
    private boolean requestAudioFocus() {
        final boolean result;
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        int status = audioManager != null ? audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) : 0;
        if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Static because it needs nothing from the activity; the touched tile itself becomes the
     * drag's local state, which the drop handler reads back to know what to move.
     */
    private static final class DragStartTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Create ClipData with an empty label and empty text data
                    ClipData clipData = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    // The drop handler reads only the local state passed here, not the clip data.
                    view.startDrag(clipData, shadowBuilder, view, 0);
                    view.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Every event is consumed, so the release performs the view's click
                    // explicitly.
                    view.performClick();
                    return true;
                default:
                    return true;
            }
        }
    }

    /**
     * Inner, not static, because a drop updates the activity's lists, slotValues and answerGiven.
     * Returning true for every event, including the start of a drag, keeps each container
     * receiving that drag's later events, among them the end event that restores its box.
     */
    class DragTargetListener implements View.OnDragListener {
        /**
         * Loaded once per listener: the highlight shown while a tile is over the container, and
         * the four plain boxes, of which each container uses the one for its own index.
         */
        final Drawable enterShape;
        final Drawable box0;
        final Drawable box1;
        final Drawable box2;
        final Drawable box3;

        DragTargetListener() {
            enterShape = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_shape_drop_target, null);
            box0 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box0, null);
            box1 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box1, null);
            box2 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box2, null);
            box3 = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box3, null);
        }

        @Override
        public boolean onDrag(View view, DragEvent event) {
            switch (event.getAction()) {
                // There is no exit case, so the highlight stays until the drag ends or a drop
                // happens.
                case DragEvent.ACTION_DRAG_ENTERED:
                    view.setBackground(enterShape);
                    break;
                case DragEvent.ACTION_DROP:
                    // The tile set as local state when the drag started; null skips all updates.
                    View dragged = (View) event.getLocalState();
                    if (dragged != null) {
                        // Moves the tile into this container; dropping it back on its own
                        // container removes and re-adds it, putting it last.
                        ViewGroup owner = (ViewGroup) dragged.getParent();
                        owner.removeView(dragged);
                        LinearLayout container = (LinearLayout) view;
                        container.addView(dragged);
                        dragged.setVisibility(View.VISIBLE);
                        answerGiven = true;
                        // The tile's value is taken out of the list of the container it came from,
                        // chosen by that container's name and the tile's name; the cast to Integer
                        // makes remove drop that value, not the element at that index.
                        String containerView = resources.getResourceEntryName(owner.getId());
                        switch (containerIndex(containerView)) {
                            case 0:
                                String imageView = resources.getResourceEntryName(dragged.getId());
                                switch (imageIndex(imageView)) {
                                    case 0:
                                        slotOneItems.remove((Integer) firstValue);
                                        break;
                                    case 1:
                                        slotOneItems.remove((Integer) secondValue);
                                        break;
                                    case 2:
                                        slotOneItems.remove((Integer) thirdValue);
                                        break;
                                    case 3:
                                        slotOneItems.remove((Integer) fourthValue);
                                        break;
                                }
                                break;

                            case 1:
                                String imageViewTwo = resources.getResourceEntryName(dragged.getId());
                                switch (imageIndex(imageViewTwo)) {
                                    case 0:
                                        slotTwoItems.remove((Integer) firstValue);
                                        break;
                                    case 1:
                                        slotTwoItems.remove((Integer) secondValue);
                                        break;
                                    case 2:
                                        slotTwoItems.remove((Integer) thirdValue);
                                        break;
                                    case 3:
                                        slotTwoItems.remove((Integer) fourthValue);
                                        break;
                                }
                                break;
                            case 2:
                                String imageViewThree = resources.getResourceEntryName(dragged.getId());
                                switch (imageIndex(imageViewThree)){
                                    case 0:
                                        slotThreeItems.remove((Integer) firstValue);
                                        break;
                                    case 1:
                                        slotThreeItems.remove((Integer) secondValue);
                                        break;
                                    case 2:
                                        slotThreeItems.remove((Integer) thirdValue);
                                        break;
                                    case 3:
                                        slotThreeItems.remove((Integer) fourthValue);
                                        break;
                                }
                                // falls through
                            case 3:
                                String imageViewFour = resources.getResourceEntryName(dragged.getId());
                                switch (imageIndex(imageViewFour)){
                                    case 0:
                                        slotFourItems.remove((Integer) firstValue);
                                        break;
                                    case 1:
                                        slotFourItems.remove((Integer) secondValue);
                                        break;
                                    case 2:
                                        slotFourItems.remove((Integer) thirdValue);
                                        break;
                                    case 3:
                                        slotFourItems.remove((Integer) fourthValue);
                                        break;
                                }
                                break;

                        }
                        // The value is then appended to the list of the container it was dropped
                        // on.
                        String layoutView = resources.getResourceEntryName(container.getId());
                        switch (containerIndex(layoutView)) {
                            case 0:
                                String imagenLayout = resources.getResourceEntryName(dragged.getId());
                                switch (imageIndex(imagenLayout)) {
                                    case 0:
                                        slotOneItems.add(firstValue);
                                        break;
                                    case 1:
                                        slotOneItems.add(secondValue);
                                        break;
                                    case 2:
                                        slotOneItems.add(thirdValue);
                                        break;
                                    case 3:
                                        slotOneItems.add(fourthValue);
                                        break;
                                }
                                break;

                            case 1:
                                String layoutTwo = resources.getResourceEntryName(dragged.getId());
                                switch (imageIndex(layoutTwo)) {
                                    case 0:
                                        slotTwoItems.add(firstValue);
                                        break;
                                    case 1:
                                        slotTwoItems.add(secondValue);
                                        break;
                                    case 2:
                                        slotTwoItems.add(thirdValue);
                                        break;
                                    case 3:
                                        slotTwoItems.add(fourthValue);
                                        break;
                                }
                                break;
                            case 2:
                                String layoutThree = resources.getResourceEntryName(dragged.getId());
                                switch (imageIndex(layoutThree)){
                                    case 0:
                                        slotThreeItems.add(firstValue);
                                        break;
                                    case 1:
                                        slotThreeItems.add(secondValue);
                                        break;
                                    case 2:
                                        slotThreeItems.add(thirdValue);
                                        break;
                                    case 3:
                                        slotThreeItems.add(fourthValue);
                                        break;
                                }
                                break;
                            case 3:
                                String layoutFour = resources.getResourceEntryName(dragged.getId());
                                switch (imageIndex(layoutFour)){
                                    case 0:
                                        slotFourItems.add(firstValue);
                                        break;
                                    case 1:
                                        slotFourItems.add(secondValue);
                                        break;
                                    case 2:
                                        slotFourItems.add(thirdValue);
                                        break;
                                    case 3:
                                        slotFourItems.add(fourthValue);
                                        break;
                                }
                                break;

                        }
                        // slotValues is rebuilt from the lists: each container reports its first
                        // tile's value, or 0 when empty. For example dropping the segment-2 tile
                        // into a containerOne holding 3 makes its list [3, 2] and empties the
                        // source, so that source reads 0 and startRound refuses to play until
                        // every container has a tile again.
                        slotValues[0] = 0;
                        slotValues[1] = 0;
                        slotValues[2] = 0;
                        slotValues[3] = 0;
                        //maintains consistency for every layout
                        if (slotOneItems.size() > 0){
                            slotValues[0] = slotOneItems.get(0);
                        }
                        if (slotTwoItems.size() > 0){
                            slotValues[1] = slotTwoItems.get(0);
                        }
                        if (slotThreeItems.size() > 0){
                            slotValues[2] = slotThreeItems.get(0);
                        }
                        if (slotFourItems.size() > 0){
                            slotValues[3] = slotFourItems.get(0);
                        }
                    }
                    // falls through
                case DragEvent.ACTION_DRAG_ENDED:
                    // Reached after a drop and at the end of every drag, for every container; each
                    // one goes back to its own plain box.
                    String viewLayout = resources.getResourceEntryName(view.getId());
                    switch (containerIndex(viewLayout)) {
                        case 0:
                            view.setBackground(box0);
                            break;
                        case 1:
                            view.setBackground(box1);
                            break;
                        case 2:
                            view.setBackground(box2);
                            break;
                        case 3:
                            view.setBackground(box3);
                            break;
                    }
            }
            return true;
        }
    }

    /**
     * Shows the result dialog 250 ms later on the main thread, after the success state has been
     * set up.
     */
    private void scheduleResultDisplay(String attempts) {
        Handler handler;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> displayResult(attempts), 250);
    }

    /**
     * Tells the user every container needs a tile before the song can play.
     */
    private void showSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.sounds_level2),
                getString(R.string.msg_one_symbol_tile), Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Undoes a run that was cut short: clickCount always returns to 0, while the button, boxes and
     * tiles are restored only if a run had started. It neither cancels the timer nor pauses the
     * player.
     */
    private void resetBoardState() {
        clickCount = 0;
        if (sequenceStarted) {
            playButton.setClickable(true);
            playButton.setVisibility(View.VISIBLE);
            attemptsView.setVisibility(View.INVISIBLE);
            sequenceStarted = false;
            containerOne.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box0, null));
            containerTwo.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box1, null));
            containerThree.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box2, null));
            containerFour.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_box3, null));
            // The tiles were locked for the run, so they can be moved again.
            imageView1.setEnabled(true);
            imageView2.setEnabled(true);
            imageView3.setEnabled(true);
            imageView4.setEnabled(true);
        }
    }

    /**
     * Queries the "songsTest" column of the row whose id is dayId and closes the cursor; a null
     * cursor is skipped.
     */
    private void readSavedProgress() {
        String[] args = new String[]{dayId};
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                PROJECTION,
                "id = ?",
                args,
                null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Records the next day number under "finish_sounds_activities" in the "REWARDED_FILE"
     * preferences, for example day "4" stores 5, then shows the held interstitial, whose close
     * callback picks the next screen, or opens EmptyActivity with the day and finishes. A dayId
     * that isn't a whole number makes parseInt throw.
     */
    private void proceedToNext() {
        int nextActivityID = Integer.parseInt(dayId) + 1;
        SharedPreferences sp = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("finish_sounds_activities", nextActivityID);
        editor.apply();
        if (interstitialAd != null) {
            // Without the close callback, closing the ad would not move away from this screen.
            if (interstitialAd.getFullScreenContentCallback() == null) {
                interstitialAd.setFullScreenContentCallback(adCloseCallback);
            }
            interstitialAd.show(this);
        } else {
            Intent intent = new Intent(this, EmptyActivity.class);
            intent.putExtra("identity", dayId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The only listener set is for cancelling, so the test moves on when the dialog is cancelled,
     * for example by the back key.
     */
    private void displayResult(String attempts) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_show_result, null);
        TextView textResult = dialogView.findViewById(R.id.textViewResultId);
        // For example 3 attempts shows "3" followed by the result text.
        textResult.setText(String.format("%s %s", attempts, getResources().getString(R.string.show_result)));
        builder.setView(dialogView);
        resultDialog = builder.create();
        resultDialog.show();
        resultDialog.setOnCancelListener(dialog -> onResultDialogCanceled(dialog));
    }

    /**
     * Moves on first and then closes the dialog.
     */
    private void onResultDialogCanceled(DialogInterface dialog) {
        proceedToNext();
        dialog.cancel();
    }

    @Override
    public void onDestroy() {
        // Stops the animations, releases the player, gives back audio focus and dismisses a
        // showing dialog, so its window isn't left attached to a destroyed activity.
        super.onDestroy();
        containerOne.clearAnimation();
        containerTwo.clearAnimation();
        containerThree.clearAnimation();
        containerFour.clearAnimation();
        player.release();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    // Called when the activity is about to be paused.
    @Override
    public void onPause() {
        // Leaving the screen mid-run stops the spinning, the song and the segment timer; onResume
        // then resets the run so it starts over from the play button.
        super.onPause();
        containerOne.clearAnimation();
        containerTwo.clearAnimation();
        containerThree.clearAnimation();
        containerFour.clearAnimation();
        // Only a started run has audio playing to pause.
        if(sequenceStarted)
            player.pause();
        if(!timerFinished && countDownTimer != null)
            countDownTimer.cancel();
    }

     @Override
     public void onTrimMemory(int level) {
         super.onTrimMemory(level);
     }

    // Called when the activity resumes from a paused state
    @Override
    public void onResume() {
        // Runs on every resume, so a run paused in onPause always starts over instead of
        // continuing.
        super.onResume();
        resetBoardState();
        readSavedProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing here covers playback that onPause left running, for example when no run had
        // started.
        player.pause();
        stopped = true;
    }
    @Override
    public void onAudioFocusChange(int focusChange) {
        // A brief loss pauses the song, cancels the timer, stops the spinning and lets the screen
        // sleep, leaving the run marked as started; the matching gain then resets it, unless the
        // activity is stopped. A lasting loss does the same but resets at once.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Pause playback
            if (player.isInitialized()) {
                player.pause();
                countDownTimer.cancel();
                containerOne.clearAnimation();
                containerTwo.clearAnimation();
                containerThree.clearAnimation();
                containerFour.clearAnimation();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS){
            // Pause playback
            if (player.isInitialized()) {
                player.pause();
                countDownTimer.cancel();
                containerOne.clearAnimation();
                containerTwo.clearAnimation();
                containerThree.clearAnimation();
                containerFour.clearAnimation();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // No gain follows a lasting loss, so the run is reset here.
                resetBoardState();
            }
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_GAIN){
            // Reset the board
            if(sequenceStarted && !stopped){
                // While the activity is stopped the reset waits, as onResume resets the run when
                // the screen returns.
                resetBoardState();
            }
        }
    }
}
