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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.dalvarex.AdManager;
import app.dalvarex.ChronometerFormatter;
import app.dalvarex.DalvaRex;

/**
 * Runs one word-colour test for the day. The user sees a colour word drawn in one colour and must
 * tap the button whose colour matches the ink, not the word. After 18 correct answers the elapsed
 * time is stored in the "colortest" column of the day's row.
 */
public class TestColorActivity extends AppCompatActivity{
    // AdHelper instance to manage interstitial ads
    private AdManager adHelper;
    //Day  which is shown
    private  String dayKey;
    private String dayPosition;
    private boolean rewardedDays;
    // Ad type selected, decides whether the ads must be loaded
    private int adSelection;
    private InterstitialAd interstitialAd;
    // True when all the tests of the day are done
    private boolean allTestsDone;
    // FullScreenContentCallback to capture the event of close ad by the user
    FullScreenContentCallback adCallback = new FullScreenContentCallback() {
        // Runs when the user closes the interstitial. With every test of the day done it returns
        // to MainActivity and clears the activities above it. Otherwise it brings back the start
        // and history buttons and stops the clock.
        @Override
        public void onAdDismissedFullScreenContent() {
            Bundle bundle = new Bundle();
            bundle.putString("clickOnAddClose", dayPosition);
            analytics.logEvent("color_Add_Close", bundle);
            if (allTestsDone) {
                Intent intent = new Intent(TestColorActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                performanceButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                chronometer.stop();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // The field is replaced once the ad is on screen. handleBackNavigation decides between
            // showing an ad and opening EmptyActivity by checking this field for null.
            interstitialAd = adHelper.updateInterstitialAd(null);
        }
    };

    /// List with colors to show randomly on the word color test
    private final String[] colorNames = {"PURPLE", "CYAN", "ORANGE","GREEN", "BLUE", "RED", "GREY", "BLACK",  "BROWN"};
    //list to store column names based on the day
    private static final String[] columnNames = {"mathem", "alphabettest", "colortest", "imagenstest", "colorCircleTest",
            "mathCircleTest", "wordsTest", "songsTest", "puzzleTouchTest", "cardsTest",
            "puzzleTest", "pointTest", "shortMemoryTest", "oneFinger"};
    private String wordColorName;
    private String answerColorName ;
    /**
     * Holds the indexes 0 to 2 in shuffled order. Its first element picks which of the three shown
     * options is written as the word.
     */
    private List<Integer> wordIndexes;
    /**
     * Holds the indexes 0 to 2 in shuffled order. Its first element picks which of the three shown
     * options is the ink colour, and so the answer.
     */
    private List<Integer> colorIndexes;
    private int firstOptionColor;
    private int secondOptionColor;
    private int thirdOptionColor;
    private String firstOptionName;
    private List<String> optionNames;
    /**
     * Kept apart from defaultWordIndexes so the two lists built over them never share a backing
     * array.
     */
    private final Integer[] defaultColorIndexes = { 0 ,1 ,2 };
    private final Integer[] defaultWordIndexes= {0, 1, 2};
    private int wordColorValue;
    private Button startButton;
    private Button performanceButton;
    private ImageView wordImage;
    private ImageButton option1Button;
    private ImageButton option2Button;
    private ImageButton option3Button;
    private TextView subtitleView;
    private Chronometer chronometer;
    private Long startTime;
    private boolean testStarted = false;
    private boolean testRunning = false;
    private int correctCount = 0;
    private ViewGroup layoutContainer;
    private Explode explodeTransition;
    private AlertDialog resultDialog;
    private Long pauseTime;
    private boolean testFinished = false;
    private String resultTime;
    private boolean colorTestDone;
    private ConsentInformation consentInformation;
    private FirebaseAnalytics analytics;

    /**
     * Cancelling the result dialog counts as leaving the finished test. The flags are cleared so a
     * later save of the instance state does not show the dialog again.
     */
    private void onDialogCancelled(DialogInterface dialog) {
        // Handle the dialog cancellation here
        testFinished = false;
        testRunning = false;
        handleBackNavigation();
        dialog.cancel();
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            chronometer.setBackgroundColor(getResources().getColor(R.color.focus_button));
        } else {
            chronometer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void showInterstitialAd() {
        // Interstitials apply only to ad selections 1, 4, 5 and 6. Callers add the rewardedDays
        // check.
        if(adSelection == 4 || adSelection == 5 || adSelection == 6 || adSelection == 1) {
            if (interstitialAd == null) {
                consentInformation = UserMessagingPlatform.getConsentInformation(this);
                // An ad is requested only when consent is not required or has been obtained. In
                // any other state nothing loads, and interstitialAd stays null.
                if ((consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) || (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED)) {
                    // adHelper is set before this is reached, because the only call is inside the
                    // ad branch of onCreate. Both load outcomes go through
                    // adHelper.createInterstitial.
                    InterstitialAd.load(this, getResources().getString(R.string.id_pub_inter_color), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = adHelper.updateInterstitialAd(null);
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = adHelper.updateInterstitialAd(ad);
                            interstitialAd.setFullScreenContentCallback(adCallback);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        setContentView(R.layout.activity_test_color);
        // Lock the current orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        analytics = FirebaseAnalytics.getInstance(TestColorActivity.this);

        // The names are replaced with localized strings before optionNames is built. getColorValue
        // and getButtonStateDrawable compare against these same localized strings.
        colorNames[0] = getString(R.string.PURPLE);
        colorNames[1] = getString(R.string.CYAN);
        colorNames[2] = getString(R.string.ORANGE);
        colorNames[3] = getString(R.string.GREEN);
        colorNames[4] = getString(R.string.BLUE);
        colorNames[5] = getString(R.string.RED);
        colorNames[6] = getString(R.string.GREY);
        colorNames[7] = getString(R.string.BLACK);
        colorNames[8] = getString(R.string.BROWN);

        startButton = findViewById(R.id.buttonStartId) ;
        performanceButton = findViewById(R.id.buttonPerformanceAlphaId);
        option1Button = findViewById(R.id.testImageButton1Id);
        option2Button = findViewById(R.id.testImageButton2Id);
        option3Button = findViewById(R.id.testImageButton3Id);
        subtitleView = findViewById(R.id.textViewSubTitleId);
        wordImage = findViewById(R.id.imageViewWordId);
        layoutContainer = findViewById(R.id.activityColorLayout);
        // Get the shared preferences
        SharedPreferences prefs = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        rewardedDays = prefs.getBoolean("rewarded_days", false);
        // With nothing stored, the day position defaults to 1.
        int intDayPosition = prefs.getInt("actual_day_position", 1);
        dayPosition = String.valueOf(intDayPosition);

        SharedPreferences sharedPref= getSharedPreferences("ADS_FILE", MODE_PRIVATE);
        // Integer number of the ad selected
        final int addSelected = sharedPref.getInt("addSelected", 0);
        adSelection = addSelected;
        // Load the saved day position value
        dayKey = dayPosition;

        layoutContainer = findViewById(R.id.activityColorLayout);
        explodeTransition = new Explode();
        explodeTransition.setDuration(300);
        //The sets are instantiated of the same size as the static
        //vectors that define the elements of this class.
        wordIndexes = Arrays.asList(defaultWordIndexes);
        // Array de indices para identificar el color.
        colorIndexes = Arrays.asList(defaultColorIndexes);
        // Asignar los nombres de array a una List<String>
        optionNames= Arrays.asList(colorNames);

        chronometer = findViewById(R.id.chronometerId);
        // Code for the upper button with the name back and that sends us to the previous activity
        Toolbar myToolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        secondOptionColor = getColorValue(optionNames.get(1));
        //  Main third options shown.
        firstOptionName = optionNames.get(0);
        firstOptionColor = getColorValue(optionNames.get(0));
        thirdOptionColor = getColorValue(optionNames.get(2));

        // The first preview uses the unshuffled first three names. The options stay disabled until
        // the start button is pressed.
        wordColorName = optionNames.get(wordIndexes.get(0));
        wordColorValue = getColorValue(optionNames.get(colorIndexes.get(0)));
        // Select the word corresponding to the value the minor index (the first element of the new shuffled suffle and place
        // on the picture button.
        wordImage.setBackground(getColorDrawable(optionNames.get(colorIndexes.get(0)),wordColorName));

        option1Button.setBackground(getButtonStateDrawable(optionNames.get(0)));
        option2Button.setBackground(getButtonStateDrawable(optionNames.get(1)));
        option3Button.setBackground(getButtonStateDrawable(optionNames.get(2)));

        // Options stay off until startTest. Answers tapped before the clock runs are not scored.
        option1Button.setEnabled(false);
        option2Button.setEnabled(false);
        option3Button.setEnabled(false);

        //set focus on chronometer
        chronometer.setOnFocusChangeListener((View v, boolean hasFocus) -> onFocusChanged(v, hasFocus));

        // Days marked as rewarded skip ads entirely, whatever the ad selection.
        if((adSelection == 4 || adSelection == 5 || adSelection == 6 || adSelection == 1) && (!rewardedDays)) {
            adHelper = new AdManager(this);
            // A cached ad is used first. A new load is started only when no cached ad is
            // available.
            interstitialAd = adHelper.getInterstitialAd();
            if (interstitialAd != null) {
                // Attach the close callback to the cached ad
                interstitialAd.setFullScreenContentCallback(adCallback);
            } else {
                // Ad is not available, load a new one
                showInterstitialAd();
            }
        }

        // Set onClickListeners for each of the three buttons
        option1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(wordColorValue, 1, firstOptionColor, secondOptionColor, thirdOptionColor);
            }
        });
        option2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(wordColorValue, 2,firstOptionColor, secondOptionColor, thirdOptionColor);
            }
        });
        option3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(wordColorValue, 3, firstOptionColor, secondOptionColor, thirdOptionColor);
            }
        });
        //the test is started.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if colorTest is true this means the test was already done.
                if(!colorTestDone){
                    // The start button only starts a test that has not been done today.
                    startTest();
                }else{
                    //show an alert to display that this test was already done
                    showTestAlreadyDoneMessage();
                }
            }
        });
        //Opens the history of times for this test
        performanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent historicalIntent = new Intent(TestColorActivity.this, HistoricalActivity.class);
                // "colortest" is also the column this activity writes its time to.
                historicalIntent.putExtra("data", "colortest");
                startActivity(historicalIntent);
            }
        });

    }

    private void loadSavedProgress() {
        // Retrieve only the row of the current day
        // Define the selection criteria
        String selection = "id = ?";
        String[] selectionArgs = { dayPosition };

        // Reset before each query. If the day row is missing, both flags keep their earlier or
        // false values.
        allTestsDone= false;
        // Only the row whose id equals the current day position is read. The projection must list
        // every column read below, or getColumnIndexOrThrow throws.
        Cursor crs = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI, columnNames, selection, selectionArgs, null);
        if(crs != null && crs.moveToFirst()) {
            //Data is moved to the cursor
            crs.moveToFirst();
            final String mathemValue = crs.getString(crs.getColumnIndexOrThrow("mathem"));
            final String colortestValue = crs.getString(crs.getColumnIndexOrThrow("colortest"));
            final String alphabettestValue = crs.getString(crs.getColumnIndexOrThrow("alphabettest"));
            final String imagenstestValue = crs.getString(crs.getColumnIndexOrThrow("imagenstest"));
            final String colorCircleTestValue = crs.getString(crs.getColumnIndexOrThrow("colorCircleTest"));
            final String mathCircleTestValue = crs.getString(crs.getColumnIndexOrThrow("mathCircleTest"));
            final String wordsTestValue = crs.getString(crs.getColumnIndexOrThrow("wordsTest"));
            final String songsTestValue = crs.getString(crs.getColumnIndexOrThrow("songsTest"));
            final String puzzleTouchTestValue = crs.getString(crs.getColumnIndexOrThrow("puzzleTouchTest"));
            final String cardsTestValue = crs.getString(crs.getColumnIndexOrThrow("cardsTest"));
            final String puzzleTestValue = crs.getString(crs.getColumnIndexOrThrow("puzzleTest"));
            final String pointTestValue = crs.getString(crs.getColumnIndexOrThrow("pointTest"));
            final String shortMemoryTestValue = crs.getString(crs.getColumnIndexOrThrow("shortMemoryTest"));
            final String oneFingerValue= crs.getString(crs.getColumnIndexOrThrow("oneFinger"));

                // A non-null time in colortest means this test was already done for the day.
                if (colortestValue != null) {
                    colorTestDone = true;
                }
                // cardsTestValue is parsed as an int, so a non-numeric value there throws
                // NumberFormatException.
                if (mathemValue != null  && mathCircleTestValue != null && colortestValue != null && alphabettestValue != null && imagenstestValue != null && colorCircleTestValue != null  && wordsTestValue != null && songsTestValue != null && cardsTestValue != null && Integer.parseInt(cardsTestValue) == 0 && puzzleTouchTestValue != null && puzzleTestValue != null && pointTestValue != null && shortMemoryTestValue != null && oneFingerValue != null){
                    allTestsDone = true;
                }
        }
        // The cursor is closed even when it holds no row.
        if (crs != null) {
            crs.close();
        }
    }


    private void logGameTime(String valueTime) {
        Bundle bundle = new Bundle();
        bundle.putString("day_color", dayPosition);
        bundle.putString("time", valueTime);
        analytics.logEvent("color_game_time", bundle);
    }



    //Gets drawables for text color game.
    private Drawable getLocalizedColorDrawable(String colorName, String wordColor, PorterDuffColorFilter filter) {
        // Only es, en, it and pt get word images. For any other language, or a word name not
        // matched below, the result is the placeholder with no colour filter.
        String language = Locale.getDefault().getLanguage();
        Drawable placeholderText= getResources().getDrawable(R.drawable.ic_textcoloractivity);

        if (language.equals("es")) {
            if (wordColor.equals("PURPLE")) {
                placeholderText = getResources().getDrawable(R.drawable.es_purpura);
                placeholderText.setColorFilter(filter);
            } else if (wordColor.equals("CYAN")) {
                placeholderText = getResources().getDrawable(R.drawable.es_cyan);
                placeholderText.setColorFilter(filter);
            } else if (wordColor.equals("ORANGE")) {
                placeholderText = getResources().getDrawable(R.drawable.es_naranja);
                placeholderText.setColorFilter(filter);
            } else if(wordColor.equals("GREEN")) {
                placeholderText = getResources().getDrawable(R.drawable.es_verde);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BLUE")) {
                placeholderText = getResources().getDrawable(R.drawable.es_azul);
                placeholderText.setColorFilter(filter);
            }  else if(wordColor.equals("RED")) {
                placeholderText = getResources().getDrawable(R.drawable.es_rojo);
                placeholderText.setColorFilter(filter);
            } else if(wordColor.equals("GREY")) {
                placeholderText = getResources().getDrawable(R.drawable.es_gris);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BLACK")) {
                placeholderText = getResources().getDrawable(R.drawable.es_negro);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BROWN")) {
                placeholderText = getResources().getDrawable(R.drawable.es_cafe);
                placeholderText.setColorFilter(filter);
            }
        } else if (language.equals("en")) {
            if (wordColor.equals("PURPLE")) {
                placeholderText = getResources().getDrawable(R.drawable.us_purpura);
                placeholderText.setColorFilter(filter);
            } else if (wordColor.equals("CYAN")) {
                placeholderText = getResources().getDrawable(R.drawable.us_cyan);
                placeholderText.setColorFilter(filter);
            } else if (wordColor.equals("ORANGE")) {
                placeholderText = getResources().getDrawable(R.drawable.us_naranja);
                placeholderText.setColorFilter(filter);
            } else if(wordColor.equals("GREEN")) {
                placeholderText = getResources().getDrawable(R.drawable.us_verde);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BLUE")) {
                placeholderText = getResources().getDrawable(R.drawable.us_azul);
                placeholderText.setColorFilter(filter);
            }  else if(wordColor.equals("RED")) {
                placeholderText = getResources().getDrawable(R.drawable.us_rojo);
                placeholderText.setColorFilter(filter);
            } else if(wordColor.equals("GREY")) {
                placeholderText = getResources().getDrawable(R.drawable.us_gris);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BLACK")) {
                placeholderText = getResources().getDrawable(R.drawable.us_negro);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BROWN")) {
                placeholderText = getResources().getDrawable(R.drawable.us_cafe);
                placeholderText.setColorFilter(filter);
            }
        } else if (language.equals("it")) {
            if (wordColor.equals("PURPLE")) {
                placeholderText = getResources().getDrawable(R.drawable.it_purpura);
                placeholderText.setColorFilter(filter);
            } else if (wordColor.equals("CYAN")) {
                placeholderText = getResources().getDrawable(R.drawable.it_cyan);
                placeholderText.setColorFilter(filter);
            } else if (wordColor.equals("ORANGE")) {
                placeholderText = getResources().getDrawable(R.drawable.it_naranja);
                placeholderText.setColorFilter(filter);
            } else if(wordColor.equals("GREEN")) {
                placeholderText = getResources().getDrawable(R.drawable.it_verde);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BLUE")) {
                placeholderText = getResources().getDrawable(R.drawable.it_azul);
                placeholderText.setColorFilter(filter);
            }  else if(wordColor.equals("RED")) {
                placeholderText = getResources().getDrawable(R.drawable.it_rojo);
                placeholderText.setColorFilter(filter);
            } else if(wordColor.equals("GREY")) {
                placeholderText = getResources().getDrawable(R.drawable.it_gris);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BLACK")) {
                placeholderText = getResources().getDrawable(R.drawable.it_negro);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BROWN")) {
                placeholderText = getResources().getDrawable(R.drawable.it_cafe);
                placeholderText.setColorFilter(filter);
            }
        }else if (language.equals("pt")) {
            if (wordColor.equals("PURPLE")) {
                placeholderText = getResources().getDrawable(R.drawable.pt_purpura);
                placeholderText.setColorFilter(filter);
            } else if (wordColor.equals("CYAN")) {
                placeholderText = getResources().getDrawable(R.drawable.pt_cyan);
                placeholderText.setColorFilter(filter);
            } else if (wordColor.equals("ORANGE")) {
                placeholderText = getResources().getDrawable(R.drawable.pt_naranja);
                placeholderText.setColorFilter(filter);
            } else if(wordColor.equals("GREEN")) {
                placeholderText = getResources().getDrawable(R.drawable.pt_verde);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BLUE")) {
                placeholderText = getResources().getDrawable(R.drawable.pt_azul);
                placeholderText.setColorFilter(filter);
            }  else if(wordColor.equals("RED")) {
                placeholderText = getResources().getDrawable(R.drawable.pt_rojo);
                placeholderText.setColorFilter(filter);
            } else if(wordColor.equals("GREY")) {
                placeholderText = getResources().getDrawable(R.drawable.pt_gris);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BLACK")) {
                placeholderText = getResources().getDrawable(R.drawable.pt_negro);
                placeholderText.setColorFilter(filter);
            }else if(wordColor.equals("BROWN")) {
                placeholderText = getResources().getDrawable(R.drawable.pt_cafe);
                placeholderText.setColorFilter(filter);
            }
        }

        return placeholderText;
    }

    //Gets drawables for each Color game.
    private Drawable getColorDrawable(String colorToEvaluate, String wordColorName) {
        getResources().getDrawable(R.drawable.ic_textcoloractivity);
        // Any colour name not matched below keeps the purple filter. SRC_ATOP tints only the drawn
        // pixels of the word image.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(getResources()
                .getColor(R.color.colorPurple), PorterDuff.Mode.SRC_ATOP);
        if (colorToEvaluate.equals("CYAN")) {
            filter = new PorterDuffColorFilter(getResources()
                    .getColor(R.color.colorCyan), PorterDuff.Mode.SRC_ATOP);
        } else if (colorToEvaluate.equals("ORANGE")) {
            filter = new PorterDuffColorFilter(getResources()
                    .getColor(R.color.colorOrange), PorterDuff.Mode.SRC_ATOP);
        } else if (colorToEvaluate.equals("GREEN")) {
            filter = new PorterDuffColorFilter(getResources()
                    .getColor(R.color.colorGreen), PorterDuff.Mode.SRC_ATOP);
        } else if (colorToEvaluate.equals("BLUE")) {
            filter = new PorterDuffColorFilter(getResources()
                    .getColor(R.color.colorBlue), PorterDuff.Mode.SRC_ATOP);
        } else if (colorToEvaluate.equals("RED")) {
            filter = new PorterDuffColorFilter(getResources()
                    .getColor(R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        } else if (colorToEvaluate.equals("GREY")) {
            filter = new PorterDuffColorFilter(getResources()
                    .getColor(R.color.colorGrey), PorterDuff.Mode.SRC_ATOP);
        } else if (colorToEvaluate.equals("BLACK")) {
            filter = new PorterDuffColorFilter(getResources()
                    .getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        } else if (colorToEvaluate.equals("BROWN")) {
            filter = new PorterDuffColorFilter(getResources()
                    .getColor(R.color.colorBrown), PorterDuff.Mode.SRC_ATOP);
        }
        // Call the method to get the localized color drawable
        return  getLocalizedColorDrawable(colorToEvaluate, wordColorName,filter);
    }


    // Cards add the animation
    private void showColorCards() {
        new AlphaAnimation(1.0f, 0.0f);
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);
        fadeIn.setFillAfter(true);
        //Check if the shuffle was already called
        if (!testStarted) {
            // Shuffles only before a restore has happened. After that the current values are
            // redrawn as they are.
            shuffleCards();
        }
        // Select the word corresponding to the value the smallest index (the first element of the new shuffled suffle) and place
        // on the picture button.
        wordImage.setBackground(getColorDrawable(optionNames.get(colorIndexes.get(0)),wordColorName));
        wordImage.startAnimation(fadeIn);
        option1Button.setBackground(getButtonStateDrawable(optionNames.get(0)));
        option1Button.startAnimation(fadeIn);
        option2Button.setBackground(getButtonStateDrawable(optionNames.get(1)));
        option2Button.startAnimation(fadeIn);
        option3Button.setBackground(getButtonStateDrawable(optionNames.get(2)));
        option3Button.startAnimation(fadeIn);

    }

    /**
     * Shuffles first so resumeTimer shows a new question. testRunning is set first so onStop saves
     * the elapsed time from then on.
     */
    private void startTest() {
        testRunning = true;
        shuffleCards();
        resumeTimer();
    }

    //Function that is called so that the chronometer can run from where it stayed
    private void resumeTimer() {
        // The time base of the chronometo is set and its start is initiated again
        chronometer.setBase(SystemClock.elapsedRealtime());
        // Starting from the current clock shows 00:00. For a restored test, the base is moved back
        // just below.
        chronometer.start();
        if (testStarted){
            // startTime holds elapsed milliseconds rather than a clock reading. The base is moved
            // back by that amount so the display goes on from there. Example: 12000 ms saved gives
            // base = now - 12000, which shows 00:12.
            pauseTime = SystemClock.elapsedRealtime() - startTime;
            chronometer.setBase(pauseTime);
        }

        showColorCards();
        option1Button.setEnabled(true);
        option2Button.setEnabled(true);
        option3Button.setEnabled(true);
        // The visibility of the stats and start buttons is withdrawn.
        performanceButton.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
    }


    //This method is called after the user click on the start button
    //an alert is shown that he already performed the test
    private void showTestAlreadyDoneMessage() {
        // Get a reference to the layout
        View layout = findViewById(R.id.activityColorLayout);
        // Create an instance of the Snackbar class and set the text
        Snackbar snackbar = Snackbar.make(layout, getString(R.string.toast_day_front_activities), Snackbar.LENGTH_LONG);
        //Get the text view of the snack bar and set the texr
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // The snackbar text is enlarged on large screens.
        if(isLargeScreen(this)) {
            tv.setTextSize(22);
        }else {
            tv.setTextSize(14);
        }
        // Show the Snackbar on the screen
        snackbar.show();
    }


    // Evaluate the image selected compared to the corresponding shuffling of it
    //receives the id of the button that is being processed
    private void checkAnswer(int wordColorValue,int buttonId, int firstName, int secondName, int thirdName) {
        // Animacion transparente para mostrar los iconos correctos e incorrectos
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        new AlphaAnimation(0.0f, 1.0f);
        fadeOut.setDuration(800);
        fadeOut.setFillAfter(true);
        switch (buttonId) {
            case 1:
                // Colours are compared as resolved ARGB ints, so a zero difference means the
                // colours are the same. A correct answer fades out all cards. A wrong answer only
                // marks the tapped button, and the same question stays.
                if ((wordColorValue - firstName) == 0) {
                    option1Button.startAnimation(fadeOut);
                    option2Button.startAnimation(fadeOut);
                    option3Button.startAnimation(fadeOut);
                    wordImage.startAnimation(fadeOut);
                    option1Button.setBackground(getDrawable(R.drawable.ic_check));
                    correctCount++;
                    onAnswerRecorded(true);
                } else {
                    // La respuesta es incorrecta
                    option1Button.setBackground(getDrawable(R.drawable.ic_wrong));
                    onAnswerRecorded(false);
                }
                break;
            case 2:
                // El usuario seleccionó la segunda opción
                if ((wordColorValue - secondName) == 0) {
                    // La respuesta es correcta
                    option1Button.startAnimation(fadeOut);
                    option2Button.startAnimation(fadeOut);
                    option3Button.startAnimation(fadeOut);
                    wordImage.startAnimation(fadeOut);
                    option2Button.setBackground(getDrawable(R.drawable.ic_check));
                    correctCount++;
                    onAnswerRecorded(true);
                } else {
                    // La respuesta es incorrecta
                    option2Button.setBackground(getDrawable(R.drawable.ic_wrong));
                    onAnswerRecorded(false);
                }
                break;
            case 3:
                // El usuario seleccionó la tercera opción
                if ((wordColorValue - thirdName) == 0) {
                    // La respuesta es correcta
                    option1Button.startAnimation(fadeOut);
                    option2Button.startAnimation(fadeOut);
                    option3Button.startAnimation(fadeOut);
                    wordImage.startAnimation(fadeOut);
                    option3Button.setBackground(getDrawable(R.drawable.ic_check));
                    correctCount++;
                    onAnswerRecorded(true);
                } else {
                    // La respuesta es incorrecta
                    option3Button.setBackground(getDrawable(R.drawable.ic_wrong));
                    onAnswerRecorded(false);
                }
                break;
            default:
                // El ID del botón no coincide con ninguno de los botones
                break;
        }
        //deshabilita los botones.
        option1Button.setEnabled(false);
        // All options stay disabled until the delayed refreshCards enables them again, so a second
        // tap cannot be scored during the 400 ms pause.
        option2Button.setEnabled(false);
        option3Button.setEnabled(false);
    }
    //  refresca el nuevo juego cambiando el color de fondo desde el animado.
    // Metodo que se ejecuta despues de cada respuesta (correcta o no)
    private void onAnswerRecorded(boolean answeredCorrectly) {
        // The finish check runs straight away. Because the test ends at 18, the saved time is
        // taken at the 18th correct tap, and no refresh follows, so the options stay disabled and
        // the final count is shown here.
        if (correctCount >= 18) {
            String perforString = getString(R.string.questionAnswered) + " " + correctCount + getString(R.string.questionSing);
            subtitleView.setText(perforString);
            String formattedTime = ChronometerFormatter.format(chronometer);
            ContentValues values = new ContentValues();
            values.put("colortest",formattedTime);
            logGameTime(formattedTime);
            // Writes only the colortest column for the current day row. dayKey holds the same
            // value as dayPosition.
            DalvaRex.saveOrUpdate(this, dayKey, values);
            // The day's flags are read again, now that this test's time is stored.
            loadSavedProgress();
            resultTime = formattedTime;
            showResultDialog(formattedTime);
            performanceButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
        } else {
            // Refresh the cards after a short delay
            Handler onHandler = new Handler();
            // The delay leaves the check or wrong icon visible before the cards change. The
            // Handler is made on the main thread, because this is reached from a click listener.
            onHandler.postDelayed(() -> {refreshCards(answeredCorrectly);}, 400L);
        }
    }

    @Override
    public void onTrimMemory(int level) {
    }

    // Shows the interstitial ad when ads apply; otherwise returns to the main screen
    // or shows the start and performance buttons again.
    private void handleBackNavigation() {
        // Must use the same ad condition as onCreate, or interstitialAd here would never have been
        // loaded.
        if (( (adSelection == 4 || adSelection == 5 || adSelection == 6 || adSelection == 1))&& (!rewardedDays)) {
            if (interstitialAd != null) {
                // The close callback is attached only when none is set, so an ad loaded elsewhere
                // still leads to the navigation in adCallback.
                if (interstitialAd.getFullScreenContentCallback() == null) {
                    interstitialAd.setFullScreenContentCallback(adCallback);
                }
                interstitialAd.show(this);
                chronometer.stop();
            } else {
                // With ads on but no ad at hand, EmptyActivity opens instead.
                Intent intent2 = new Intent(this, EmptyActivity.class);
                startActivity(intent2);
            }
        } else {
            if (allTestsDone) {
                    Intent explainedTestActivityIntent = new Intent(this, MainActivity.class);
                    explainedTestActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(explainedTestActivityIntent);
            }else {
                performanceButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                chronometer.stop();
            }
        }
    }
    /**
     * Dialog that shows the time the user spend when the game ends correctly
     */
    private void showResultDialog(String value) {
        // Test is finished
        testFinished = true;
        // Stop the chronometer, again the timing is saved and stopped.
        chronometer.stop();
        // Options are disabled so no more answers count after the result.
        option1Button.setEnabled(false);
        option2Button.setEnabled(false);
        option3Button.setEnabled(false);
        // Reset the chronometer to zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        //Show an alertDialog with the results
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //Add a message to the diplog (the score)
        View view = getLayoutInflater().inflate(R.layout.dialog_show_result, null);
        // The dialog message is the formatted time followed by the localized seconds label.
        TextView messageView = view.findViewById(R.id.textViewResultId);
        String message = value + " " + getResources().getString(R.string.show_result_seconds);
        messageView.setText(message);
        builder.setView(view);
        // color test performed.
        colorTestDone = true;
        // Marking the test done before the dialog shows makes the start button show the "already
        // done" message from now on.
        resultDialog = builder.create();
        resultDialog.show();
        // The cancel listener is attached after show() and still runs when the dialog is cancelled
        // later.
        resultDialog.setOnCancelListener((DialogInterface dialog) -> onDialogCancelled(dialog));
    }
    //-----------------------------------------------------------------------------------
    // The List and ArrayList are shuffled. A random shuffle of words and colors is performed
    // based on the number of words.
    private void shuffleCards() {
        // optionNames is a fixed-size List view over colorNames from Arrays.asList, so shuffling
        // it reorders colorNames as well. Only the first three entries are ever shown, as the
        // three option buttons.
        Collections.shuffle(optionNames);
        // wordIndexes and colorIndexes wrap two separate arrays, so they shuffle independently. If
        // both wrapped the same array, the word and the ink would always name the same colour.
        Collections.shuffle(wordIndexes);
        Collections.shuffle(colorIndexes);
        //The value that defines the color of the word is obtained. With three options and a correct answer.
        wordColorName = optionNames.get(wordIndexes.get(0));
       // The value corresponding to the color that defines the correct response is obtained.
        answerColorName = optionNames.get(colorIndexes.get(0));
        // The correct answer is the ink colour. Example: optionNames starts [RED, BLUE, GREEN],
        // wordIndexes starts with 2 and colorIndexes with 0. The word "GREEN" is drawn in red, and
        // only option 1 (RED) is correct.
        wordColorValue = getColorValue(answerColorName);
        //the first options colors and values are get it in order to eevaluate
        //the selecteg option on the action listener.
         firstOptionColor = getColorValue(optionNames.get(0));
         firstOptionName = optionNames.get(0);
         secondOptionColor = getColorValue(optionNames.get(1));
         thirdOptionColor = getColorValue(optionNames.get(2));

    }
    //Obtains the value of the colors by means of the transmitted cadena.                                   //obtiene las apciones posibles segun el color seleccionado
    private int getColorValue(String colorName) {
      // Returns 0 when the name matches none of the localized colour names.
      int response= 0;
        if (colorName.equals(getString(R.string.PURPLE))) {
            response = getResources().getColor(R.color.colorPurple);
        } else if (colorName.equals(getString(R.string.CYAN))) {
            response = getResources().getColor(R.color.colorCyan);
        } else if (colorName.equals(getString(R.string.ORANGE))) {
            response = getResources().getColor(R.color.colorOrange);
        }else if (colorName.equals(getString(R.string.GREEN))) {
            response = getResources().getColor(R.color.colorGreen);
        }else if (colorName.equals(getString(R.string.BLUE))) {
            response = getResources().getColor(R.color.colorBlue);
        }else if (colorName.equals(getString(R.string.RED))) {
            response = getResources().getColor(R.color.colorRed);
        }else if (colorName.equals(getString(R.string.GREY))) {
            response = getResources().getColor(R.color.colorGrey);
        }else if (colorName.equals(getString(R.string.BLACK))) {
            response = getResources().getColor(R.color.colorBlack);
        } else if (colorName.equals(getString(R.string.BROWN))) {
            response = getResources().getColor(R.color.colorBrown);
        }

        return response;

    }

    //Get the appropriate color for the buttons.
    private Drawable getButtonStateDrawable(String colorName) {
        // Unmatched names, and the purple name, get the purple button drawable.
        Drawable drawable = getResources().getDrawable(R.drawable.button_states_activity_color_purple);// Default drawable

        if (colorName.equals(getString(R.string.CYAN))) {
            drawable = getResources().getDrawable(R.drawable.button_states_activity_color_cyan);
        } else if (colorName.equals(getString(R.string.ORANGE))) {
            drawable = getResources().getDrawable(R.drawable.button_states_activity_color_orange);
        } else if (colorName.equals(getString(R.string.GREEN))) {
            drawable = getResources().getDrawable(R.drawable.button_states_activity_color_green);
        } else if (colorName.equals(getString(R.string.BLUE))) {
            drawable = getResources().getDrawable(R.drawable.button_states_activity_color_blue);
        } else if (colorName.equals(getString(R.string.RED))) {
            drawable = getResources().getDrawable(R.drawable.button_states_activity_color_red);
        } else if (colorName.equals(getString(R.string.GREY))) {
            drawable = getResources().getDrawable(R.drawable.button_states_activity_color_grey);
        } else if (colorName.equals(getString(R.string.BLACK))) {
            drawable = getResources().getDrawable(R.drawable.button_states_activity_color_black);
        } else if (colorName.equals(getString(R.string.BROWN))) {
            drawable = getResources().getDrawable(R.drawable.button_states_activity_color_brown);
        }

        return drawable;
    }


    /**
     * Check if the screen is large or not.
     **/
    private boolean isLargeScreen(Context context) {
        // Only the size bits of screenLayout are kept. LARGE and XLARGE both count as large.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    //Update game state, for the next wordCard
    private void refreshCards(boolean correctAnswer) {
        // A correct answer deals a new shuffled question. A wrong one only restores the three
        // button colours, so the same question must be answered again.
        switch (correctAnswer?1:0) {
            case 1:{
                Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(60);
                fadeIn.setFillAfter(true);
                TransitionManager.beginDelayedTransition(layoutContainer, explodeTransition);
                // Shuffling again before showColorCards picks the new word, ink and options.
                // showColorCards itself skips shuffling once testStarted is true.
                shuffleCards();
                showColorCards();
                option1Button.setEnabled(true);
                option2Button.setEnabled(true);
                option3Button.setEnabled(true);
                String perforString = getString(R.string.questionAnswered) + " " + correctCount + getString(R.string.questionSing);
                subtitleView.setText(perforString);

                return;
            }
            case 0:{
                // The options are not reshuffled, so the earlier correct button is still the
                // answer.
                TransitionManager.beginDelayedTransition(layoutContainer, explodeTransition);
                option1Button.setBackground(getButtonStateDrawable(optionNames.get(0)));
                option2Button.setBackground(getButtonStateDrawable(optionNames.get(1)));
                option3Button.setBackground(getButtonStateDrawable(optionNames.get(2)));
                option1Button.setEnabled(true);
                option2Button.setEnabled(true);
                option3Button.setEnabled(true);
                String performanceString = getString(R.string.questionAnswered) + " " + correctCount + getString(R.string.questionSing);
                subtitleView.setText(performanceString);
                return;
            }
            default:return;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the open dialog here keeps it from outliving the destroyed activity window.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }
    //This action listener is useful for the return button within the app.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //If the back button was pressed, finish this activity.
        if (id == android.R.id.home) {
            // finishAfterTransition plays the Explode exit transition set in onCreate.
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // Save the game state when the activity is recreated, for example on a screen rotation
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The colors saved when the orientation is changed.
        outState.putInt("01", firstOptionColor);
        // The bundle keys are short codes. onRestoreInstanceState must read the same keys with the
        // same types.
        outState.putString("11", firstOptionName);
        outState.putInt("02", secondOptionColor);
        outState.putInt("03", thirdOptionColor);
        outState.putInt("05", wordColorValue);
        outState.putString("04", wordColorName);
        outState.putInt("06", correctCount);
        //the elapsed time of the test.
        outState.putLong("0", SystemClock.elapsedRealtime() - chronometer.getBase());
        //test already started.
        outState.putBoolean("07", testRunning);
        //Save state if the test was finished.
        outState.putBoolean("09", testFinished);
        //Value of result test.
        outState.putString("10", resultTime);
        // The shuffled option names and the index of the ink among them, so the same question is
        // drawn again.
        outState.putStringArray("12", colorNames);
        outState.putInt("13", colorIndexes.get(0));
        // Key "0" holds the elapsed milliseconds, not a clock reading. onRestoreInstanceState
        // reads it into startTime.
        super.onSaveInstanceState(outState);
    }
    //Recover the saved values
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        testFinished = savedInstanceState.getBoolean("09");
        resultTime=  savedInstanceState.getString("10");
        firstOptionColor = savedInstanceState.getInt("01");
        firstOptionName = savedInstanceState .getString("11");

        secondOptionColor= savedInstanceState.getInt("02");
        thirdOptionColor = savedInstanceState.getInt("03");
        wordColorValue = savedInstanceState.getInt("05");
        wordColorName= savedInstanceState.getString("04");
        correctCount= savedInstanceState.getInt("06");
        // optionNames reads through to colorNames, so the options come back in their saved order.
        System.arraycopy(savedInstanceState.getStringArray("12"), 0, colorNames, 0, colorNames.length);
        Collections.swap(colorIndexes, 0, colorIndexes.indexOf(savedInstanceState.getInt("13")));

        //the elapsed time saved for the test
        startTime = savedInstanceState.getLong("0");
        //whether the test was running
        testRunning = savedInstanceState.getBoolean("07");
        //if the test already finished when screen rotation
        if(testFinished) {
            // The result dialog is shown again after recreation, using the saved time text.
            showResultDialog(resultTime);
        }
        // From here on showColorCards no longer reshuffles, so the restored option colours and
        // word stay in place instead of new random ones.
        testStarted = true;
        //if the test was running it is resumed, otherwise the elapsed time is reset
        if (testRunning&&(!testFinished)){
            String perforString = getString(R.string.questionAnswered) + " " + correctCount + getString(R.string.questionSing);
            subtitleView.setText(perforString);
            resumeTimer();
        }else{
            // The elapsed time is dropped when the test was not running or had finished, and the
            // clock stays stopped.
            this.startTime = 0L;
            chronometer.stop();
            showColorCards();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reload which tests of the day are already done
        loadSavedProgress();
        // Resumes only a running, unfinished test that was stopped before. On first resume
        // pauseTime is still null, so this is skipped.
        if (testRunning&&(!testFinished)  && (pauseTime != null)) {
            pauseTime = SystemClock.elapsedRealtime() - startTime;
            chronometer.setBase(pauseTime);
            chronometer.start();
            performanceButton.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
        }
        // colorTestDone comes from loadSavedProgress just above, so a test finished on an earlier
        // visit leaves every option disabled.
        if (colorTestDone){
            option1Button.setEnabled(false);
            option2Button.setEnabled(false);
            option3Button.setEnabled(false);
            chronometer.stop();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stop the chronometer and save the elapsed time if the user leaves the application
        // without completing the test.
        if (testRunning) {
            // Turns the base back into elapsed milliseconds for onResume and resumeTimer.
            // pauseTime being non-null is the signal onResume uses to resume.
            startTime = SystemClock.elapsedRealtime() - chronometer.getBase();
            pauseTime = startTime;
            chronometer.stop();
        }
    }

}
