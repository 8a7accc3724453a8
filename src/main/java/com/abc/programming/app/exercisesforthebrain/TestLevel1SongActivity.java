/*
 * Runs the first level of a song-ordering game. The player picks an audio file, and three
 * draggable images, each carrying a part number from 1 to 3, sit shuffled in three drop
 * containers; each part is a timeInterval-long piece of the song, starting at its beginning.
 * Pressing play walks the containers in order, spinning each one and playing the part its first
 * image names, with a CountDownTimer ending each step and calling advanceSequence for the next.
 * The drop listener keeps one value list per container and mirrors the first entry of each into
 * slotValues, which startGame and advanceSequence read, while tapCount and gameStarted carry a
 * round's progress between timer callbacks. Audio focus changes and lifecycle callbacks stop or
 * reset a round, and a solved round shows a button that hands the song and settings on to
 * TestLevel2SongActivity.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.transition.Explode;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import exercises.ui.AudioPlayer;
import exercises.ui.PlayerControl;

/**
 * Registers itself as the audio focus listener in requestFocus, so onAudioFocusChange receives
 * focus changes for the playback that playStep starts.
 */
public class TestLevel1SongActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener  {

    private ImageView playButton;
    private ImageView answerIndicator;
    /**
     * Shown only after a solved round; every other path sets it invisible.
     */
    private Button nextLevelButton;
    private Button selectFileButton;
    /**
     * Each image carries the part value held in firstSlotValue, secondSlotValue or thirdSlotValue,
     * matched to the view through imageIndex on its resource name.
     */
    private ImageView firstImage, secondImage,thirdImage;
    //Slot capable of accepting drops
    private LinearLayout firstContainer, secondContainer,thirdContainer;
    private TextView titleView;
    private TextView attemptsView;
    private AudioManager audioManager;
    /**
     * Part number (1 to 3) carried by my_image_1, my_image_2 and my_image_3, fixed once in
     * assignSlotValues and read on every drop to know which value moves between lists.
     */
    private int firstSlotValue,secondSlotValue,thirdSlotValue;
    /**
     * Used for getResourceEntryName lookups, which turn view ids into the names that
     * containerIndex and imageIndex switch on.
     */
    private Resources appResources;
    /**
     * Holds 1, 2 and 3 in random order; entry i becomes the part value of image i and of container
     * i at the start.
     */
    private List<Integer> shuffledOrder;
    /**
     * Values of the images currently inside each container, in drop order; a drop removes the
     * dragged image's value from its old container's list and appends it to the new one.
     */
    private List<Integer> firstSlotList;
    private List<Integer> secondSlotList;
    private List<Integer> thirdSlotList;
    /**
     * Value of the first image in each container, or 0 when that container is empty, rebuilt after
     * every drop. startGame refuses to play while any entry is 0, and step i+1 of a round plays
     * entry i.
     */
    private final Integer[] slotValues = {0, 0,0};
    /**
     * Counts timer finishes in the current round: 1 and 2 start the second and third steps, 3 ends
     * the round. Cleared by resetGame and when a round is judged.
     */
    private int tapCount =0;
    /**
     * True from the first step of a round until it is judged or reset; keeps startGame from
     * starting a second round and tells resetGame, onPause and the focus listener whether a round
     * is running.
     */
    private boolean gameStarted = false;
    /**
     * Set by the first drop and not cleared afterwards; once set, each play counts as an attempt
     * and a judged round shows its message and wrong-answer mark.
     */
    private boolean hasDropped;
    private Uri selectedFileUri; //Uri al archivo audio
    private int viewWidth,viewHeight;//Size of view;
    // intervalo en milisegundos por cada giro de las casillas
    private int timeInterval=0;
    /**
     * Length of one step for the CountDownTimer; loadSong sets it to timeInterval after possibly
     * shortening that interval.
     */
    private Long timerMillis = 0L;
    /**
     * Song length from the player, used to shrink timeInterval so three steps fit, and checked by
     * onPlayClicked before a round may start.
     */
    private int songDuration;
    /**
     * Plays made after at least one drop; saved under key 02 across recreation and handed to level
     * two.
     */
    private int attemptCount;
    private PlayerControl songPlayer;
    private Drawable discDrawable;
    // calcular la duración restante entre tics (1 s por tic)
    private CountDownTimer tickTimer;
    /**
     * Set in onStop and cleared in onStart, so regaining audio focus while the activity is not
     * visible leaves the round untouched.
     */
    private boolean isStopped = false;
    private Animation blinkAnimation;
    /**
     * Screen size bucket masked from the configuration in onCreate, read by getScreenSizeName.
     */
    private int screenLayoutSize = 0;
    /**
     * Day position from the REWARDED_FILE preferences, passed to level two under dayTest.
     */
    private String dayPosition;
    /**
     * Display density scale factor from getDisplayMetrics, turned into a bucket name by
     * getDensityBucket.
     */
    private float screenDensity = 0;
    private FirebaseAnalytics analytics;
    /**
     * File name the player reports for the loaded song; when it is null the title view shows a
     * fallback text instead. Passed to level two.
     */
    String songTitle;
    /**
     * Registered in onCreate through registerFilePicker, before the activity starts, as the
     * Activity Result API requires; results go to onFilePicked.
     */
    ActivityResultLauncher<Intent> filePicker;
    /**
     * A canceled pick does nothing. An OK result with no Intent or no Uri shows the codec error
     * Snackbar; otherwise the Uri is kept for saving and for level two, then the song is loaded.
     */
    private void onFilePicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                if (data.getData() != null) {
                    selectedFileUri = data.getData();
                    loadSong(data.getData());
                } else{
                    showCodecError();
                }
            } else{
                showCodecError();
            }
        }
    }
    /**
    * Represents a touch listener for starting drag
    * */
    private static final class DragStartTouchListener implements View.OnTouchListener
    {
        /**
         * Consumes every touch on an image. ACTION_DOWN starts a system drag at once, passing the
         * view itself as local state so the drop listener can move it; ACTION_UP becomes a click.
         * Android does not hand touches of a disabled view to its OnTouchListener, which is how
         * setEnabled(false) on the images locks them during a round.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {


            int eventAction = event.getAction();

            switch (eventAction) {
                case MotionEvent.ACTION_DOWN: {

                    // The clip carries no data; the drop handler uses only the local state.
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    view.startDrag(data, shadowBuilder, view, 0);
                    view.setVisibility(View.VISIBLE);
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    view.performClick();
                    break;
                }
                default:break;
            }
            return true;
        }
    }

    /**
    * Listens at the container where the drop is occurring
    * @see #onDrag(View, DragEvent)  
    * */
    class DropTargetListener implements View.OnDragListener
    {
        /**
         * Each container gets its own listener, and each listener loads these drawables when
         * built; as an inner class it reads the activity's resources, so it is created in onCreate
         * after setContentView.
         */
        final Drawable dropTargetDrawable= ResourcesCompat.getDrawable(getResources(),R.drawable.ic_shape_drop_target,null);

        /**
         * Resting backgrounds for the first, second and third container, chosen through
         * containerIndex on the container's resource name.
         */
        final Drawable box0Drawable= ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box0,null);
        final Drawable box1Drawable= ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box1,null);
        final Drawable box2Drawable= ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box2,null);

        /**
         * Returning true for every event, including ACTION_DRAG_STARTED, keeps all three
         * containers registered for the rest of the drag, so each one receives ACTION_DRAG_ENDED
         * and restores its own background.
         */
        @Override
        public boolean onDrag(View view, DragEvent event) {

            switch (event.getAction())
            {
                case DragEvent.ACTION_DRAG_STARTED:
                {
                    break;
                }

                // The highlight stays until the drag ends, since leaving a container is not
                // handled.
                case DragEvent.ACTION_DRAG_ENTERED: {
                    view.setBackground(dropTargetDrawable);
                    break;
                }
                case DragEvent.ACTION_DRAG_ENDED: {
                    String container = appResources.getResourceEntryName(view.getId());
                    switch (containerIndex(container)) {
                        case 0:
                            view.setBackground(box0Drawable);
                            break;
                        case 1:
                            view.setBackground(box1Drawable);
                            break;
                        case 2:
                            view.setBackground(box2Drawable);
                            break;
                        default:
                            break;
                    }
                    break;
                }

                case DragEvent.ACTION_DROP: {

                    // Local state is the image view passed to startDrag by DragStartTouchListener.
                    View draggedImage = (View)event.getLocalState();

                    if(draggedImage == null) {
                        // nothing was dragged: restore the container background
                        String emptyContainer = appResources.getResourceEntryName(view.getId());
                        switch (containerIndex(emptyContainer)) {
                            case 0:
                                view.setBackground(box0Drawable);
                                break;
                            case 1:
                                view.setBackground(box1Drawable);
                                break;
                            case 2:
                                view.setBackground(box2Drawable);
                                break;
                            default:
                                break;
                        }
                        break;
                    }

                    // The image is moved by removing it from its current parent and appending it
                    // last in the target, so one container can hold several images.
                    ViewGroup owner = (ViewGroup) draggedImage.getParent();
                    owner.removeView(draggedImage);
                    LinearLayout container = (LinearLayout)view;
                    container.addView(draggedImage);
                    draggedImage.setVisibility(View.VISIBLE);
                    hasDropped = true;


                    // Remove the moved image's value from the list of the container it left.
                    // Integer.valueOf makes List.remove match by value instead of treating the int
                    // as an index; only the first matching entry goes.
                    String ownerHolder = appResources.getResourceEntryName(owner.getId());
                    switch (containerIndex(ownerHolder)) {
                        case 0: {
                            String ownerImage = appResources.getResourceEntryName(draggedImage.getId());
                            switch (imageIndex(ownerImage)){
                                case 0: {
                                    firstSlotList.remove(Integer.valueOf(firstSlotValue));
                                    break;
                                }
                                case 1: {
                                    firstSlotList.remove(Integer.valueOf(secondSlotValue));
                                    break;
                                }
                                case 2: {
                                    firstSlotList.remove(Integer.valueOf(thirdSlotValue));
                                    break;
                                }
                            }
                            break;
                        }
                        case 1: {
                            String ownerImage = appResources.getResourceEntryName(draggedImage.getId());
                            switch (imageIndex(ownerImage)){
                                case 0: {
                                    secondSlotList.remove(Integer.valueOf(firstSlotValue));
                                    break;
                                }
                                case 1: {
                                    secondSlotList.remove(Integer.valueOf(secondSlotValue));
                                    break;
                                }
                                case 2: {
                                    secondSlotList.remove(Integer.valueOf(thirdSlotValue));
                                    break;
                                }
                            }
                            break;
                        }
                        case 2: {
                            String ownerImage = appResources.getResourceEntryName(draggedImage.getId());
                            switch (imageIndex(ownerImage)){
                                case 0: {
                                    thirdSlotList.remove(Integer.valueOf(firstSlotValue));
                                    break;
                                }
                                case 1: {
                                    thirdSlotList.remove(Integer.valueOf(secondSlotValue));
                                    break;
                                }
                                case 2: {
                                    thirdSlotList.remove(Integer.valueOf(thirdSlotValue));
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    // Append the value to the target container's list. Dropping onto the image's
                    // own container removes and re-adds the value, moving it to the end of that
                    // list.
                    ownerHolder = appResources.getResourceEntryName(container.getId());
                    switch (containerIndex(ownerHolder)) {
                        case 0: {
                            String ownerImage = appResources.getResourceEntryName(draggedImage.getId());
                            switch (imageIndex(ownerImage)){
                                case 0: {
                                    firstSlotList.add(firstSlotValue);
                                    break;
                                }
                                case 1: {
                                    firstSlotList.add(secondSlotValue);
                                    break;
                                }
                                case 2: {
                                    firstSlotList.add(thirdSlotValue);
                                    break;
                                }
                            }
                            break;
                        }
                        case 1: {
                            String ownerImage = appResources.getResourceEntryName(draggedImage.getId());
                                switch (imageIndex(ownerImage)){
                                case 0: {
                                    secondSlotList.add(firstSlotValue);
                                    break;
                                }
                                case 1: {
                                    secondSlotList.add(secondSlotValue);
                                    break;
                                }
                                case 2: {
                                    secondSlotList.add(thirdSlotValue);
                                    break;
                                }
                            }
                            break;
                        }
                        case 2: {
                            String ownerImage = appResources.getResourceEntryName(draggedImage.getId());
                            switch (imageIndex(ownerImage)){
                                case 0: {
                                    thirdSlotList.add(firstSlotValue);
                                    break;
                                }
                                case 1: {
                                    thirdSlotList.add(secondSlotValue);
                                    break;
                                }
                                case 2: {
                                    thirdSlotList.add(thirdSlotValue);
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    // Each slot now holds the earliest remaining value in its container, or 0 if
                    // empty. Example: lists [1], [3], [2]; dropping the second image into the
                    // first container gives [1,3], [] and [2], so slotValues become [1,0,2] and
                    // startGame will refuse to play.
                    slotValues[0] = 0;
                    slotValues[1] = 0;
                    slotValues[2] = 0;

                    if(firstSlotList.size()>0){
                        slotValues[0] = firstSlotList.get(0);
                    }
                    if(secondSlotList.size()>0){
                        slotValues[1] = secondSlotList.get(0);
                    }
                    if(thirdSlotList.size()>0){
                        slotValues[2] = thirdSlotList.get(0);
                    }
                    break;
                }
            default:
                break;
            }
            return true;
        }
    }

    /**
    * Starts when the game begins. Enables container play control
    * */
    private void startGame() {

        // Plain box backgrounds come first; when the round starts the first container's background
        // is then swapped for the disc.
        firstContainer.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box0,null));
        secondContainer.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box1,null));
        thirdContainer.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box2,null));
        // The flag is cleared by scheduleClearFlag at the end of a round, on loss of audio focus,
        // and when a round is refused or reset.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A round needs an image in every container; an empty one (value 0) shows the Snackbar and
        // drops the screen-on flag again right away.
        if((slotValues[0] == 0) || (slotValues[1] == 0) ||(slotValues[2] == 0)){
            showOneSymbolMessage();
            clearKeepScreenOn();
        } else {
            // Locks the images and hides play for the round; resetGame or a judged round undoes
            // this.
            firstImage.setEnabled(false);
            secondImage.setEnabled(false);
            thirdImage.setEnabled(false);
            playButton.setClickable(false);
            playButton.setVisibility(View.GONE);
            attemptsView.setVisibility(View.VISIBLE);
            // The gameStarted guard keeps a repeated call from starting a parallel round. The
            // first step spins the first container for timeInterval ms and plays the part its
            // image names; the timer started in playStep drives the later steps.
            if (!gameStarted) {
                gameStarted = true;
                firstContainer.setBackground(discDrawable);
                AnimationSet rotation = createRotateAnimation(timeInterval);
                firstContainer.startAnimation(rotation);
                // This local shadows the firstImage field and holds a part value, not a view.
                int firstImage = slotValues[0];
                playStep(firstImage);
                playButton.setClickable(false);

                // activamos la rotación de las cajas mientras intentamos reproducir
            }
        }
    }
    /**
*         Returns the index of the container according to its name
*         @param container the name of the container to be individualized
*         @return the container identifier
*         @see #imageIndex(String)

*    */
    private int containerIndex(String container){
        // Any other name falls through and yields 0, the same as container_uno.
        int index = 0;
        switch (container) {
            case "container_uno": {
                index = 0;
                break;
            }
            case "container_dos": {
                index = 1;
                break;
            }
            case "container_three": {
                index = 2;
                break;
            }
            default:
                break;
        }
        return index;
    }

    /**
     * Returns the index of the image according to its name
     * @param image the image to particularize
     * @return the image identifier
     * @see #containerIndex(String)
     * */
    private int imageIndex(String image){
        // Unmatched names also yield 0, the same as my_image_1.
        int index = 0;
        switch (image) {
            case "my_image_1": {
                index = 0;
                break;
            }
            case "my_image_2": {
                index = 1;
                break;
            }
            case "my_image_3": {
                index = 2;
                break;
            }
            default:
                break;
        }
        return index;
    }
    /**
    * Converts a slot value (1, 2 or 3) into its slot index (0, 1 or 2)
    *
    * */
    private int valueToSlot(int slotValue) {
        // Anything other than 2 or 3 yields 0, so value 1 and any unexpected value both map to the
        // first slot.
        int slot = 0;
        switch (slotValue) {
            case 2:
                slot = 1;
                break;
            case 3:
                slot = 2;
                break;
            default:
                break;
        }
        return slot;
    }

    /**
     * When a song is chosen, logs the move and starts level two with the song Uri, attempts, the
     * possibly shortened timeInterval, container size, day position and title. The activity
     * finishes with its exit transition in either case.
     */
    private void onNextClicked(View view){
        if (selectedFileUri != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Level1ToLevel2","1");
            analytics.logEvent("songs_game_Level1ToLevel2",bundle);
            Intent intent = new Intent(TestLevel1SongActivity.this, TestLevel2SongActivity.class);
            intent.putExtra(getResources().getString(R.string.string_extra), selectedFileUri.toString());
            intent.putExtra("attempts", attemptCount);
            intent.putExtra("time_interval", timeInterval);
            intent.putExtra("width", viewWidth);
            intent.putExtra("high", viewHeight);
            intent.putExtra("dayTest", dayPosition);
            intent.putExtra("string_title", songTitle);
            startActivity(intent);
        }
        finishAfterTransition();
    }
    /**
     * Must run before the activity is started; onCreate calls it right after setContentView.
     */
    private void registerFilePicker() {
        filePicker = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onFilePicked(result)
        );
    }

    /**
     * blinkAnimation exists only from API level N on, the same guard onCreate uses when it builds
     * the animation.
     */
    private void onSelectFileClicked(View view){
        // desactivar animación si está activa
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            blinkAnimation.cancel();
        }

        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE asks the system picker for a document that
        // can be opened as a stream, filtered by the MIME type from resources; the result arrives
        // in onFilePicked.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(getResources().getString(R.string.type_file));
        filePicker.launch(intent);
    }
    /**
* Request audio focus. Flag focus will be used to determine if Android allows the song to be played.
* @return boolean value either disclosing audio focus request was successful or not.
* */
    private boolean requestFocus() {

        // Registers this activity as the focus listener. Without an AudioManager the result is 0,
        // which is not AUDIOFOCUS_REQUEST_GRANTED, so the request counts as refused.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = (audioManager != null ? audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) : 0);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Reset the game if it was started*/
  
    private void resetGame() {

        // tapCount is cleared on every call, even with no round running, so the next round starts
        // at step one.
        tapCount = 0;
        // The rest is undone only for a started round: play is usable again, the result views and
        // next button are hidden, boxes get their resting backgrounds, the images are unlocked and
        // the screen may sleep.
        if (gameStarted) {

            playButton.setClickable(true);

            playButton.setVisibility(View.VISIBLE);
            attemptsView.setVisibility(View.INVISIBLE);
            nextLevelButton.setVisibility(View.INVISIBLE);
            gameStarted = false;

            //Clean info after game over

            firstContainer.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box0,null));
            secondContainer.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box1,null));
            thirdContainer.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box2,null));
            // The images were locked for the round, so they can be moved again.
            firstImage.setEnabled(true);
            secondImage.setEnabled(true);
            thirdImage.setEnabled(true);
            clearKeepScreenOn();
       }
     }
    /**
* Creates a rotation animation for a box
* @param  duration the time interval of one full turn
*    */
    private AnimationSet createRotateAnimation(int duration) {
        // One clockwise turn about the view's center over duration ms, slowing toward the end;
        // fillAfter keeps the final angle. Example: with timeInterval 4000 a container turns once
        // in 4 s, the length of one step.
        AnimationSet set = new AnimationSet(true);
        Interpolator interpolator = new DecelerateInterpolator();
        set.setInterpolator(interpolator);
        set.setFillAfter(true);
        set.setFillEnabled(true);
        //Agregar rotacion a la set
        Animation rotateAnim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(duration);
        rotateAnim.setFillAfter(true);
        set.addAnimation(rotateAnim);
        return set;
    }
    /**
* Returns a name for the screen size category
* @return the screen size value
*
*   */
    private String getScreenSizeName() {

        // Small, normal and undefined sizes all fall to Normal screen, so the result is always one
        // of three strings, each matched by the size table in onCreate.
        String screenSizeName;

        switch (screenLayoutSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE: {
                screenSizeName = "Large screen";
                break;
            }
            case Configuration.SCREENLAYOUT_SIZE_XLARGE: {
                screenSizeName = "XLarge screen";
                break;
            }

            default:
                screenSizeName = "Normal screen";
        }
        return screenSizeName;
    }
    /**
*          Shows message Snackbar
*           */
    private void showOneSymbolMessage() {

        // Anchored to the level's root layout; text is 22 sp on large and extra-large screens and
        // 14 sp otherwise.
        Snackbar msg = Snackbar.make(findViewById(R.id.sounds_level1),
                getString(R.string.msg_one_symbol_tile), Snackbar.LENGTH_SHORT
        );

        TextView textView = (TextView) msg.getView()
                .findViewById(R.id.snackbar_text);

        if (isLargeScreen(this)) {
            textView.setTextSize(22);
        } else {
            textView.setTextSize(14);
        }

        msg.show();
    }

    /**
     * Same Snackbar styling as showOneSymbolMessage, with the codec text and a longer duration;
     * shown when the picker returns no file.
     */
    private void showCodecError() {

        Snackbar msg = Snackbar.make(findViewById(R.id.sounds_level1),
                getString(R.string.codec), Snackbar.LENGTH_LONG
        );

        TextView textView = (TextView) msg.getView()
                .findViewById(R.id.snackbar_text);

        if (isLargeScreen(this)) {

            textView.setTextSize(22);
        } else {

            textView.setTextSize(14);
        }

        msg.show();
    }
    /**
    *
    * Assigns each container its value from the shuffled order.
    * */
    private void assignSlotValues() {

        // Entry i of shuffledOrder becomes slot i's value, image i's value and the only entry of
        // container i's list. Example: order [3,1,2] gives firstSlotValue 3, secondSlotValue 1,
        // thirdSlotValue 2 and slotValues [3,1,2]. Values outside 1 to 3 would be skipped, but
        // onCreate adds only 1, 2 and 3.
        switch (shuffledOrder.get(0)) {
            case 1:
                slotValues[0] = 1;
                firstSlotValue = 1;
                firstSlotList.add(1);
                break;
            case 2:
                slotValues[0] = 2;
                firstSlotValue = 2;
                firstSlotList.add(2);
                break;
            case 3:
                slotValues[0] = 3;
                firstSlotValue = 3;
                firstSlotList.add(3);
                break;
            default:
                break;
        }
        switch (shuffledOrder.get(1)) {
            case 1:
                slotValues[1] = 1;
                secondSlotValue = 1;
                secondSlotList.add(1);
                break;
            case 2:
                slotValues[1] = 2;
                secondSlotValue = 2;
                secondSlotList.add(2);
                break;
            case 3:
                slotValues[1] = 3;
                secondSlotValue = 3;
                secondSlotList.add(3);
                break;
            default:
                break;
        }
        switch (shuffledOrder.get(2)) {
            case 1:
                slotValues[2] = 1;
                thirdSlotValue = 1;
                thirdSlotList.add(1);
                break;
            case 2:
                slotValues[2] = 2;
                thirdSlotValue = 2;
                thirdSlotList.add(2);
                break;
            case 3:
                slotValues[2] = 3;
                thirdSlotValue = 3;
                thirdSlotList.add(3);
                break;
            default:
                break;
        }
    }
    /**
*      Creates the timer that advances the game one step when it finishes.
*     */
    private void createTimer() {
        // Tick interval of 1 s; this local shadows the timeInterval field. onTick does nothing, so
        // only onFinish matters.
        final int timeInterval = 1000;
        // Runs for timerMillis, one step. playStep restarts this same timer at each step, and each
        // loadSong builds a new one.
        tickTimer = new CountDownTimer(timerMillis, timeInterval) {
            @Override
            public void onTick(long millisUntil) {
            }

            @Override
            public void onFinish() {
                advanceSequence();//Next game step
           }

        };
    }
    /**
   * Clears the screen-on flag after a short delay.
    * */
    private void scheduleClearFlag() {
        // Posted on the main looper, so the window flag is cleared on the UI thread 550 ms after
        // the round is judged.
        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        handler.postDelayed(() -> clearKeepScreenOn(), 550L);
    }

    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
    * Play the next step in the game sequence. 
    * */
    private void advanceSequence()
    {
        //Disable until next game step
        playButton.setClickable(false);
        // One call per finished step. Example: startGame plays step one; the first finish makes
        // tapCount 1 and plays slot 2, the second makes it 2 and plays slot 3, the third makes it
        // 3 and judges the round.
        tapCount++;

        Drawable firstBox = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box0,null);
        Drawable secondBox = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box1,null);
        Drawable thirdBox = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_box2,null);

        // First and third containers return to their resting backgrounds; the second keeps the
        // disc through step two and is reset only in case 2.
        firstContainer.setBackground(firstBox);
        thirdContainer.setBackground(thirdBox);

        switch (tapCount) {
            case 1: {

                int target = slotValues[1];

                //Rotate second box level
                secondContainer.setBackground(discDrawable);
                AnimationSet rotation = createRotateAnimation(timeInterval);
                secondContainer.startAnimation(rotation);
                playStep(target);
                break;
            }
            case 2: {

                secondContainer.setBackground(secondBox);//stop the rotation of the second box

                int target = slotValues[2];

                //Rotate the third box
                thirdContainer.setBackground(discDrawable);
                AnimationSet rotation = createRotateAnimation(timeInterval);
                thirdContainer.startAnimation(rotation);
                playStep(target);
                break;
            }
            default:
                if (tapCount > 2) {

                    gameStarted = false;
                    tapCount = 0;
                    String message;
                    playButton.setClickable(true);
                    playButton.setImageResource(R.drawable.ic_play );
                    answerIndicator.setVisibility(View.VISIBLE);

                    // A round is correct when slotValues read 1, 2, 3, so that valueToSlot gives
                    // each slot its own index.
                    if ((valueToSlot(slotValues[0]) == 0) && (valueToSlot(slotValues[1]) == 1) && (valueToSlot(slotValues[2]) == 2)) {

                        message = getResources().getString(R.string.successful_level_1);
                         firstImage.setEnabled(false);
                        secondImage.setEnabled(false);
                        thirdImage.setEnabled(false);

                        playButton.setVisibility(View.INVISIBLE);
                        attemptsView.setVisibility(View.INVISIBLE);

                        nextLevelButton.setVisibility(View.VISIBLE);

                        answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.ic_correctanswer,null));


                        // On success the timer and player are done for this level; the images stay
                        // locked and only the next-level button remains.
                        tickTimer.cancel();//cancel count down timer
                        songPlayer.release();
                    }
                    else if ((valueToSlot(slotValues[0]) != 0) && (valueToSlot(slotValues[1]) != 1) && (valueToSlot(slotValues[2])!= 2))
                        {
                        // All three slots are wrong. The images are unlocked for another try, and
                        // the wrong-answer mark appears only if some drop has happened.
                        message = getResources().getString(R.string.no_successful);

                        firstImage.setEnabled(true);
                        secondImage.setEnabled(true);
                        thirdImage.setEnabled(true);

                        playButton.setVisibility(View.VISIBLE);
                        attemptsView.setVisibility(View.INVISIBLE);

                        if (hasDropped) {

                            answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(),
                                    R.drawable.ic_nocorrectanswer,null));
                        }
                        } else if (((valueToSlot(slotValues[0]) != 0) && (valueToSlot(slotValues[1]) != 1)) ||
                            ((valueToSlot(slotValues[0]) != 0) && (valueToSlot(slotValues[2]) != 2)) ||
                            ((valueToSlot(slotValues[1]) != 1) && (valueToSlot(slotValues[2]) != 2)))
                        {
                            // Reached when at least two slots are wrong but not all three. With
                            // one image per container the values are an arrangement of 1, 2 and 3,
                            // where two wrong means exactly one right.
                            message = getResources().getString(R.string.one_successful);

                            firstImage.setEnabled(true);
                            secondImage.setEnabled(true);
                            thirdImage.setEnabled(true);

                            playButton.setVisibility(View.VISIBLE);
                            attemptsView.setVisibility(View.INVISIBLE);

                        if (hasDropped) {

                            answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(),
                                    R.drawable.ic_nocorrectanswer,null));
                        }
                    } else {
                        // Any other combination leaves the message empty.
                        message = "";
                    }
                    // Playback stops after the third step whatever the outcome.
                    songPlayer.pause();

                    // Before any drop the title shows the step2SongSequence text instead of a
                    // result.
                    if(hasDropped) {
                        titleView.setText(message);
                     } else {
                        titleView.setText(getResources().getString(R.string.step2SongSequence));
                    }
                    // schedule clearing of FLAG_KEEP_SCREEN_ON

                    scheduleClearFlag();
                }
                break;
        }
    }
    /** Plays the part of the song that belongs to the given slot value.
    * */
    private void playStep(int slotValue){

        // The images stay disabled for the whole step. When focus is refused below, neither the
        // player nor the timer starts, and the round is reset.
        firstImage.setEnabled(false);
        secondImage.setEnabled(false);
        thirdImage.setEnabled(false);

        // requesting audio focus from the system

        if (requestFocus()) {

           firstImage.setEnabled(false);
            secondImage.setEnabled(false);
            thirdImage.setEnabled(false);

            // Seek to the start of the chosen part: value 1 goes to 0, 2 to timeInterval, 3 to
            // twice that. Example: timeInterval 4000 and value 3 seek to 8000. Other values leave
            // the position unchanged.
            if(slotValue == 1) {
                songPlayer.seekTo(0);//Go to the beginning
            } else if(slotValue == 2) {
                songPlayer.seekTo(timeInterval);
            } else if(slotValue == 3) {
                songPlayer.seekTo(timeInterval * 2);
            }
            // The timer, not the song position, ends the step: when it finishes, advanceSequence
            // seeks to the next part.
            tickTimer.start(); //start countdown timer
            songPlayer.play();//start the reproduction
        } else {
            // Nothing plays without focus, so the round is reset and play can be pressed again.
            resetGame();
        }
    }
    /** Loads the selected song into the player and prepares the game timing.
    * @param songUri Uri to the selected file played.
    * */
    private void loadSong(Uri songUri) {

        // The player loads the media and reports its name; onPlayClicked later checks
        // AudioPlayer.prepared before a round may start.
        songPlayer.loadMedia(this, songUri);
        songTitle = songPlayer.getFileName(this, songUri);

        if (songTitle != null) {

            titleView.setText(songTitle);
        } else {

            titleView.setText(getResources().getString(R.string.noDescriptionAvailable));
        }

        // Step length comes from the difficulty preference, stored as a string and parsed as an
        // int; the default is the pref_difficult_level_16 string.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String value = sharedPrefs.getString(getString(R.string.pref_difficult_level_key_songs),
                getString(R.string.pref_difficult_level_16));//The last value is the default one

        if (value != null) {
            timeInterval = Integer.parseInt(value);
        }

        timerMillis = (long) timeInterval;

        songDuration = songPlayer.getDuration(); // get the duration of the song

        //Verify that the duration of the selected file allows assigning the game's time
        // values; otherwise shorten the interval to fit three steps.

        if((songDuration /(3*timeInterval) < 1)) {

            // Integer division marks a song too short for three full steps. Example: duration
            // 12000 and interval 5000 give 12000 / 15000 = 0, so the interval becomes 11999 / 3 =
            // 3999 and the parts start at 0, 3999 and 7998, all ending inside the song.
            timeInterval = (songDuration-1)/3;
            timerMillis = (long) timeInterval;
        }
        // Built only after timerMillis is settled, since a CountDownTimer fixes its length when
        // created.
        createTimer();

        // Play is offered once a song is loaded, and the picker button is hidden from here on.
        playButton.setVisibility(View.VISIBLE);
        attemptsView.setVisibility(View.INVISIBLE);
        nextLevelButton.setVisibility(View.INVISIBLE);

        // file has been loaded, now file selection is hidden
        titleView.setVisibility(View.VISIBLE);
        selectFileButton.setVisibility(View.INVISIBLE);
    }
    /** Creates the song player.
    **/

    private void initSongPlayer() {
        // onCreate calls create() on this player right after building it.
        songPlayer = new AudioPlayer();
    }
    private boolean isLargeScreen(Context context) {
        // Masks the size bucket from screenLayout; LARGE and XLARGE pass because their constants
        // are above SMALL and NORMAL.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
   /** Returns the density bucket name for the given display density.
    * @param densityDpi the display density
    * @return a density bucket name
    * */
   
    private static String getDensityBucket(float densityDpi) {

        // The argument is the density scale factor read in onCreate. The highest threshold reached
        // wins: 3.0 and up is xxhdpi, 2.0 xhdpi, 1.5 hdpi, anything lower mdpi. Example: 2.625
        // gives xhdpi.
        String densityName = "mdpi";

        if (densityDpi >= 3.0) {
            densityName = "xxhdpi";
        } else if (densityDpi >= 2.0) {
            densityName = "xhdpi";
        } else if (densityDpi >= 1.5) {
            densityName = "hdpi";
        }

        return densityName;
    }
    /**
     * Starts a round only when the player reports prepared and songDuration is above 15; otherwise
     * shows the codec toast.
     */
    private void onPlayClicked(View view){
        //Only play when the player is prepared and the song is long enough

        if(AudioPlayer.prepared && (songDuration > 15)){

            // The count rises before startGame, even if startGame then refuses because a container
            // is empty.
            if(hasDropped) {
                attemptCount++;
            }

            answerIndicator.setVisibility(View.INVISIBLE);//clear of the screen indicator displayed

            startGame();

            String attemptsLabel = getResources().getString(R.string.number_attempts) + ": " + attemptCount;
            attemptsView.setText(attemptsLabel);
        }
        else
        {
            Toast.makeText(this,getResources().getString(R.string.codec),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Full loss stops and resets the round. Transient loss stops playback, timer, spins and
     * screen-on but leaves gameStarted set, so a later AUDIOFOCUS_GAIN resets that round if the
     * activity is visible. Ducking losses fall to default and change nothing.
     */
    @Override
    public void onAudioFocusChange (int focusChange) {

        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_LOSS:
                //audio focus has been lost, stop playing the song

                if (songPlayer.isInitialized()) {
                    songPlayer.pause();

                    tickTimer.cancel();

                    firstContainer.clearAnimation();
                    secondContainer.clearAnimation();
                    thirdContainer.clearAnimation();

                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // No gain follows a lasting loss, so the round is reset here.
                    resetGame();
                }
                break;

             case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //Audio focus has been temporarily lost, pause playing the song

                if (songPlayer.isInitialized()) {
                    songPlayer.pause();

                    tickTimer.cancel();

                    firstContainer.clearAnimation();
                    secondContainer.clearAnimation();
                    thirdContainer.clearAnimation();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                break;

            case AudioManager.AUDIOFOCUS_GAIN:
                // Focus has been granted back: reset a started game unless the activity is stopped.

                if (gameStarted) {
                    if (!isStopped) {
                        resetGame();
                    }
                }
                break;
             default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        setContentView(R.layout.activity_test_level1_song);
        registerFilePicker();
        //Recover the number of days or actual day

       SharedPreferences preferences = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
       // Day position defaults to 1 when none is stored, and is kept as a string for the level-two
       // extra.
       dayPosition = String.valueOf(preferences.getInt("actual_day_position",1));

        analytics = FirebaseAnalytics.getInstance(this);
        Toolbar toolBar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

        }
        // Size bucket and density scale factor feed the container size table below.
        screenLayoutSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        screenDensity = getResources().getDisplayMetrics().density;
        playButton = findViewById(R.id.play );
        nextLevelButton = findViewById(R.id.buttonNextLevelId);
        selectFileButton = findViewById(R.id.selectNewFileId);
         firstImage = findViewById(R.id.my_image_1);
        secondImage = findViewById(R.id.my_image_2);
        thirdImage = findViewById(R.id.my_image_3);

        //set the containers to drop position
         firstContainer = findViewById(R.id.container_uno);
        secondContainer = findViewById(R.id.container_dos);
        thirdContainer = findViewById(R.id.container_three);
         titleView = findViewById(R.id.titleId);
        attemptsView = findViewById(R.id.textViewAttemptsId);
        answerIndicator = findViewById(R.id.imageViewAnswerIndicatorId);
        titleView.setMovementMethod(new ScrollingMovementMethod());

        int orientation = 14;
        setRequestedOrientation(orientation);//Lock the current screen orientation
        hasDropped = false;
        appResources = getResources();
        discDrawable= ResourcesCompat.getDrawable(getResources(),R.drawable.ic_disc_rotation_songs, null);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
// create a new array list with Figures in it
        shuffledOrder = new ArrayList<Integer>();
        // The lists start empty; assignSlotValues gives each its first value.
        firstSlotList = new ArrayList<Integer>();
        secondSlotList = new ArrayList<Integer>();
        thirdSlotList = new ArrayList<Integer>();
       //fill the list with numbers
        shuffledOrder.add(1);
        shuffledOrder.add(2);
        shuffledOrder.add(3);
        // shuffle the list
        Collections.shuffle(shuffledOrder);

        //Shuffle the list if it continues to be fully ordered
       while((shuffledOrder.get(0) == 1) && (shuffledOrder.get(1) == 2)) {
            // When the first two are 1 and 2 the third must be 3, an already solved order, so the
            // loop reshuffles until at least one image starts out of place; five of the six orders
            // pass.
            Collections.shuffle(shuffledOrder);
       }
       // Must follow the list creation and the shuffle, since it reads the order and appends to
       // the three lists.
       assignSlotValues();
        titleView.setText(getResources().getString(R.string.step1SongSequence));
        //enabling drag event on the image
        findViewById(R.id.my_image_1).setOnTouchListener(new DragStartTouchListener());
        findViewById(R.id.my_image_2).setOnTouchListener(new DragStartTouchListener());
        findViewById(R.id.my_image_3).setOnTouchListener(new DragStartTouchListener());
        //enabling drop on the three containers
        findViewById(R.id.container_uno).setOnDragListener(new DropTargetListener());
        findViewById(R.id.container_dos).setOnDragListener(new DropTargetListener());
        findViewById(R.id.container_three).setOnDragListener(new DropTargetListener());
        initSongPlayer();
        // create() runs before any loadSong, including the one made from saved state below.
        songPlayer.create();

        if (savedInstanceState != null && savedInstanceState.getString("01") != null)
        {
            // orientation has been changed or activity resumed after interruption
            selectFileButton.setVisibility(View.INVISIBLE);
            // On recreation the file button is hidden and the play button is shown directly, with
            // the song and attempts that onSaveInstanceState kept.
            playButton.setVisibility(View.VISIBLE);
            attemptsView.setVisibility(View.INVISIBLE);
            selectedFileUri = Uri.parse(savedInstanceState.getString("01"));
            attemptCount = savedInstanceState.getInt("02");
            loadSong(selectedFileUri);
        }
        else
        {
            // activity running for the first time, show "select song" button

            selectFileButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            attemptsView.setVisibility(View.VISIBLE);
        }

        nextLevelButton.setVisibility(View.INVISIBLE);

        //Calculamos el tamaño de la imagen

        String screenSizeName = getScreenSizeName();
        String densityName = getDensityBucket(screenDensity);

        // Fallback size; every pair of size name and density name is matched below, so these
        // values are always replaced.
        viewWidth = 100;
        viewHeight = 100;

        // Square container size in pixels by screen size and density. Example: a normal screen
        // with density 2.0 is xhdpi and gets 300 by 300.
        switch(screenSizeName) {

            case "Normal screen": {
                switch(densityName) {
                    case "mdpi": {
                        viewWidth = 140 ;
                        viewHeight = 140;
                    }break;
                    case "hdpi": {
                        viewWidth = 190;
                        viewHeight = 190;

                    }break;
                    case "xhdpi": {
                        viewWidth = 300;
                        viewHeight = 300;
                    }break;
                    case "xxhdpi": {
                        viewWidth = 450;
                        viewHeight = 450;
                    }break;
                }
            }break;

            case "Large screen": {
                switch(densityName) {
                    case "mdpi": {
                        viewWidth = 170 ;
                        viewHeight = 170;
                    }break;
                    case "hdpi": {
                        viewWidth = 220;
                        viewHeight = 220;

                    }break;
                    case "xhdpi": {
                        viewWidth = 320;
                        viewHeight = 320;
                    }break;
                    case "xxhdpi": {
                        viewWidth = 490;
                        viewHeight = 490;
                    }break;
                }
            }break;

            case "XLarge screen": {
                switch(densityName) {
                    case "mdpi": {
                        viewWidth = 270 ;
                        viewHeight = 270;
                    }break;
                    case "hdpi": {
                        viewWidth = 390;
                        viewHeight = 390;

                    }break;
                    case "xhdpi": {
                        viewWidth = 510;
                        viewHeight = 510;
                    }break;
                    case "xxhdpi": {
                        viewWidth = 700;
                        viewHeight = 700;
                    }break;
                }
            }break;
        }
        // The same size goes to all three containers and is also passed to level two as width and
        // high.
        ViewGroup.LayoutParams params = firstContainer.getLayoutParams();
        params.width=viewWidth;
        params.height=viewHeight;
        firstContainer.setLayoutParams(params);
  ViewGroup.LayoutParams params1 = secondContainer.getLayoutParams();
        params1.width=viewWidth;
        params1.height=viewHeight;
        secondContainer.setLayoutParams(params1);
    ViewGroup.LayoutParams params2 = thirdContainer.getLayoutParams();
        params2.width=viewWidth;
        params2.height=viewHeight;
        thirdContainer.setLayoutParams(params2);

        // Logs that level one was opened.
        Bundle bundle = new Bundle();
        bundle.putString("Level1","1");
        analytics.logEvent("songs_game_Level1", bundle);
        //Blinking animation for the select file button
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Alpha pulses between 0.4 and 1.0 every 600 ms, reversing without end, until the
            // picker button is pressed.
            blinkAnimation = new AlphaAnimation(0.4f, 1.0f);
            blinkAnimation.setDuration(600); // trigger every 600 ms
            blinkAnimation.setRepeatMode(Animation.REVERSE);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            selectFileButton.startAnimation(blinkAnimation);
        }

     //Call player control when clicked
       playButton.setOnClickListener(view -> onPlayClicked(view));
        nextLevelButton.setOnClickListener(view -> onNextClicked(view));
        selectFileButton.setOnClickListener(view -> onSelectFileClicked(view));
    }
    @Override
    public void onDestroy() {
         super.onDestroy();
        filePicker.unregister();

        songPlayer.release();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }

        //release resources
        firstContainer.clearAnimation();
        secondContainer.clearAnimation();
        thirdContainer.clearAnimation();

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The chosen song and the attempts so far, read back in onCreate.
        outState.putString("01", selectedFileUri == null ? null : selectedFileUri.toString());
        outState.putInt("02", attemptCount);
        super.onSaveInstanceState(outState);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();

        //Stop Game Animation
        firstContainer.clearAnimation();
        secondContainer.clearAnimation();
       thirdContainer.clearAnimation();
        // The player is paused here only for a running round; onStop pauses it in every case.
        if (gameStarted) {
           songPlayer.pause();
        }
       // clearing previous count down timer
        if (tickTimer != null) {
           // tickTimer is null until a song has been loaded, hence the check.
           tickTimer.cancel();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // A round cut short by pausing is dropped on return: resetGame restores play and unlocks
        // the images, and onPause has already cancelled the timer.
        resetGame();
    }
    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the player on every stop, whether or not a round is running.
        songPlayer.pause();
        isStopped = true;
    }
    @Override
    public void onTrimMemory(int level)  {
        super.onTrimMemory(level);
    }
}
