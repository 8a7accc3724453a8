/*
 * Runs a twelve-card memory game: two picked cards are compared once the second finishes its 800
 * ms turn, equal faces stay up and disabled, and unequal ones turn back. Clicks go through
 * cardClickListener, which starts a card's animator; that animator's end listener calls
 * evaluateSelection, which branches to markMatched, enableActiveCards, setupBoard or
 * showResultDialog. The flipped and pendingFlip flags, the cardFlipped and cardActive lists and
 * the two selectedCards slots are the state shared along this path. playedCount holds the
 * remaining boards: onResume restores it and each cleared board lowers and stores it. Cancelling
 * the result dialog then leads to an ad, another activity or finishing.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Explode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.abc.programming.app.exercisesforthebrain.data.TestStatusReader;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dalvarex.AdManager;
import app.dalvarex.DalvaRex;

import exercises.ui.GridDimensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * onCreate must create the handlers and the three lists before it calls setupBoard, because
 * setupBoard clears and refills those lists and the click path posts to the handlers. onResume
 * runs afterwards and only restores playedCount and the counter label, so the board dealt in
 * onCreate survives a pause and resume unchanged.
 */
public class TestCardsActivity extends AppCompatActivity {

    /* Variabili membro */
    private boolean flipped1, flipped2, flipped3, flipped4, flipped5, flipped6, flipped7,
            flipped8, flipped9, flipped10, flipped11, flipped12;
    // Temporización al invertir las cartas
    private final int flipDuration = 800;
    /**
     * Held in a field so onDestroy can dismiss it; only showResultDialog assigns it, so it stays
     * null until a session ends.
     */
    private AlertDialog resultDialog;
    /**
     * Label showing progress as "activity n/total"; onResume and evaluateSelection write its text
     * from playedCount.
     */
    private TextView activityCounterView;

    /**
     * setupBoard rebuilds all twelve animators, each turning its card's rotationY from 0 to 180
     * degrees over flipDuration. Their end listeners are the only place that starts evaluation of
     * a pair, so replacing an animator without re-adding its listener would stop the game from
     * checking matches.
     */
    private ObjectAnimator flipAnimator1, flipAnimator2, flipAnimator3, flipAnimator4, flipAnimator5,
            flipAnimator6, flipAnimator7, flipAnimator8, flipAnimator9, flipAnimator10, flipAnimator11,
            flipAnimator12;

    // Variables para segurar que una carta ya se ha quedado con el reverso
    private boolean pendingFlip1, pendingFlip2, pendingFlip3, pendingFlip4, pendingFlip5,
            pendingFlip6, pendingFlip7, pendingFlip8, pendingFlip9, pendingFlip10, pendingFlip11,
            pendingFlip12;

    // Instancias para el interruptor del flipp
    private Handler flipHandler1, flipHandler2, flipHandler3, flipHandler4, flipHandler5, flipHandler6,
            flipHandler7, flipHandler8, flipHandler9, flipHandler10, flipHandler11, flipHandler12;

    // Variable para memorizar el lado de cada carta seleccionada
    private ArrayList<Boolean> cardFlipped;
    /**
     * cardActive stays true for a card until markMatched clears it, and enableActiveCards
     * re-enables only cards still true, so an all-false list means the board is cleared.
     * cardFlipped mirrors the per-card flipped flags while a card is in play, but markMatched sets
     * it back to false and leaves flippedN alone. The two-card count in evaluateSelection
     * therefore ignores pairs that were already matched.
     */
    private ArrayList<Boolean> cardActive;

    // Contador de partidas jugadas
    private int playedCount = 2;

    // Column for cards test
    private static final String[] cardsTestColumns = {
            "cardsTest"
    };

    // Variable to save the value of the cursor
    private String savedCardsTest;
    /**
     * Used only by the ad-dismissed callback to log the close event together with the day id.
     */
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Decimal text of the "actual_day_position" preference, which defaults to "1". It serves as
     * the analytics value, the TestStatusReader key, the selection argument when the cardsTest row
     * is read and the key when it is saved.
     */
    private String dayId;
    /**
     * Built once in onCreate from dayId; the ad-dismissed callback reads its completion flags to
     * choose where to go next.
     */
    private TestStatusReader dayStatus;

    // Admob
    private InterstitialAd interstitialAd;
    /**
     * Wraps the preloaded interstitial. Every assignment to interstitialAd after onCreate's first
     * read goes through its updateInterstitialAd, whether with a freshly loaded ad or with null.
     */
    private AdManager adHelper;

