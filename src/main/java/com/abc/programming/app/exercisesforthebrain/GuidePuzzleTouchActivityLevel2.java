/*
 * Runs a guided walkthrough of a number-tile puzzle. Six numbered tiles must each be dragged into
 * their matching slot and turned upright before the user moves on to the real test activity. Every
 * touch on a tile goes to handleTouch. It drags the tile, rotates it 45 degrees on a tap, and on
 * release snaps it into a nearby slot and passes it to checkPuzzleAnswer. The tiles unlock one
 * after another: Start runs a 3-second countdown that unlocks tile 4, each correct tile from 4 to
 * 7 unlocks the next, tile 8 enables Verify, and Verify's 6-second countdown ends by unlocking
 * tile 9. The steps share the stepFlags array, the per-tile rotation angles and the single
 * countDownTimer field, and finishing tile 9 stores a preference flag and reveals the button that
 * opens the test activity.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.transition.Explode;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import fragments.GuideFragment;

public class GuidePuzzleTouchActivityLevel2 extends AppCompatActivity {

    /**
     * Root layout of the screen; handleTouch invalidates it after every touch event so moved tiles
     * are redrawn.
     */
    private ConstraintLayout puzzleLayout;
    /**
     * descriptionText shows the countdown seconds, and the tap hint when a tile misses in the
     * third column; guideText carries the instruction for the current step.
     */
    private TextView descriptionText, guideText;
    /**
     * imageView4 to imageView9 are the draggable tiles. guideImage shows the hint icon for the
     * current step, and guideCorrectImage shows the correct-answer icon until showGuideStep hides
     * it again.
     */
    private ImageView imageView4, imageView5, imageView6, imageView7, imageView8, imageView9,
            guideImage, guideCorrectImage;

    /**
     * Distance from the finger to the tile's left and top margins, taken on ACTION_DOWN. It keeps
     * the tile at the same spot under the finger while dragging: margin 100 and touch at raw x 160
     * gives offset 60, so a move to x 200 sets the margin to 140.
     */
    private int grabOffsetX, grabOffsetY;

    private Button startButton, verifyButton, startActivityButton;
    /**
     * Holds whichever countdown was started last. Each start overwrites the field, so cancelTimer
     * can only stop that latest one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Remaining time of each countdown, overwritten on every tick. It must be reset to the full
     * value after a run, because the next countdown is created from whatever value is stored here.
     */
    private Long firstTimerMillis = 3000L, secondTimerMillis = 6000L;

    /**
     * Raw screen position of the finger at ACTION_DOWN, compared with the ACTION_UP position to
     * decide whether the touch was a tap.
     */
    private float touchDownX, touchDownY;

    /**
     * Entries 3 to 8 record whether tiles 4 to 9 sit in their own slot and are upright. Entries 0
     * to 2 and 9 to 11 stay true, so the all-true loop in checkPuzzleAnswer depends only on the
     * six tiles. startSecondCountdown reads the flags to mark tiles, and onResume reads entry 8.
     */
    private final boolean[] stepFlags =
            new boolean[]{
                    true,
                    true,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    true,
                    true,
                    true,
            };

    /**
     * setupImages fills only indices 3 to 8, and the rest stay null. expectedTags is indexed by
     * slot number minus one, so slots 4 to 9 use indices 3 to 8.
     */
    private final Integer[] imageTags = new Integer[12];
    private final Integer[] expectedTags = new Integer[12];

    /**
     * A touch counts as a tap only if it lasts under 400 ms and moves under 5 dp. touchDistance
     * returns dp, so this limit does not depend on screen density.
     */
    private final int clickMaxDuration = 400;
    private final int clickMaxDistance = 5;
    /**
     * True between gestures. On ACTION_UP it is set to false exactly when the touch qualified as a
     * tap, which triggers a rotation, and it is then set back to true.
     */
    private boolean isClickCandidate = true;
    /**
     * Each stored angle equals the tile's displayed angle, because an animation runs from the
     * angle to angle + 45 and then the angle gains 45. After initRotations every angle cycles
     * through 45 to 360, and 360 means upright.
     */
    private float rotation4Angle = 0f,
            rotation5Angle = 0f,
            rotation6Angle = 0f,
            rotation7Angle = 0f,
            rotation8Angle = 0f,
            rotation9Angle = 0f;

    @Override
    @SuppressLint({"ClickableViewAccessibility", "SourceLockedOrientationActivity"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Sends explosion transition animation to the activity
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        getWindow().setReenterTransition(new Explode());
        getWindow().setReturnTransition(new Explode());

        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_guide_puzzle_touch_level2);

        // These tile fields must be assigned before setupImages and initRotations run, since both
        // use them.
        imageView4 = findViewById(R.id.imageView4Id);
        imageView5 = findViewById(R.id.imageView5Id);
        imageView6 = findViewById(R.id.imageView6Id);
        imageView7 = findViewById(R.id.imageView7Id);
        imageView8 = findViewById(R.id.imageView8Id);
        imageView9 = findViewById(R.id.imageView9Id);

        guideImage = findViewById(R.id.imageViewGuideId);
        guideCorrectImage = findViewById(R.id.imageViewGuideCorrectId);

        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Close the guide on back press
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Portrait is requested here, and the SCREEN_ORIENTATION_LOCKED request further down then
        // holds whatever orientation is current at that point.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Toolbar myToolbar = findViewById(R.id.toolbarTestStartAlphaId);
        // The toolbar becomes the action bar, so its up arrow reaches onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // setupImages must run before any placement check because it sets the tags and
        // expectedTags. disableImages keeps every tile still until the first countdown ends, and
        // initRotations plays the opening 45-degree turns.
        setupImages();
        disableImages();
        initRotations();

        puzzleLayout = findViewById(R.id.mainPuzzleTouchActivity);
        descriptionText = findViewById(R.id.textViewDescriptionActivityId);
        guideText = findViewById(R.id.textViewDescriptionGuideActivityId);
        // Text for step 1; Start begins the walkthrough.
        guideText.setText(getResources().getString(R.string.step1_guide_puzzle_touch_activity));

        guideText.setVisibility(View.VISIBLE);

        guideImage.setBackground(
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clickimagebutton, null));

        startButton = findViewById(R.id.buttonStartId);
        verifyButton = findViewById(R.id.buttonVerifyId);
        startActivityButton = findViewById(R.id.buttonStartActivityId);
        // Verify stays off until tile 8 is placed correctly and upright.
        verifyButton.setEnabled(false);

        // Each tile gets its own listener instance, but all of them forward to handleTouch, which
        // tells the tiles apart by their resource entry name.
        imageView4.setOnTouchListener(createTouchListener());
        imageView5.setOnTouchListener(createTouchListener());
        imageView6.setOnTouchListener(createTouchListener());
        imageView7.setOnTouchListener(createTouchListener());
        imageView8.setOnTouchListener(createTouchListener());
        imageView9.setOnTouchListener(createTouchListener());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        startButton.setOnClickListener(v -> onStartClicked(v));
        verifyButton.setOnClickListener(v -> onVerifyClicked(v));
        startActivityButton.setOnClickListener(v -> openTestActivity(v));

        // Logs one analytics event each time the guide is created.
        Bundle puzzleGuide = new Bundle();
        puzzleGuide.putString("puzzleTouchGuide", "1");
        firebaseAnalytics.logEvent("puzzle_touch_guide", puzzleGuide);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks and onFinish do not touch views after the
        // activity is destroyed.
        cancelTimer();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the guide, just like the back callback does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs only when the container holds a fragment, as it does after onStartClicked. It
        // cancels the countdown, resets it to a full 3000 ms and re-enables Start, so the step can
        // be started again; Verify stays off until imageView8 is placed.
        if (getSupportFragmentManager().findFragmentById(R.id.containerFragmentId) != null) {
            Fragment fragment =
                    getSupportFragmentManager().findFragmentById(R.id.containerFragmentId);
            Objects.requireNonNull(fragment);
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            descriptionText.setVisibility(View.INVISIBLE);
            descriptionText.setText("");
            // Restores the full 3000 ms, because onTick has been shrinking this value and the next
            // Start would otherwise run only the time that was left.
            firstTimerMillis = 3000L;
            startButton.setEnabled(true);
            verifyButton.setEnabled(false);
            cancelTimer();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Entry 8 becomes true only once tile 9 is correct. Coming back to the screen after that
        // keeps the hint icon, Start and Verify hidden.
        if (stepFlags[8]) {
            guideImage.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.INVISIBLE);
            verifyButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Runs one second after each correct tile, through postGuideStep, with "1" to "6" for tiles 4
     * to 9. "5" (tile 8) shows the check icon that points at Verify, "1" to "4" show the drag
     * icon, and "6" ends the guide.
     */
    private void showGuideStep(String numberString) {
        guideCorrectImage.setVisibility(View.INVISIBLE);

        if (numberString.equals("5")) {
            guideImage.setBackground(
                    ResourcesCompat.getDrawable(
                            getResources(), R.drawable.ic_clickimagebuttoncheck, null));
        } else {
            guideImage.setBackground(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_draganddrop, null));
        }

        if (numberString.equals("6")) {
            guideImage.setVisibility(View.INVISIBLE);
            startActivityButton.setVisibility(View.VISIBLE);
            verifyButton.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.INVISIBLE);

            // Marks the guide as completed in the default shared preferences. apply updates the
            // in-memory value at once and writes to disk in the background.
            SharedPreferences sharedPref;
            {
                sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("guide_puzzle_touch", true);
                editor.apply();
            }
        }
    }

    /**
     * Start is disabled by startFirstCountdown and re-enabled only by onPause after it removes the
     * fragment, so a normal flow never adds a second GuideFragment to the container.
     */
    private void onStartClicked(View view) {
        findViewById(R.id.containerFragmentId).setVisibility(View.VISIBLE);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.containerFragmentId, new GuideFragment());
        fragmentTransaction.commit();
        startFirstCountdown();
    }

    /**
     * Hides the hint and enables tile 9. startSecondCountdown then disables every tile, so tile 9
     * actually becomes movable only when that countdown finishes.
     */
    private void onVerifyClicked(View view) {
        guideImage.setVisibility(View.INVISIBLE);
        imageView9.setEnabled(true);

        // check to see if the image is in the correct location
        guideText.setText(
                getResources()
                        .getString(R.string.result_verify_guide_puzzle_touch_activity));
        startSecondCountdown();
    }

    /**
     * The scene-transition bundle plays the Explode exit set in onCreate. Calling finish means
     * going back from the test does not return to this guide.
     */
    private void openTestActivity(View view) {
        ActivityOptions sceneTransitionAnimation =
                ActivityOptions.makeSceneTransitionAnimation(this);
        Intent intent = new Intent(this, TestPuzzleTouchActivityLevel2.class);
        startActivity(intent, sceneTransitionAnimation.toBundle());
        finish();
    }

    /**
     * Handles every touch on the six tiles. DOWN records the grab point, MOVE drags the tile by
     * rewriting its margins, and UP rotates the tile on a tap and then tries to snap it into a
     * slot. It always returns true, which consumes the gesture; returning false on DOWN would stop
     * MOVE and UP from arriving.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        // ACTION_MASK removes the pointer-index bits, so the switch sees plain DOWN, UP and MOVE
        // codes.
        int eventAction = event.getAction() & MotionEvent.ACTION_MASK;
        // Raw coordinates are screen-relative. View-relative ones would shift as the tile moves
        // under the finger.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        // Difference between the display height and the root layout height. It is subtracted from
        // every Y below, for the tile and for the slots alike, so it cancels out when the two are
        // compared.
        int bottom =
                (int)
                        (getResources().getDisplayMetrics().heightPixels
                                - findViewById(R.id.mainPuzzleTouchActivity).getMeasuredHeight());
        // Resource entry name such as "imageView4Id", used to tell which tile is being touched.
        String nameView = view.getResources().getResourceEntryName(view.getId());

        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // Same margin fields that ACTION_MOVE and snapToPosition write, so the offset is
                // measured against the tile's current placement.
                ConstraintLayout.LayoutParams initialParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                grabOffsetX = x - initialParams.leftMargin;   // how far from left edge
                grabOffsetY = y - initialParams.topMargin;

                // Remember where the touch started
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:

                // Time from the gesture's first DOWN to this UP. For example, 250 ms with a move
                // of 3 dp is a tap, while 450 ms is not, however still the finger was.
                long clickDuration = event.getEventTime() - event.getDownTime();
                float clickDistance = touchDistance(
                        touchDownX, touchDownY,
                        event.getRawX(), event.getRawY()
                );

                // Both limits are strict, so exactly 400 ms or exactly 5 dp does not count as a
                // tap.
                if (clickDuration < clickMaxDuration && clickDistance < clickMaxDistance) {
                    // Only register a TAP if movement is minimal
                    isClickCandidate = false;
                }

                if (!isClickCandidate) {        //Rotate...if it was a click or a tap...
                    //Handle regular click event here
                    switch (nameView) {
                        case "imageView4Id":
                            rotateImage(view, 4);
                            break;
                        case "imageView5Id":
                            rotateImage(view, 5);
                            break;
                        case "imageView6Id":
                            rotateImage(view, 6);
                            break;
                        case "imageView7Id":
                            rotateImage(view, 7);
                            break;
                        case "imageView8Id":
                            rotateImage(view, 8);
                            break;
                        case "imageView9Id":
                            rotateImage(view, 9);
                            break;
                    }
                }
                // Reset for the next gesture. A tap then continues into the snap check below, so
                // rotating a tile that is already in a slot re-checks it with the new angle.
                isClickCandidate = true;

                // Slot containers: containerId4 to containerId9 are slots 4 to 9, the numbers
                // passed to checkPuzzleAnswer.
                ViewGroup rightTopGroup = findViewById(R.id.containerId4);
                ViewGroup leftTopGroup = findViewById(R.id.containerId5);

                ViewGroup rightMiddleGroup = findViewById(R.id.containerId6);
                ViewGroup leftMiddleGroup = findViewById(R.id.containerId7);

                ViewGroup rightBottomGroup = findViewById(R.id.containerId8);
                ViewGroup leftBottomGroup = findViewById(R.id.containerId9);

                // first image view coordinates
                int[] locationView = new int[2];
                // Tile reference point on screen: its left edge plus half its width, and its top
                // (shifted by bottom) plus half its width.
                view.getLocationOnScreen(locationView);
                int viewPointX = locationView[0] + view.getMeasuredWidth() / 2;
                int viewPointY =
                        locationView[1] - bottom + view.getMeasuredWidth() / 2;

                int[] location4out = new int[2];
                int[] location5out = new int[2];
                int[] location6out = new int[2];
                int[] location7out = new int[2];
                int[] location8out = new int[2];
                int[] location9out = new int[2];

                rightTopGroup.getLocationOnScreen(location4out);
                leftTopGroup.getLocationOnScreen(location5out);
                rightMiddleGroup.getLocationOnScreen(location6out);
                leftMiddleGroup.getLocationOnScreen(location7out);
                rightBottomGroup.getLocationOnScreen(location8out);
                leftBottomGroup.getLocationOnScreen(location9out);

                // Slot centres. X is computed only for slots 4, 5 and 6, since slots 7, 8 and 9
                // are matched by the X of their column partner; Y is computed for all six.
                int viewGroupRightTopX =
                        location4out[0] + rightTopGroup.getMeasuredWidth() / 2;
                int viewGroupRightTopY =
                        location4out[1]
                                - bottom
                                + rightTopGroup.getMeasuredHeight() / 2;

                int viewGroupLeftTopX =
                        location5out[0] + leftTopGroup.getMeasuredWidth() / 2;
                int viewGroupLeftTopY =
                        location5out[1]
                                - bottom
                                + leftTopGroup.getMeasuredHeight() / 2;

                int viewGroupRightMiddleX =
                        location6out[0] + rightMiddleGroup.getMeasuredWidth() / 2;
                int viewGroupRightMiddleY =
                        location6out[1]
                                - bottom
                                + rightMiddleGroup.getMeasuredHeight() / 2;

                int viewGroupLeftMiddleY =
                        location7out[1]
                                - bottom
                                + leftMiddleGroup.getMeasuredHeight() / 2;

                int viewGroupRightBottomY =
                        location8out[1]
                                - bottom
                                + rightBottomGroup.getMeasuredHeight() / 2;

                int viewGroupLeftBottomY =
                        location9out[1]
                                - bottom
                                + leftBottomGroup.getMeasuredHeight() / 2;

                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) view.getLayoutParams();

                // Tolerance in pixels, since getDimension returns px. With a margin of 100 and a
                // slot centre at X 300, the tile centre must lie strictly between 200 and 400.
                float allowedMargin = getResources().getDimension(R.dimen.between40);
                // Snap the image onto the slot whose centre lies within the margin of the
                // image centre; slots 4 and 7, 5 and 8, 6 and 9 share a column
                if (viewPointX + allowedMargin > viewGroupRightTopX
                        && viewPointX - allowedMargin < viewGroupRightTopX) {
                    // Inside the first column, slot 4's Y is tried before slot 7's. If neither Y
                    // matches, nothing happens and the tile stays where it was dropped.
                    if (viewPointY + allowedMargin > viewGroupRightTopY
                            && viewPointY - allowedMargin < viewGroupRightTopY) {

                        // Snaps the tile to the slot's left and top, then checks it. The check
                        // reads only the tag and angle, not the position.
                        snapToPosition(
                                rightTopGroup.getLeft(),
                                rightTopGroup.getTop(), view, layoutParams
                        );
                        checkPuzzleAnswer(view, 4);

                    } else if (viewPointY + allowedMargin > viewGroupLeftMiddleY
                            && viewPointY - allowedMargin < viewGroupLeftMiddleY) {
                        snapToPosition(
                                leftMiddleGroup.getLeft(),
                                leftMiddleGroup.getTop(), view, layoutParams
                        );
                        checkPuzzleAnswer(view, 7);
                    }

                } else if (viewPointX + allowedMargin > viewGroupLeftTopX
                        && viewPointX - allowedMargin < viewGroupLeftTopX) {
                    if (viewPointY + allowedMargin > viewGroupLeftTopY
                            && viewPointY - allowedMargin < viewGroupLeftTopY) {
                        snapToPosition(
                                leftTopGroup.getLeft(),
                                leftTopGroup.getTop(), view, layoutParams
                        );
                        checkPuzzleAnswer(view, 5);

                    } else if (viewPointY + allowedMargin > viewGroupRightBottomY
                            && viewPointY - allowedMargin < viewGroupRightBottomY) {
                        snapToPosition(
                                rightBottomGroup.getLeft(),
                                rightBottomGroup.getTop(), view, layoutParams
                        );
                        checkPuzzleAnswer(view, 8);
                    }

                } else if (viewPointX + allowedMargin > viewGroupRightMiddleX
                        && viewPointX - allowedMargin < viewGroupRightMiddleX) {
                    if (viewPointY + allowedMargin > viewGroupRightMiddleY
                            && viewPointY - allowedMargin < viewGroupRightMiddleY) {
                        snapToPosition(
                                rightMiddleGroup.getLeft(),
                                rightMiddleGroup.getTop(), view, layoutParams
                        );
                        checkPuzzleAnswer(view, 6);

                    } else if (viewPointY + allowedMargin > viewGroupLeftBottomY
                            && viewPointY - allowedMargin < viewGroupLeftBottomY) {
                        snapToPosition(
                                leftBottomGroup.getLeft(),
                                leftBottomGroup.getTop(), view, layoutParams
                        );
                        checkPuzzleAnswer(view, 9);

                    } else {
                        // Only a miss in the third column reaches this branch. It shows the tap
                        // hint and clears the touched tile's flag, while misses elsewhere leave
                        // the flags as they were.
                        descriptionText.setText(
                                getResources().getString(R.string.click_image_puzzle_touch_activity)
                        );
                        switch (nameView) {
                            case "imageView4Id":
                                this.stepFlags[3] = false;
                                break;
                            case "imageView5Id":
                                this.stepFlags[4] = false;
                                break;
                            case "imageView6Id":
                                this.stepFlags[5] = false;
                                break;
                            case "imageView7Id":
                                this.stepFlags[6] = false;
                                break;
                            case "imageView8Id":
                                this.stepFlags[7] = false;
                                break;
                            case "imageView9Id":
                                this.stepFlags[8] = false;
                                break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Dragging: the new margins keep the grab offset from ACTION_DOWN, so the tile
                // follows the finger.
                ViewGroup.MarginLayoutParams layoutParamsCurrent1 =
                        (ConstraintLayout.LayoutParams)
                                view.getLayoutParams();
                //gets the current coordinates from the current click
                //x and y
                layoutParamsCurrent1.leftMargin = x - grabOffsetX;
                layoutParamsCurrent1.topMargin = y - grabOffsetY;
                // Right and bottom margins are zeroed so only left and top place the tile;
                // snapToPosition does the same.
                layoutParamsCurrent1.rightMargin = 0;
                layoutParamsCurrent1.bottomMargin = 0;
                view.setLayoutParams(layoutParamsCurrent1);
                break;
            default:
                break;
        }

        // Redraws the layout after any touch event, whether or not the tile moved.
        puzzleLayout.invalidate();

        return true;
    }

    /**
     * createTouchListener
     *
     * @return a touch listener that forwards events to handleTouch
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener createTouchListener() {
        return (View view, MotionEvent event) -> handleTouch(view, event);
    }

    /**
     * Plays a turn from the stored angle to 45 degrees more, then advances the stored angle. At
     * 360 it wraps to 45, since the 360 to 405 turn just played looks the same as 45. For example,
     * tile 9 goes 270 to 315 to 360 in two taps. Any viewNumber outside 4 to 9 does nothing.
     */
    private void rotateImage(View view, int viewNumber) {

        if (viewNumber == 4) {
            view.startAnimation(createRotateAnimation(rotation4Angle));
            if (rotation4Angle < 360f) {
                rotation4Angle += 45f;  //rotate 0,45,90,135,180,225,270,315
            } else {
                rotation4Angle = 45f;
            }
        } else if (viewNumber == 5) {
            view.startAnimation(createRotateAnimation(rotation5Angle));
            if (rotation5Angle < 360f) {
                rotation5Angle += 45f;  //rotate 0,45,90,135,180,225,270,315
            } else {
                rotation5Angle = 45f;
            }
        } else if (viewNumber == 6) {
            view.startAnimation(createRotateAnimation(rotation6Angle));
            if (rotation6Angle < 360f) {
                rotation6Angle += 45f;  //rotate 0,45,90,135,180,225,270,315
            } else {
                rotation6Angle = 45f;
            }
        } else if (viewNumber == 7) {
            view.startAnimation(createRotateAnimation(rotation7Angle));
            if (rotation7Angle < 360f) {
                rotation7Angle += 45f;  //rotate 0,45,90,135,180,225,270,315
            } else {
                rotation7Angle = 45f;
            }
        } else if (viewNumber == 8) {
            view.startAnimation(createRotateAnimation(rotation8Angle));
            if (rotation8Angle < 360f) {
                rotation8Angle += 45f;  //rotate 0,45,90,135,180,225,270,315
            } else {
                rotation8Angle = 45f;
            }
        } else if (viewNumber == 9) {
            view.startAnimation(createRotateAnimation(rotation9Angle));
            if (rotation9Angle < 360f) {
                rotation9Angle += 45f;  //rotate 0,45,90,135,180,225,270,315
            } else {
                rotation9Angle = 45f;
            }
        }
    }

    /**
     * Creates a decelerating 45 degree rotation around the view's centre that lasts
     * 500 milliseconds and stays applied after it ends.
     */
    private AnimationSet createRotateAnimation(float angle) {
        // With true, the set's decelerate interpolator is shared by the rotation it contains.
        AnimationSet as = new AnimationSet(true);
        as.setInterpolator(new DecelerateInterpolator());
        // Fill-after keeps the final angle drawn once the 500 ms ends. A view animation changes
        // only the drawing, so the rotation does not affect the measured size or location used for
        // snapping.
        as.setFillAfter(true);
        as.setFillEnabled(true);

        // The turn starts from the absolute stored angle, so each tap redraws the tile from where
        // the previous turn ended.
        RotateAnimation rotate =
                new RotateAnimation(
                        angle, angle + 45f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);    //0.5f rotates the center
        rotate.setDuration(500);
        rotate.setFillAfter(true);

        as.addAnimation(rotate);
        return as;
    }

    /**
     * Gives the tiles different starting angles. After the rotateImage calls below they are at 45,
     * 90, 135, 180, 225 and 270, so tiles 4 to 9 need 7, 6, 5, 4, 3 and 2 taps to reach 360.
     */
    private void initRotations() {

        List<Integer> angleList = Arrays.asList(0, 45, 90, 135, 180, 225);

        rotation4Angle = angleList.get(0);  //0, 45, 90, 135, 180, 225
        rotation5Angle = angleList.get(1);
        rotation6Angle = angleList.get(2);
        rotation7Angle = angleList.get(3);
        rotation8Angle = angleList.get(4);
        rotation9Angle = angleList.get(5);

        // rotate each image 45 degrees further from its starting angle
        rotateImage(imageView4, 4);
        rotateImage(imageView5, 5);
        rotateImage(imageView6, 6);
        rotateImage(imageView7, 7);
        rotateImage(imageView8, 8);
        rotateImage(imageView9, 9);
    }

    /**
     * The two ints are the slot's left and top within its parent, and they become the tile's left
     * and top margins.
     */
    private void snapToPosition(
            int listLocation1,
            int listLocation2,
            View view,
            ConstraintLayout.LayoutParams layoutParams) {
        layoutParams.leftMargin = listLocation1;
        layoutParams.topMargin = listLocation2;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;
        view.setLayoutParams(layoutParams);
    }

    /**
     * countDownTimer is null until a countdown has been started, so this is a no-op before the
     * first Start.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Checks the tile now snapped into slot viewNumber. It first checks that the tile is the one
     * that slot expects, then that it is upright, and then either advances to the next step or
     * shows the rotate hint. The closing loop locks everything once all six tiles are done.
     */
    private void checkPuzzleAnswer(View view, int viewNumber) {
        guideText.setVisibility(View.VISIBLE);
        String nameView = view.getResources().getResourceEntryName(view.getId());
        // The Integer and the int are compared by value after unboxing. For example, tile 5 (tag
        // number_2) dropped into slot 4 compares against expectedTags[3] (number_1), fails, and
        // takes the else branch.
        if (expectedTags[viewNumber - 1] == ((int) view.getTag())) {
            switch (nameView) {
                case "imageView4Id":
                    // After initRotations the angle is never 0, so in practice this passes only at
                    // 360.
                    this.stepFlags[3] = (this.rotation4Angle == 360f || this.rotation4Angle == 0f);
                    if (this.stepFlags[3]) {
                        guideCorrectImage.setVisibility(View.VISIBLE);
                        guideText.setText(
                                getResources()
                                        .getString(R.string.step4_guide_puzzle_touch_activity)
                        );
                        guideCorrectImage.setBackground(
                                ResourcesCompat.getDrawable(
                                        getResources(), R.drawable.ic_correctanswer, null));

                        // The next hint appears one second later. Meanwhile every tile is
                        // disabled, including tile 4 itself so it stays in place, and only the
                        // next tile is enabled.
                        postGuideStep("1");

                        disableImages();

                        imageView5.setEnabled(true);
                    } else {
                        // allow the square to be rotated to the proper angle in order make
                        // sure it matches
                        guideText.setText(
                                getResources()
                                        .getString(R.string.step3_guide_puzzle_touch_activity));

                        // The tile stays enabled, so further taps rotate it and re-run this check
                        // through the snap in handleTouch.
                        guideImage.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_rotatetabguide, null));

                    }
                    break;

                case "imageView5Id":

                    this.stepFlags[4] = (this.rotation5Angle == 360f || this.rotation5Angle == 0f);

                    if (this.stepFlags[4]) {
                        guideCorrectImage.setVisibility(View.VISIBLE);

                        guideText.setText(
                                getResources()
                                        .getString(R.string.step6_guide_puzzle_touch_activity)
                        );
                        guideCorrectImage.setBackground(
                                ResourcesCompat.getDrawable(
                                        getResources(), R.drawable.ic_correctanswer, null));

                        postGuideStep("2");
                        disableImages();
                        imageView6.setEnabled(true);
                    } else {
                        // allow the square to be rotated to the proper angle in order make
                        // sure it matches
                        guideText.setText(
                                getResources()
                                        .getString(R.string.step5_guide_puzzle_touch_activity));

                        guideImage.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_rotatetabguide, null));

                    }
                    break;
                case "imageView6Id":

                    this.stepFlags[5] = (rotation6Angle == 360f || rotation6Angle == 0f);

                    if (this.stepFlags[5]) {
                        guideCorrectImage.setVisibility(View.VISIBLE);

                        guideText.setText(
                                getResources()
                                        .getString(R.string.step8_guide_puzzle_touch_activity)
                        );
                        guideCorrectImage.setBackground(
                                ResourcesCompat.getDrawable(
                                        getResources(), R.drawable.ic_correctanswer, null));

                        postGuideStep("3");
                        disableImages();
                        imageView7.setEnabled(true);
                    } else {
                        // allow the square to be rotated to the proper angle in order make
                        // sure it matches
                        guideText.setText(
                                getResources()
                                        .getString(R.string.step7_guide_puzzle_touch_activity));

                        guideImage.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_rotatetabguide, null));

                    }
                    break;
                case "imageView7Id":
                    this.stepFlags[6] = (rotation7Angle == 360f || rotation7Angle == 0f);

                    if (this.stepFlags[6]) {
                        guideCorrectImage.setVisibility(View.VISIBLE);
                        guideText.setText(
                                getResources()
                                        .getString(R.string.step10_guide_puzzle_touch_activity)
                        );

                        guideCorrectImage.setBackground(
                                ResourcesCompat.getDrawable(
                                        getResources(), R.drawable.ic_correctanswer, null));

                        postGuideStep("4");
                        disableImages();
                        imageView8.setEnabled(true);
                    } else {
                        // allow the square to be rotated to the proper angle in order make
                        // sure it matches
                        guideText.setText(
                                getResources()
                                        .getString(R.string.step9_guide_puzzle_touch_activity));

                        guideImage.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_rotatetabguide, null));


                    }
                    break;
                case "imageView8Id":
                    this.stepFlags[7] = (rotation8Angle == 360f || rotation8Angle == 0f);

                    if (this.stepFlags[7]) {
                        guideCorrectImage.setVisibility(View.VISIBLE);

                        guideText.setText(
                                getResources()
                                        .getString(R.string.step12_guide_puzzle_touch_activity)
                        );

                        guideCorrectImage.setBackground(
                                ResourcesCompat.getDrawable(
                                        getResources(), R.drawable.ic_correctanswer, null));

                        postGuideStep("5");
                        // Tile 8 unlocks Verify instead of another tile, and the check icon is set
                        // now as well as by showGuideStep("5") a second later.
                        disableImages();
                        guideImage.setBackground(
                                ResourcesCompat.getDrawable(
                                        getResources(), R.drawable.ic_clickimagebuttoncheck,
                                        null));

                        verifyButton.setEnabled(true);
                    } else {
                        // allow the square to be rotated to the proper angle in order make
                        // sure it matches
                        guideText.setText(
                                getResources()
                                        .getString(R.string.step11_guide_puzzle_touch_activity));

                        guideImage.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_rotatetabguide, null));

                    }
                    break;

                case "imageView9Id":
                    // Tile 9 is the last tile; getting it right schedules step "6", which reveals
                    // the button to the test activity.
                    this.stepFlags[8] = (rotation9Angle == 360f || rotation9Angle == 0f);

                    if (this.stepFlags[8]) {
                        guideCorrectImage.setVisibility(View.VISIBLE);
                        guideText.setText(
                                getResources()
                                        .getString(R.string.final_step_guide_puzzle_touch_activity)
                        );
                        guideCorrectImage.setBackground(
                                ResourcesCompat.getDrawable(
                                        getResources(), R.drawable.ic_correctanswer, null));
                        postGuideStep("6");
                        disableImages();
                    } else {
                        // allow the square to be rotated to the proper angle in order make
                        // sure it matches
                        guideText.setText(
                                getResources()
                                        .getString(R.string.step14_guide_puzzle_touch_activity));

                        guideImage.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_rotatetabguide, null));

                    }
                    break;
            }
        } else {
            guideText.setText(
                    getResources()
                            .getString(R.string.drag_and_drop_guide_puzzle_touch_activity));
            guideImage.setBackground(
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_draganddropwrong, null));
            startButton.setEnabled(false);
        }

        // The loop stops at the first false flag and reaches the last index only when all twelve
        // entries are true, which means all six tiles are done.
        for (int i = 0; i < stepFlags.length; i++) {
            if (!stepFlags[i]) {
                break;
            } else {
                if (i == stepFlags.length - 1) {

                    disableImages();
                    startButton.setEnabled(false);
                }
            }
        }

    }

    /**
     * Converts pixels to dp
     *
     * @param px input as pixels
     * @return float as dp
     */
    private float pxToDp(float px) {
        return px / (getResources().getDisplayMetrics().density);
    }

    /**
     * Hides the hint and shows the seconds while GuideFragment is on screen. Both buttons stay off
     * until the run ends.
     */
    private void startFirstCountdown() {
        guideImage.setVisibility(View.INVISIBLE);
        guideText.setVisibility(View.INVISIBLE);
        descriptionText.setVisibility(View.VISIBLE);

        startButton.setEnabled(false);
        verifyButton.setEnabled(false);
        // Ticks every 1000 ms. The seconds use integer division, so 2950 ms remaining shows "2
        // Seconds".
        countDownTimer =
                new CountDownTimer(firstTimerMillis, 1000) {
                    String text = null;

                    public void onTick(long millisUntilFinished) {
                        text = millisUntilFinished / 1000 + " Seconds";
                        descriptionText.setText(text);
                        firstTimerMillis = millisUntilFinished;
                    }

                    // Expects the fragment to still be in the container; requireNonNull throws
                    // otherwise. onPause removes the fragment and cancels this timer together, so
                    // the two stay in step.
                    public void onFinish() {
                        // Tile 4 is the first tile that can be moved.
                        imageView4.setEnabled(true);
                        guideText.setVisibility(View.VISIBLE);
                        Fragment fragment =
                                getSupportFragmentManager()
                                        .findFragmentById(R.id.containerFragmentId);
                        Objects.requireNonNull(fragment);
                        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                        descriptionText.setVisibility(View.INVISIBLE);
                        descriptionText.setText("");
                        guideText.setText(
                                getResources()
                                        .getString(R.string.step2_guide_puzzle_touch_activity)
                        );
                        guideImage.setVisibility(View.VISIBLE);

                        guideImage.setBackground(
                                ResourcesCompat.getDrawable(
                                        getResources(), R.drawable.ic_draganddrop, null));

                        // Restores the full 3000 ms that onTick wore down.
                        firstTimerMillis = 3000L;
                        startButton.setEnabled(false);
                        verifyButton.setEnabled(false);

                        cancelTimer();
                    }
                }.start();
    }

    /**
     * Runs after Verify. Every tile whose flag is still false gets a sad face for 6 seconds, then
     * the original pictures return and tile 9 is unlocked.
     */
    private void startSecondCountdown() {
        disableImages();
        guideImage.setBackground(
                ResourcesCompat.getDrawable(
                        getResources(), R.drawable.ic_clickimagebuttoncheck, null));
        descriptionText.setVisibility(View.VISIBLE);
        verifyButton.setEnabled(false);
        startButton.setEnabled(false);

        // The backgrounds are saved before any sad face replaces them, and onFinish puts them back
        // in the same order.
        Drawable image4 = imageView4.getBackground();
        Drawable image5 = imageView5.getBackground();
        Drawable image6 = imageView6.getBackground();
        Drawable image7 = imageView7.getBackground();
        Drawable image8 = imageView8.getBackground();
        Drawable image9 = imageView9.getBackground();

        Drawable[] saveImage = {image4, image5, image6, image7, image8, image9};

        // Only indices 3 to 8 map to tiles; the other entries are always true and match no case.
        for (int i = 0; i < stepFlags.length; i++) {

            if (!stepFlags[i]) {
                switch (i) {
                    case 3:
                        imageView4.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 4:
                        imageView5.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 5:
                        imageView6.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 6:
                        imageView7.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 7:
                        imageView8.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                    case 8:
                        imageView9.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sad_face, null));
                        break;
                }
            }
        }

        countDownTimer =
                new CountDownTimer(secondTimerMillis, 1000) {
                    String text = null;

                    public void onTick(long millisUntilFinished) {
                        text = millisUntilFinished / 1000 + " Seconds";
                        descriptionText.setText(text);

                        // Keeps the remaining time; onFinish restores the full 6000 ms.
                        secondTimerMillis = millisUntilFinished;
                    }

                    public void onFinish() {

                        descriptionText.setVisibility(View.INVISIBLE);
                        descriptionText.setText("");
                        // Restores the saved backgrounds in the same order as saveImage.
                        imageView4.setBackground(saveImage[0]);
                        imageView5.setBackground(saveImage[1]);
                        imageView6.setBackground(saveImage[2]);
                        imageView7.setBackground(saveImage[3]);
                        imageView8.setBackground(saveImage[4]);
                        imageView9.setBackground(saveImage[5]);

                        secondTimerMillis = 6000L;
                        verifyButton.setEnabled(false);
                        startButton.setEnabled(false);
                        // only allow last square image to be moved around once it is
                        // finished.
                        imageView9.setEnabled(true);
                        cancelTimer();
                        guideText.setText(
                                getResources()
                                        .getString(R.string.step13_guide_puzzle_touch_activity)
                        );

                        guideImage.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_draganddrop, null));

                        guideImage.setVisibility(View.VISIBLE);
                    }
                }.start();
    }

    /**
     * Shows the guide step one second later on the main thread, so the correct-answer icon stays
     * visible before the next hint replaces it.
     */
    private void postGuideStep(String STEP) {
        new Handler(Looper.getMainLooper())
                .postDelayed(
                        () -> {
                            showGuideStep(STEP);
                        },
                        1000);
    }

    /**
     * A disabled view does not pass touches to its OnTouchListener, so this is what stops the
     * tiles from being dragged or rotated.
     */
    private void disableImages() {
        imageView4.setEnabled(false);
        imageView5.setEnabled(false);
        imageView6.setEnabled(false);
        imageView7.setEnabled(false);
        imageView8.setEnabled(false);
        imageView9.setEnabled(false);
    }

    /**
     * Straight-line distance converted to dp. For example, a move of 6 px by 8 px is 10 px, which
     * at density 2 is 5 dp, and that is not under the 5 dp tap limit.
     */
    private float touchDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return pxToDp((float) Math.sqrt(dx * dx + dy * dy));
    }

    /**
     * Tile N gets the number_(N-3) drawable as its background and tag, and expectedTags for slot N
     * holds the same id. So each tile belongs in the slot with its own number.
     */
    private void setupImages() {
        // Set images and tags
        imageTags[3] = R.drawable.ic_image_number_1;
        imageTags[4] = R.drawable.ic_image_number_2;
        imageTags[5] = R.drawable.ic_image_number_3;
        imageTags[6] = R.drawable.ic_image_number_4;
        imageTags[7] = R.drawable.ic_image_number_5;
        imageTags[8] = R.drawable.ic_image_number_6;
        expectedTags[3] = R.drawable.ic_image_number_1;
        expectedTags[4] = R.drawable.ic_image_number_2;
        expectedTags[5] = R.drawable.ic_image_number_3;
        expectedTags[6] = R.drawable.ic_image_number_4;
        expectedTags[7] = R.drawable.ic_image_number_5;
        expectedTags[8] = R.drawable.ic_image_number_6;

        List<Integer> correctNumberList =
                Arrays.asList(
                        imageTags[3],
                        imageTags[4],
                        imageTags[5],
                        imageTags[6],
                        imageTags[7],
                        imageTags[8]);

        imageView4.setBackground(
                ResourcesCompat.getDrawable(getResources(), correctNumberList.get(0), null));
        imageView4.setTag(correctNumberList.get(0));

        imageView5.setBackground(
                ResourcesCompat.getDrawable(getResources(), correctNumberList.get(1), null));
        imageView5.setTag(correctNumberList.get(1));

        imageView6.setBackground(
                ResourcesCompat.getDrawable(getResources(), correctNumberList.get(2), null));
        imageView6.setTag(correctNumberList.get(2));

        imageView7.setBackground(
                ResourcesCompat.getDrawable(getResources(), correctNumberList.get(3), null));
        imageView7.setTag(correctNumberList.get(3));

        imageView8.setBackground(
                ResourcesCompat.getDrawable(getResources(), correctNumberList.get(4), null));
        imageView8.setTag(correctNumberList.get(4));

        imageView9.setBackground(
                ResourcesCompat.getDrawable(getResources(), correctNumberList.get(5), null));
        imageView9.setTag(correctNumberList.get(5));
    }
}
