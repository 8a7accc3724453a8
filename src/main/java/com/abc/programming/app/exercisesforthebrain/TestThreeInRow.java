/*
 * Runs a tic-tac-toe game against the device: the user drags five pieces onto a 3x3 grid of
 * containers, and the device's five pieces slide into the cells that a TicTacToeGame engine picks.
 * Start compares a per-day count, read from a content provider, with a limit, resets the state and
 * asks who moves first. Each user drop is hit-tested against the cell centres, written to
 * boardState and boardIds, and applied to the engine; the reply is computed on a worker thread and
 * posted back to animate the next device piece. boardState, boardIds, freeCells, turn, turnCount,
 * moveIndex, cellTab and lineFlags are shared by all these callbacks; cells are numbered 1–9 row
 * by row, while the arrays are indexed [column][row]. When the game ends, the result text fades
 * in, the winning line blinks, the finish drawable animates, the stored count rises by one and the
 * board is reset, with an extra dialog at counts 3 and 6.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;

import app.dalvarex.DalvaRex;

import java.util.ArrayList;
import java.util.List;

import tictactoe.TicTacToeGame;

/**
 * Pieces cellView1–cellView5 belong to the device (group "tab1") and move only through
 * animatePieceToCell; cellView6–cellView10 belong to the user (group "tab2") and are the only
 * views given a drag listener.
 */
public class TestThreeInRow extends AppCompatActivity {

    /**
     * The single column loadWinCount reads from the provider row selected by dayKey.
     */
    private static final String[] columnProjection = {"ticTacToe"
    };
    /**
     * Game engine, replaced by the result of play on every move; its cell indices are 0-based, so
     * cell 5 is passed as 4.
     */
    private TicTacToeGame game;
    /**
     * Device piece number n (1–5) is placed on the device's n-th move, as chosen by turnCount in
     * moveBoardPiece.
     */
    private ImageView cellView1;
    private ImageView cellView2;
    private ImageView cellView3;
    private ImageView cellView4;
    private ImageView cellView5;
    /**
     * First of the user's five draggable pieces; its index in lineFlags is 0, and the pieces after
     * it follow in order up to cellView10 at index 4.
     */
    private ImageView cellView6;
    private ImageView cellView7;
    private ImageView cellView8;
    private ImageView cellView9;
    private ImageView cellView10;
    /**
     * Raw touch position minus the view's margin at ACTION_DOWN, so the piece keeps its grab
     * point: with leftMargin 100 and a press at raw x 130 the offset is 30, and a move to raw x
     * 200 sets leftMargin to 170.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    private ConstraintLayout boardLayout;
    private ProgressBar progressBar;
    /**
     * 1-based numbers of the empty cells, rebuilt by buildFreeCellList after every placement; it
     * is null until the first placement.
     */
    private List<Integer> freeCells;
    /**
     * Left and top of cellView6, recorded when Start is pressed; rejected drops and the reset
     * after a game send user pieces back here.
     */
    private int[] startPosition;
    /**
     * True from the moment a first-move choice is made until the reset after the game ends; when
     * the start dialog is cancelled, this flag decides whether the pieces are locked again.
     */
    private boolean gameStarted;
    /**
     * String form of the stored day position, used as the row id for reading and saving the count.
     */
    private String dayKey;
    /**
     * Stored count as text. It is only overwritten when a matching row is found, so a failed
     * lookup leaves the earlier value in place.
     */
    private String winCount;
    /**
     * Group ("tab1" or "tab2") of the piece placed most recently, set by markCellOwner or
     * animatePieceToCell before it is written into boardState.
     */
    String cellTab = null;
    /**
     * Whose move comes next. A user drop sets machineLabel and a device placement sets userLabel;
     * continueAfterMove branches on this value.
     */
    private String turn = "machine";
    private String resultMessage;
    private Button startButton;
    private TextView statusText;
    /**
     * Number of device moves so far in the current game; it picks which device piece moves next,
     * so valid values are 1–5.
     */
    private int turnCount = 0;
    /**
     * Board by [column][row]: "1" for a free cell, otherwise "tab1" or "tab2". Cell n maps to
     * [(n-1)%3][(n-1)/3], so cell 6 is [2][1].
     */
    private String[][] boardState;
    /**
     * Same layout as boardState, but it holds the resource entry name of the piece in each cell,
     * which fadeOutCell uses to find the view to blink.
     */
    private String[][] boardIds;

    private final String userLabel = "user";
    private final String machineLabel = "machine";
    /**
     * Duration in milliseconds of piece slides and of the reset fades.
     */
    private final int delayMillis = 1000;
    /**
     * Set when a result is reached. It stops the end of a move animation from unlocking user
     * pieces, and it is cleared in resetBoardAfterGame.
     */
    private boolean gameOver = false;
    /**
     * Engine index (0–8) of the device's last move; -1 before the device has moved.
     */
    private int moveIndex;
    /**
     * One flag per user piece, cellView6 to cellView10, set to 1 once that piece is placed, so
     * that later unlocks skip pieces already on the board.
     */
    private int[] lineFlags;
    /**
     * Pulsing alpha on the Start button. It is only created on API N and above, so on older
     * devices it stays null.
     */
    private Animation pulseAnimation;
    /**
     * View whose animated vector drawable plays when a game ends, before the count is saved.
     */
    private ImageView finishView;

    /**
     * Builds the screen, binds every piece, loads the day position, sets up the empty board and
     * locks all pieces until a first-move choice is made.
     */
    @Override
    @SuppressLint({"SourceLockedOrientationActivity", "ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_three_in_row);
        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowTitleEnabled(false);
        }
        startPosition = new int[2];
        // The same preferences object is captured by the Start listener to read the reward flag
        // later.
        SharedPreferences preferences = this.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);

        // Position of the current day
        int actualDayPosition = preferences.getInt("actual_day_position", 1);
        // With no stored position, the default 1 gives dayKey "1".
        dayKey = String.valueOf(actualDayPosition);
        game = new TicTacToeGame();
        cellView1 = findViewById(R.id.imageView1Id);
        cellView2 = findViewById(R.id.imageView2Id);
        cellView3 = findViewById(R.id.imageView3Id);
        cellView4 = findViewById(R.id.imageView4Id);
        cellView5 = findViewById(R.id.imageView5Id);
        cellView6 = findViewById(R.id.imageView6Id);
        cellView7 = findViewById(R.id.imageView7Id);
        cellView8 = findViewById(R.id.imageView8Id);
        cellView9 = findViewById(R.id.imageView9Id);
        cellView10 = findViewById(R.id.imageView10Id);
        finishView = findViewById(R.id.imageViewFinish);
        // The orientation is requested as portrait and then locked, so the board geometry used by
        // the drop hit-tests does not change mid-game.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        startButton = findViewById(R.id.buttonStartThreeInRowId);
        statusText = findViewById(R.id.textViewStarNewGameId);
        startButton
                .setOnClickListener((v) -> onStartButtonClicked(preferences, v));

        // Only the user's pieces get a touch listener; the device's pieces are moved by animation
        // alone.
        cellView6.setOnTouchListener(createTouchListener());
        cellView7.setOnTouchListener(createTouchListener());
        cellView8.setOnTouchListener(createTouchListener());
        cellView9.setOnTouchListener(createTouchListener());
        cellView10.setOnTouchListener(createTouchListener());
        this.boardLayout = findViewById(R.id.mainThreeInRowActivity);
        this.progressBar = findViewById(R.id.indeterminateBarId);
        applyPieceBackgrounds();
        // Same initial state that resetGame sets up; both must be kept in step if the board
        // encoding changes.
        boardState = new String[3][3];
        boardIds = new String [3][3];
        lineFlags = new int[5];
        lineFlags[0] = 0;
        lineFlags[1] = 0;
        lineFlags[2] = 0;
        lineFlags[3] = 0;
        lineFlags[4] = 0;
        boardState[0][0] = "1"; // "1" marks a free cell
        boardState[0][1] = "1";
        boardState[0][2] = "1";
        boardState[1][0] = "1";
        boardState[1][1] = "1";
        boardState[1][2] = "1";
        boardState[2][0] = "1";
        boardState[2][1] = "1";
        boardState[2][2] = "1";