    // Callbacks for the interstitial ad's full screen content
    final FullScreenContentCallback adCallback = new FullScreenContentCallback() {
        // Runs after the player closes the interstitial that showRewardOrExit shows on the last
        // normal board. It logs the close and then leaves this screen by one of three routes.
        @Override
        public void onAdDismissedFullScreenContent() {

            // The event carries the day id under "clickOnAddClose" so closes can be grouped by
            // day.
            Bundle event = new Bundle();
            event.putString("clickOnAddClose", dayId);
            firebaseAnalytics.logEvent("cards_Add_Close", event);

            // Flag 0 is checked before flag 1, so when both are true the player goes to
            // MainActivity. readCompletionFlags is called again for the second test rather than
            // cached, so it is read twice when flag 0 is false.
            if (dayStatus.readCompletionFlags()[0]) {
                Intent goMain = new Intent(TestCardsActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an existing MainActivity in the task
                // and finish the activities above it, this one included, instead of stacking a new
                // copy.
                goMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goMain);
            } else if (dayStatus.readCompletionFlags()[1]) {
                // The scene-transition bundle lets the Explode exit transition set in onCreate
                // play while DayActivity opens.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestCardsActivity.this);
                Intent goDay = new Intent(TestCardsActivity.this, DayActivity.class);
                goDay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goDay, options.toBundle());
            } else {
                // With neither flag set, the activity simply closes, running its exit transition
                // back to whatever screen started it.
                finishAfterTransition();
            }

        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Once this ad is on screen, the held reference is replaced with
            // adHelper.updateInterstitialAd(null).
            interstitialAd = adHelper.updateInterstitialAd(null);
        }
    };
    // Variable declaration for card logic
    private final Integer[] cardValues = new Integer[12];
    /**
     * Arrays.asList returns a fixed-size list backed by cardValues, so Collections.shuffle on this
     * list reorders cardValues itself. Index i holds the drawable resource id shown on card i+1,
     * and two cards match when their entries are equal.
     */
    private List<Integer> shuffledCards;
    /**
     * Two slots holding the 1-based numbers of the cards picked in the current turn, with 0
     * meaning empty. Slot 1 is the one the animators' end listeners compare against, so only the
     * second pick triggers evaluation.
     */
    private ArrayList<Integer> selectedCards;
    private ImageView cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6,
            cardImage7, cardImage8, cardImage9, cardImage10, cardImage11, cardImage12;
    /**
     * One shared drawable used as the back of every card; refreshCardFaceN switches to it when
     * flippedN is false.
     */
    private Drawable cardBackDrawable;
    /**
     * Faces for cards 1 to 12, loaded in setupBoard from shuffledCards positions 0 to 11.
     */
    private Drawable cardFace1, cardFace2, cardFace3, cardFace4, cardFace5, cardFace6, cardFace7,
            cardFace8, cardFace9, cardFace10, cardFace11, cardFace12;
    /**
     * Handles a tap on any of the twelve cards. It records the card in selectedCards, toggles its
     * flipped state, starts its turn animation, schedules the image swap and disables input so a
     * third card cannot be turned while two are up.
     */
    private final View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The view's resource entry name, for example "imageView7", selects the branch. A view
            // with a different id name matches no case and does nothing.
            String resourceName = view.getResources().getResourceEntryName(view.getId());

            // Each case repeats the same steps and differs only in the card number written to
            // selectedCards and the list index used, which is that number minus 1.
            switch (resourceName) {
                case "imageView1":
                    // Both slots filled means the previous pair was already evaluated, for example
                    // [3, 7] after a mismatch. Clearing them first lets this tap start a new pair,
                    // so tapping card 1 turns [3, 7] into [0, 0] and then [1, 0].
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    // The first empty slot takes this card: [0, 0] becomes [1, 0], and [5, 0]
                    // becomes [5, 1], which marks card 1 as the second pick.
                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 1);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 1);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 1);
                    }

                    // Guards against the same card landing in both slots, which would compare a
                    // card with itself; the pair is dropped back to empty.
                    if (selectedCards.get(0) == 1 && selectedCards.get(1) == 1) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    // A face-up card is mirrored before its turn. The end listener of this
                    // animator restores scale 1 when the turn finishes.
                    if (flipped1) {
                        cardImage1.setScaleX(-1);
                    }

                    // false marks this turn as a player's pick, so when it ends the listener
                    // evaluates the pair instead of treating it as a return to the back.
                    pendingFlip1 = false;
                    flipped1 = !flipped1;
                    // Kept in step with flipped1 because evaluateSelection and
                    // disableUnflippedCards count face-up cards from cardFlipped, not from the
                    // per-card booleans.
                    cardFlipped.set(0, flipped1);

                    flipAnimator1.start();

                    // The image swap waits until halfway through the turn. The click itself only
                    // changes flags and starts the rotation.
                    scheduleFlipUpdate(1);

                    // The tapped card is disabled at once so a second tap cannot toggle it back
                    // while it is turning. disableUnflippedCards then disables the whole board if
                    // this is the second face-up card.
                    cardImage1.setEnabled(false);
                    disableUnflippedCards();
                    break;
                // Same sequence as card 1, using number 2 and list index 1.
                case "imageView2":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 2);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 2);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 2);
                    }

                    if (selectedCards.get(0) == 2 && selectedCards.get(1) == 2) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped2) {
                        cardImage2.setScaleX(-1);
                    }

                    pendingFlip2 = false;
                    flipped2 = !flipped2;
                    cardFlipped.set(1, flipped2);

                    flipAnimator2.start();

                    scheduleFlipUpdate(2);

                    cardImage2.setEnabled(false);
                    disableUnflippedCards();
                    break;
                case "imageView3":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 3);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 3);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 3);
                    }

                    if (selectedCards.get(0) == 3 && selectedCards.get(1) == 3) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped3) {
                        cardImage3.setScaleX(-1);
                    }

                    pendingFlip3 = false;
                    flipped3 = !flipped3;
                    cardFlipped.set(2, flipped3);

                    flipAnimator3.start();

                    scheduleFlipUpdate(3);

                    cardImage3.setEnabled(false);
                    disableUnflippedCards();
                    break;
                case "imageView4":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 4);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 4);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 4);
                    }

                    if (selectedCards.get(0) == 4 && selectedCards.get(1) == 4) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped4) {
                        cardImage4.setScaleX(-1);
                    }

                    pendingFlip4 = false;
                    flipped4 = !flipped4;
                    cardFlipped.set(3, flipped4);

                    flipAnimator4.start();

                    scheduleFlipUpdate(4);

                    cardImage4.setEnabled(false);
                    disableUnflippedCards();
                    break;
                case "imageView5":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 5);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 5);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 5);
                    }

                    if (selectedCards.get(0) == 5 && selectedCards.get(1) == 5) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped5) {
                        cardImage5.setScaleX(-1);
                    }

                    pendingFlip5 = false;
                    flipped5 = !flipped5;
                    cardFlipped.set(4, flipped5);

                    flipAnimator5.start();

                    scheduleFlipUpdate(5);

                    cardImage5.setEnabled(false);
                    disableUnflippedCards();
                    break;
                case "imageView6":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 6);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 6);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 6);
                    }

                    if (selectedCards.get(0) == 6 && selectedCards.get(1) == 6) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped6) {
                        cardImage6.setScaleX(-1);
                    }

                    pendingFlip6 = false;
                    flipped6 = !flipped6;
                    cardFlipped.set(5, flipped6);

                    flipAnimator6.start();

                    scheduleFlipUpdate(6);

                    cardImage6.setEnabled(false);
                    disableUnflippedCards();
                    break;
                case "imageView7":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 7);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 7);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 7);
                    }

                    if (selectedCards.get(0) == 7 && selectedCards.get(1) == 7) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped7) {
                        cardImage7.setScaleX(-1);
                    }

                    pendingFlip7 = false;
                    flipped7 = !flipped7;
                    cardFlipped.set(6, flipped7);

                    flipAnimator7.start();

                    scheduleFlipUpdate(7);

                    cardImage7.setEnabled(false);
                    disableUnflippedCards();
                    break;
                case "imageView8":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 8);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 8);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 8);
                    }

                    if (selectedCards.get(0) == 8 && selectedCards.get(1) == 8) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped8) {
                        cardImage8.setScaleX(-1);
                    }

                    pendingFlip8 = false;
                    flipped8 = !flipped8;
                    cardFlipped.set(7, flipped8);

                    flipAnimator8.start();

                    scheduleFlipUpdate(8);

                    cardImage8.setEnabled(false);
                    disableUnflippedCards();
                    break;
                case "imageView9":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 9);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 9);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 9);
                    }

                    if (selectedCards.get(0) == 9 && selectedCards.get(1) == 9) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped9) {
                        cardImage9.setScaleX(-1);
                    }

                    pendingFlip9 = false;
                    flipped9 = !flipped9;
                    cardFlipped.set(8, flipped9);

                    flipAnimator9.start();

                    scheduleFlipUpdate(9);

                    cardImage9.setEnabled(false);
                    disableUnflippedCards();
                    break;
                case "imageView10":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 10);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 10);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 10);
                    }

                    if (selectedCards.get(0) == 10 && selectedCards.get(1) == 10) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped10) {
                        cardImage10.setScaleX(-1);
                    }

                    pendingFlip10 = false;
                    flipped10 = !flipped10;
                    cardFlipped.set(9, flipped10);

                    flipAnimator10.start();

                    scheduleFlipUpdate(10);

                    cardImage10.setEnabled(false);
                    disableUnflippedCards();
                    break;
                case "imageView11":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 11);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 11);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 11);
                    }

                    if (selectedCards.get(0) == 11 && selectedCards.get(1) == 11) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped11) {
                        cardImage11.setScaleX(-1);
                    }

                    pendingFlip11 = false;
                    flipped11 = !flipped11;
                    cardFlipped.set(10, flipped11);

                    flipAnimator11.start();

                    scheduleFlipUpdate(11);

                    cardImage11.setEnabled(false);
                    disableUnflippedCards();
                    break;
                // Same sequence as card 1, using number 12 and list index 11; this is the last
                // card the switch handles.
                case "imageView12":
                    if (selectedCards.get(0) != 0 && selectedCards.get(1) != 0) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (selectedCards.get(0) == 0 && selectedCards.get(1) == 0) {
                        selectedCards.set(0, 12);
                    } else if (selectedCards.get(0) == 0) {
                        selectedCards.set(0, 12);
                    } else if (selectedCards.get(1) == 0) {
                        selectedCards.set(1, 12);
                    }

                    if (selectedCards.get(0) == 12 && selectedCards.get(1) == 12) {
                        selectedCards.set(0, 0);
                        selectedCards.set(1, 0);
                    }

                    if (flipped12) {
                        cardImage12.setScaleX(-1);
                    }

                    pendingFlip12 = false;
                    flipped12 = !flipped12;
                    cardFlipped.set(11, flipped12);

                    flipAnimator12.start();

                    scheduleFlipUpdate(12);

                    cardImage12.setEnabled(false);
                    disableUnflippedCards();
                    break;
            }
        }
    };

    /**
     * Sets up the window transitions, toolbar, orientation lock, handlers, lists and the
     * interstitial ad, then deals the first board. The order matters because setupBoard uses the
     * lists created here.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Transizione de entrada y salida de la actividad
        getWindow().setEnterTransition(new Explode());
        // The Explode exit transition is what finishAfterTransition and the scene-transition
        // launch in the ad callback play.
        getWindow().setExitTransition(new Explode());

        setContentView(R.layout.activity_test_cards);

        // Looked up once here; only its text changes later.
        activityCounterView = findViewById(R.id.textView_cards_Id);

        // Obtain the firebase analytics instance
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Identification of day number
        SharedPreferences positionPref = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        // The stored int is turned into text because dayId is used as a selection argument and an
        // analytics value, which both take strings.
        dayId = String.valueOf(positionPref.getInt("actual_day_position", 1));

        // Instance de la clase TestStatusReader
        dayStatus = new TestStatusReader(this, dayId);

        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar may return null, so the home arrow and title change are applied only
        // when a bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Desactiva la rotación de la actividad
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        // Instances to create a long delay when cards are flipped to the back
        flipHandler1 = new Handler(Looper.getMainLooper());
        // Each card has its own main-looper handler, so a card's delayed face swap is queued
        // separately from the other cards' swaps. scheduleRefresh reuses flipHandler1 for every
        // card.
        flipHandler2 = new Handler(Looper.getMainLooper());
        flipHandler3 = new Handler(Looper.getMainLooper());
        flipHandler4 = new Handler(Looper.getMainLooper());
        flipHandler5 = new Handler(Looper.getMainLooper());
        flipHandler6 = new Handler(Looper.getMainLooper());
        flipHandler7 = new Handler(Looper.getMainLooper());
        flipHandler8 = new Handler(Looper.getMainLooper());
        flipHandler9 = new Handler(Looper.getMainLooper());
        flipHandler10 = new Handler(Looper.getMainLooper());
        flipHandler11 = new Handler(Looper.getMainLooper());
        flipHandler12 = new Handler(Looper.getMainLooper());

        // Arrays para memorizar los lados y el estado de las cartas seleccionadas
        cardFlipped = new ArrayList<>(12);
        // An initial capacity of 12 does not add elements; setupBoard fills both lists with twelve
        // entries before any get call runs.
        cardActive = new ArrayList<>(12);

        // Memorizar las selecciones de las cartas
        selectedCards = new ArrayList<>(2);

        // Creation of an instance of the class that manages the ad
        adHelper = new AdManager(this);
        // Attempting to obtain the precharged ad
        interstitialAd = adHelper.getInterstitialAd();
        // A preloaded ad gets the callback right away. When adHelper has none, a new load is
        // attempted, and its success handler attaches the same callback.
        if (interstitialAd != null) {
            // Setting the full screen ad callback
            interstitialAd.setFullScreenContentCallback(adCallback);
        } else {
            loadInterstitialAd();
        }

        // Deals the first board; onResume, which runs after this, then sets playedCount and the
        // counter label.
        setupBoard();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing the dialog here keeps its window from outliving the activity when the
        // activity is destroyed while the result is still shown.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow closes this screen with the exit transition instead of navigating
        // up through a parent activity.
        if (id == android.R.id.home) {
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must run before the branch below, because the normal-mode count comes from the
        // savedCardsTest field this call fills in.
        loadSavedCardsTest();

        // Recupero de shared preferences para reanudar la actividad
        SharedPreferences sharedPref = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        // Extra mode is on when "reward_cards_activities" is true; its count is read from
        // "reward_cards_activities_played", which defaults to 7.
        boolean extraActivity = sharedPref.getBoolean("reward_cards_activities", false);
        int activitiesNumber = sharedPref.getInt("reward_cards_activities_played", 7);

        String counterText;

        // In extra mode the label shows 8 minus playedCount out of 5, so the default 7 reads "1/5"
        // and 3 reads "5/5"; evaluateSelection ends this mode when the count reaches 2.
        if (extraActivity) {
            playedCount = activitiesNumber;
            counterText = getResources().getString(R.string.activity) + " " + (8 - playedCount) + "/" + 5;
            activityCounterView.setText(counterText);
        } else {
            // With no saved row, the count starts at 2, shown as "1/3".
            if (savedCardsTest == null) {
                playedCount = 2;
            } else {
                // The stored text must be a plain integer, because parseInt throws
                // NumberFormatException on anything else. A saved "0" gives playedCount 0 and the
                // label "3/3".
                playedCount = Integer.parseInt(savedCardsTest);
            }
            // Normal mode shows 3 minus playedCount out of 3, so playedCount runs 2, 1, 0 for the
            // three boards and the session ends when it drops to -1.
            counterText = getResources().getString(R.string.activity) + " " + (3 - playedCount) + "/" + 3;
            activityCounterView.setText(counterText);
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    // Método para evaluar la elección de las cartas
    private void evaluateSelection() {

        // Counts cards that are face up and not yet matched. markMatched resets matched cards in
        // cardFlipped, so earlier pairs do not inflate this count.
        int count = 0;
        for (int i = 0; i < 12; i++) {
            if (cardFlipped.get(i)) {
                count++;
            }
        }

        // Anything other than exactly two face-up cards means no full pair exists yet, and nothing
        // happens.
        if (count == 2) {
            // The slots hold card numbers 1 to 12, so 1 is subtracted to index shuffledCards and
            // the markMatched switch.
            int selectedCard1 = selectedCards.get(0) - 1;
            int selectedCard2 = selectedCards.get(1) - 1;

            // equals compares the Integer values; == would compare object references and could
            // fail for equal resource ids held in different Integer objects.
            if (shuffledCards.get(selectedCard1).equals(shuffledCards.get(selectedCard2))) {
                // The loop just calls markMatched for each card of the pair, which disables it and
                // removes it from play while its face stays showing.
                for (int i = 0; i < 2; i++) {
                    if (i == 0) {
                        markMatched(selectedCard1);
                    } else {
                        markMatched(selectedCard2);
                    }
                }
                // Detecta si ya no queda ninguna carta activa por emparejar
                boolean allCardsFaceDown = true;

                // One still-active card is enough to show the board is not cleared, so the scan
                // stops at the first one.
                for (int i = 0; i < cardActive.size(); i++) {
                    if (cardActive.get(i)) {
                        allCardsFaceDown = false;
                        break;
                    }
                }
                // Se resta un intento y se reinicia el tablero o se muestra el resultado
                if (allCardsFaceDown) {
                    // A cleared board uses up one board from the session count before the
                    // mode-specific bookkeeping below.
                    playedCount--;

                    // Read the SharedPref
                    SharedPreferences sharedPref = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    boolean extraActivity = sharedPref.getBoolean("reward_cards_activities", false);

                    // In extra mode the new count goes to preferences at once, so onResume picks
                    // it up. The label is updated only while playedCount is above 2, and at 2 the
                    // dialog appears instead.
                    if (extraActivity) {
                        editor.putInt("reward_cards_activities_played", playedCount);

                        // As in normal mode, the label stays at the last board when the session ends.
                        if (playedCount > 2) {
                            String counterText = getResources().getString(R.string.activity) + " " + (8 - playedCount) + "/" + 5;
                            activityCounterView.setText(counterText);
                        }
                        editor.apply();
                    } else if (playedCount > -1) {
                        String counterText = getResources().getString(R.string.activity) + " " + (3 - playedCount) + "/" + 3;
                        activityCounterView.setText(counterText);
                        editor.apply();
                        saveCardsTest();
                    }
                    // 2 ends an extra-mode session (7 down to 2 is five boards) and -1 ends a
                    // normal session (2 down to -1 is three boards); any other value deals a fresh
                    // shuffled board.
                    if (playedCount == 2 || playedCount == -1) {
                        showResultDialog();
                    } else {
                        setupBoard();
                    }
                } else {
                    // The matched pair stays disabled while the remaining active cards become
                    // tappable again for the next pick.
                    enableActiveCards();
                }
            } else {
                // Mismatch: both picked cards are turned back. This starts straight away from the
                // end listener of the second card's reveal, with pendingFlip set so its own end
                // listener re-enables cards instead of evaluating again.
                for (int i = 0; i < 2; i++) {

                    int selectedCard;

                    if (i == 0) {
                        selectedCard = selectedCard1;
                    } else {
                        selectedCard = selectedCard2;
                    }

                    switch (selectedCard) {
                        case 0:
                            // true tells this card's end listener that the turn is a return to the
                            // back, so it calls enableActiveCards instead of evaluateSelection.
                            pendingFlip1 = true;
                            // The card is face up at this point, so it gets the same mirroring a
                            // face-up card gets in the click handler before turning.
                            cardImage1.setScaleX(-1);
                            // Toggling back to false makes refreshCardFace1 show the back, and the
                            // cardFlipped update drops the face-up count to zero.
                            flipped1 = !flipped1;
                            cardFlipped.set(0, flipped1);
                            flipAnimator1.start();
                            // Cards are re-enabled 680 ms in, shortly before the 800 ms turn ends.
                            // This is posted once per mismatched card, so enableActiveCards runs
                            // twice, which is harmless because it only sets enabled to true.
                            scheduleRefresh();
                            // Estas son las instrucciones que enrealidad vuelven las cartas
                            scheduleFlipUpdate(1);
                            break;
                        case 1:
                            pendingFlip2 = true;
                            cardImage2.setScaleX(-1);
                            flipped2 = !flipped2;
                            cardFlipped.set(1, flipped2);
                            flipAnimator2.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(2);
                            break;
                        case 2:
                            pendingFlip3 = true;
                            cardImage3.setScaleX(-1);
                            flipped3 = !flipped3;
                            cardFlipped.set(2, flipped3);
                            flipAnimator3.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(3);
                            break;
                        case 3:
                            pendingFlip4 = true;
                            cardImage4.setScaleX(-1);
                            flipped4 = !flipped4;
                            cardFlipped.set(3, flipped4);
                            flipAnimator4.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(4);
                            break;
                        case 4:
                            pendingFlip5 = true;
                            cardImage5.setScaleX(-1);
                            flipped5 = !flipped5;
                            cardFlipped.set(4, flipped5);
                            flipAnimator5.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(5);
                            break;
                        case 5:
                            pendingFlip6 = true;
                            cardImage6.setScaleX(-1);
                            flipped6 = !flipped6;
                            cardFlipped.set(5, flipped6);
                            flipAnimator6.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(6);
                            break;
                        case 6:
                            pendingFlip7 = true;
                            cardImage7.setScaleX(-1);
                            flipped7 = !flipped7;
                            cardFlipped.set(6, flipped7);
                            flipAnimator7.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(7);
                            break;
                        case 7:
                            pendingFlip8 = true;
                            cardImage8.setScaleX(-1);
                            flipped8 = !flipped8;
                            cardFlipped.set(7, flipped8);
                            flipAnimator8.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(8);
                            break;
                        case 8:
                            pendingFlip9 = true;
                            cardImage9.setScaleX(-1);
                            flipped9 = !flipped9;
                            cardFlipped.set(8, flipped9);
                            flipAnimator9.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(9);
                            break;
                        case 9:
                            pendingFlip10 = true;
                            cardImage10.setScaleX(-1);
                            flipped10 = !flipped10;
                            cardFlipped.set(9, flipped10);
                            flipAnimator10.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(10);
                            break;
                        case 10:
                            pendingFlip11 = true;
                            cardImage11.setScaleX(-1);
                            flipped11 = !flipped11;
                            cardFlipped.set(10, flipped11);
                            flipAnimator11.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(11);
                            break;
                        case 11:
                            pendingFlip12 = true;
                            cardImage12.setScaleX(-1);
                            flipped12 = !flipped12;
                            cardFlipped.set(11, flipped12);
                            flipAnimator12.start();
                            scheduleRefresh();
                            scheduleFlipUpdate(12);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Posts the matching refreshCardFaceN after flipDuration / 2 = 400 ms. With the symmetric
     * accelerate-decelerate curve, the animation is at half progress then, so rotationY is 90
     * degrees and the card is edge-on when its image changes. Numbers outside 1 to 12 post
     * nothing.
     */
    private void scheduleFlipUpdate(int selectedCard) {
        switch (selectedCard) {
            case 1:
                flipHandler1.postDelayed(this::refreshCardFace1, flipDuration / 2);
                break;
            case 2:
                flipHandler2.postDelayed(this::refreshCardFace2, flipDuration / 2);
                break;
            case 3:
                flipHandler3.postDelayed(this::refreshCardFace3, flipDuration / 2);
                break;
            case 4:
                flipHandler4.postDelayed(this::refreshCardFace4, flipDuration / 2);
                break;
            case 5:
                flipHandler5.postDelayed(this::refreshCardFace5, flipDuration / 2);
                break;
            case 6:
                flipHandler6.postDelayed(this::refreshCardFace6, flipDuration / 2);
                break;
            case 7:
                flipHandler7.postDelayed(this::refreshCardFace7, flipDuration / 2);
                break;
            case 8:
                flipHandler8.postDelayed(this::refreshCardFace8, flipDuration / 2);
                break;
            case 9:
                flipHandler9.postDelayed(this::refreshCardFace9, flipDuration / 2);
                break;
            case 10:
                flipHandler10.postDelayed(this::refreshCardFace10, flipDuration / 2);
                break;
            case 11:
                flipHandler11.postDelayed(this::refreshCardFace11, flipDuration / 2);
                break;
            case 12:
                flipHandler12.postDelayed(this::refreshCardFace12, flipDuration / 2);
                break;
        }
    }

    // Reactiva las cartas restantes poco antes de que termine el giro
    private void scheduleRefresh() {
        // Posts enableActiveCards 800 − 120 = 680 ms ahead, always on flipHandler1 whichever card
        // is turning.
        flipHandler1.postDelayed(this::enableActiveCards, flipDuration - 120);
    }

    /* Shows the interstitial ad or closes the activity */
    private void showRewardOrExit() {

        // Set the shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // -1 is the end of a normal session: the interstitial is shown when one is held, and the
        // callback is attached first if missing so dismissal still routes onward. The editor is
        // not used on this path.
        if (playedCount == -1) {
            if (interstitialAd != null) {
                // Verify if the listener is null
                if (interstitialAd.getFullScreenContentCallback() == null) {
                    interstitialAd.setFullScreenContentCallback(adCallback);
                }
                interstitialAd.show(this);
            } else {
                // start an empty activity if the ad is not available
                Intent intent = new Intent(this, EmptyActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (playedCount == 2) {
            // Update Shared Preferences
            editor.putBoolean("reward_cards_activities", false);
            editor.putInt("reward_cards_activities_played", 7);
            editor.apply();
            finishAfterTransition();
        }

    }

    private void showResultDialog() {

        // The dialog uses an inflated custom layout whose text depends on which session ended; it
        // is shown only from evaluateSelection when a session finishes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_show_result, null);
        TextView tvResult = view.findViewById(R.id.textViewResultId);

        // Modifica el texto dependiendo del número de intentos finales del día
        if (playedCount == 2) {
            tvResult.setText(getResources().getString(R.string.day_activity_reward_ended));

            // Shared preference to set final activity finished
            SharedPreferences sharedPrefEnded = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
            SharedPreferences.Editor editEnded = sharedPrefEnded.edit();
            editEnded.putBoolean("reward_cards_activities_end", true);
            editEnded.apply();
        } else if (playedCount == -1) {
            tvResult.setText(getResources().getString(R.string.day_activity_ended));
        }

        builder.setView(view);

        // No buttons are added, so the only way onward is cancelling the dialog, for example with
        // back or a tap outside it, which reaches onResultDialogCancel.
        resultDialog = builder.create();
        resultDialog.show();
        // Attached after show, but before any cancel can come from the user, since both run on the
        // main thread.
        resultDialog.setOnCancelListener(this::onResultDialogCancel);

    }

    /**
     * Once two cards are counted face up, all twelve are disabled, matched and already-disabled
     * ones included, so no third card can be tapped mid-evaluation. With one face-up card, nothing
     * changes.
     */
    private void disableUnflippedCards() {

        int count = 0;
        for (int i = 0; i < 12; i++) {
            if (cardFlipped.get(i)) {
                count++;
                if (count == 2) {
                    cardImage1.setEnabled(false);
                    cardImage2.setEnabled(false);
                    cardImage3.setEnabled(false);
                    cardImage4.setEnabled(false);
                    cardImage5.setEnabled(false);
                    cardImage6.setEnabled(false);
                    cardImage7.setEnabled(false);
                    cardImage8.setEnabled(false);
                    cardImage9.setEnabled(false);
                    cardImage10.setEnabled(false);
                    cardImage11.setEnabled(false);
                    cardImage12.setEnabled(false);
                    break;
                }
            }
        }
    }

    /**
     * Takes a 0-based index. Only cardFlipped and cardActive are reset, while flippedN stays true,
     * so the face image stays visible and enableActiveCards never enables the card again on this
     * board. Indices outside 0 to 11 are ignored.
     */
    private void markMatched(int selectedCard) {
        switch (selectedCard) {
            case 0:
                cardImage1.setEnabled(false);
                cardFlipped.set(0, false);
                cardActive.set(0, false);
                break;
            case 1:
                cardImage2.setEnabled(false);
                cardFlipped.set(1, false);
                cardActive.set(1, false);
                break;
            case 2:
                cardImage3.setEnabled(false);
                cardFlipped.set(2, false);
                cardActive.set(2, false);
                break;
            case 3:
                cardImage4.setEnabled(false);
                cardFlipped.set(3, false);
                cardActive.set(3, false);
                break;
            case 4:
                cardImage5.setEnabled(false);
                cardFlipped.set(4, false);
                cardActive.set(4, false);
                break;
            case 5:
                cardImage6.setEnabled(false);
                cardFlipped.set(5, false);
                cardActive.set(5, false);
                break;
            case 6:
                cardImage7.setEnabled(false);
                cardFlipped.set(6, false);
                cardActive.set(6, false);
                break;
            case 7:
                cardImage8.setEnabled(false);
                cardFlipped.set(7, false);
                cardActive.set(7, false);
                break;
            case 8:
                cardImage9.setEnabled(false);
                cardFlipped.set(8, false);
                cardActive.set(8, false);
                break;
            case 9:
                cardImage10.setEnabled(false);
                cardFlipped.set(9, false);
                cardActive.set(9, false);
                break;
            case 10:
                cardImage11.setEnabled(false);
                cardFlipped.set(10, false);
                cardActive.set(10, false);
                break;
            case 11:
                cardImage12.setEnabled(false);
                cardFlipped.set(11, false);
                cardActive.set(11, false);
                break;
        }
    }

    /**
     * Enables only cards whose cardActive entry is true; matched cards and cards beyond the list
     * size are left untouched.
     */
    private void enableActiveCards() {
        for (int i = 0; i < cardActive.size(); i++) {
            if (cardActive.get(i)) {
                switch (i) {
                    case 0:
                        cardImage1.setEnabled(true);
                        break;
                    case 1:
                        cardImage2.setEnabled(true);
                        break;
                    case 2:
                        cardImage3.setEnabled(true);
                        break;
                    case 3:
                        cardImage4.setEnabled(true);
                        break;
                    case 4:
                        cardImage5.setEnabled(true);
                        break;
                    case 5:
                        cardImage6.setEnabled(true);
                        break;
                    case 6:
                        cardImage7.setEnabled(true);
                        break;
                    case 7:
                        cardImage8.setEnabled(true);
                        break;
                    case 8:
                        cardImage9.setEnabled(true);
                        break;
                    case 9:
                        cardImage10.setEnabled(true);
                        break;
                    case 10:
                        cardImage11.setEnabled(true);
                        break;
                    case 11:
                        cardImage12.setEnabled(true);
                        break;
                }
            }
        }
    }

    /**
     * Shows the face when flipped1 is true and the back otherwise. It reads the flag when the post
     * fires, 400 ms after being scheduled, not when it was scheduled.
     */
    private void refreshCardFace1() {
        if (flipped1) {
            cardImage1.setBackground(cardFace1);
        } else {
            cardImage1.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace2() {
        if (flipped2) {
            cardImage2.setBackground(cardFace2);
        } else {
            cardImage2.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace11() {
        if (flipped11) {
            cardImage11.setBackground(cardFace11);
        } else {
            cardImage11.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace12() {
        if (flipped12) {
            cardImage12.setBackground(cardFace12);
        } else {
            cardImage12.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace3() {
        if (flipped3) {
            cardImage3.setBackground(cardFace3);
        } else {
            cardImage3.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace4() {
        if (flipped4) {
            cardImage4.setBackground(cardFace4);
        } else {
            cardImage4.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace5() {
        if (flipped5) {
            cardImage5.setBackground(cardFace5);
        } else {
            cardImage5.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace6() {
        if (flipped6) {
            cardImage6.setBackground(cardFace6);
        } else {
            cardImage6.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace7() {
        if (flipped7) {
            cardImage7.setBackground(cardFace7);
        } else {
            cardImage7.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace8() {
        if (flipped8) {
            cardImage8.setBackground(cardFace8);
        } else {
            cardImage8.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace9() {
        if (flipped9) {
            cardImage9.setBackground(cardFace9);
        } else {
            cardImage9.setBackground(cardBackDrawable);
        }
    }

    private void refreshCardFace10() {
        if (flipped10) {
            cardImage10.setBackground(cardFace10);
        } else {
            cardImage10.setBackground(cardBackDrawable);
        }
    }

    /**
     * Cancelling the result dialog is the single route to showRewardOrExit; dialog.cancel() on an
     * already-cancelled dialog has no further effect.
     */
    private void onResultDialogCancel(DialogInterface dialog) {
        dialog.cancel();
        showRewardOrExit();
    }

    /**
     * Loads a new interstitial only when none is held and the consent status allows it. Otherwise
     * it returns without a request, leaving interstitialAd null so showRewardOrExit falls back to
     * EmptyActivity.
     */
    private void loadInterstitialAd() {

        if (interstitialAd == null) {

            // Consent status information
            ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(this);

            // Continue only if consent is not required (1) or has been obtained (3)
            if (consentInfo.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED &&
                    consentInfo.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
                return;
            }

            // Key for the interstitial ad
            String idInterstitial = getResources().getString(R.string.id_pub_inter_cards);

            // Request a new ad if it has not already been charged
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // The load is asynchronous, so interstitialAd is filled in only when onAdLoaded runs,
            // possibly after the session has already ended.
            InterstitialAd.load(this, idInterstitial, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // Store the loaded ad and set its full screen callback
                    interstitialAd = adHelper.updateInterstitialAd(ad);
                    // The callback is attached here because an ad obtained through this load never
                    // went through onCreate's attachment.
                    interstitialAd.setFullScreenContentCallback(adCallback);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Get the precharged ad if the first call fails
                    interstitialAd = adHelper.updateInterstitialAd(null);
                }
            });
        }
    }

    /**
     * Reads the cardsTest column of the row whose id equals dayId. Only the first row is read;
     * when no row exists or the cursor is null, savedCardsTest keeps its earlier value, which is
     * null on first use.
     */
    private void loadSavedCardsTest() {

        // A placeholder with a separate argument array keeps dayId out of the selection string
        // itself.
        String selectionCardsTest = "id" + " = ?";
        String[] selectionArgs = {dayId};

        Cursor cursor;
        cursor = getContentResolver().query(
                ExerciseContract.MathematicalColumns.CONTENT_URI,
                cardsTestColumns,
                selectionCardsTest,
                selectionArgs,
                null);

        // moveToFirst returns false on an empty result, so an empty cursor skips the read but is
        // still closed below.
        if (cursor != null && cursor.moveToFirst()) {
            // Move to the first position in the cursor
            cursor.moveToFirst();

            // Retrieve data values from the cursor
            int columnIndex = cursor.getColumnIndexOrThrow("cardsTest");
            savedCardsTest = cursor.getString(columnIndex);
        }

        // Release the cursor resources
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Stores the current playedCount under the cardsTest key, the column name loadSavedCardsTest
     * queries, by passing it to DalvaRex.saveOrUpdate with dayId.
     */
    private void saveCardsTest() {

        // Create a ContentValues object to store the data you want to update
        ContentValues newValues = new ContentValues();
        newValues.put("cardsTest", playedCount);

        DalvaRex.saveOrUpdate(this, dayId, newValues);

    }

    /**
     * Deals a fresh board: resets the selection and state lists, builds and shuffles the six-pair
     * deck, sizes the twelve views, and resets every card to its back with new faces, flags and
     * animators. It runs from onCreate and after each cleared board that does not end the session.
     */
    private void setupBoard() {

        // The lists are cleared and refilled in place rather than replaced, so every reader keeps
        // the same list objects.
        cardFlipped.clear();
        cardActive.clear();
        selectedCards.clear();

        // Two zeros mean no card has been picked; the click handler and end listeners call get(0)
        // and get(1) and need both slots to exist.
        selectedCards.add(0);
        selectedCards.add(0);

        cardFlipped.add(false);
        cardFlipped.add(false);
        cardFlipped.add(false);
        cardFlipped.add(false);
        cardFlipped.add(false);
        cardFlipped.add(false);
        cardFlipped.add(false);
        cardFlipped.add(false);
        cardFlipped.add(false);
        cardFlipped.add(false);
        cardFlipped.add(false);
        cardFlipped.add(false);
        cardActive.add(true);
        cardActive.add(true);
        cardActive.add(true);
        cardActive.add(true);
        cardActive.add(true);
        cardActive.add(true);
        cardActive.add(true);
        cardActive.add(true);
        cardActive.add(true);
        cardActive.add(true);
        cardActive.add(true);
        cardActive.add(true);

        // Three values are taken from each array, indices 0 to 2, so both helpers must return at
        // least three elements.
        Integer[] bonusImages = DalvaRex.threeShuffledBonusImages();
        Integer[] normalImages = DalvaRex.threeShuffledImages();

        // Positions 0 to 5 and 6 to 11 receive the same six values, so each value appears exactly
        // twice. This gives six matchable pairs when the six drawn values differ.
        cardValues[0] = bonusImages[0];
        cardValues[1] = bonusImages[1];
        cardValues[2] = bonusImages[2];
        cardValues[3] = normalImages[0];
        cardValues[4] = normalImages[1];
        cardValues[5] = normalImages[2];
        cardValues[6] = bonusImages[0];
        cardValues[7] = bonusImages[1];
        cardValues[8] = bonusImages[2];
        cardValues[9] = normalImages[0];
        cardValues[10] = normalImages[1];
        cardValues[11] = normalImages[2];

        shuffledCards = Arrays.asList(cardValues);
        // Shuffles the backing array in place using the default random source, giving a new card
        // order on every deal.
        Collections.shuffle(shuffledCards);

        // The views are looked up again on every deal; the results are the same objects each time,
        // because the layout is set only once.
        cardImage1 = findViewById(R.id.imageView1);
        cardImage2 = findViewById(R.id.imageView2);
        cardImage3 = findViewById(R.id.imageView3);
        cardImage4 = findViewById(R.id.imageView4);
        cardImage5 = findViewById(R.id.imageView5);
        cardImage6 = findViewById(R.id.imageView6);
        cardImage7 = findViewById(R.id.imageView7);
        cardImage8 = findViewById(R.id.imageView8);
        cardImage9 = findViewById(R.id.imageView9);
        cardImage10 = findViewById(R.id.imageView10);
        cardImage11 = findViewById(R.id.imageView11);
        cardImage12 = findViewById(R.id.imageView12);

        // measure the diagonal extension
        float yInches = getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().ydpi;
        float xInches = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().xdpi;
        // The physical diagonal in inches is derived from pixel size and dpi on each axis. For
        // example, 1080 × 2340 pixels at 400 dpi give 2.7 and 5.85 inches, so a diagonal of about
        // 6.44 inches.
        double diagonalInches = Math.sqrt((xInches * xInches) + (yInches * yInches));

        // Get the density
        float density = getResources().getDisplayMetrics().density;

        // Create an instance of GridDimensions
        GridDimensions gridDimensions = new GridDimensions((float) diagonalInches, density);

        // Call the computeGridSizes() method
        int[] gridSizes = gridDimensions.computeGridSizes();

        // Entries 4 and 5 of the computed sizes are used as the card width and height in pixels;
        // the other entries are not read here.
        int width = gridSizes[4];
        int height = gridSizes[5];

        // Every card gets the same width and height, and setLayoutParams is called so the new size
        // triggers a layout pass.
        ViewGroup.LayoutParams lp = cardImage1.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage1.setLayoutParams(lp);

        lp = cardImage2.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage2.setLayoutParams(lp);

        lp = cardImage3.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage3.setLayoutParams(lp);

        lp = cardImage4.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage4.setLayoutParams(lp);

        lp = cardImage5.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage5.setLayoutParams(lp);

        lp = cardImage6.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage6.setLayoutParams(lp);

        lp = cardImage7.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage7.setLayoutParams(lp);

        lp = cardImage8.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage8.setLayoutParams(lp);

        lp = cardImage9.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage9.setLayoutParams(lp);

        lp = cardImage10.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage10.setLayoutParams(lp);

        lp = cardImage11.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage11.setLayoutParams(lp);

        lp = cardImage12.getLayoutParams();
        lp.width = width;
        lp.height = height;
        cardImage12.setLayoutParams(lp);

        // All twelve cards share one listener, which tells them apart by resource entry name.
        cardImage1.setOnClickListener(cardClickListener);
        cardImage2.setOnClickListener(cardClickListener);
        cardImage3.setOnClickListener(cardClickListener);
        cardImage4.setOnClickListener(cardClickListener);
        cardImage5.setOnClickListener(cardClickListener);
        cardImage6.setOnClickListener(cardClickListener);
        cardImage7.setOnClickListener(cardClickListener);
        cardImage8.setOnClickListener(cardClickListener);
        cardImage9.setOnClickListener(cardClickListener);
        cardImage10.setOnClickListener(cardClickListener);
        cardImage11.setOnClickListener(cardClickListener);
        cardImage12.setOnClickListener(cardClickListener);

        // The drawable named ic_image_front_card is the image every card shows while turned away;
        // refreshCardFaceN switches back to it.
        cardBackDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_front_card, null);

        cardImage1.setBackground(cardBackDrawable);
        cardImage2.setBackground(cardBackDrawable);
        cardImage3.setBackground(cardBackDrawable);
        cardImage4.setBackground(cardBackDrawable);
        cardImage5.setBackground(cardBackDrawable);
        cardImage6.setBackground(cardBackDrawable);
        cardImage7.setBackground(cardBackDrawable);
        cardImage8.setBackground(cardBackDrawable);
        cardImage9.setBackground(cardBackDrawable);
        cardImage10.setBackground(cardBackDrawable);
        cardImage11.setBackground(cardBackDrawable);
        cardImage12.setBackground(cardBackDrawable);

        // All cards start enabled, which undoes the disabling left by markMatched on the previous
        // board.
        cardImage1.setEnabled(true);
        cardImage2.setEnabled(true);
        cardImage3.setEnabled(true);
        cardImage4.setEnabled(true);
        cardImage5.setEnabled(true);
        cardImage6.setEnabled(true);
        cardImage7.setEnabled(true);
        cardImage8.setEnabled(true);
        cardImage9.setEnabled(true);
        cardImage10.setEnabled(true);
        cardImage11.setEnabled(true);
        cardImage12.setEnabled(true);

        // Clearing pendingFlip means the first end listener to run on this board treats its turn
        // as a pick.
        pendingFlip1 = false;
        pendingFlip2 = false;
        pendingFlip3 = false;
        pendingFlip4 = false;
        pendingFlip5 = false;
        pendingFlip6 = false;
        pendingFlip7 = false;
        pendingFlip8 = false;
        pendingFlip9 = false;
        pendingFlip10 = false;
        pendingFlip11 = false;
        pendingFlip12 = false;

        // Every card starts face down, matching the back drawable set above and the all-false
        // cardFlipped list.
        flipped1 = false;
        flipped2 = false;
        flipped3 = false;
        flipped4 = false;
        flipped5 = false;
        flipped6 = false;
        flipped7 = false;
        flipped8 = false;
        flipped9 = false;
        flipped10 = false;
        flipped11 = false;
        flipped12 = false;

        // shuffledCards holds drawable resource ids, so each face is loaded from the id at its
        // card's position.
        cardFace1 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(0), null);
        cardFace2 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(1), null);
        cardFace3 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(2), null);
        cardFace4 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(3), null);
        cardFace5 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(4), null);
        cardFace6 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(5), null);
        cardFace7 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(6), null);
        cardFace8 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(7), null);
        cardFace9 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(8), null);
        cardFace10 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(9), null);
        cardFace11 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(10), null);
        cardFace12 = ResourcesCompat.getDrawable(getResources(), shuffledCards.get(11), null);

        // Each animator turns its view from 0 to 180 degrees, starting from 0 every time it runs.
        // The accelerate-decelerate interpolator is symmetric, which puts the 90-degree point at
        // exactly half of flipDuration.
        flipAnimator1 = ObjectAnimator.ofFloat(cardImage1, "rotationY", 0f, 180f);
        flipAnimator1.setDuration(flipDuration);
        flipAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator2 = ObjectAnimator.ofFloat(cardImage2, "rotationY", 0f, 180f);
        flipAnimator2.setDuration(flipDuration);
        flipAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator3 = ObjectAnimator.ofFloat(cardImage3, "rotationY", 0f, 180f);
        flipAnimator3.setDuration(flipDuration);
        flipAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator4 = ObjectAnimator.ofFloat(cardImage4, "rotationY", 0f, 180f);
        flipAnimator4.setDuration(flipDuration);
        flipAnimator4.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator5 = ObjectAnimator.ofFloat(cardImage5, "rotationY", 0f, 180f);
        flipAnimator5.setDuration(flipDuration);
        flipAnimator5.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator6 = ObjectAnimator.ofFloat(cardImage6, "rotationY", 0f, 180f);
        flipAnimator6.setDuration(flipDuration);
        flipAnimator6.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator7 = ObjectAnimator.ofFloat(cardImage7, "rotationY", 0f, 180f);
        flipAnimator7.setDuration(flipDuration);
        flipAnimator7.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator8 = ObjectAnimator.ofFloat(cardImage8, "rotationY", 0f, 180f);
        flipAnimator8.setDuration(flipDuration);
        flipAnimator8.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator9 = ObjectAnimator.ofFloat(cardImage9, "rotationY", 0f, 180f);
        flipAnimator9.setDuration(flipDuration);
        flipAnimator9.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator10 = ObjectAnimator.ofFloat(cardImage10, "rotationY", 0f, 180f);
        flipAnimator10.setDuration(flipDuration);
        flipAnimator10.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator11 = ObjectAnimator.ofFloat(cardImage11, "rotationY", 0f, 180f);
        flipAnimator11.setDuration(flipDuration);
        flipAnimator11.setInterpolator(new AccelerateDecelerateInterpolator());

        flipAnimator12 = ObjectAnimator.ofFloat(cardImage12, "rotationY", 0f, 180f);
        flipAnimator12.setDuration(flipDuration);
        flipAnimator12.setInterpolator(new AccelerateDecelerateInterpolator());

        // Only onAnimationEnd does work; its branch depends on pendingFlip1 and on whether card 1
        // is in the second slot.
        flipAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores normal horizontal scale after the mirroring applied before a face-up
                // card's turn.
                cardImage1.setScaleX(1);

                // A pick ending with card 1 in slot 1 is the second card of a pair, so the pair is
                // judged now. As the first pick, slot 1 is still 0 and nothing happens.
                if (!pendingFlip1) {
                    if (selectedCards.get(1) == 1) {
                        evaluateSelection();
                    }
                } else {
                    // After a mismatch the slots still hold the old pair, so only the card in slot
                    // 1 re-enables the board when its return turn ends.
                    if (selectedCards.get(1) == 1) {
                        enableActiveCards();
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Same end handling as card 1, keyed to card 2's pending flag and number 2 in slot 1.
        flipAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage2.setScaleX(1);

                if (!pendingFlip2) {
                    if (selectedCards.get(1) == 2) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 2) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        flipAnimator3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage3.setScaleX(1);

                if (!pendingFlip3) {
                    if (selectedCards.get(1) == 3) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 3) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        flipAnimator4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage4.setScaleX(1);

                if (!pendingFlip4) {
                    if (selectedCards.get(1) == 4) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 4) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        flipAnimator5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage5.setScaleX(1);

                if (!pendingFlip5) {
                    if (selectedCards.get(1) == 5) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 5) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        flipAnimator6.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage6.setScaleX(1);

                if (!pendingFlip6) {
                    if (selectedCards.get(1) == 6) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 6) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        flipAnimator7.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage7.setScaleX(1);

                if (!pendingFlip7) {
                    if (selectedCards.get(1) == 7) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 7) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        flipAnimator8.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage8.setScaleX(1);

                if (!pendingFlip8) {
                    if (selectedCards.get(1) == 8) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 8) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        flipAnimator9.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage9.setScaleX(1);

                if (!pendingFlip9) {
                    if (selectedCards.get(1) == 9) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 9) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        flipAnimator10.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage10.setScaleX(1);

                if (!pendingFlip10) {
                    if (selectedCards.get(1) == 10) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 10) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        flipAnimator11.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage11.setScaleX(1);

                if (!pendingFlip11) {
                    if (selectedCards.get(1) == 11) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 11) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Same end handling as card 1, keyed to card 12's pending flag and number 12 in slot 1;
        // this is the last animator wired on each deal.
        flipAnimator12.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardImage12.setScaleX(1);

                if (!pendingFlip12) {
                    if (selectedCards.get(1) == 12) {
                        evaluateSelection();
                    }
                } else {
                    if (selectedCards.get(1) == 12) {
                        enableActiveCards();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

}// Class end
