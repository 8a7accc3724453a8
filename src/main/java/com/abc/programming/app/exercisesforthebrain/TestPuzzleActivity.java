/*
 * Runs a 3x3 picture puzzle for the current day. Tiles are dragged between nine containers, and
 * the ninth tile (imageViewImageId9) acts as the empty slot. onCreate reads the day from shared
 * preferences and wires the touch and drag listeners. setupPuzzle then paints the day's picture
 * onto the tiles and lays them out in one of 21 fixed starting orders, picked at random. Each drop
 * goes through DragListener, which swaps a tile with the empty slot only when the two containers
 * are grid neighbours, then asks checkPuzzleComplete whether every container holds its own tile. A
 * win stores the result through DalvaRex and opens a result dialog, and canceling that dialog
 * records progress and shows an interstitial whose dismissal routes to the next screen.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.transition.Explode;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.abc.programming.app.exercisesforthebrain.data.TestStatusReader;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import fragments.PuzzleFragment;

import app.dalvarex.AdManager;
import app.dalvarex.DalvaRex;

public class TestPuzzleActivity extends AppCompatActivity {

    /**
     * Single column read by readPuzzleState. markPuzzleCompleted writes the same "puzzleTest" key
     * with the value "1" when the board is solved.
     */
    private static final String[] projection = { "puzzleTest" };

    /**
     * Full picture shown beside the board as a guide. setBackgroundImages paints it, and the zoom
     * and close handlers hide and show it together with the instructions button and the
     * description text.
     */
    private ImageView referenceImage;
    private Button instructionsButton;
    private TextView descriptionView;
    /**
     * Cached in onCreate before setupPuzzle runs and before any drop can land. containerIndex and
     * imageIndex are fed resource entry names read through it, so it must be set before the first
     * drag finishes.
     */
    private Resources resources;

    /**
     * Entry k is the tile number that setupPuzzle places in container k+1. It starts as the solved
     * order 1..9 in onCreate and is then replaced by one of the fixed lists from loadTileOrder.
     * Those lists come from Arrays.asList and are fixed-size, so adding or removing elements on
     * them would throw.
     */
    private List<Integer> tileOrder;
    /**
     * Day number as text, built from the int preference "actual_day_position". Because it comes
     * from String.valueOf of an int, Integer.parseInt in setupPuzzle and showAdAndExit can read it
     * back. It is also the row key for the content query and the DalvaRex save.
     */
    private String dayPosition;
    /**
     * Read only in onAdDismissedFullScreenContent, where its two completion flags choose the
     * screen to open after the ad.
     */
    private TestStatusReader progress;
    /**
     * Kept so onDestroy can dismiss a result dialog that is still on screen when the activity goes
     * away.
     */
    private AlertDialog resultDialog;

    private FirebaseAnalytics analytics;
    private AdManager adLoader;
    /**
     * After onCreate takes whatever adLoader.getInterstitialAd returns, every later assignment to
     * this field passes through adLoader.updateInterstitialAd. This keeps the field and the
     * manager moving together.
     */
    private InterstitialAd interstitialAd;
    /**
     * Opens the result dialog after a win; onDestroy drops what it still holds.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper());

    //region FULLSCREENCONTENTCALLBACK
    final FullScreenContentCallback adCallback = new FullScreenContentCallback() {
        // Runs when the user closes the interstitial shown by showAdAndExit. It logs the day under
        // "clickOnAddClose", then routes by the flags from progress. If flag 0 is set it opens
        // MainActivity. Otherwise, if flag 1 is set it opens DayActivity, and if neither is set it
        // opens FrontHobbyGame. FLAG_ACTIVITY_CLEAR_TOP removes activities that sit above an
        // existing instance of the target in the task.
        @Override
        public void onAdDismissedFullScreenContent() {
            Bundle bundle = new Bundle();
            bundle.putString("clickOnAddClose", dayPosition);
            analytics.logEvent("puzzle_Add_Close", bundle);
            if (progress.readCompletionFlags()[0]) {
                Intent intent = new Intent(TestPuzzleActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The MainActivity route starts with no scene-transition options, unlike the
                // DayActivity and FrontHobbyGame routes, which use the Explode transitions set in
                // onCreate.
                startActivity(intent);
            } else if (progress.readCompletionFlags()[1]) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestPuzzleActivity.this);
                Intent intent = new Intent(TestPuzzleActivity.this, DayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, options.toBundle());
            } else {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestPuzzleActivity.this);
                Intent intent = new Intent(TestPuzzleActivity.this, FrontHobbyGame.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, options.toBundle());
            }

        }

        // An ad that cannot be shown leaves the same way as no ad at all.
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            startActivity(new Intent(TestPuzzleActivity.this, EmptyActivity.class));
            finish();
        }

        // Once the ad is on screen it is no longer kept for reuse. The field takes what
        // adLoader.updateInterstitialAd returns when handed null.
        @Override
        public void onAdShowedFullScreenContent() {
            interstitialAd = adLoader.updateInterstitialAd(null);
        }
    };
    //endregion FULLSCREENCONTENTCALLBACK

    //region LOADINTERSTITIAL
    private void loadInterstitial() {
        // Skipped when an ad is already held, so no second request starts. With any consent status
        // other than OBTAINED or NOT_REQUIRED nothing is requested, and a later win goes through
        // the no-ad path of showAdAndExit.
        if (interstitialAd == null) {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED ||
                    consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                // The ad unit id comes from R.string.id_pub_inter_puzzle. Loading is asynchronous:
                // until onAdLoaded runs, the field keeps its old value, so a win reached before
                // the ad arrives exits without one.
                InterstitialAd.load(this, getResources().getString(R.string.id_pub_inter_puzzle), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure the held ad is set through adLoader with null. No retry is
                        // started here; the next attempt happens only when a new instance of this
                        // activity calls loadInterstitial again.
                        interstitialAd = adLoader.updateInterstitialAd(null);
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The loaded ad is stored through adLoader and given adCallback straight
                        // away, so dismissing it runs the routing in
                        // onAdDismissedFullScreenContent.
                        TestPuzzleActivity.this.interstitialAd = adLoader.updateInterstitialAd(interstitialAd);
                        TestPuzzleActivity.this.interstitialAd.setFullScreenContentCallback(adCallback);
                    }
                });
            }
        }
    }
    //endregion LOADINTERSTITIAL

    //region CONTAINERINDEX
    private int containerIndex(String container) {
        // Maps a container's resource entry name to its grid cell, counted row by row: 1 2 3 / 4 5
        // 6 / 7 8 9. Any name not listed falls to the default and yields 1, including
        // "containerId1" itself. An unexpected id therefore counts as the top-left cell rather
        // than failing.
        int index;
        switch (container) {
            case "containerId2":
                index = 2;
                break;
            case "containerId3":
                index = 3;
                break;
            case "containerId4":
                index = 4;
                break;
            case "containerId5":
                index = 5;
                break;
            case "containerId6":
                index = 6;
                break;
            case "containerId7":
                index = 7;
                break;
            case "containerId8":
                index = 8;
                break;
            case "containerId9":
                index = 9;
                break;
            default:
                index = 1;
                break;
        }
        return index;
    }
    //endregion CONTAINERINDEX

    //region IMAGENDEX
    private int imageIndex(String imageView) {
        // Same mapping for tile views: "imageViewImageIdN" gives N, and any other name gives 1.
        // Tile 9 is the empty slot in DragListener, and isSolved needs tile N in container N for
        // every N.
        int index;
        switch (imageView) {
            case "imageViewImageId2":
                index = 2;
                break;
            case "imageViewImageId3":
                index = 3;
                break;
            case "imageViewImageId4":
                index = 4;
                break;
            case "imageViewImageId5":
                index = 5;
                break;
            case "imageViewImageId6":
                index = 6;
                break;
            case "imageViewImageId7":
                index = 7;
                break;
            case "imageViewImageId8":
                index = 8;
                break;
            case "imageViewImageId9":
                index = 9;
                break;
            default:
                index = 1;
                break;
        }
        return index;
    }
    //endregion IMAGENDEX

    //region READSTATETEST
    private void readPuzzleState() {
        String day = dayPosition;
        // Queries the exercise content provider for the "puzzleTest" column of the row whose id is
        // the current day. This runs on the main thread on every onResume.
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI, projection, "id = ?", new String[]{day}, null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
        }
        // The cursor is closed whenever the query returned one, whether or not it had a row. A
        // null cursor is simply skipped.
        if(cursor != null) {
            cursor.close();
        }
    }
    //endregion READSTATETEST

    //region ISSOLVED
    private boolean isSolved(ViewGroup c1, ViewGroup c2, ViewGroup c3, ViewGroup c4, ViewGroup c5, ViewGroup c6, ViewGroup c7, ViewGroup c8,
                             ViewGroup c9) {
        // Reads the tile currently sitting in each container, not tile N by id. Child 0 is used
        // because each container holds exactly one tile after setupPuzzle and after every swap in
        // DragListener.
        View i1, i2, i3, i4, i5, i6, i7, i8, i9;
        i1 = c1.getChildAt(0);
        i2 = c2.getChildAt(0);
        i3 = c3.getChildAt(0);
        i4 = c4.getChildAt(0);
        i5 = c5.getChildAt(0);
        i6 = c6.getChildAt(0);
        i7 = c7.getChildAt(0);
        i8 = c8.getChildAt(0);
        i9 = c9.getChildAt(0);
        // Solved only when container N holds tile N for all nine cells. Example: if container 2
        // holds imageViewImageId9 and container 9 holds imageViewImageId2, the second test
        // compares 9 with 2. The && chain stops there and returns false without reading the
        // remaining cells.
        boolean isSolved = imageIndex(resources.getResourceEntryName(i1.getId())) == 1 &&
                imageIndex(resources.getResourceEntryName(i2.getId())) == 2 &&
                imageIndex(resources.getResourceEntryName(i3.getId())) == 3 &&
                imageIndex(resources.getResourceEntryName(i4.getId())) == 4 &&
                imageIndex(resources.getResourceEntryName(i5.getId())) == 5 &&
                imageIndex(resources.getResourceEntryName(i6.getId())) == 6 &&
                imageIndex(resources.getResourceEntryName(i7.getId())) == 7 &&
                imageIndex(resources.getResourceEntryName(i8.getId())) == 8 &&
                imageIndex(resources.getResourceEntryName(i9.getId())) == 9;

        return isSolved;
    }
    //endregion ISSOLVED

    //region MARKPUZZLECOMPLETED
    private void markPuzzleCompleted() {
        // Stores "1" as text under "puzzleTest" by handing the values to DalvaRex.saveOrUpdate
        // with dayPosition as the key. checkPuzzleComplete calls this before scheduling the result
        // dialog.
        ContentValues values = new ContentValues();
        values.put("puzzleTest", "1");
        DalvaRex.saveOrUpdate(this, dayPosition, values);
    }

    //endregion MARKPUZZLECOMPLETED

    //region SETBACKGROUND
    private void setBackgroundImages(int position) {
        // Only picture sets 1 to 11 exist. Any other position returns without touching the views,
        // leaving the tiles and reference image with the backgrounds the layout gives them.
        if(position == 1 || position == 2 || position == 3 || position == 4 || position == 5 || position == 6 ||
                position == 7 || position == 8 || position == 9 || position == 10 || position == 11) {
            ImageView im1, im2, im3, im4, im5, im6, im7, im8, im9;
            // Tiles are looked up by id, so each tile carries its own piece of the picture
            // wherever it currently sits. Swapping two tiles later moves their images with them.
            im1 = findViewById(R.id.imageViewImageId1);
            im2 = findViewById(R.id.imageViewImageId2);
            im3 = findViewById(R.id.imageViewImageId3);
            im4 = findViewById(R.id.imageViewImageId4);
            im5 = findViewById(R.id.imageViewImageId5);
            im6 = findViewById(R.id.imageViewImageId6);
            im7 = findViewById(R.id.imageViewImageId7);
            im8 = findViewById(R.id.imageViewImageId8);
            im9 = findViewById(R.id.imageViewImageId9);
            // Each case gives tile N the Nth piece of one picture and gives the reference view the
            // whole picture. Solving therefore means every piece sits in the container with the
            // same number. Tile 9 also gets a piece, even though it plays the empty slot when
            // dragging.
            switch (position) {
                case 1:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_petroglifo_sol_1, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_petroglifo_sol_2, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_petroglifo_sol_3, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_petroglifo_sol_4, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_petroglifo_sol_5, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_petroglifo_sol_6, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_petroglifo_sol_7, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_petroglifo_sol_8, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_petroglifo_sol_9, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_petroglifo_sol, null));
                    break;
                case 2:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_person_load_1, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_person_load_2, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_person_load_3, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_person_load_4, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_person_load_5, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_person_load_6, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_person_load_7, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_person_load_8, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_person_load_9, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_person_load, null));
                    break;
                case 3:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hidro_1, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hidro_2, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hidro_3, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hidro_4, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hidro_5, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hidro_6, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hidro_7, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hidro_8, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hidro_9, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hidro, null));
                    break;
                case 4:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_number_1, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_number_2, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_number_3, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_number_4, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_number_5, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_number_6, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_number_7, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_number_8, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_number_9, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_numeros, null));
                    break;
                case 5:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_love1, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_love2, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_love3, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_love4, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_love5, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_love6, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_love7, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_love8, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_love9, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_love, null));
                    break;
                case 6:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_apache1, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_apache2, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_apache3, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_apache4, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_apache5, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_apache6, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_apache7, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_apache8, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_apache9, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_apache, null));
                    break;
                case 7:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_fox1, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_fox2, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_fox3, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_fox4, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_fox5, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_fox6, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_fox7, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_fox8, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_fox9, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_fox, null));
                    break;
                case 8:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_calabaza_1, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_calabaza_2, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_calabaza_3, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_calabaza_4, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_calabaza_5, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_calabaza_6, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_calabaza_7, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_calabaza_8, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_calabaza_9, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_calabaza, null));
                    break;
                case 9:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_tiger_1, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_tiger_2, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_tiger_3, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_tiger_4, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_tiger_5, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_tiger_6, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_tiger_7, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_tiger_8, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_tiger_9, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_tiger, null));
                    break;
                case 10:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_murcielago_1, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_murcielago_2, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_murcielago_3, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_murcielago_4, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_murcielago_5, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_murcielago_6, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_murcielago_7, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_murcielago_8, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_murcielago_9, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_murcielago, null));
                    break;
                case 11:
                    im1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_landscape11, null));
                    im2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_landscape12, null));
                    im3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_landscape13, null));
                    im4.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_landscape21, null));
                    im5.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_landscape22, null));
                    im6.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_landscape23, null));
                    im7.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_landscape31, null));
                    im8.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_landscape32, null));
                    im9.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_landscape33, null));
                    referenceImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_landscape, null));
            }
        }
    }
    //endregion SETBACKGROUND

    //region LOADPUZZLEFORMAT
    private void loadTileOrder(int position) {
        //puzzle starting formats
        List<Integer> puzzle1 = Arrays.asList(1, 9, 8, 3, 5, 4, 6, 7, 2);
        // Each of these 21 lists holds 1 to 9 exactly once. setupPuzzle relies on that: a repeated
        // number would add the same tile view to two containers and make addView throw, and a
        // missing number would leave a container empty.
        List<Integer> puzzle2 = Arrays.asList(1, 6, 9, 5, 8, 4, 3, 2, 7);
        List<Integer> puzzle3 = Arrays.asList(2, 3, 1, 8, 6, 5, 7, 4, 9);
        List<Integer> puzzle4 = Arrays.asList(2, 7, 9, 5, 8, 6, 3, 4, 1);
        List<Integer> puzzle5 = Arrays.asList(2, 8, 3, 7, 4, 1, 9, 6, 5);
        List<Integer> puzzle6 = Arrays.asList(4, 3, 9, 7, 5, 2, 8, 1, 6);
        List<Integer> puzzle7 = Arrays.asList(5, 3, 8, 2, 9, 6, 7, 1, 4);
        List<Integer> puzzle8 = Arrays.asList(7, 4, 8, 9, 6, 2, 5, 3, 1);
        List<Integer> puzzle9 = Arrays.asList(8, 5, 6, 1, 3, 9, 7, 2, 4);
        List<Integer> puzzle10 = Arrays.asList(8, 3, 4, 7, 6, 9, 2, 5, 1);
        List<Integer> puzzle11 = Arrays.asList(8, 7, 2, 5, 3, 9, 4, 6, 1);
        List<Integer> puzzle12 = Arrays.asList(9, 6, 1, 5, 2, 3, 7, 8, 4);
        List<Integer> puzzle13 = Arrays.asList(9, 2, 5, 4, 8, 6, 3, 7, 1);
        List<Integer> puzzle14 = Arrays.asList(7, 9, 8, 4, 5, 2, 6, 3, 1);
        List<Integer> puzzle15 = Arrays.asList(5, 7, 9, 8, 1, 4, 6, 2, 3);
        List<Integer> puzzle16 = Arrays.asList(5, 4, 6, 8, 7, 2, 9, 1, 3);
        List<Integer> puzzle17 = Arrays.asList(3, 5, 8, 7, 9, 4, 6, 1, 2);
        List<Integer> puzzle18 = Arrays.asList(9, 2, 8, 7, 3, 5, 1, 6, 4);
        List<Integer> puzzle19 = Arrays.asList(6, 2, 8, 5, 3, 1, 7, 4, 9);
        List<Integer> puzzle20 = Arrays.asList(8, 2, 4, 3, 5, 1, 6, 9, 7);
        List<Integer> puzzle21 = Arrays.asList(8, 3, 1, 5, 6, 9, 4, 2, 7);
        // Cases 1 to 21 cover every number setupPuzzle passes, and any other value leaves
        // tileOrder as it was. The chosen list is assigned as is. All 21 lists are rebuilt on each
        // call, so a list shuffled or edited elsewhere does not affect the next call.
        switch (position) {
            case 1:
                tileOrder = puzzle1;
                break;
            case 2:
                tileOrder = puzzle2;
                break;
            case 3:
                tileOrder = puzzle3;
                break;
            case 4:
                tileOrder = puzzle4;
                break;
            case 5:
                tileOrder = puzzle5;
                break;
            case 6:
                tileOrder = puzzle6;
                break;
            case 7:
                tileOrder = puzzle7;
                break;
            case 8:
                tileOrder = puzzle8;
                break;
            case 9:
                tileOrder = puzzle9;
                break;
            case 10:
                tileOrder = puzzle10;
                break;
            case 11:
                tileOrder = puzzle11;
                break;
            case 12:
                tileOrder = puzzle12;
                break;
            case 13:
                tileOrder = puzzle13;
                break;
            case 14:
                tileOrder = puzzle14;
                break;
            case 15:
                tileOrder = puzzle15;
                break;
            case 16:
                tileOrder = puzzle16;
                break;
            case 17:
                tileOrder = puzzle17;
                break;
            case 18:
                tileOrder = puzzle18;
                break;
            case 19:
                tileOrder = puzzle19;
                break;
            case 20:
                tileOrder = puzzle20;
                break;
            case 21:
                tileOrder = puzzle21;
                break;
        }
    }
    //endregion LOADPUZZLEFORMAT

    //region SETUPPUZZLE
    private void setupPuzzle() {
        // With no day value nothing is painted or laid out, and the board keeps the arrangement
        // from the layout.
        if (dayPosition != null && !dayPosition.isEmpty()) {
            // Days cycle through the 11 picture sets in steps of 11. Day 14 shares a group with 3
            // and 25, so it gets set 3, and day 30 gets set 8. Days 9 to 11 and 20 to 22 have no
            // third repeat because the cases stop at day 30. A day outside 1 to 30 matches no case
            // and paints no pictures.
            switch (Integer.parseInt(dayPosition)) {
                case 1:
                case 12:
                case 23:
                    setBackgroundImages(1);
                    break;
                case 2:
                case 13:
                case 24:
                    setBackgroundImages(2);
                    break;
                case 3:
                case 14:
                case 25:
                    setBackgroundImages(3);
                    break;
                case 4:
                case 15:
                case 26:
                    setBackgroundImages(4);
                    break;
                case 5:
                case 16:
                case 27:
                    setBackgroundImages(5);
                    break;
                case 6:
                case 17:
                case 28:
                    setBackgroundImages(6);
                    break;
                case 7:
                case 18:
                case 29:
                    setBackgroundImages(7);
                    break;
                case 8:
                case 19:
                case 30:
                    setBackgroundImages(8);
                    break;
                case 9:
                case 20:
                    setBackgroundImages(9);
                    break;
                case 10:
                case 21:
                    setBackgroundImages(10);
                    break;
                case 11:
                case 22:
                    setBackgroundImages(11);
                    break;
            }
            Collections.shuffle(tileOrder);

            //picks one of the starting formats at random
            List<Integer> orderNumbers = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
                    13, 14, 15, 16, 17, 18, 19, 20, 21);
            // Shuffling the 21 numbers and taking the first gives each starting order an equal
            // chance. The number is always in 1..21, so loadTileOrder always assigns one of its
            // lists.
            Collections.shuffle(orderNumbers);
            Integer number = orderNumbers.get(0);
            //loads the order numbers for puzzle
            loadTileOrder(number);

            // The nine grid cells, numbered row by row as in containerIndex.
            ViewGroup c1, c2, c3, c4, c5, c6, c7, c8, c9;
            c1 = findViewById(R.id.containerId1);
            c2 = findViewById(R.id.containerId2);
            c3 = findViewById(R.id.containerId3);
            c4 = findViewById(R.id.containerId4);
            c5 = findViewById(R.id.containerId5);
            c6 = findViewById(R.id.containerId6);
            c7 = findViewById(R.id.containerId7);
            c8 = findViewById(R.id.containerId8);
            c9 = findViewById(R.id.containerId9);

            // Tiles are found by id before any of them is detached. Once removed from their
            // containers they are no longer in the window's view tree, so findViewById could not
            // find them afterwards.
            View i1, i2, i3, i4, i5, i6, i7, i8, i9;
            i1 = findViewById(R.id.imageViewImageId1);
            i2 = findViewById(R.id.imageViewImageId2);
            i3 = findViewById(R.id.imageViewImageId3);
            i4 = findViewById(R.id.imageViewImageId4);
            i5 = findViewById(R.id.imageViewImageId5);
            i6 = findViewById(R.id.imageViewImageId6);
            i7 = findViewById(R.id.imageViewImageId7);
            i8 = findViewById(R.id.imageViewImageId8);
            i9 = findViewById(R.id.imageViewImageId9);

            // Child 0 of each container is whichever tile the layout placed there. These
            // references are only used to detach those tiles, and they are the same nine views as
            // i1..i9 in a different order.
            View imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9;
            imageView1 = c1.getChildAt(0);
            imageView2 = c2.getChildAt(0);
            imageView3 = c3.getChildAt(0);
            imageView4 = c4.getChildAt(0);
            imageView5 = c5.getChildAt(0);
            imageView6 = c6.getChildAt(0);
            imageView7 = c7.getChildAt(0);
            imageView8 = c8.getChildAt(0);
            imageView9 = c9.getChildAt(0);
            // Every container is emptied before any tile is added back, because addView throws
            // when the view still has a parent.
            c1.removeView(imageView1);
            c2.removeView(imageView2);
            c3.removeView(imageView3);
            c4.removeView(imageView4);
            c5.removeView(imageView5);
            c6.removeView(imageView6);
            c7.removeView(imageView7);
            c8.removeView(imageView8);
            c9.removeView(imageView9);

            // tileOrder.get(k) names the tile for container k+1. Example with starting list 1 (1,
            // 9, 8, 3, 5, 4, 6, 7, 2): container 1 gets tile 1, container 2 gets tile 9 (the empty
            // slot), container 3 gets tile 8, and container 9 gets tile 2.
            switch (tileOrder.get(0).intValue()) {
                case 1:
                    c1.addView(i1);
                    break;
                case 2:
                    c1.addView(i2);
                    break;
                case 3:
                    c1.addView(i3);
                    break;
                case 4:
                    c1.addView(i4);
                    break;
                case 5:
                    c1.addView(i5);
                    break;
                case 6:
                    c1.addView(i6);
                    break;
                case 7:
                    c1.addView(i7);
                    break;
                case 8:
                    c1.addView(i8);
                    break;
                case 9:
                    c1.addView(i9);
                    break;
            }
            switch (tileOrder.get(1).intValue()) {
                case 1:
                    c2.addView(i1);
                    break;
                case 2:
                    c2.addView(i2);
                    break;
                case 3:
                    c2.addView(i3);
                    break;
                case 4:
                    c2.addView(i4);
                    break;
                case 5:
                    c2.addView(i5);
                    break;
                case 6:
                    c2.addView(i6);
                    break;
                case 7:
                    c2.addView(i7);
                    break;
                case 8:
                    c2.addView(i8);
                    break;
                case 9:
                    c2.addView(i9);
                    break;
            }
            switch (tileOrder.get(2).intValue()) {
                case 1:
                    c3.addView(i1);
                    break;
                case 2:
                    c3.addView(i2);
                    break;
                case 3:
                    c3.addView(i3);
                    break;
                case 4:
                    c3.addView(i4);
                    break;
                case 5:
                    c3.addView(i5);
                    break;
                case 6:
                    c3.addView(i6);
                    break;
                case 7:
                    c3.addView(i7);
                    break;
                case 8:
                    c3.addView(i8);
                    break;
                case 9:
                    c3.addView(i9);
                    break;
            }
            switch (tileOrder.get(3).intValue()) {
                case 1:
                    c4.addView(i1);
                    break;
                case 2:
                    c4.addView(i2);
                    break;
                case 3:
                    c4.addView(i3);
                    break;
                case 4:
                    c4.addView(i4);
                    break;
                case 5:
                    c4.addView(i5);
                    break;
                case 6:
                    c4.addView(i6);
                    break;
                case 7:
                    c4.addView(i7);
                    break;
                case 8:
                    c4.addView(i8);
                    break;
                case 9:
                    c4.addView(i9);
                    break;
            }
            switch (tileOrder.get(4).intValue()) {
                case 1:
                    c5.addView(i1);
                    break;
                case 2:
                    c5.addView(i2);
                    break;
                case 3:
                    c5.addView(i3);
                    break;
                case 4:
                    c5.addView(i4);
                    break;
                case 5:
                    c5.addView(i5);
                    break;
                case 6:
                    c5.addView(i6);
                    break;
                case 7:
                    c5.addView(i7);
                    break;
                case 8:
                    c5.addView(i8);
                    break;
                case 9:
                    c5.addView(i9);
                    break;
            }
            switch (tileOrder.get(5).intValue()) {
                case 1:
                    c6.addView(i1);
                    break;
                case 2:
                    c6.addView(i2);
                    break;
                case 3:
                    c6.addView(i3);
                    break;
                case 4:
                    c6.addView(i4);
                    break;
                case 5:
                    c6.addView(i5);
                    break;
                case 6:
                    c6.addView(i6);
                    break;
                case 7:
                    c6.addView(i7);
                    break;
                case 8:
                    c6.addView(i8);
                    break;
                case 9:
                    c6.addView(i9);
                    break;
            }
            switch (tileOrder.get(6).intValue()) {
                case 1:
                    c7.addView(i1);
                    break;
                case 2:
                    c7.addView(i2);
                    break;
                case 3:
                    c7.addView(i3);
                    break;
                case 4:
                    c7.addView(i4);
                    break;
                case 5:
                    c7.addView(i5);
                    break;
                case 6:
                    c7.addView(i6);
                    break;
                case 7:
                    c7.addView(i7);
                    break;
                case 8:
                    c7.addView(i8);
                    break;
                case 9:
                    c7.addView(i9);
                    break;
            }
            switch (tileOrder.get(7).intValue()) {
                case 1:
                    c8.addView(i1);
                    break;
                case 2:
                    c8.addView(i2);
                    break;
                case 3:
                    c8.addView(i3);
                    break;
                case 4:
                    c8.addView(i4);
                    break;
                case 5:
                    c8.addView(i5);
                    break;
                case 6:
                    c8.addView(i6);
                    break;
                case 7:
                    c8.addView(i7);
                    break;
                case 8:
                    c8.addView(i8);
                    break;
                case 9:
                    c8.addView(i9);
                    break;
            }
            // Last cell. After this switch every container again holds exactly one tile, which
            // isSolved and DragListener rely on when they read child 0.
            switch (tileOrder.get(8).intValue()) {
                case 1:
                    c9.addView(i1);
                    break;
                case 2:
                    c9.addView(i2);
                    break;
                case 3:
                    c9.addView(i3);
                    break;
                case 4:
                    c9.addView(i4);
                    break;
                case 5:
                    c9.addView(i5);
                    break;
                case 6:
                    c9.addView(i6);
                    break;
                case 7:
                    c9.addView(i7);
                    break;
                case 8:
                    c9.addView(i8);
                    break;
                case 9:
                    c9.addView(i9);
                    break;
            }
        }
    }
    //endregion SETUPPUZZLE

    //region CHECKPUZZLECOMPLETE
    private void checkPuzzleComplete(ViewGroup c1, ViewGroup c2, ViewGroup c3, ViewGroup c4, ViewGroup c5, ViewGroup c6, ViewGroup c7, ViewGroup c8,
                                     ViewGroup c9) {
        // Called after a swap in DragListener. A solved board triggers the save and then the
        // delayed dialog. A board that is not yet solved leaves everything as it is.
        if(isSolved(c1, c2, c3, c4, c5, c6, c7, c8, c9)) {
            //updates the database
            markPuzzleCompleted();
            scheduleResultDialog();
        }
    }
    //endregion CHECKPUZZLECOMPLETE

    //region SCHEDULERESULTDIALOG
    private void scheduleResultDialog() {
        final TestPuzzleActivity activity = this;
        // The dialog is posted to the main looper and opens 250 ms after the winning drop has been
        // handled, rather than inside the drag callback itself.
        resultHandler.postDelayed(() -> {
            activity.showResultDialog();
        }, 250);
    }
    //endregion SCHEDULERESULTDIALOG

    //region SHOWAD
    private void showAdAndExit() {
        // Records the next day under "finish_puzzle_activities" in "REWARDED_FILE", the same file
        // onCreate reads the day from. Example: finishing day 5 stores 6. apply() updates the
        // in-memory preferences at once and writes to disk in the background.
        SharedPreferences preferences = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("finish_puzzle_activities", Integer.parseInt(dayPosition) + 1);
        editor.apply();

        // adCallback is attached only when the ad has no callback yet; an ad set up in onCreate or
        // onAdLoaded already carries it. Without a callback, dismissing the ad would open no next
        // screen.
        if (interstitialAd != null) {
            if (interstitialAd.getFullScreenContentCallback() == null) {
                interstitialAd.setFullScreenContentCallback(adCallback);
            }
            interstitialAd.show(this);
        } else {
            // With no ad held, the activity opens EmptyActivity and finishes, the same exit that
            // onAdFailedToShowFullScreenContent takes.
            Intent intent = new Intent(this, EmptyActivity.class);
            startActivity(intent);
            finish();
        }
    }
    //endregion SHOWAD

    //region SHOWRESULTDIALOG
    private void showResultDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // The result layout is inflated with no parent because the dialog becomes its container
        // through setView.
        View v = inflater.inflate(R.layout.dialog_show_result, null);
        TextView resultView = v.findViewById(R.id.textViewResultId);
        resultView.setText(getResources().getString(R.string.end_touch_puzzle_activity));
        builder.setView(v);
        // The dialog is stored in resultDialog so onDestroy can dismiss it. It has no buttons, so
        // canceling it, for example with back, is what leads on to showAdAndExit through
        // onResultDismissed.
        resultDialog = builder.create();
        resultDialog.show();
        final TestPuzzleActivity activity = this;
        resultDialog.setOnCancelListener(dialog -> activity.onResultDismissed(dialog));
    }
    //endregion SHOWRESULTDIALOG

    //region BUILDINSTRUCTIONSDIALOG
    private void buildInstructionsDialog() {
        // The instructions dialog takes the R.style.alertDialog theme through a
        // ContextThemeWrapper. Its only button just cancels it.
        ContextThemeWrapper alertThemed = new ContextThemeWrapper(this, R.style.alertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(alertThemed);
        builder.setMessage(R.string.puzzle_description)
                .setTitle(getResources().getString(R.string.instructions_song));
        builder.setPositiveButton(getResources().getString(R.string.ready_song), (dialogInterface, i) -> TestPuzzleActivity.dismissDialog(dialogInterface, i));
        Dialog dialog = builder.create();
        dialog.show();
        // android.R.id.message exists only once show() has built the dialog's content, so the text
        // size is changed after showing. setTextSize with a plain float uses scaled pixels.
        TextView textView = dialog.findViewById(android.R.id.message);
        textView.setTextSize(18);
    }
    //endregion BUILDINSTRUCTIONSDIALOG

    //region SHOWINSTRUCTIONS
    private void showInstructions() {
        buildInstructionsDialog();
    }
    //endregion SHOWINSTRUCTIONS

    //region ONRESULTDISMISSED
    private void onResultDismissed(DialogInterface dialogInterface) {
        // Called from the result dialog's cancel listener. Progress is saved and the ad or exit is
        // started before the dialog is canceled.
        showAdAndExit();
        dialogInterface.cancel();
    }
    //endregion ONRESULTDISMISSED

    //region DISMISSDIALOG
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        // Positive-button handler for the instructions dialog. Which button was pressed is
        // ignored.
        dialogInterface.cancel();
    }
    //endregion DISMISSDIALOG

    //region ONCLOSECLICK
    private void showPuzzleBoard(View view) {
        // Undoes showPuzzleFragment. Board controls and the zoom button come back, the close
        // button and fragment container are hidden, and the PuzzleFragment is removed if one is
        // attached. The next zoom therefore starts from an empty container.
        referenceImage.setVisibility(View.VISIBLE);
        instructionsButton.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);
        Button zoomButton = findViewById(R.id.viewZoomId);
        zoomButton.setVisibility(View.VISIBLE);
        View b = findViewById(R.id.viewCloseFragmentId);
        b.setVisibility(View.INVISIBLE);
        View container = findViewById(R.id.containerFragmentId);
        container.setVisibility(View.INVISIBLE);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerFragmentId);
        if (fragment != null) {
            // commit() is asynchronous, so the fragment is removed on a later pass of the main
            // thread, after this method returns.
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }
    //endregion ONCLOSECLICK

    //region ONZOOMCLICK
    private void showPuzzleFragment(View zoomView) {
        // Hides the reference image, the instructions button, the description and the zoom button
        // itself, and shows the close button and the fragment container. Because the zoom button
        // stays hidden until showPuzzleBoard runs, the UI cannot add a second PuzzleFragment on
        // top of the first.
        referenceImage.setVisibility(View.INVISIBLE);
        instructionsButton.setVisibility(View.INVISIBLE);
        descriptionView.setVisibility(View.INVISIBLE);
        Button b = findViewById(R.id.viewCloseFragmentId);
        b.setVisibility(View.VISIBLE);
        zoomView.setVisibility(View.INVISIBLE);
        View container = findViewById(R.id.containerFragmentId);
        container.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment puzzleFragment = new PuzzleFragment();
        Bundle bundle = new Bundle();
        // The arguments bundle is empty, so the fragment receives non-null arguments that carry no
        // keys.
        puzzleFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.containerFragmentId, puzzleFragment);
        fragmentTransaction.commit();
    }
    //endregion ONZOOMCLICK

    //region INSTRUCTIONSCLICK
    private void onInstructionsClicked(View view) {
        showInstructions();
    }
    //endregion INSTRUCTIONSCLICK

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four window transitions use Explode. The scene-transition launches in
        // onAdDismissedFullScreenContent pick these up, as does returning to this activity.
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        getWindow().setReenterTransition(new Explode());
        getWindow().setReturnTransition(new Explode());
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_test_puzzle);

        //region RETURNBACKBUTTON
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back simply finishes the activity, with no ad, no progress write and no routing.
                // A partly solved board is not stored anywhere.
                finish();
            }
        };
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(TestPuzzleActivity.this, callback);
        //endregion RETURNBACKBUTTON

        //region ACTIVITY'S VARIABLES
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        descriptionView = findViewById(R.id.textViewDescriptionId);
        instructionsButton = findViewById(R.id.buttonInstructionsId);
        referenceImage = findViewById(R.id.imageViewReferenceId);
        // Analytics is used only for the ad-dismiss event.
        analytics = FirebaseAnalytics.getInstance(this);
        SharedPreferences preferences = this.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        // The day defaults to 1 when "actual_day_position" has never been written, so dayPosition
        // is never null or empty here.
        int position = preferences.getInt("actual_day_position", 1);
        dayPosition = String.valueOf(position);
        // The status reader is built for this day and is read only when an ad is dismissed.
        progress = new TestStatusReader(this, dayPosition);
        resources = getResources();
        //endregion ACTIVITY'S VARIABLES

        //region TOOLBAR
        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow is handled in onOptionsItemSelected, where android.R.id.home finishes the
        // activity. The toolbar title is hidden.
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        //endregion TOOLBAR

        adLoader = new AdManager(this);
        // An ad already held by adLoader is used at once with adCallback attached. Only when none
        // is held does a new load start, and that load succeeds only if consent allows it.
        interstitialAd = adLoader.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(adCallback);
        } else {
            loadInterstitial();
        }

        // Lets the description text scroll inside its own bounds.
        descriptionView.setMovementMethod(new ScrollingMovementMethod());

        // Both lookups use viewCloseFragmentId, so b and zoomButton are the same close button. It
        // starts hidden and appears only in showPuzzleFragment.
        Button b = findViewById(R.id.viewCloseFragmentId);
        View zoomButton = findViewById(R.id.viewCloseFragmentId);
        zoomButton.setVisibility(View.INVISIBLE);
        // Replaces the earlier portrait request with SCREEN_ORIENTATION_LOCKED, which holds the
        // screen in whatever rotation it is in.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        final TestPuzzleActivity activity = this;

        // The lambdas call through the captured activity to reach its private handlers.
        b.setOnClickListener(view -> activity.showPuzzleBoard(view));

        Button zoomView = findViewById(R.id.viewZoomId);
        zoomView.setOnClickListener(view -> activity.showPuzzleFragment(view));

        instructionsButton.setOnClickListener(view -> activity.onInstructionsClicked(view));

        //loads the solution values of the puzzle
        tileOrder = new ArrayList<>();
        // Starts as the solved order. setupPuzzle replaces it through loadTileOrder before placing
        // any tile.
        tileOrder.add(1);
        tileOrder.add(2);
        tileOrder.add(3);
        tileOrder.add(4);
        tileOrder.add(5);
        tileOrder.add(6);
        tileOrder.add(7);
        tileOrder.add(8);
        tileOrder.add(9);

        // Every tile can start a drag. Each gets its own TouchListener, though the class keeps no
        // state.
        findViewById(R.id.imageViewImageId1).setOnTouchListener(new TouchListener());
        findViewById(R.id.imageViewImageId2).setOnTouchListener(new TouchListener());
        findViewById(R.id.imageViewImageId3).setOnTouchListener(new TouchListener());
        findViewById(R.id.imageViewImageId4).setOnTouchListener(new TouchListener());
        findViewById(R.id.imageViewImageId5).setOnTouchListener(new TouchListener());
        findViewById(R.id.imageViewImageId6).setOnTouchListener(new TouchListener());
        findViewById(R.id.imageViewImageId7).setOnTouchListener(new TouchListener());
        findViewById(R.id.imageViewImageId8).setOnTouchListener(new TouchListener());
        findViewById(R.id.imageViewImageId9).setOnTouchListener(new TouchListener());

        // Every container can take a drop. Each one gets its own DragListener, and all of them act
        // on the same shared board.
        findViewById(R.id.containerId1).setOnDragListener(new DragListener());
        findViewById(R.id.containerId2).setOnDragListener(new DragListener());
        findViewById(R.id.containerId3).setOnDragListener(new DragListener());
        findViewById(R.id.containerId4).setOnDragListener(new DragListener());
        findViewById(R.id.containerId5).setOnDragListener(new DragListener());
        findViewById(R.id.containerId6).setOnDragListener(new DragListener());
        findViewById(R.id.containerId7).setOnDragListener(new DragListener());
        findViewById(R.id.containerId8).setOnDragListener(new DragListener());
        findViewById(R.id.containerId9).setOnDragListener(new DragListener());

        //Sets up the puzzle
        setupPuzzle();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A result dialog still on screen is dismissed so its window does not outlive the
        // activity.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        resultHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow leaves the same way as back: the activity finishes with no ad and
        // no progress write.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores which controls are visible, based on the fragment container. If the zoomed
        // PuzzleFragment is showing, the board controls and zoom button stay hidden; otherwise all
        // of them are shown. The close button is not touched here.
        View container = findViewById(R.id.containerFragmentId);
        if(container.getVisibility() == View.VISIBLE) {
            referenceImage.setVisibility(View.INVISIBLE);
            instructionsButton.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            Button zoomButton = findViewById(R.id.viewZoomId);
            zoomButton.setVisibility(View.INVISIBLE);
        } else {
            referenceImage.setVisibility(View.VISIBLE);
            instructionsButton.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            View zoomButton = findViewById(R.id.viewZoomId);
            zoomButton.setVisibility(View.VISIBLE);
        }
        // The day's stored puzzle state is queried on every resume, after the visibility has been
        // settled.
        readPuzzleState();
    }

    /**
     * Static because it needs nothing from the activity. The touched view itself is the only data
     * passed on to the drag.
     */
    private static final class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(final View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The drag starts on the first touch, without waiting for a long press. The
                    // ClipData holds empty text, and the tile view is passed as local state, which
                    // DragListener reads back with getLocalState on drop. Passing 0 as flags keeps
                    // the drag within this app's window.
                    ClipData clipData = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    view.startDrag(clipData, shadowBuilder, view, 0);
                    // The tile stays visible in its container while its shadow is dragged.
                    view.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    //handle the click
                    view.performClick();
                    // The release is reported as a click. Every action returns true, so the view
                    // consumes its whole touch stream.
                    return true;
                default:
                    return true;
            }

        }
    }

    /**
     * An inner class because it uses findViewById, resources and checkPuzzleComplete of the
     * enclosing activity.
     */
    class DragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Only ACTION_DROP does any work, but true is returned for every event. Returning true
            // on ACTION_DRAG_STARTED is what keeps a container receiving the later events of that
            // drag, including the drop.
            if (event.getAction() == DragEvent.ACTION_DROP) {
                View iv = (View) event.getLocalState();
                // Local state is the tile set by TouchListener. A drag without local state is
                // ignored.
                if (iv != null) {
                    ViewGroup owner = (ViewGroup) iv.getParent();
                    // owner is the container the tile sits in now, and newOwner is the container
                    // it was dropped on. The cast assumes every container given this listener is a
                    // LinearLayout.
                    LinearLayout newOwner = (LinearLayout) v;
                    // The tile is made visible again whether or not the drop is accepted below.
                    iv.setVisibility(View.VISIBLE);
                    // position1 is the grid cell of the dragged tile, from 1 to 9 row by row.
                    int position1 = containerIndex(resources.getResourceEntryName(owner.getId()));

                    ViewGroup c1, c2, c3, c4, c5, c6, c7, c8, c9;
                    c1 = findViewById(R.id.containerId1);
                    c2 = findViewById(R.id.containerId2);
                    c3 = findViewById(R.id.containerId3);
                    c4 = findViewById(R.id.containerId4);
                    c5 = findViewById(R.id.containerId5);
                    c6 = findViewById(R.id.containerId6);
                    c7 = findViewById(R.id.containerId7);
                    c8 = findViewById(R.id.containerId8);
                    c9 = findViewById(R.id.containerId9);
                    View i1, i2, i3, i4, i5, i6, i7, i8, i9;
                    // Unlike in setupPuzzle, i1..i9 here are the tiles currently in containers
                    // 1..9, not tiles 1..9 by id. imageIndex of iN tells which tile occupies cell
                    // N.
                    i1 = c1.getChildAt(0);
                    i2 = c2.getChildAt(0);
                    i3 = c3.getChildAt(0);
                    i4 = c4.getChildAt(0);
                    i5 = c5.getChildAt(0);
                    i6 = c6.getChildAt(0);
                    i7 = c7.getChildAt(0);
                    i8 = c8.getChildAt(0);
                    i9 = c9.getChildAt(0);
                    // A move is accepted only onto a neighbouring cell in the same row or column
                    // that holds tile 9. Cell 1 can reach 2 and 4, cell 5 can reach 2, 4, 6 and 8,
                    // and cell 9 can reach 6 and 8. Drops anywhere else change nothing, including
                    // onto the tile's own container or a neighbour holding another tile. Dragging
                    // tile 9 itself never moves it, since no neighbour can hold tile 9 at the same
                    // time.
                    switch (position1) {
                        case 1:
                            if (imageIndex(resources.getResourceEntryName(i2.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 2) {
                                // Example: tile 4 in cell 1 is dropped on cell 2, which holds tile
                                // 9. Both views are detached before either is re-added, because
                                // addView needs a view with no parent. Afterwards cell 1 holds
                                // tile 9 and cell 2 holds tile 4.
                                owner.removeView(iv);
                                newOwner.removeView(i2);
                                owner.addView(i2);
                                newOwner.addView(iv);
                                // The container references are live, so checkPuzzleComplete reads
                                // the children again and sees the swap just made.
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i4.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 4) {
                                owner.removeView(iv);
                                newOwner.removeView(i4);
                                owner.addView(i4);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            }
                            break;
                        case 2:
                            if (imageIndex(resources.getResourceEntryName(i3.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 3) {
                                owner.removeView(iv);
                                newOwner.removeView(i3);
                                owner.addView(i3);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i1.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 1) {
                                owner.removeView(iv);
                                newOwner.removeView(i1);
                                owner.addView(i1);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i5.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 5) {
                                owner.removeView(iv);
                                newOwner.removeView(i5);
                                owner.addView(i5);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            }
                            break;
                        case 3:
                            if (imageIndex(resources.getResourceEntryName(i2.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 2) {
                                owner.removeView(iv);
                                newOwner.removeView(i2);
                                owner.addView(i2);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i6.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 6) {
                                owner.removeView(iv);
                                newOwner.removeView(i6);
                                owner.addView(i6);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            }
                            break;
                        case 4:
                            if (imageIndex(resources.getResourceEntryName(i1.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 1) {
                                owner.removeView(iv);
                                newOwner.removeView(i1);
                                owner.addView(i1);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i7.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 7) {
                                owner.removeView(iv);
                                newOwner.removeView(i7);
                                owner.addView(i7);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i5.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 5) {
                                owner.removeView(iv);
                                newOwner.removeView(i5);
                                owner.addView(i5);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            }
                            break;
                        // The centre cell has four neighbours, checked right, up, left and then
                        // down. At most one of them can hold tile 9, so the order of the checks
                        // never changes the outcome.
                        case 5:
                            if (imageIndex(resources.getResourceEntryName(i6.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 6) {
                                owner.removeView(iv);
                                newOwner.removeView(i6);
                                owner.addView(i6);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i2.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 2) {
                                owner.removeView(iv);
                                newOwner.removeView(i2);
                                owner.addView(i2);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i4.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 4) {
                                owner.removeView(iv);
                                newOwner.removeView(i4);
                                owner.addView(i4);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i8.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 8) {
                                owner.removeView(iv);
                                newOwner.removeView(i8);
                                owner.addView(i8);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            }
                            break;
                        case 6:
                            if (imageIndex(resources.getResourceEntryName(i3.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 3) {
                                owner.removeView(iv);
                                newOwner.removeView(i3);
                                owner.addView(i3);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i9.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 9) {
                                owner.removeView(iv);
                                newOwner.removeView(i9);
                                owner.addView(i9);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i5.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 5) {
                                owner.removeView(iv);
                                newOwner.removeView(i5);
                                owner.addView(i5);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            }
                            break;
                        case 7:
                            if (imageIndex(resources.getResourceEntryName(i4.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 4) {
                                owner.removeView(iv);
                                newOwner.removeView(i4);
                                owner.addView(i4);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i8.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 8) {
                                owner.removeView(iv);
                                newOwner.removeView(i8);
                                owner.addView(i8);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            }
                            break;
                        case 8:
                            if (imageIndex(resources.getResourceEntryName(i9.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 9) {
                                owner.removeView(iv);
                                newOwner.removeView(i9);
                                owner.addView(i9);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i7.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 7) {
                                owner.removeView(iv);
                                newOwner.removeView(i7);
                                owner.addView(i7);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            } else if (imageIndex(resources.getResourceEntryName(i5.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 5) {
                                owner.removeView(iv);
                                newOwner.removeView(i5);
                                owner.addView(i5);
                                newOwner.addView(iv);
                                checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            }
                            break;
                        case 9:
                            if (imageIndex(resources.getResourceEntryName(i6.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 6) {
                                owner.removeView(iv);
                                newOwner.removeView(i6);
                                owner.addView(i6);
                                newOwner.addView(iv);
                            } else if (imageIndex(resources.getResourceEntryName(i8.getId())) == 9
                                    && containerIndex(resources.getResourceEntryName(newOwner.getId())) == 8) {
                                owner.removeView(iv);
                                newOwner.removeView(i8);
                                owner.addView(i8);
                                newOwner.addView(iv);
                            }
                            // For a tile in cell 9, the solve check sits after both branches, so
                            // it also runs when no swap happened.
                            checkPuzzleComplete(c1, c2, c3, c4, c5, c6, c7, c8, c9);
                            break;
                    }
                }
            }
            return true;
        }
    }
}
