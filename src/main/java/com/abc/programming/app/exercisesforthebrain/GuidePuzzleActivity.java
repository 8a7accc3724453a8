/*
 * Runs a guided, scripted walkthrough of a 2x2 sliding-tile puzzle, where four tile images sit in
 * four slot containers and tile 9 acts as the blank. Touching a tile starts a drag, and a drop
 * swaps it with the blank when the blank is in an adjacent slot. After each swap, checkLayoutState
 * matches the layout against the scripted sequence. It enables only the slots and tiles for the
 * next move and shows that step's hint. The first move is unlocked only after the step-two
 * fragment has been opened with the zoom button and closed again. Solving stores a preference flag
 * and reveals a button that opens TestPuzzleActivity with the same "dayTest" extra.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.transition.Explode;
import android.view.DragEvent;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fragments.StepTwoFragment;

/**
 * The drop checks imply the slots form a 2x2 grid with 6 and 7 on top and 8 and 9 below. Each slot
 * therefore borders two others: 6 borders 7 and 8, and 9 borders 7 and 8.
 */
public class GuidePuzzleActivity extends AppCompatActivity {

    private TextView puzzleNotesView;
    private TextView descriptionView;
    private ImageView referenceImage;
    private Button startButton;
    private ImageView pieceView6;
    private ImageView pieceView7;
    private ImageView pieceView8;
    private ImageView pieceView9;
    private LinearLayout slotLayout6;
    private LinearLayout slotLayout7;
    private LinearLayout slotLayout8;
    private LinearLayout slotLayout9;
    /**
     * Carried through from the launching intent to TestPuzzleActivity without being read here; it
     * is null when the extra is absent.
     */
    private String dayTest;
    private Resources resources;
    /**
     * Only indices 5 to 8 are read, and they give the tile number placed into slots 6 to 9. The
     * list built in onCreate is replaced by the fixed-size list from initTileOrder before it is
     * used.
     */
    private List<Integer> tileOrder;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Explode transitions pair with the scene-transition animation that openTestActivity
        // requests when it leaves this screen.
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        getWindow().setReenterTransition(new Explode());
        getWindow().setReturnTransition(new Explode());
        setContentView(R.layout.activity_guide_puzzle);
        // Back and the toolbar up arrow both just finish this activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        // This request is replaced twice below by SCREEN_ORIENTATION_LOCKED, which holds whatever
        // rotation is current at that point.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        puzzleNotesView = findViewById(R.id.textViewPuzzleNotesId);
        descriptionView = findViewById(R.id.textViewDescriptionId);
        referenceImage = findViewById(R.id.imageViewReferenceId);
        startButton = findViewById(R.id.buttonStartPuzzleActivityId);
        pieceView6 = findViewById(R.id.imageViewImageId6);
        pieceView7 = findViewById(R.id.imageViewImageId7);
        pieceView8 = findViewById(R.id.imageViewImageId8);
        pieceView9 = findViewById(R.id.imageViewImageId9);
        slotLayout6 = findViewById(R.id.containerId6);
        slotLayout7 = findViewById(R.id.containerId7);
        slotLayout8 = findViewById(R.id.containerId8);
        slotLayout9 = findViewById(R.id.containerId9);
        dayTest = getIntent().getStringExtra("dayTest");
        resources = getResources();
        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Lets long hint text scroll inside the description view without a surrounding ScrollView.
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        Button closeButton = findViewById(R.id.viewCloseFragmentId);
        // The close button stays hidden until showStepTwoFragment reveals it together with the
        // fragment container.
        findViewById(R.id.viewCloseFragmentId).setVisibility(View.INVISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        Button zoomButton = findViewById(R.id.viewZoomId);
        // The zoom button is passed in so that closing step two can disable it and keep the
        // fragment from being opened again.
        closeButton.setOnClickListener(view -> showReferenceAndHideStep(zoomButton, view));
        zoomButton.setOnClickListener(view -> showStepTwoFragment(view));
        // This list is overwritten by initTileOrder inside arrangeTiles, so these values never
        // affect the layout.
        tileOrder = new ArrayList<>();
        tileOrder.add(1);
        tileOrder.add(2);
        tileOrder.add(3);
        tileOrder.add(4);
        tileOrder.add(5);
        tileOrder.add(9);
        tileOrder.add(8);
        tileOrder.add(7);
        tileOrder.add(6);
        // The listeners are attached to the tile views themselves, so they move with a tile when a
        // swap reparents it into another container.
        findViewById(R.id.imageViewImageId6).setOnTouchListener(new PuzzleTouchListener());
        findViewById(R.id.imageViewImageId7).setOnTouchListener(new PuzzleTouchListener());
        findViewById(R.id.imageViewImageId8).setOnTouchListener(new PuzzleTouchListener());
        findViewById(R.id.imageViewImageId9).setOnTouchListener(new PuzzleTouchListener());
        // Each container gets its own drop listener instance; they share no state besides the
        // activity's fields.
        findViewById(R.id.containerId6).setOnDragListener(new PuzzleDragListener());
        findViewById(R.id.containerId7).setOnDragListener(new PuzzleDragListener());
        findViewById(R.id.containerId8).setOnDragListener(new PuzzleDragListener());
        findViewById(R.id.containerId9).setOnDragListener(new PuzzleDragListener());
        // Everything starts disabled. The framework does not call the touch or drag listeners of a
        // disabled view, so no tile can move until showReferenceAndHideStep enables the first
        // move.
        pieceView6.setEnabled(false);
        pieceView7.setEnabled(false);
        pieceView8.setEnabled(false);
        pieceView9.setEnabled(false);
        slotLayout6.setEnabled(false);
        slotLayout7.setEnabled(false);
        slotLayout8.setEnabled(false);
        slotLayout9.setEnabled(false);
        startButton.setOnClickListener(view -> openTestActivity(view));
        // This builds the reversed starting layout, with slot6 holding tile 9, slot7 tile 8, slot8
        // tile 7 and slot9 tile 6.
        arrangeTiles();
        descriptionView.setText(getResources().getString(R.string.step1_guide_puzzle_activity));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Re-syncs the reference image, description and zoom button after a pause. They stay
        // hidden while the fragment container is showing and are shown otherwise.
        super.onResume();
        View fragmentContainer = findViewById(R.id.containerFragmentId);
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            referenceImage.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            findViewById(R.id.viewZoomId).setVisibility(View.INVISIBLE);
        } else {
            referenceImage.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            findViewById(R.id.viewZoomId).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @SuppressLint("ClickableViewAccessibility")
    private static final class PuzzleTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The clip data is empty because the drop handler reads the dragged view from
                    // the drag's local state instead.
                    ClipData dataNumber = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilderNumber = new View.DragShadowBuilder(view);
                    // The third argument becomes the local state that PuzzleDragListener reads
                    // back with getLocalState on ACTION_DROP.
                    view.startDrag(dataNumber, shadowBuilderNumber, view, 0);
                    // Keeps the original tile shown while its drag shadow is moving.
                    view.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    view.performClick();
                    break;
                default:
                    break;
            }
            // Consuming every event ensures ACTION_UP reaches this listener, where performClick is
            // reported for accessibility.
            return true;
        }
    }

    // A dropped tile swaps places with the blank tile (9) when the target slot is an adjacent one.
    class PuzzleDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View receiverView, DragEvent dragEvent) {
            // Only drops are acted on. Returning true for every action, including
            // ACTION_DRAG_STARTED, is what registers the container to receive the later drop.
            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DROP:
                    View draggedTile = (View) dragEvent.getLocalState();
                    if (draggedTile != null) {
                        ViewGroup owner = (ViewGroup) draggedTile.getParent();
                        LinearLayout container = (LinearLayout) receiverView;
                        draggedTile.setVisibility(View.VISIBLE);
                        int numberEnableTag;
                        // The owner is the container the dragged tile currently sits in, and its
                        // slot number selects which neighbours to test.
                        String ownerName = resources.getResourceEntryName(owner.getId());
                        int ownerSlot = slotIndexOf(ownerName);
                        int numberContainer;
                        ViewGroup slot6 = findViewById(R.id.containerId6);
                        ViewGroup slot7 = findViewById(R.id.containerId7);
                        ViewGroup slot8 = findViewById(R.id.containerId8);
                        ViewGroup slot9 = findViewById(R.id.containerId9);
                        // These children are read once, before any swap, and they describe the
                        // layout as it was when the tile was dropped.
                        View numberChildSlot6 = slot6.getChildAt(0);
                        View numberChildSlot7 = slot7.getChildAt(0);
                        View numberChildSlot8 = slot8.getChildAt(0);
                        View numberChildSlot9 = slot9.getChildAt(0);
                        int tag7;
                        int tag8;
                        int tag9;
                        // For each owner slot, both neighbours are tested in turn. A swap happens
                        // only when that neighbour holds tile 9 and the drop landed on that same
                        // neighbour. For example, tile 7 dragged from slot8 onto slot6 swaps only
                        // if slot6 holds 9.
                        switch (ownerSlot) {
                            case 6:
                                tag8 = tileIndexOf(resources.getResourceEntryName(numberChildSlot8.getId()));
                                if (tag8 == 9) {
                                    numberContainer = slotIndexOf(resources.getResourceEntryName(container.getId()));
                                    if (numberContainer == 8) {
                                        // Both views must be detached before they are re-added,
                                        // because addView throws for a child that still has a
                                        // parent.
                                        owner.removeView(draggedTile);
                                        container.removeView(numberChildSlot8);
                                        owner.addView(numberChildSlot8);
                                        container.addView(draggedTile);
                                        onTilesChanged(slot6, slot7, slot8, slot9);
                                        // This break leaves the whole switch, so the second
                                        // neighbour test never runs against children read before
                                        // the swap.
                                        break;
                                    }
                                }
                                tag7 = tileIndexOf(resources.getResourceEntryName(numberChildSlot7.getId()));
                                if (tag7 == 9) {
                                    numberEnableTag = slotIndexOf(resources.getResourceEntryName(container.getId()));
                                    if (numberEnableTag == 7) {
                                        owner.removeView(draggedTile);
                                        container.removeView(numberChildSlot7);
                                        owner.addView(numberChildSlot7);
                                        container.addView(draggedTile);
                                        onTilesChanged(slot6, slot7, slot8, slot9);
                                    }
                                }
                                break;
                            case 7:
                                tag9 = tileIndexOf(resources.getResourceEntryName(numberChildSlot9.getId()));
                                if (tag9 == 9) {
                                    numberContainer = slotIndexOf(resources.getResourceEntryName(container.getId()));
                                    if (numberContainer == 9) {
                                        owner.removeView(draggedTile);
                                        container.removeView(numberChildSlot9);
                                        owner.addView(numberChildSlot9);
                                        container.addView(draggedTile);
                                        onTilesChanged(slot6, slot7, slot8, slot9);
                                        break;
                                    }
                                }
                                // Tests the other neighbour of slot7, which is slot6.
                                tag8 = tileIndexOf(resources.getResourceEntryName(numberChildSlot6.getId()));
                                if (tag8 == 9) {
                                    numberEnableTag = slotIndexOf(resources.getResourceEntryName(container.getId()));
                                    if (numberEnableTag == 6) {
                                        owner.removeView(draggedTile);
                                        container.removeView(numberChildSlot6);
                                        owner.addView(numberChildSlot6);
                                        container.addView(draggedTile);
                                        onTilesChanged(slot6, slot7, slot8, slot9);
                                    }
                                }
                                break;
                            case 8:
                                // Tests slot9 first, the neighbour of slot8 on its right.
                                tag7 = tileIndexOf(resources.getResourceEntryName(numberChildSlot9.getId()));
                                if (tag7 == 9) {
                                    numberContainer = slotIndexOf(resources.getResourceEntryName(container.getId()));
                                    if (numberContainer == 9) {
                                        owner.removeView(draggedTile);
                                        container.removeView(numberChildSlot9);
                                        owner.addView(numberChildSlot9);
                                        container.addView(draggedTile);
                                        onTilesChanged(slot6, slot7, slot8, slot9);
                                        break;
                                    }
                                }
                                // Tests slot6, the neighbour above slot8.
                                tag7 = tileIndexOf(resources.getResourceEntryName(numberChildSlot6.getId()));
                                if (tag7 == 9) {
                                    numberEnableTag = slotIndexOf(resources.getResourceEntryName(container.getId()));
                                    if (numberEnableTag == 6) {
                                        owner.removeView(draggedTile);
                                        container.removeView(numberChildSlot6);
                                        owner.addView(numberChildSlot6);
                                        container.addView(draggedTile);
                                        onTilesChanged(slot6, slot7, slot8, slot9);
                                    }
                                }
                                break;
                            // Unlike the other cases, the first swap here does not break out. The
                            // second test is still safe because slot8 cannot also hold tile 9.
                            case 9:
                                tag9 = tileIndexOf(resources.getResourceEntryName(numberChildSlot7.getId()));
                                if (tag9 == 9) {
                                    numberContainer = slotIndexOf(resources.getResourceEntryName(container.getId()));
                                    if (numberContainer == 7) {
                                        owner.removeView(draggedTile);
                                        container.removeView(numberChildSlot7);
                                        owner.addView(numberChildSlot7);
                                        container.addView(draggedTile);
                                        onTilesChanged(slot6, slot7, slot8, slot9);
                                    }
                                }
                                tag9 = tileIndexOf(resources.getResourceEntryName(numberChildSlot8.getId()));
                                if (tag9 == 9) {
                                    numberEnableTag = slotIndexOf(resources.getResourceEntryName(container.getId()));
                                    if (numberEnableTag == 8) {
                                        owner.removeView(draggedTile);
                                        container.removeView(numberChildSlot8);
                                        owner.addView(numberChildSlot8);
                                        container.addView(draggedTile);
                                    }
                                }
                                // The layout check runs here even when neither test swapped
                                // anything. After a swap into slot7, it runs a second time.
                                onTilesChanged(slot6, slot7, slot8, slot9);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Forwards the four slots to checkLayoutState, which also updates the hint and the enabled
     * views. It then finishes the guide only when the layout is solved.
     */
    private void onTilesChanged(
            ViewGroup slot6,
            ViewGroup slot7,
            ViewGroup slot8,
            ViewGroup slot9
    ) {
        boolean checkLayouts = checkLayoutState(slot6, slot7, slot8, slot9);
        if (checkLayouts) {
            onPuzzleSolved();
        }
    }

    /**
     * Closes step two and unlocks the first scripted move from the starting layout. Slots 6 and 8
     * accept drops, and tiles 7 and 9 can be dragged, so tile 7 in slot8 can move onto the blank
     * in slot6.
     */
    private void showReferenceAndHideStep(Button button, View view) {
        slotLayout6.setEnabled(true);
        slotLayout7.setEnabled(false);
        slotLayout8.setEnabled(true);
        slotLayout9.setEnabled(false);
        pieceView6.setEnabled(false);
        pieceView7.setEnabled(true);
        pieceView8.setEnabled(false);
        pieceView9.setEnabled(true);
        puzzleNotesView.setVisibility(View.INVISIBLE);
        // Disabling the zoom button keeps step two from being reopened, even after onResume makes
        // the button visible again.
        button.setEnabled(false);
        descriptionView.setText(getResources().getString(R.string.step3_guide_puzzle_activity));
        referenceImage.setVisibility(View.VISIBLE);
        descriptionView.setVisibility(View.VISIBLE);
        findViewById(R.id.viewZoomId).setVisibility(View.VISIBLE);
        findViewById(R.id.viewCloseFragmentId).setVisibility(View.INVISIBLE);
        findViewById(R.id.containerFragmentId).setVisibility(View.INVISIBLE);
        // The fragment is removed only if one is attached, so closing twice does nothing extra.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerFragmentId);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Hides the reference and description, shows the step-two notes, and attaches a new
     * StepTwoFragment to the container. The close button revealed here leads to
     * showReferenceAndHideStep.
     */
    private void showStepTwoFragment(View view) {
        puzzleNotesView.setVisibility(View.VISIBLE);
        puzzleNotesView.setText(getResources().getString(R.string.step2_guide_puzzle_activity));
        referenceImage.setVisibility(View.INVISIBLE);
        descriptionView.setVisibility(View.INVISIBLE);
        findViewById(R.id.viewCloseFragmentId).setVisibility(View.VISIBLE);
        findViewById(R.id.viewZoomId).setVisibility(View.INVISIBLE);
        findViewById(R.id.containerFragmentId).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.containerFragmentId, new StepTwoFragment());
        transaction.commit();
    }

    /**
     * Starts the test puzzle with a scene transition and forwards dayTest unchanged.
     */
    private void openTestActivity(View view) {
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
        Intent intent = new Intent(this, TestPuzzleActivity.class);
        intent.putExtra("dayTest", dayTest);
        startActivity(intent, options.toBundle());
        // Finishing here means Back from the test screen does not return to this guide.
        finish();
    }

    /**
     * Maps a container's resource entry name to its slot number 6 to 9. Any other name falls back
     * to 6.
     */
    private int slotIndexOf(String id) {
        int result;
        switch (id) {
            case "containerId6":
                result = 6;
                break;
            case "containerId7":
                result = 7;
                break;
            case "containerId8":
                result = 8;
                break;
            case "containerId9":
                result = 9;
                break;
            default:
                result = 6;
                break;
        }
        return result;
    }

    /**
     * Maps a tile's resource entry name to its tile number 6 to 9, with the same fallback of 6 for
     * unknown names.
     */
    private int tileIndexOf(String id) {
        int result;
        switch (id) {
            case "imageViewImageId6":
                result = 6;
                break;
            case "imageViewImageId7":
                result = 7;
                break;
            case "imageViewImageId8":
                result = 8;
                break;
            case "imageViewImageId9":
                result = 9;
                break;
            default:
                result = 6;
                break;
        }
        return result;
    }

    // Returns true when solved; for known intermediate layouts it enables the next move and shows its hint.
    private boolean checkLayoutState(
            ViewGroup slot6,
            ViewGroup slot7,
            ViewGroup slot8,
            ViewGroup slot9
    ) {
        boolean puzzleStateIsSolved = false;
        int number6;
        int number7;
        int number8;
        int number9;
        // Each slot is expected to hold exactly one tile, so child 0 is the tile it shows.
        View numberChildSlot6 = slot6.getChildAt(0);
        View numberChildSlot7 = slot7.getChildAt(0);
        View numberChildSlot8 = slot8.getChildAt(0);
        View numberChildSlot9 = slot9.getChildAt(0);
        number6 = tileIndexOf(resources.getResourceEntryName(numberChildSlot6.getId()));
        number7 = tileIndexOf(resources.getResourceEntryName(numberChildSlot7.getId()));
        number8 = tileIndexOf(resources.getResourceEntryName(numberChildSlot8.getId()));
        number9 = tileIndexOf(resources.getResourceEntryName(numberChildSlot9.getId()));
        // The solved layout is each tile in its matching slot. Only this branch returns true; the
        // others just prepare the next move.
        if (number6 == 6 && number7 == 7 && number8 == 8 && number9 == 9) {
            puzzleStateIsSolved = true;
        } else if (number6 == 7 && number7 == 8 && number8 == 9 && number9 == 6) {
            slot6.setEnabled(false);
            slot7.setEnabled(false);
            slot8.setEnabled(true);
            slot9.setEnabled(true);
            pieceView6.setEnabled(true);
            pieceView7.setEnabled(false);
            pieceView8.setEnabled(false);
            pieceView9.setEnabled(true);
            descriptionView.setText(getResources().getString(R.string.step4_guide_puzzle_activity));
        } else if (number6 == 7 && number7 == 8 && number8 == 6 && number9 == 9) {
            slot6.setEnabled(false);
            slot7.setEnabled(true);
            slot8.setEnabled(false);
            slot9.setEnabled(true);
            pieceView6.setEnabled(false);
            pieceView7.setEnabled(false);
            pieceView8.setEnabled(true);
            pieceView9.setEnabled(true);
            descriptionView.setText(getResources().getString(R.string.step5_guide_puzzle_activity));
        } else if (number6 == 7 && number7 == 9 && number8 == 6 && number9 == 8) {
            slot6.setEnabled(true);
            slot7.setEnabled(true);
            slot8.setEnabled(false);
            slot9.setEnabled(false);
            pieceView6.setEnabled(false);
            pieceView7.setEnabled(true);
            pieceView8.setEnabled(false);
            pieceView9.setEnabled(true);
            descriptionView.setText(getResources().getString(R.string.step6_guide_puzzle_activity));
        } else if (number6 == 9 && number7 == 7 && number8 == 6 && number9 == 8) {
            slot6.setEnabled(true);
            slot7.setEnabled(false);
            slot8.setEnabled(true);
            slot9.setEnabled(false);
            pieceView6.setEnabled(true);
            pieceView7.setEnabled(false);
            pieceView8.setEnabled(false);
            pieceView9.setEnabled(true);
            descriptionView.setText(getResources().getString(R.string.step7_guide_puzzle_activity));
        } else if ((number6 == 6 && number7 == 7 && number8 == 9 && number9 == 8)) {
            slot6.setEnabled(false);
            slot7.setEnabled(false);
            slot8.setEnabled(true);
            slot9.setEnabled(true);
            pieceView6.setEnabled(false);
            pieceView7.setEnabled(false);
            pieceView8.setEnabled(true);
            pieceView9.setEnabled(true);
            descriptionView.setText(getResources().getString(R.string.step8_guide_puzzle_activity));
        }
        return puzzleStateIsSolved;
    }

    /**
     * Locks every tile and slot so the solved layout cannot change, shows the final text and
     * reveals the start button.
     */
    private void onPuzzleSolved() {
        slotLayout6.setEnabled(false);
        slotLayout7.setEnabled(false);
        slotLayout8.setEnabled(false);
        slotLayout9.setEnabled(false);
        pieceView6.setEnabled(false);
        pieceView7.setEnabled(false);
        pieceView8.setEnabled(false);
        pieceView9.setEnabled(false);
        descriptionView.setText(getResources().getString(R.string.final_step_guide_puzzle_touch_activity));
        startButton.setVisibility(View.VISIBLE);
        // Records in the default shared preferences that the guide was completed. apply writes
        // asynchronously, so the flag may not be on disk yet when the test activity starts.
        SharedPreferences guidePuzzlePrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor guidePuzzleEditor = guidePuzzlePrefs.edit();
        guidePuzzleEditor.putBoolean("guide_puzzle", true);
        guidePuzzleEditor.apply();
    }

    /**
     * Assigns each tile view the drawable for its own number. The backgrounds move with the views
     * when tiles are swapped.
     */
    private void loadTileBackgrounds() {
        ImageView tileView6 = findViewById(R.id.imageViewImageId6);
        ImageView tileView7 = findViewById(R.id.imageViewImageId7);
        ImageView tileView8 = findViewById(R.id.imageViewImageId8);
        ImageView tileView9 = findViewById(R.id.imageViewImageId9);
        Drawable tile6 = ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.ic_image_number_6,
                null
        );
        Drawable tile7 = ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.ic_image_number_7,
                null
        );
        Drawable tile8 = ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.ic_image_number_8,
                null
        );
        Drawable tile9 = ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.ic_image_number_9,
                null
        );
        tileView6.setBackground(tile6);
        tileView7.setBackground(tile7);
        tileView8.setBackground(tile8);
        tileView9.setBackground(tile9);
    }

    /**
     * Loads the tile images, then rebuilds the starting layout from tileOrder.
     */
    private void arrangeTiles() {
        loadTileBackgrounds();
        initTileOrder();
        View tileView6 = findViewById(R.id.imageViewImageId6);
        View tileView7 = findViewById(R.id.imageViewImageId7);
        View tileView8 = findViewById(R.id.imageViewImageId8);
        View tileView9 = findViewById(R.id.imageViewImageId9);
        ViewGroup containerView6 = findViewById(R.id.containerId6);
        ViewGroup containerView7 = findViewById(R.id.containerId7);
        ViewGroup containerView8 = findViewById(R.id.containerId8);
        ViewGroup containerView9 = findViewById(R.id.containerId9);
        View numberOfSlot6 = containerView6.getChildAt(0);
        View numberOfSlot7 = containerView7.getChildAt(0);
        View numberOfSlot8 = containerView8.getChildAt(0);
        View numberOfSlot9 = containerView9.getChildAt(0);
        // All four tiles are detached first, because re-adding a tile that is still in another
        // container would throw.
        containerView6.removeView(numberOfSlot6);
        containerView7.removeView(numberOfSlot7);
        containerView8.removeView(numberOfSlot8);
        containerView9.removeView(numberOfSlot9);
        // Index 5 holds 9, so slot6 receives tile 9. In the same way, indices 6, 7 and 8 place
        // tiles 8, 7 and 6 into slots 7, 8 and 9.
        switch (tileOrder.get(5)) {
            case 6:
                containerView6.addView(tileView6);
                break;
            case 7:
                containerView6.addView(tileView7);
                break;
            case 8:
                containerView6.addView(tileView8);
                break;
            case 9:
                containerView6.addView(tileView9);
                break;
        }
        switch (tileOrder.get(6)) {
            case 6:
                containerView7.addView(tileView6);
                break;
            case 7:
                containerView7.addView(tileView7);
                break;
            case 8:
                containerView7.addView(tileView8);
                break;
            case 9:
                containerView7.addView(tileView9);
                break;
        }
        switch (tileOrder.get(7)) {
            case 6:
                containerView8.addView(tileView6);
                break;
            case 7:
                containerView8.addView(tileView7);
                break;
            case 8:
                containerView8.addView(tileView8);
                break;
            case 9:
                containerView8.addView(tileView9);
                break;
        }
        switch (tileOrder.get(8)) {
            case 6:
                containerView9.addView(tileView6);
                break;
            case 7:
                containerView9.addView(tileView7);
                break;
            case 8:
                containerView9.addView(tileView8);
                break;
            case 9:
                containerView9.addView(tileView9);
                break;
        }
    }

    /**
     * Arrays.asList returns a fixed-size list, so tileOrder cannot be added to or removed from
     * after this call.
     */
    private void initTileOrder() {
        tileOrder = Arrays.asList(1, 2, 3, 4, 5, 9, 8, 7, 6);
    }
}