        boardIds[0][0] = "1";
        boardIds[0][1] = "1";
        boardIds[0][2] = "1";
        boardIds[1][0] = "1";
        boardIds[1][1] = "1";
        boardIds[1][2] = "1";
        boardIds[2][0] = "1";
        boardIds[2][1] = "1";
        boardIds[2][2] = "1";
        // Both groups stay disabled until onDeviceStartChosen or onYouStartChosen enables the
        // user's pieces.
        disableTabCells("tab1");
        disableTabCells("tab2");
        // -1 until the engine chooses the device's first move.
        moveIndex = -1;
        // On older API levels pulseAnimation is never created, which is why every later use is
        // behind the same version check or a null check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Start animation
            pulseAnimation = new
                    AlphaAnimation(0.3f, 1.0f);
            pulseAnimation.setDuration(600);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            pulseAnimation.setRepeatCount(Animation.INFINITE);
            startButton.startAnimation(pulseAnimation);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen with its exit transition.
        if (id == android.R.id.home) {
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * position is the engine's 0-based index, so position + 1 is the cell number; moveSteps
     * chooses the device piece. For example turnCount 2 and moveIndex 4 slide cellView2 to cell 5,
     * the centre. Any moveSteps outside 1–5 moves nothing.
     */
    protected void moveBoardPiece(int position, int moveSteps) {
        switch (moveSteps) {
            case 1:
                animatePieceToCell(cellView1, position + 1);
                break;
            case 2:
                animatePieceToCell(cellView2, position + 1);
                break;
            case 3:
                animatePieceToCell(cellView3, position + 1);
                break;
            case 4:
                animatePieceToCell(cellView4, position + 1);
                break;
            case 5:
                animatePieceToCell(cellView5, position + 1);
                break;
        }
    }

    /**
     * Called with 0-based indices from playMachineMove (user move) and from the worker threads
     * (device move).
     */
    protected void applyMove(int position) {
        game = game.play(position);
    }

    /**
     * Disables the five piece views of the specified group.
     *
     * @param setPlayerType "tab1" or "tab2"; any other value changes nothing.
     */
    private void disableTabCells(String setPlayerType) {
        if (setPlayerType.equals("tab1")) {
            cellView1.setEnabled(false);
            cellView2.setEnabled(false);
            cellView3.setEnabled(false);
            cellView4.setEnabled(false);
            cellView5.setEnabled(false);
        } else if (setPlayerType.equals("tab2")) {
            cellView6.setEnabled(false);
            cellView7.setEnabled(false);
            cellView8.setEnabled(false);
            cellView9.setEnabled(false);
            cellView10.setEnabled(false);
        }
    }

    /**
     * Enables the five piece views of the specified group.
     *
     * @param setPlayerType "tab1" or "tab2"; any other value changes nothing.
     */
    private void enableTabCells(String setPlayerType) {
        if (setPlayerType.equals("tab1")) {
            cellView1.setEnabled(true);
            cellView2.setEnabled(true);
            cellView3.setEnabled(true);
            cellView4.setEnabled(true);
            cellView5.setEnabled(true);
        } else if (setPlayerType.equals("tab2")) {
            cellView6.setEnabled(true);
            cellView7.setEnabled(true);
            cellView8.setEnabled(true);
            cellView9.setEnabled(true);
            cellView10.setEnabled(true);
        }
    }

    /**
     * Applies background drawables for player piece placeholders.
     */
    private void applyPieceBackgrounds() {
        cellView1.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.ic_player1, null));
        cellView2.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.ic_player1, null));
        cellView3.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.ic_player1, null));
        cellView4.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.ic_player1, null));
        cellView5.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.ic_player1, null));
        cellView6.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.ic_player2, null));
        cellView7.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.ic_player2, null));
        cellView8.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.ic_player2, null));
        cellView9.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.ic_player2, null));
        cellView10.setBackground(ResourcesCompat
                .getDrawable(getResources(), R.drawable.ic_player2, null));
    }

    /**
     * Determines if the current device has a "large" screen size.
     *
     * @param context Context to read the configuration from.
     * @return True if device is large; false otherwise.
     */
    private boolean isLargeScreen(Context context) {
        // The size bits are compared with >=, so both large and extra-large layouts count as
        // large.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Runs on the UI thread after the machine's reply. First, unless the user has just won, it
     * slides machine piece number turnCount to cell moveIndex + 1, then it checks for the end of
     * the game. 'x' is read as the
     * device's mark and 'o' as the user's.
     */
    private void checkTurnResult() {
        progressBar.setVisibility(View.GONE);
        // After the user's winning move the machine has not moved.
        if (!game.hasWon('o')) {
            // The device piece moves before the end check below, so a winning device move is shown
            // on the board before the result text appears.
            moveBoardPiece(moveIndex, turnCount);
        }
        if (game.isOver()) {
            if (game.hasWon('x')) {
                resultMessage = getResources()
                        .getString(R.string.tic_tac_toe_device_win);
                scheduleResultMessage("device");
            } else if (game.hasWon('o')) {
                resultMessage = getResources()
                        .getString(R.string.tic_tac_toe_you_win);
                scheduleResultMessage("you");
            } else {
                resultMessage = getResources()
                        .getString(R.string.tic_tac_toe_draw_win);
                scheduleResultMessage("draw");
            }
            // The text appears at once, while scheduleResultMessage delays the finish animation
            // and the count update.
            showResultMessage(resultMessage);
            disableTabCells("tab1");
            disableTabCells("tab2");
            // This is set in the same UI pass as the call above, before the slide started by
            // moveBoardPiece ends, so the end listener of that slide leaves the user's pieces
            // locked.
            gameOver = true;
        }
    }

    /**
     * Runs on the worker thread started by playMachineMove. It writes game and moveIndex there,
     * and checkTurnResult reads them on the UI thread after the post. When the user's move has
     * already ended the game, the engine is not asked for a move.
     */
    private void prepareMachineMove() {
        if (!game.isOver()) {
            moveIndex = game.bestMove();
            applyMove(moveIndex);
        }
        progressBar.post(this::checkTurnResult);
    }

    /**
     * position is the 1-based cell the user just filled; for example cell 7 becomes play(6). The
     * user's move is applied on the UI thread, and only the search for the reply runs off it.
     */
    private void playMachineMove(int position) {
        applyMove(position - 1);
        Thread th = new Thread(this::prepareMachineMove);
        th.start();
    }

    /**
     * boardCell is the 1-based cell just filled. A board that the user's move fills ends the game
     * as a draw. The nested loop fires only at i == 2, j == 2, and once freeCells is empty that
     * cell is always taken, so the draw runs exactly once. A board that the machine's move fills
     * (turn is then userLabel) is ended by checkTurnResult, like its wins, so it is finished and
     * counted once. Otherwise, if the machine is to move, the user's pieces are locked and the
     * reply follows 100 ms later.
     */
    private void continueAfterMove(int boardCell) {
        if (freeCells.size() == 0 && turn.equals(machineLabel)) {
            resultMessage = getResources()
                    .getString(R.string.tic_tac_toe_draw_win);
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    if (!"1".equals(boardState[j][i]) && i == 2 && j == 2) {
                        // no more moves; it's a draw
                        scheduleResultMessage("draw");
                        showResultMessage(resultMessage);

                        disableTabCells("tab1");
                        disableTabCells("tab2");
                        gameOver = true;
                    }
                }
            }
        } else if (turn.equals(machineLabel)) {
            // The user's pieces are locked while the device replies; the end listener of the
            // device piece's slide unlocks the unplaced ones.
            disableTabCells("tab2");
            // Picks the next device piece: if the user moved first, the first reply uses piece 1;
            // if the device opened, turnCount is already 1 and the first reply uses piece 2.
            turnCount++;
            // The no-argument Handler binds to the calling thread's looper, and both callers run
            // on the UI thread, so playMachineMove runs there 100 ms later.
            new Handler().postDelayed(() ->
                    playMachineMove(boardCell), 100);
        }
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Cancelling the reward dialog also closes the activity.
     */
    private void onDialogCancelled(DialogInterface dialog) {
        dialog.cancel();
        exitActivity();
    }

    /**
     * actualPosition is the count just saved by recordWin; resetBoardAfterGame only calls this
     * with 3 or 6, and any other value would leave the dialog without a message.
     */
    private void showRewardDialog(int actualPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reloads the count; the message is only set when a value has been read at some point.
        this.loadWinCount();
        if (this.winCount != null) {
            // At count 6 the reward flag is cleared and the stored count is overwritten with 3.
            // For example, after the sixth finished game the next Start reads 3 against a limit of
            // 6, so play can go on.
            if (actualPosition == 6) {
                builder.setMessage(this.getResources()
                        .getString(R.string.day_activity_reward_ended))
                        .setTitle("");
                SharedPreferences preferences = this
                        .getSharedPreferences("REWARDED_FILE",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("reward_tic_tac_toe__activities", false);
                editor.apply();
                ContentValues content = new ContentValues();
                content.put("ticTacToe", 3);
                DalvaRex.saveOrUpdate(this, dayKey, content);
            } else if (actualPosition == 3) {
                builder.setMessage(this.getResources()
                        .getString(R.string.day_activity_ended))
                        .setTitle("");
            }
        }
        Dialog dialog = builder.create();
        if (!this.isFinishing()) {
            dialog.show();
            // The Start button is dimmed and stops pulsing while this dialog is up;
            // resetBoardAfterGame had just re-enabled it.
            startButton.setAlpha(0.5f);
            if (pulseAnimation != null) {
                pulseAnimation.cancel();
            }
        }
        // The cancel listener is attached to the dialog before the message view is read and
        // resized.
        dialog.setOnCancelListener(this::onDialogCancelled);
        dialog.show();
        // The message view is looked up after show, once the dialog's content has been created.
        TextView tv = (TextView) dialog.findViewById(android.R.id.message);
        tv.setTextSize(18);
        if (isLargeScreen(this)) {
            tv.setTextSize(24);
        }
    }

    /**
     * Asks who moves first: the positive button lets the device open and the negative button lets
     * the user open; a cancel falls through to onStartDialogCancelled.
     */
    private void showStartDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources()
                .getString(R.string.tic_tac_toe_turn))
                .setTitle("");
        builder.setPositiveButton(getResources()
                        .getString(R.string.tic_tac_toe_start_device),
                (dialog, id) -> onDeviceStartChosen(dialog, id));
        builder.setNegativeButton(getResources()
                        .getString(R.string.tic_tac_toe_start_you),
                (dialog, id) -> onYouStartChosen(dialog, id));

        Dialog dialog = builder.create();
        dialog.setOnCancelListener(this::onStartDialogCancelled);
        dialog.show();
        TextView tv = (TextView) dialog.findViewById(android.R.id.message);
        tv.setTextSize(18);

        if (isLargeScreen(this)) {
            tv.setTextSize(24);
        }
    }

    /**
     * The user's pieces are enabled here, but startDeviceTurn locks them again right away; they
     * open only after the device's first piece finishes sliding.
     */
    private void onDeviceStartChosen(DialogInterface dialog, int id) {

        enableTabCells("tab2");
        gameStarted = true;
        startButton.setEnabled(false);
        startButton.setAlpha(0.5f);

        // Passes the device's mark to the engine before any move is played.
        game.place('x');
        turn = machineLabel;
        dialog.cancel();
        startDeviceTurn();
    }

    /**
     * turnCount stays at the 0 set by resetGame, so the device's first reply increments it to 1
     * and uses cellView1.
     */
    private void onYouStartChosen(DialogInterface dialog, int id) {
        enableTabCells("tab2");
        gameStarted = true;
        startButton.setEnabled(false);
        startButton.setAlpha(0.5f);

        // Passes the user's mark to the engine before the first drop.
        game.place('o');
        turn = userLabel;
        dialog.cancel();

        // The prompt is shown because onStartButtonClicked hid it just after opening the dialog.
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getResources()
                .getString(R.string.tic_tac_toe_turn_your));
    }

    /**
     * Runs only if the dialog was dismissed without a choice; the Start button was never disabled,
     * so only its pulse has to be rebuilt, because the click cancelled it.
     */
    private void onStartDialogCancelled(DialogInterface dialog) {
        if (!gameStarted) {
            disableTabCells("tab1");
            disableTabCells("tab2");

            dialog.cancel();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Start animation
                pulseAnimation = new
                        AlphaAnimation(0.3f, 1.0f);
                pulseAnimation.setDuration(600);
                pulseAnimation.setRepeatMode(Animation.REVERSE);
                pulseAnimation.setRepeatCount(Animation.INFINITE);
                startButton.startAnimation(pulseAnimation);
            }
        }
    }

    /**
     * Allows a new game only while the stored count is below the limit: 6 normally and 11 when the
     * reward flag is set. For example, a count of 5 with no reward allows a game, and a count of 6
     * shows the snackbar instead.
     */
    private void onStartButtonClicked(SharedPreferences preferences,
                                      View ignoredV) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Stop the pulse animation
            pulseAnimation.cancel();
        }
        // Records the home position of cellView6 as it stands when the button is pressed; every
        // user piece is sent back to this one spot.
        startPosition[0] = cellView6.getLeft();
        startPosition[1] = cellView6.getTop();

        boolean rewarded = preferences
                .getBoolean("reward_tic_tac_toe__activities",
                        false);
        int maxGames = 6;
        if (rewarded) {
            maxGames = 11;
        }
        this.loadWinCount();
        // With no stored count the value stays 0, so the first game of a day is always allowed.
        int coef = 0;
        if (this.winCount != null) {
            coef = Integer
                    .parseInt(this.winCount);
        }
        if (coef < maxGames) {
            // The board is reset before the dialog opens, so both choice handlers start from an
            // empty board and a fresh engine.
            resetGame();
            showStartDialog();
            statusText.setVisibility(View.GONE);
        } else {
            showSnackbarMessage(this.getResources()
                    .getString(R.string.toast_day_activity));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener createTouchListener() {
        // Each user piece gets its own listener instance, but every one of them delegates to
        // onBoardTouch.
        return (view, motionEvent) -> onBoardTouch(view, motionEvent);
    }

    /**
     * Drags a user piece by its margins, and on release snaps it to the grid cell whose centre
     * lies within the tolerance of the piece's centre on both axes. Returning true claims every
     * event, so the move and up events of a drag reach this method after the down event.
     */
    private boolean onBoardTouch(View view, MotionEvent motionEvent) {
        // Raw screen coordinates, so the drag follows the finger whatever the layout's offset on
        // the screen.
        final int X = (int) motionEvent.getRawX();
        final int Y = (int) motionEvent.getRawY();

        int deviceBarHeight = boardLayout
                .getMeasuredHeight();
        int deviceHeight = this.getResources().
                getDisplayMetrics().heightPixels;
        // Height of the screen above and below the board layout. It is subtracted from both the
        // piece y and each container y below, so it has no effect on which cell matches.
        int variation = deviceHeight - deviceBarHeight;

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ConstraintLayout.LayoutParams lParamsSrc =
                        (ConstraintLayout.LayoutParams)
                                view.getLayoutParams();
                // The margins read here are the ones set by earlier drags or snaps, and the offset
                // from them is kept for the rest of the drag.
                dragOffsetX = X - lParamsSrc
                        .leftMargin;
                dragOffsetY = Y - lParamsSrc
                        .topMargin;
                break;
            case MotionEvent.ACTION_UP:

                ViewGroup container1 = findViewById(R.id.containerId1);
                ViewGroup container2 = findViewById(R.id.containerId2);
                ViewGroup container3 = findViewById(R.id.containerId3);
                ViewGroup container4 = findViewById(R.id.containerId4);
                ViewGroup container5 = findViewById(R.id.containerId5);
                ViewGroup container6 = findViewById(R.id.containerId6);
                ViewGroup container7 = findViewById(R.id.containerId7);
                ViewGroup container8 = findViewById(R.id.containerId8);
                ViewGroup container9 = findViewById(R.id.containerId9);

                // Tolerance in pixels on each axis. For example, with 40, a piece centre at x 500
                // matches a column centre at 470 (500 + 40 > 470 and 500 - 40 < 470), but not one
                // at 455.
                float maxAllowedVariation = this.getResources().getDimension(R.dimen.between40);
                int[] tabPosition = new int[2];
                view.getLocationOnScreen(tabPosition);
                Point ptA = new Point(tabPosition[0], tabPosition[1]);
                // Centre of the dropped piece in screen coordinates; half the width is added to y
                // as well.
                int xA = ptA.x + view.getMeasuredWidth() / 2;
                int yA = ptA.y - variation + view.getMeasuredWidth() / 2;
                int[] containerPosition1 = new int[2];
                int[] containerPosition2 = new int[2];
                int[] containerPosition3 = new int[2];
                int[] containerPosition4 = new int[2];
                int[] containerPosition5 = new int[2];
                int[] containerPosition6 = new int[2];
                int[] containerPosition7 = new int[2];
                int[] containerPosition8 = new int[2];
                int[] containerPosition9 = new int[2];
                container1.getLocationOnScreen(containerPosition1);
                container2.getLocationOnScreen(containerPosition2);
                container3.getLocationOnScreen(containerPosition3);
                container4.getLocationOnScreen(containerPosition4);
                container5.getLocationOnScreen(containerPosition5);
                container6.getLocationOnScreen(containerPosition6);
                container7.getLocationOnScreen(containerPosition7);
                container8.getLocationOnScreen(containerPosition8);
                container9.getLocationOnScreen(containerPosition9);
                Point ptB1 = new Point(containerPosition1[0], containerPosition1[1]);
                Point ptB2 = new Point(containerPosition2[0], containerPosition2[1]);
                Point ptB3 = new Point(containerPosition3[0], containerPosition3[1]);
                Point ptB4 = new Point(containerPosition4[0], containerPosition4[1]);
                Point ptB5 = new Point(containerPosition5[0], containerPosition5[1]);
                Point ptB6 = new Point(containerPosition6[0], containerPosition6[1]);
                Point ptB7 = new Point(containerPosition7[0], containerPosition7[1]);
                Point ptB8 = new Point(containerPosition8[0], containerPosition8[1]);
                Point ptB9 = new Point(containerPosition9[0], containerPosition9[1]);

                int xB1 = ptB1.x + container1.getMeasuredWidth() / 2;
                // Container centres. Only containers 1–3 get an x centre, because the branches
                // below pick the column from those three and then the row from the y of the
                // containers in that column.
                int yB1 = ptB1.y - variation + container1.getMeasuredHeight() / 2;
                int xB2 = ptB2.x + container2.getMeasuredWidth() / 2;
                int yB2 = ptB2.y - variation + container2.getMeasuredHeight() / 2;
                int xB3 = ptB3.x + container3.getMeasuredWidth() / 2;
                int yB3 = ptB3.y - variation + container3.getMeasuredHeight() / 2;
                int yB4 = ptB4.y - variation + container4.getMeasuredHeight() / 2;
                int yB5 = ptB5.y - variation + container5.getMeasuredHeight() / 2;
                int yB6 = ptB6.y - variation + container6.getMeasuredHeight() / 2;
                int yB7 = ptB7.y - variation + container7.getMeasuredHeight() / 2;
                int yB8 = ptB8.y - variation + container8.getMeasuredHeight() / 2;
                int yB9 = ptB9.y - variation + container9.getMeasuredHeight() / 2;

                ConstraintLayout.LayoutParams lParams =
                        (ConstraintLayout.LayoutParams) view.getLayoutParams();

                // The piece's resource entry name is stored in boardIds so the winning line can
                // later find this view by name.
                String imageViewId = view.getResources()
                        .getResourceEntryName(view.getId());

                // The column is matched by the x of containers 1, 2 and 3, then the row by y
                if (xA + maxAllowedVariation > xB1 && xA - maxAllowedVariation < xB1) {
                    // Top-left cell (cell 1). The piece is snapped to the container first, whether
                    // or not the cell is free.
                    if (yA + maxAllowedVariation > yB1 && yA - maxAllowedVariation < yB1) {
                        setViewPosition(container1.getLeft(),
                                container1.getTop(), view, lParams);
                        statusText.setVisibility(View.GONE);
                        // A free cell takes the piece. markCellOwner must run first, because it
                        // sets cellTab, which is written into the board here.
                        if (boardState[0][0].equals("1")) {
                            markCellOwner(view);
                            boardState[0][0] = cellTab;
                            boardIds[0][0] = imageViewId;
                            buildFreeCellList();
                            // turn is set before continueAfterMove so that it takes the
                            // device-reply or draw branch.
                            turn = machineLabel;
                            continueAfterMove(1);
                            view.setEnabled(false);
                        } else {
                            // An occupied cell sends the piece back to the recorded start position
                            // and shows the occupied-cell message.
                            setViewPosition(startPosition[0],
                                    startPosition[1], view, lParams);
                            showSnackbarMessage(getResources().getString(R.string.tic_tac_toe_ocuped_position));
                        }
                    } else if (yA + maxAllowedVariation > yB4 && yA - maxAllowedVariation < yB4) {
                        setViewPosition(container4.getLeft(),
                                container4.getTop(), view, lParams);
                        statusText.setVisibility(View.GONE);
                        if (boardState[0][1].equals("1")) {
                            markCellOwner(view);
                            boardState[0][1] = cellTab;
                            boardIds[0][1] = imageViewId;
                            buildFreeCellList();
                            view.setEnabled(false);
                            turn = machineLabel;
                            continueAfterMove(4);
                        } else {
                            setViewPosition(startPosition[0],
                                    startPosition[1], view, lParams);
                            showSnackbarMessage(getResources().getString(R.string.tic_tac_toe_ocuped_position));
                        }
                    } else if (yA + maxAllowedVariation > yB7 && yA - maxAllowedVariation < yB7) {
                        setViewPosition(container7.getLeft(),
                                container7.getTop(), view, lParams);
                        statusText.setVisibility(View.GONE);
                        if (boardState[0][2].equals("1")) {
                            markCellOwner(view);
                            boardState[0][2] = cellTab;
                            boardIds[0][2] = imageViewId;
                            buildFreeCellList();
                            view.setEnabled(false);
                            turn = machineLabel;
                            continueAfterMove(7);
                        } else {
                            setViewPosition(startPosition[0],
                                    startPosition[1], view, lParams);
                            showSnackbarMessage(getResources().getString(R.string.tic_tac_toe_ocuped_position));
                        }
                    }
                } else if (xA + maxAllowedVariation > xB2 && xA - maxAllowedVariation < xB2) {
                    // Top-middle cell (cell 2), in the column matched by container 2.
                    if (yA + maxAllowedVariation > yB2 && yA - maxAllowedVariation < yB2) {
                        setViewPosition(container2.getLeft(),
                                container2.getTop(), view, lParams);
                        statusText.setVisibility(View.GONE);
                        if (boardState[1][0].equals("1")) {
                            markCellOwner(view);
                            boardState[1][0] = cellTab;
                            boardIds[1][0] = imageViewId;
                            buildFreeCellList();
                            view.setEnabled(false);
                            turn = machineLabel;
                            continueAfterMove(2);
                        } else {
                            setViewPosition(startPosition[0],
                                    startPosition[1], view, lParams);
                            showSnackbarMessage(getResources().getString(R.string.tic_tac_toe_ocuped_position));
                        }
                    } else if (yA + maxAllowedVariation > yB5 && yA - maxAllowedVariation < yB5) {
                        setViewPosition(container5.getLeft(),
                                container5.getTop(), view, lParams);
                        statusText.setVisibility(View.GONE);
                        if (boardState[1][1].equals("1")) {
                            markCellOwner(view);
                            boardState[1][1] = cellTab;
                            boardIds[1][1] = imageViewId;
                            buildFreeCellList();
                            view.setEnabled(false);
                            turn = machineLabel;
                            continueAfterMove(5);
                        } else {
                            setViewPosition(startPosition[0],
                                    startPosition[1], view, lParams);
                            showSnackbarMessage(getResources().getString(R.string.tic_tac_toe_ocuped_position));
                        }
                    } else if (yA + maxAllowedVariation > yB8 && yA - maxAllowedVariation < yB8) {
                        setViewPosition(container8.getLeft(),
                                container8.getTop(), view, lParams);
                        statusText.setVisibility(View.GONE);
                        if (boardState[1][2].equals("1")) {
                            markCellOwner(view);
                            boardState[1][2] = cellTab;
                            boardIds[1][2] = imageViewId;
                            buildFreeCellList();
                            view.setEnabled(false);
                            turn = machineLabel;
                            continueAfterMove(8);
                        } else {
                            setViewPosition(startPosition[0],
                                    startPosition[1], view, lParams);
                            showSnackbarMessage(getResources().getString(R.string.tic_tac_toe_ocuped_position));
                        }
                    }
                } else if (xA + maxAllowedVariation > xB3 && xA - maxAllowedVariation < xB3) {
                    // Top-right cell (cell 3), in the column matched by container 3.
                    if (yA + maxAllowedVariation > yB3 && yA - maxAllowedVariation < yB3) {
                        setViewPosition(container3.getLeft(),
                                container3.getTop(), view, lParams);
                        statusText.setVisibility(View.GONE);
                        if (boardState[2][0].equals("1")) {
                            markCellOwner(view);
                            boardState[2][0] = cellTab;
                            boardIds[2][0] = imageViewId;
                            buildFreeCellList();
                            view.setEnabled(false);
                            turn = machineLabel;
                            continueAfterMove(3);
                        } else {
                            setViewPosition(startPosition[0],
                                    startPosition[1], view, lParams);
                            showSnackbarMessage(getResources().getString(R.string.tic_tac_toe_ocuped_position));
                        }
                    } else if (yA + maxAllowedVariation > yB6 && yA - maxAllowedVariation < yB6) {
                        setViewPosition(container6.getLeft(),
                                container6.getTop(), view, lParams);
                        statusText.setVisibility(View.GONE);
                        if (boardState[2][1].equals("1")) {
                            markCellOwner(view);
                            boardState[2][1] = cellTab;
                            boardIds[2][1] = imageViewId;
                            buildFreeCellList();
                            view.setEnabled(false);
                            turn = machineLabel;
                            continueAfterMove(6);
                        } else {
                            setViewPosition(startPosition[0],
                                    startPosition[1], view, lParams);
                            showSnackbarMessage(getResources().getString(R.string.tic_tac_toe_ocuped_position));
                        }
                    } else if (yA + maxAllowedVariation > yB9 && yA - maxAllowedVariation < yB9) {
                        setViewPosition(container9.getLeft(),
                                container9.getTop(), view, lParams);
                        statusText.setVisibility(View.GONE);
                        if (boardState[2][2].equals("1")) {
                            markCellOwner(view);
                            boardState[2][2] = cellTab;
                            boardIds[2][2] = imageViewId;
                            buildFreeCellList();
                            view.setEnabled(false);
                            turn = machineLabel;
                            continueAfterMove(9);
                        } else {
                            setViewPosition(startPosition[0],
                                    startPosition[1], view, lParams);
                            showSnackbarMessage(getResources().getString(R.string.tic_tac_toe_ocuped_position));
                        }
                    }
                }
                // A release that matches no cell changes no state; the piece stays where it was
                // let go and remains enabled for another drag.
                break;
            case MotionEvent.ACTION_MOVE:
                ConstraintLayout.LayoutParams lParamsDest =
                        (ConstraintLayout.LayoutParams) view.getLayoutParams();
                // New margins keep the grab point under the finger, using the offsets taken at
                // ACTION_DOWN.
                lParamsDest.leftMargin = X - this.dragOffsetX;
                lParamsDest.topMargin = Y - this.dragOffsetY;
                lParamsDest.rightMargin = 0;
                lParamsDest.bottomMargin = 0;
                view.setLayoutParams(lParamsDest);
                break;
        }
        // Redrawn after every event so each margin change is shown at once.
        boardLayout.invalidate();
        return true;
    }

    /**
     * Runs on the UI thread after every finished game, whether won, lost or drawn: it shows the
     * finish view and raises the stored count by one. With no stored count the new value is 1.
     */
    private void recordWin() {
        finishView.setVisibility(View.VISIBLE);
        this.loadWinCount();
        int coefficient = 0;
        if (this.winCount != null) {
            coefficient = Integer
                    .parseInt(this.winCount);
            ContentValues content = new ContentValues();
            content.put("ticTacToe", ++coefficient);
            DalvaRex.saveOrUpdate(this, dayKey, content);
        } else {
            ContentValues content = new ContentValues();
            content.put("ticTacToe", ++coefficient);
            DalvaRex.saveOrUpdate(this, dayKey, content);
        }
        // The new count goes to resetBoardAfterGame, which shows the extra dialog when it is 3 or
        // 6.
        this.resetBoardAfterGame(coefficient);
    }

    /**
     * Runs on a worker thread but only queues UI work. The drawable's start is queued before
     * recordWin, so the animation begins before the count is saved and the board reset. A drawable
     * that is not the compat type is cast to the platform AnimatedVectorDrawable.
     */
    private void runFinishAnimation() {
        Drawable finishAVD = finishView.getDrawable();
        if (finishAVD instanceof AnimatedVectorDrawableCompat ) {
            runOnUiThread(((AnimatedVectorDrawableCompat) finishAVD)::start);
        } else {
            runOnUiThread(((AnimatedVectorDrawable) finishAVD)::start);
        }
        runOnUiThread(this::recordWin);
    }

    /**
     * Reached through scheduleResultMessage's delayed post on the UI thread; the worker thread
     * only forwards to runFinishAnimation.
     */
    private void startFinishAnimation() {
        Thread th = new Thread(this::runFinishAnimation);
        th.start();
    }

    /**
     * Blinks the pieces of the first complete line found, checked in this order: the left, middle
     * and right columns (cells 1-4-7, 2-5-8, 3-6-9), the diagonals 1-5-9 and 3-5-7, then the rows
     * 4-5-6, 1-2-3 and 7-8-9. Only one line is highlighted, even if two are complete, and after a
     * draw nothing matches.
     */
    private void highlightWinningLine() {
        if (!boardIds[0][0].equals("1") &&
                !boardIds[0][1].equals("1") &&
                !boardIds[0][2].equals("1") &&
                (boardState[0][0].equals("tab1") &&
                        boardState[0][1].equals("tab1") &&
                        boardState[0][2].equals("tab1") ||
                        boardState[0][0].equals("tab2") &&
                                boardState[0][1].equals("tab2") &&
                                boardState[0][2].equals("tab2"))) {
            fadeOutCell(boardIds[0][0]);
            fadeOutCell(boardIds[0][1]);
            fadeOutCell(boardIds[0][2]);
        } else if (!boardIds[1][0].equals("1") &&
                !boardIds[1][1].equals("1") &&
                !boardIds[1][2].equals("1") &&
                (boardState[1][0].equals("tab1") &&
                        boardState[1][1].equals("tab1") &&
                        boardState[1][2].equals("tab1") ||
                        boardState[1][0].equals("tab2") &&
                                boardState[1][1].equals("tab2") &&
                                boardState[1][2].equals("tab2"))) {
            fadeOutCell(boardIds[1][0]);
            fadeOutCell(boardIds[1][1]);
            fadeOutCell(boardIds[1][2]);
        } else if (!boardIds[2][0].equals("1") &&
                !boardIds[2][1].equals("1") &&
                !boardIds[2][2].equals("1") &&
                (boardState[2][0].equals("tab1") &&
                        boardState[2][1].equals("tab1") &&
                        boardState[2][2].equals("tab1") ||
                        boardState[2][0].equals("tab2") &&
                                boardState[2][1].equals("tab2") &&
                                boardState[2][2].equals("tab2"))) {
            fadeOutCell(boardIds[2][0]);
            fadeOutCell(boardIds[2][1]);
            fadeOutCell(boardIds[2][2]);
        } else if (!boardIds[0][0].equals("1") &&
                !boardIds[1][1].equals("1") &&
                !boardIds[2][2].equals("1") &&
                (boardState[0][0].equals("tab1") &&
                        boardState[1][1].equals("tab1") &&
                        boardState[2][2].equals("tab1") ||
                        boardState[0][0].equals("tab2") &&
                                boardState[1][1].equals("tab2") &&
                                boardState[2][2].equals("tab2"))) {
            fadeOutCell(boardIds[0][0]);
            fadeOutCell(boardIds[1][1]);
            fadeOutCell(boardIds[2][2]);
        } else if (!boardIds[2][0].equals("1") &&
                !boardIds[1][1].equals("1") &&
                !boardIds[0][2].equals("1") &&
                (boardState[2][0].equals("tab1") &&
                        boardState[1][1].equals("tab1") &&
                        boardState[0][2].equals("tab1") ||
                        boardState[2][0].equals("tab2") &&
                                boardState[1][1].equals("tab2") &&
                                boardState[0][2].equals("tab2"))) {
            fadeOutCell(boardIds[2][0]);
            fadeOutCell(boardIds[1][1]);
            fadeOutCell(boardIds[0][2]);
        } else if (!boardIds[0][1].equals("1") &&
                !boardIds[1][1].equals("1") &&
                !boardIds[2][1].equals("1") &&
                (boardState[0][1].equals("tab1") &&
                        boardState[1][1].equals("tab1") &&
                        boardState[2][1].equals("tab1") ||
                        boardState[0][1].equals("tab2") &&
                                boardState[1][1].equals("tab2") &&
                                boardState[2][1].equals("tab2"))) {
            fadeOutCell(boardIds[0][1]);
            fadeOutCell(boardIds[1][1]);
            fadeOutCell(boardIds[2][1]);
        } else if (!boardIds[0][0].equals("1") &&
                !boardIds[1][0].equals("1") &&
                !boardIds[2][0].equals("1") &&
                (boardState[0][0].equals("tab1") &&
                        boardState[1][0].equals("tab1") &&
                        boardState[2][0].equals("tab1") ||
                        boardState[0][0].equals("tab2") &&
                                boardState[1][0].equals("tab2") &&
                                boardState[2][0].equals("tab2"))) {
            fadeOutCell(boardIds[0][0]);
            fadeOutCell(boardIds[1][0]);
            fadeOutCell(boardIds[2][0]);
        } else if (!boardIds[0][2].equals("1") &&
                !boardIds[1][2].equals("1") &&
                !boardIds[2][2].equals("1") &&
                (boardState[0][2].equals("tab1") &&
                        boardState[1][2].equals("tab1") &&
                        boardState[2][2].equals("tab1") ||
                        boardState[0][2].equals("tab2") &&
                                boardState[1][2].equals("tab2") &&
                                boardState[2][2].equals("tab2"))) {
            fadeOutCell(boardIds[0][2]);
            fadeOutCell(boardIds[1][2]);
            fadeOutCell(boardIds[2][2]);
        }
    }

    private void highlightWinningLineOnUi() {
        // The worker thread in fadeWinningLine only forwards here, so the blink starts on the UI
        // thread.
        runOnUiThread(this::highlightWinningLine);
    }

    /**
     * Called one second after the result text appears, through showResultMessage's delayed post.
     */
    private void fadeWinningLine(){
        Thread th = new Thread(this::highlightWinningLineOnUi);
        th.start();
    }

    /**
     * Finishes the device's opening move: hides the spinner and slides piece turnCount, which is 1
     * here. Unlike checkTurnResult it does no end-of-game check.
     */
    private void refreshBoardView() {
        progressBar.setVisibility(View.GONE);
        moveBoardPiece(moveIndex, turnCount);
    }

    /**
     * Worker-thread body for the device's opening move. It differs from prepareMachineMove only in
     * posting refreshBoardView, which skips the end-of-game check.
     */
    private void computeMachineMove() {
        if (!game.isOver()) {
            moveIndex = game.bestMove();
            applyMove(moveIndex);
        }
        progressBar.post(this::refreshBoardView);
    }

    /**
     * Slides a device piece to cell targetCell (1–9) and records the placement at once, before the
     * slide ends, so the board arrays and freeCells are up to date when continueAfterMove runs.
     */
    private void animatePieceToCell(View view, int targetCell) {

        ViewGroup container1 = findViewById(R.id.containerId1);
        ViewGroup container2 = findViewById(R.id.containerId2);
        ViewGroup container3 = findViewById(R.id.containerId3);
        ViewGroup container4 = findViewById(R.id.containerId4);
        ViewGroup container5 = findViewById(R.id.containerId5);
        ViewGroup container6 = findViewById(R.id.containerId6);
        ViewGroup container7 = findViewById(R.id.containerId7);
        ViewGroup container8 = findViewById(R.id.containerId8);
        ViewGroup container9 = findViewById(R.id.containerId9);

        int translateX = 0;
        int translateY = 0;
        switch (targetCell) {
            case 1:
                translateX = container1.getLeft();
                translateY = container1.getTop();
                break;
            case 2:
                translateX = container2.getLeft();
                translateY = container2.getTop();
                break;
            case 3:
                translateX = container3.getLeft();
                translateY = container3.getTop();
                break;
            case 4:
                translateX = container4.getLeft();
                translateY = container4.getTop();
                break;
            case 5:
                translateX = container5.getLeft();
                translateY = container5.getTop();
                break;
            case 6:
                translateX = container6.getLeft();
                translateY = container6.getTop();
                break;
            case 7:
                translateX = container7.getLeft();
                translateY = container7.getTop();
                break;
            case 8:
                translateX = container8.getLeft();
                translateY = container8.getTop();
                break;
            case 9:
                translateX = container9.getLeft();
                translateY = container9.getTop();
                break;
        }
        // The container's left and top are in the same parent coordinates as the piece's own left
        // and top, so their difference is the translation that puts the piece on the cell while
        // its layout position stays unchanged.
        int centerX = view.getLeft();
        int centerY= view.getTop();
        ObjectAnimator animatorTranslationX = ObjectAnimator
                .ofFloat(view, "translationX",
                        translateX - centerX);
        ObjectAnimator animatorTranslationY = ObjectAnimator
                .ofFloat(view, "translationY",
                        translateY - centerY);
        animatorTranslationX
                .setDuration(delayMillis);
        animatorTranslationX.start();
        animatorTranslationY
                .setDuration(delayMillis);
        animatorTranslationY.start();
        // The listener is added after start but before the animation can end, so it still gets the
        // end callback.
        animatorTranslationX
                .addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After a finishing move, gameOver is already true here, so the user's
                        // pieces stay locked; otherwise only the user pieces whose lineFlags entry
                        // is still 0 are unlocked.
                        if (!gameOver) {
                            for (int i = 0; i < 5; i++) {
                                if (lineFlags[i] == 0) {
                                    switch (i) {
                                        case 0:
                                            cellView6.setEnabled(true);
                                            break;
                                        case 1:
                                            cellView7.setEnabled(true);
                                            break;
                                        case 2:
                                            cellView8.setEnabled(true);
                                            break;
                                        case 3:
                                            cellView9.setEnabled(true);
                                            break;
                                        case 4:
                                            cellView10.setEnabled(true);
                                            break;
                                        default:
                                            break;
                                    }
                                }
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
        // A placed device piece is disabled; it has no touch listener, so this only marks it as
        // used.
        view.setEnabled(false);
        String resourceName = view.getResources()
                .getResourceEntryName(view.getId());
        if (resourceName.equals("imageView1Id") || resourceName.equals("imageView2Id") ||
                resourceName.equals("imageView3Id") || resourceName.equals("imageView4Id") ||
                resourceName.equals("imageView5Id")) {
            // The device pieces are imageView1Id–imageView5Id, so this branch is the one taken for
            // every call through moveBoardPiece.
            cellTab = "tab1";
        } else {
            cellTab = "tab2";
        }
        // With turn set to userLabel, continueAfterMove does nothing even when the board is now
        // full, because checkTurnResult handles the endings that follow device moves.
        turn = userLabel;

        switch (targetCell) {
            case 1:
                boardState[0][0] = cellTab;
                boardIds[0][0] = resourceName;
                buildFreeCellList();
                continueAfterMove(1);
                break;
            case 2:
                boardState[1][0] = cellTab;
                boardIds[1][0] = resourceName;
                buildFreeCellList();
                continueAfterMove(2);
                break;
            case 3:
                boardState[2][0] = cellTab;
                boardIds[2][0] = resourceName;
                buildFreeCellList();
                continueAfterMove(3);
                break;
            case 4:
                boardState[0][1] = cellTab;
                boardIds[0][1] = resourceName;
                buildFreeCellList();
                continueAfterMove(4);
                break;
            case 5:
                boardState[1][1] = cellTab;
                boardIds[1][1] = resourceName;
                buildFreeCellList();
                continueAfterMove(5);
                break;
            case 6:
                boardState[2][1] = cellTab;
                boardIds[2][1] = resourceName;
                buildFreeCellList();
                continueAfterMove(6);
                break;
            case 7:
                boardState[0][2] = cellTab;
                boardIds[0][2] = resourceName;
                buildFreeCellList();
                continueAfterMove(7);
                break;
            case 8:
                boardState[1][2] = cellTab;
                boardIds[1][2] = resourceName;
                buildFreeCellList();
                continueAfterMove(8);
                break;
            case 9:
                boardState[2][2] = cellTab;
                boardIds[2][2] = resourceName;
                buildFreeCellList();
                continueAfterMove(9);
                break;
        }
    }

    /**
     * Clears the engine and the board before a new game. turn is left for the start dialog to set,
     * gameOver is cleared in resetBoardAfterGame, and freeCells is only rebuilt at the next
     * placement.
     */
    private void resetGame() {
        game = new TicTacToeGame();
        turnCount = 0;
        boardState = new String[3][3];
        boardIds = new String [3][3];
        lineFlags[0] = 0;
        lineFlags[1] = 0;
        lineFlags[2] = 0;
        lineFlags[3] = 0;
        lineFlags[4] = 0;
        // Same initial state as in onCreate.
        boardState[0][0] = "1"; // "1" marks a free cell
        boardState[0][1] = "1";
        boardState[0][2] = "1";
        boardState[1][0] = "1";
        boardState[1][1] = "1";
        boardState[1][2] = "1";
        boardState[2][0] = "1";
        boardState[2][1] = "1";
        boardState[2][2] = "1";

        boardIds[0][0] = "1";
        boardIds[0][1] = "1";
        boardIds[0][2] = "1";
        boardIds[1][0] = "1";
        boardIds[1][1] = "1";
        boardIds[1][2] = "1";
        boardIds[2][0] = "1";
        boardIds[2][1] = "1";
        boardIds[2][2] = "1";
        // -1 until the engine chooses the device's first move.
        moveIndex = -1;
    }

    /**
     * Reads the stored count for dayKey as a string. A null cursor or an empty result leaves
     * winCount as it was, and the cursor is closed in both non-null cases.
     */
    private void loadWinCount() {
        String selection = "id = ?";
        String [] selectionArgs = new String[] {dayKey};
        Cursor cursor = getContentResolver()
                .query(ExerciseContract
                                .MathematicalColumns.CONTENT_URI,
                        columnProjection,
                        selection,
                        selectionArgs,
                        null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            this.winCount = cursor.getString(cursor
                    .getColumnIndexOrThrow("ticTacToe"));
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Resets the screen after a game: the user's pieces fade out, jump back to the start position,
     * fade in again, and the Start button is re-enabled. At the same time the device's pieces
     * slide back to zero translation. actualPosition is the count just saved.
     */
    private void resetBoardAfterGame(int actualPosition) {
        // The user's pieces stay locked after the reset; only a choice in the next start dialog
        // enables them again.
        disableTabCells("tab2");
        enableTabCells("tab1");
        gameOver = false;
        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);

        fadeOutAnimation.setDuration(delayMillis);// amount of time in milliseconds
        // fillAfter keeps the pieces invisible from the end of the fade-out until the fade-in
        // starts, so the jump to the start position is not seen.
        fadeOutAnimation.setFillAfter(true);// ensures the animation
        // persist even after the animation has ended

        cellView6.startAnimation(fadeOutAnimation);
        cellView7.startAnimation(fadeOutAnimation);
        cellView8.startAnimation(fadeOutAnimation);
        cellView9.startAnimation(fadeOutAnimation);
        cellView10.startAnimation(fadeOutAnimation);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ConstraintLayout.LayoutParams lParamsA =
                        (ConstraintLayout.LayoutParams) cellView6.getLayoutParams();

                // All five user pieces are stacked on the single recorded start position.
                setViewPosition(startPosition[0],
                        startPosition[1], cellView6, lParamsA);

                ConstraintLayout.LayoutParams lParamsB =
                        (ConstraintLayout.LayoutParams) cellView7.getLayoutParams();
                setViewPosition(startPosition[0],
                        startPosition[1], cellView7, lParamsB);

                ConstraintLayout.LayoutParams lParamsC =
                        (ConstraintLayout.LayoutParams) cellView8.getLayoutParams();
                setViewPosition(startPosition[0],
                        startPosition[1], cellView8, lParamsC);

                ConstraintLayout.LayoutParams lParamsD =
                        (ConstraintLayout.LayoutParams) cellView9.getLayoutParams();
                setViewPosition(startPosition[0],
                        startPosition[1], cellView9, lParamsD);

                ConstraintLayout.LayoutParams lParamsE =
                        (ConstraintLayout.LayoutParams) cellView10.getLayoutParams();
                setViewPosition(startPosition[0],
                        startPosition[1], cellView10, lParamsE);

                fadeInAnimation.setFillAfter(true);

                fadeInAnimation.setDuration(delayMillis);

                cellView6.startAnimation(fadeInAnimation);
                cellView7.startAnimation(fadeInAnimation);
                cellView8.startAnimation(fadeInAnimation);
                cellView9.startAnimation(fadeInAnimation);
                cellView10.startAnimation(fadeInAnimation);

                startButton.setEnabled(true);
                startButton.setAlpha(1.0f);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Start animation
                    pulseAnimation = new
                            AlphaAnimation(0.3f, 1.0f);
                    pulseAnimation.setDuration(600);
                    pulseAnimation.setRepeatMode(Animation.REVERSE);
                    pulseAnimation.setRepeatCount(Animation.INFINITE);
                    startButton.startAnimation(pulseAnimation);
                }
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getResources()
                        .getString(R.string.tic_tac_toe_turn_your));
                // The extra dialog appears only when the saved count is 3 or 6; for example, the
                // third finished game of the day shows the day-ended message.
                if (actualPosition == 3 ||
                    actualPosition == 6) {

                    showRewardDialog(actualPosition);
                }
                // Cleared last, so a cancelled start dialog after this point locks the pieces
                // again.
                gameStarted = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Only the translation is animated back to 0; the device pieces' layout positions were
        // never changed.
        ObjectAnimator animatorTranslationX1 = ObjectAnimator
                .ofFloat(cellView1, "translationX", 0);
        ObjectAnimator animatorTranslationY1 = ObjectAnimator
                .ofFloat(cellView1, "translationY", 0);
        animatorTranslationX1
                .setDuration(delayMillis);
        animatorTranslationX1.start();
        animatorTranslationY1
                .setDuration(delayMillis);
        animatorTranslationY1.start();

        ObjectAnimator animatorTranslationX2 = ObjectAnimator
                .ofFloat(cellView2, "translationX", 0);
        ObjectAnimator animatorTranslationY2 = ObjectAnimator
                .ofFloat(cellView2, "translationY", 0);
        animatorTranslationX2
                .setDuration(delayMillis);
        animatorTranslationX2.start();
        animatorTranslationY2
                .setDuration(delayMillis);
        animatorTranslationY2.start();

        ObjectAnimator animatorTranslationX3 = ObjectAnimator
                .ofFloat(cellView3, "translationX", 0);
        ObjectAnimator animatorTranslationY3 = ObjectAnimator
                .ofFloat(cellView3, "translationY", 0);
        animatorTranslationX3
                .setDuration(delayMillis);
        animatorTranslationX3.start();
        animatorTranslationY3
                .setDuration(delayMillis);
        animatorTranslationY3.start();

        ObjectAnimator animatorTranslationX4 = ObjectAnimator
                .ofFloat(cellView4, "translationX", 0);
        ObjectAnimator animatorTranslationY4 = ObjectAnimator
                .ofFloat(cellView4, "translationY", 0);
        animatorTranslationX4
                .setDuration(delayMillis);
        animatorTranslationX4.start();
        animatorTranslationY4
                .setDuration(delayMillis);
        animatorTranslationY4.start();

        ObjectAnimator animatorTranslationX5 = ObjectAnimator
                .ofFloat(cellView5, "translationX", 0);
        ObjectAnimator animatorTranslationY5 = ObjectAnimator
                .ofFloat(cellView5, "translationY", 0);
        animatorTranslationX5
                .setDuration(delayMillis);
        animatorTranslationX5.start();
        animatorTranslationY5
                .setDuration(delayMillis);
        animatorTranslationY5.start();
    }

    /**
     * The position is set through the margins; right and bottom margins are zeroed so only left
     * and top place the view.
     */
    private void setViewPosition(int leftMargin, int topMargin,
                                 View view, ConstraintLayout.LayoutParams lParams) {
        lParams.leftMargin = leftMargin;
        lParams.topMargin = topMargin;
        lParams.rightMargin= 0;
        lParams.bottomMargin = 0;
        view.setLayoutParams(lParams);
    }

    /**
     * Blinks one piece by resource entry name: 500 ms with 3 repeats gives 4 passes, about 2
     * seconds. Without fillAfter the piece ends at full opacity, and a name with no case, such as
     * the free marker "1", does nothing.
     */
    private void fadeOutCell(String imageViewId) {

        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

        fadeOutAnimation.setDuration(500);// amount of time in milliseconds
        fadeOutAnimation.setRepeatCount(3);

        switch (imageViewId) {
            case "imageView6Id":
                cellView6.startAnimation(fadeOutAnimation);
                break;
            case "imageView7Id":
                cellView7.startAnimation(fadeOutAnimation);
                break;
            case "imageView8Id":
                cellView8.startAnimation(fadeOutAnimation);
                break;
            case "imageView9Id":
                cellView9.startAnimation(fadeOutAnimation);
                break;
            case "imageView10Id":
                cellView10.startAnimation(fadeOutAnimation);
                break;
            case "imageView1Id":
                cellView1.startAnimation(fadeOutAnimation);
                break;
            case "imageView2Id":
                cellView2.startAnimation(fadeOutAnimation);
                break;
            case "imageView3Id":
                cellView3.startAnimation(fadeOutAnimation);
                break;
            case "imageView4Id":
                cellView4.startAnimation(fadeOutAnimation);
                break;
            case "imageView5Id":
                cellView5.startAnimation(fadeOutAnimation);
                break;
        }
    }

    /**
     * Delays the finish animation and the count update: 4000 ms after a win or loss and 1000 ms
     * after a draw. For example, after a win the text appears at 0, the line blinks from about
     * 1000 to 3000 ms and the finish starts at 4000 ms.
     */
    private void scheduleResultMessage(String messageType) {
        int delay = 4000;
        if (messageType.equals("draw")) {
            delay = 1000;
        }
        new Handler().postDelayed(this::startFinishAnimation, delay);
    }

    /**
     * Fades the result text in over 3 seconds and keeps it visible; the winning line starts to
     * blink one second later.
     */
    private void showResultMessage(String message) {
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(3000);// amount of time in milliseconds
        fadeInAnimation.setFillAfter(true);// ensures the animation
        // persist even after the animation has ended
        // Each drop hides the text, so the result is shown again here.
        statusText.setVisibility(View.VISIBLE);
        statusText.startAnimation(fadeInAnimation);
        statusText.setText(message);

        new Handler().postDelayed(this::fadeWinningLine, 1000);
    }

    /**
     * Runs when the device moves first: turnCount becomes 1, so refreshBoardView slides cellView1,
     * and the user's pieces are locked until that slide ends.
     */
    private void startDeviceTurn() {

        progressBar.setVisibility(View.VISIBLE);
        turnCount = 1;

        disableTabCells("tab2");
        // The machine move is computed on a background thread
        Thread th = new Thread(this::computeMachineMove);
        th.start();
    }

    /**
     * The snackbar is anchored on the board layout, with text size 22 on large screens and 14
     * otherwise.
     */
    private void showSnackbarMessage(String message) {
        Snackbar snackbar = Snackbar.make(boardLayout, message, Snackbar.LENGTH_LONG);

        TextView textView = (TextView) snackbar
                .getView()
                .findViewById(R.id.snackbar_text);

        if (isLargeScreen(this)) {
            textView.setTextSize(22);
        } else {
            textView.setTextSize(14);
        }

        snackbar.show();
    }

    /**
     * Rebuilds freeCells in row-major order, reading boardState[column][row]; b is the 1-based
     * cell number. For example, with cells 1 and 5 taken the list becomes [2, 3, 4, 6, 7, 8, 9],
     * and a full board gives an empty list.
     */
    private void buildFreeCellList() {
        freeCells = new ArrayList<>();

        for (int i = 0, b = 0; i < 3; i++) {
            // b moves on once per row and twice within each row, so it runs 1 to 9 across the nine
            // visits.
            b++;
            for (int j = 0; j < 3; j++) {
                if ("1".equals(boardState[j][i])) {
                    freeCells.add(b);
                }
                if (j != 2) {
                    b++;
                }
            }
        }
    }

    /**
     * Sets cellTab from the dropped piece's resource name and, for a user piece, sets its
     * lineFlags entry so that later unlocks skip it. Pieces 1–5 only change cellTab.
     */
    private void markCellOwner(View view) {

        String imageViewId =
                view.getResources().getResourceEntryName(view.getId());

        if (imageViewId.equals("imageView1Id") || imageViewId.equals("imageView2Id") ||
                imageViewId.equals("imageView3Id") || imageViewId.equals("imageView4Id") ||
                imageViewId.equals("imageView5Id")) {
            cellTab = "tab1";
        } else {
            cellTab = "tab2";
            switch (imageViewId) {
                case "imageView6Id":
                    lineFlags[0] = 1;
                    break;
                case "imageView7Id":
                    lineFlags[1] = 1;
                    break;
                case "imageView8Id":
                    lineFlags[2] = 1;
                    break;
                case "imageView9Id":
                    lineFlags[3] = 1;
                    break;
                case "imageView10Id":
                    lineFlags[4] = 1;
                    break;
            }
        }
    }
}
