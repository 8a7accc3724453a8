/*
 * Runs a digit memory test: each round shows a random string of level + 1 digits during a
 * countdown, then hides it and takes the answer from ten keys whose digit labels are reshuffled
 * every round. Four answers are given per level. appendDigit raises the level on the fourth,
 * showAnswerFeedback draws a tick or cross, and onFeedbackDone either starts the next round
 * through startNextLevel or opens a result dialog at the level thresholds. Going past the first
 * two thresholds needs a rewarded interstitial ad, and that ad's dismissal callback picks between
 * the next level and wiping progress. Level, attempt count, correct count and the two passed flags
 * live in the NUMBER_FILE preferences, so onCreate can resume an interrupted test and the closing
 * dialogs write them back to zero or false.
 */
package com.abc.programming.app.exercisesforthebrain

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.transition.Explode
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.snackbar.Snackbar

import app.dalvarex.AdManager
import app.dalvarex.DalvaRex
import app.ui.binding.ShortMemoryTestBinding

import com.google.android.gms.ads.rewarded.RewardItem

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class TestShortMemoryActivity : AppCompatActivity() {



    /**
     * Built with the activity itself as argument. Every value ever assigned to interstitialAd
     * comes from it, either its cached ad in onCreate or the result of refreshInterstitial.
     */
    private val adManager: AdManager = AdManager(this)
    private lateinit var binding: ShortMemoryTestBinding

    /**
     * Zero-based: a round at level n asks for n + 1 digits. The value is saved under
     * level_short_memory each time the fourth answer at a level is given.
     */
    private var level: Int = 0
    /**
     * With four answers per level, levels 0 to 3 give the 16 answers of the first tier, 4 to 6 the
     * 12 of the second and 7 to 8 the 8 of the last. These match the totals printed by
     * showLevelResultDialog, showFinalResultDialog and showRewardEndedDialog.
     */
    private var rewardThreshold: Int = 9
    private var level2Threshold: Int = 7
    private var level1Threshold: Int = 4
    /**
     * Memorize time for the current round, in milliseconds. onTick lowers it as the countdown
     * runs, but startNextLevel sets it again to 3000, 7000 or 10000 before each showMemorizePhase,
     * so the lowered value does not carry into the next round.
     */
    private var timeLimitMillis: Long = 3000
    /**
     * False while the digits are on screen and set by the countdown's onFinish. The onDigitKey
     * handlers record a key only while it is true and show a snackbar otherwise.
     */
    private var inputEnabled: Boolean = false
    /**
     * Compared with userInput as plain strings in showAnswerFeedback, so leading zeros count, and
     * "07" differs from "7".
     */
    private var targetSequence: String = ""
    /**
     * Emptied after each complete answer, so it never holds more than one answer's digits across
     * rounds.
     */
    private var userInput: String = ""
    /**
     * Feeds generateTargetSequence, while digitObjects feeds the key labels in showShuffledDigits.
     * Both hold 0 to 9 in order and are copied before shuffling, so the arrays themselves keep
     * that order.
     */
    private val digits = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
    private val digitObjects = arrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
    /**
     * Correct answers in the current tier. onCreate restores it from correct_counter_short_memory,
     * and showLevelResultDialog sets it to 0 so the next tier counts from zero.
     */
    private var correctCount = 0
    /**
     * Answers already given at the current level, from 0 to 3. Because the fourth answer raises
     * level and sets this back to 0, a value of 0 right after an answer is how the feedback code
     * tells that a level has just ended.
     */
    private var attemptCount = 0
    /**
     * Shared by the memorize countdown and the five-second offer countdown. Each start replaces
     * the reference, so onDestroy cancels only the timer stored last.
     */
    private var countDownTimer: CountDownTimer? = null
    private var interstitialAd: RewardedInterstitialAd? = null
    /**
     * Set by the reward listener in showRewardAd's level-2 branch. interstitialRewarded is set by
     * the level-1 branch. Both are read only in onAdDismissedFullScreenContent, and no code here
     * sets either back to false.
     */
    private var interstitialClosed = false
    private var interstitialRewarded = false
    /**
     * Restored from preferences. While either flag is true, Back and Up go through
     * showLoseRewardDialog instead of finishing at once.
     */
    private var level1Passed = false
    private var level2Passed = false
    private var dialog: AlertDialog? = null
    private lateinit var appContext: Context
    private var dayPosition = ""

    /**
     * Attached to an ad in onCreate, in loadInterstitial on load, or in showRewardAd when the ad
     * has none. Its dismissal handler is where the test continues after an ad.
     */
    private var interstitialCallback = object : FullScreenContentCallback() {

            override fun onAdDismissedFullScreenContent() {
                interstitialAd = adManager.refreshInterstitial(null)
                // If neither flag was set by the reward listener by the time the ad closes, the
                // saved progress is wiped and the activity finishes. Otherwise the next round
                // starts at the level kept in memory.
                if (interstitialRewarded || interstitialClosed) {
                    startNextLevel()
                } else {
                    resetProgressAndFinish()
                }
                // Requests the next ad only now that the field has been refreshed above, because
                // loadInterstitial does nothing while interstitialAd is non-null.
                loadInterstitial()
            }

            override fun onAdShowedFullScreenContent() {

                // Once the ad is on screen, the field takes what
                // adManager.refreshInterstitial(null) returns. Later null checks in onFeedbackDone
                // depend on that result rather than on the ad being shown.
                interstitialAd = adManager.refreshInterstitial(null)
            }

        }

    /**
     * Writes zero or false to all five keys that onCreate restores, then closes the activity, so
     * the next launch starts at level 0 with no attempts, no correct answers and no tier passed.
     * It runs when an ad closes without a reward and when the user confirms Yes in
     * showLoseRewardDialog.
     */
    private fun resetProgressAndFinish() {
        val prefs = getSharedPreferences("NUMBER_FILE", Context.MODE_PRIVATE)
        prefs.edit {
            putInt("level_short_memory", 0)
            putInt("frequency_short_memory", 0)
            putInt("correct_counter_short_memory", 0)
            putBoolean("level1_short_memory", false)
            putBoolean("level2_short_memory", false)
        }
        finish()

    }

    /**
     * Starts the memorize half of a round. It shows the instruction with the digit count level +
     * 1, fades in the memorize label and runs a countdown of timeLimitMillis with one-second
     * ticks. It is called only from startNextLevel, which writes the new targetSequence into the
     * view after this returns.
     */
    private fun showMemorizePhase() {
        // Muestra instrucción de memorización y habilita pulsos sólo tras delay

        var mensaje = "${resources.getString(R.string.Number_of_remember)} " + "${level+1} " + resources.getString(R.string.Number_to_remember)
        binding.textViewNumberToRemember.text = mensaje

        // The keys stay enabled while memorizing so a press can reach showRememberHint. It is
        // inputEnabled, cleared below, that stops digits being taken.
        enableKeypad()

        binding.textViewNumberToWrite.visibility = View.INVISIBLE

        showMemorizeLabel()

        binding.textViewWriteNumber.text = ""
        binding.textViewWriteNumber.visibility = View.INVISIBLE
        binding.textViewNumber.visibility = View.VISIBLE
        binding.textTime.visibility = View.VISIBLE
        val totalTime = timeLimitMillis
        // Stops any earlier timer, so only this countdown writes to textTime.
        countDownTimer?.cancel()
        inputEnabled = false
        countDownTimer = object : CountDownTimer(totalTime, 1000L) {
            private var mensaje: String? = null
            // Switches to the answer phase. The instruction changes, and the shown digits and
            // timer fade out over 800 ms. Input opens right away, without waiting for the fades to
            // end.
            override fun onFinish() {
                // Fin de control; preparar referencia de input

                val mensaje = "${resources.getString(R.string.Number_of_write)} " + "${level+1} " + resources.getString(R.string.Number_to_write)
                binding.textViewNumberToWrite.text = mensaje

                showWriteLabel()

                binding.textViewWriteNumber.visibility = View.INVISIBLE

                binding.textViewNumber.animate().alpha(0f).setDuration(800).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.textViewNumberToRemember.visibility = View.GONE
                    }
                })

                binding.textTime.animate().alpha(0f).setDuration(800).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.textTime.visibility = View.GONE
                    }
                })

                inputEnabled = true
            }
            // Integer division truncates. For example, with 7000 ms, a tick at 6400 ms remaining
            // shows 6 followed by the seconds abbreviation.
            override fun onTick(millisUntilFinished: Long) {
                // Actualiza cuenta atrás

                mensaje = "${millisUntilFinished / 1000} ${resources.getString(R.string.abbreviationSeconds)}"
                binding.textTime.text = mensaje

                timeLimitMillis = millisUntilFinished
            }
        }.apply { start() }
    }

    /**
     * Runs the five-second countdown in the reward offer dialog, writing the seconds left into
     * view. When it runs out, it cancels the dialog and goes straight to showRewardAd with the
     * same levelVersion. The timer is stored in countDownTimer as well as returned, so the
     * dialog's handlers can stop it.
     */
    private fun cancelCountdownOfNoThanks(view: TextView,levelVersion: Int,dialog: Dialog): CountDownTimer? {

        var seconds = 5000L

        return object : CountDownTimer(seconds, 1000) {
            override fun onTick(remaining: Long) {

                // Adding 1 rounds the display up. For example, 4990 ms left shows "sec: 5" and 990
                // ms left shows "sec: 1".
                seconds = remaining / 1000 + 1
                val hintText = "sec: $seconds"
                view.text = hintText
            }

            override fun onFinish() {

                // Cancelling fires the dialog's cancel listener, which cancels this timer again
                // before the ad is requested.
                dialog.cancel()
                showRewardAd(levelVersion)
            }

        }.apply { countDownTimer = this }.apply {  start() }

    }

    /**
     * Cross-fades the instruction labels over 800 ms. The memorize label fades in from 0, and the
     * write label fades out and is set GONE when its fade ends. showWriteLabel does the same the
     * other way round.
     */
    private fun showMemorizeLabel(){

        binding.textViewNumberToRemember.alpha = 0f
        binding.textViewNumberToRemember.visibility = View.VISIBLE
        // A view's animator keeps its listener between animations. setListener(null) drops the
        // GONE listener left by showWriteLabel, which would otherwise hide this label when its
        // fade-in ends.
        binding.textViewNumberToRemember.animate().alpha(1f).setDuration(800).setListener(null)

        binding.textViewNumberToWrite.animate().alpha(0f).setDuration(800).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.textViewNumberToWrite.visibility = View.GONE
            }
        })

    }

    /**
     * Called from the countdown's onFinish when the answer phase starts.
     */
    private fun showWriteLabel(){


        binding.textViewNumberToWrite.alpha = 0f
        binding.textViewNumberToWrite.visibility = View.VISIBLE

        // Clears the GONE listener left on this view's animator by showMemorizeLabel, for the same
        // reason as there.
        binding.textViewNumberToWrite.animate().alpha(1f).setDuration(800).setListener(null)

        binding.textViewNumberToRemember.animate().alpha(0f).setDuration(800).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.textViewNumberToRemember.visibility = View.GONE
            }
        })

    }

    /**
     * This runs after appendDigit may have raised the level, so the image tier is chosen from the
     * level the answer was given at. The keys stay off until showMemorizePhase turns them on again
     * for the next level.
     */
    private fun showAnswerFeedback() {
        // Muestra resultado y decide siguiente fase o cierre

        disableKeypad()

        // Mostrar feedback inmediato
        binding.imageViewAnswerShortMemory.alpha = 0f
        binding.imageViewAnswerShortMemory.visibility = View.VISIBLE

        // The fourth answer of a level has already raised it, leaving attemptCount at 0.
        val answerLevel = if (attemptCount == 0) level - 1 else level

        // Both strings are the same length here, because appendDigit calls this only when
        // userInput reaches the length of targetSequence.
        if(userInput == targetSequence){

            // Counted in every tier but written to preferences only in the first-tier branch
            // below. After a restart in a later tier, the count comes back as the last first-tier
            // value.
            correctCount++

            when{

                // Each tier has its own tick and cross images. For example, a correct fourth
                // answer at level 3 arrives with level already 4 and attemptCount 0, so
                // answerLevel is 3 and the first-tier tick is used.
                answerLevel < level1Threshold -> {

                    binding.imageViewAnswerShortMemory.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_ok_short_memory,null)
                    val preferences = getSharedPreferences("NUMBER_FILE", Context.MODE_PRIVATE)
                    preferences.edit {
                        putInt("correct_counter_short_memory",correctCount)
                    }

                }

                answerLevel < level2Threshold -> {
                    binding.imageViewAnswerShortMemory.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_answerokshortmemo,null)
                }

                else -> {

                    binding.imageViewAnswerShortMemory.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_answeroksolshortmemo,null)

                }

            }

        }else if(answerLevel < level1Threshold){

            binding.imageViewAnswerShortMemory.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_wrong_short_memory,null)

        }else if(answerLevel < level2Threshold){

            binding.imageViewAnswerShortMemory.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_answerwrongshortmemo,null)

        }else{

            binding.imageViewAnswerShortMemory.background = ResourcesCompat.getDrawable(resources,R.drawable.ic_answerwrongsolhortmemo,null)

        }

        // The image fades in over 1880 ms, but onFeedbackDone runs after 1200 ms and hides it, so
        // the fade is not seen to its end.
        binding.imageViewAnswerShortMemory.animate().alpha(1f).setDuration(1880).setListener(null)

        // Posted on the main looper, so the next step runs on the UI thread after the feedback has
        // been visible for 1.2 seconds.
        Handler(Looper.getMainLooper()).postDelayed({ onFeedbackDone() }, 1200)

    }

    /**
     * Brings back the faded digit and timer views, hides the feedback image, and then picks the
     * next step. A finished level shows as attemptCount 0 right after an answer. At level 4 or 7 a
     * result dialog opens, at 9 or more the closing dialog opens, and in every other case the next
     * round starts at once.
     */
    private fun onFeedbackDone() {
        // Feedback completado: continuar flujo tras mostrar check y animaciones
        // Tras mostrar feedback, ocultar check, revelar textos y decidir fin o siguiente fase

        binding.textViewNumber.alpha = 0f
        binding.textViewNumber.visibility = View.VISIBLE
        binding.textViewNumber.animate().alpha(1f).setDuration(800).setListener(null)

        binding.textTime.alpha = 0f
        binding.textTime.visibility = View.VISIBLE
        binding.textTime.animate().alpha(1f).setDuration(800).setListener(null)

        binding.imageViewAnswerShortMemory.visibility = View.INVISIBLE

        when{

            (level == level1Threshold && attemptCount == 0) -> {

                // The first-tier score is saved for the day under shortMemoryTest, keyed by
                // dayPosition. This happens before either dialog, so the score is stored whether
                // or not an ad is loaded.
                val cvalues = ContentValues()
                cvalues.put("shortMemoryTest",correctCount.toString())
                DalvaRex.saveOrUpdate(appContext, dayPosition, cvalues)

                // Without a loaded ad there is nothing to offer, so showFinalResultDialog is shown
                // and cancelling it ends the test.
                if (interstitialAd != null) {

                    showLevelResultDialog(1)

                }else{

                    showFinalResultDialog()

                }

            }
            (level == level2Threshold && attemptCount == 0) -> {

                if (interstitialAd != null) {
                    showLevelResultDialog(2)
                } else {
                    showFinalResultDialog()
                }

            }
            (level >= rewardThreshold && attemptCount == 0) -> {

                // Levels 7 and 8 have been played by now, and this dialog ends the test.
                showRewardEndedDialog()

            }
            else -> {
                startNextLevel()
            }

        }

    }

    /**
     * Marks the tier just finished as passed, in memory and in NUMBER_FILE, then shows the held
     * ad. levelVersion 1 and 2 differ only in which flag the reward listener sets. If
     * interstitialAd is null, nothing is shown.
     */
    private fun showRewardAd(levelVersion: Int){

        val preferences = getSharedPreferences("NUMBER_FILE", Context.MODE_PRIVATE)
        // level is still 4 or 7 here, because it only changes when the fourth answer of the next
        // level is given.
        if(level == level1Threshold){
            level1Passed = true
            preferences.edit {
                putBoolean("level1_short_memory",true)
            }
        }else if(level == level2Threshold) {

            level2Passed = true
            preferences.edit {
                putBoolean("level2_short_memory", true)
            }

        }

        when(levelVersion) {

            1 -> {

                if (interstitialAd != null) {

                    // The shared callback is attached only when the ad has none, so one already
                    // set by onCreate or loadInterstitial stays in place.
                    val interstitialReward = interstitialAd?.let { ad ->

                        if(ad.getFullScreenContentCallback() == null){

                            ad.setFullScreenContentCallback(interstitialCallback)

                        }

                        ad

                    }

                    interstitialReward?.show(this@TestShortMemoryActivity) {
                        // Level 1 sets interstitialRewarded and level 2 sets interstitialClosed.
                        // Either flag lets interstitialCallback's onAdDismissedFullScreenContent go
                        // on to the next level. With neither, it wipes the progress in NUMBER_FILE
                        // and finishes.
                        onRewardAdEarned(it)
                    }
                }

            }

            2 -> {

                if (interstitialAd != null) {

                    val interstitialReward = interstitialAd?.let { ad ->

                        if(ad.getFullScreenContentCallback() == null){

                            ad.setFullScreenContentCallback(interstitialCallback)

                        }

                        ad

                    }

                    // Sets interstitialClosed rather than interstitialRewarded. The dismissal
                    // handler treats the two flags the same way.
                    interstitialReward?.show(this@TestShortMemoryActivity) {
                        onRewardAdClosed(it)
                    }
                }

            }

        }

    }

    /**
     * Runs only when the ad reports an earned reward. Closing the ad early leaves the flag unset.
     */
    private fun onRewardAdEarned(rewardItem: RewardItem){

        interstitialRewarded = true

    }

    /**
     * Same role as onRewardAdEarned, but for the level-2 ad.
     */
    private fun onRewardAdClosed(rewardItem: RewardItem){

        interstitialClosed = true

    }

    /**
     * Shows the tier score out of 16 for version 1 or out of 12 for version 2, then sets
     * correctCount to 0. The dialog is cancelable by default, so Back or a touch outside cancels
     * it, and that cancel is what opens the reward offer.
     */
    private fun showLevelResultDialog(levelVersion: Int){

        val builder = AlertDialog.Builder(this@TestShortMemoryActivity)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_show_result, null)

        if(levelVersion == 1){
            val textViewResult = view.findViewById<TextView>(R.id.textViewResultId)
            textViewResult.textSize = 16F
            textViewResult.text = correctCount.toString() + " / 16  "  + resources.getString(R.string.contentDescriptionCorrectAnswer)
            correctCount = 0
        }else{
            val textViewResult = view.findViewById<TextView>(R.id.textViewResultId)
            textViewResult.textSize = 16F
            textViewResult.text = correctCount.toString() + " / 12  "  + resources.getString(R.string.contentDescriptionCorrectAnswer)
            correctCount = 0
        }

        builder.setView(view)
        val dialog = builder.create()
        dialog.show()

        dialog.setOnCancelListener {

            if(levelVersion == 1){
                showInterstitialRewardDialog(1)
            }else{
                showInterstitialRewardDialog(2)
            }

            dialog.cancel() }

    }

    /**
     * Ends the test at a tier boundary when no ad is loaded. It shows the score, and cancelling it
     * clears the same five keys as resetProgressAndFinish before finishing.
     */
    private fun showFinalResultDialog(){

        val builder = AlertDialog.Builder(this@TestShortMemoryActivity)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_show_result, null)
        val textViewResult = view.findViewById<TextView>(R.id.textViewResultId)
        val textViewFinish = view.findViewById<TextView>(R.id.textViewLevelsImageId)
        // The first tier has 16 answers; after the second, counted from the reset, there are 12.
        val answers = if (level >= level2Threshold) " / 12 " else " / 16 "
        textViewResult.text = correctCount.toString() + answers + resources.getString(R.string.contentDescriptionCorrectAnswer)
        textViewFinish.text = resources.getString(R.string.day_activity_ended)
        builder.setView(view)
        val dialog = builder.create()
        dialog.show()

        dialog.setOnCancelListener {

            val editor = getSharedPreferences("NUMBER_FILE", Context.MODE_PRIVATE)
            editor.edit {
                putInt("level_short_memory",0)
                putInt("frequency_short_memory",0)
                putInt("correct_counter_short_memory",0)
                putBoolean("level1_short_memory",false)
                putBoolean("level2_short_memory",false)
            }

            it.cancel()

            finish()

            }

    }

    /**
     * Closing dialog after the last tier. The score is out of 8, the answers of levels 7 and 8,
     * and cancelling the dialog wipes the progress keys and finishes.
     */
    private fun showRewardEndedDialog(){

        val builder = AlertDialog.Builder(this@TestShortMemoryActivity)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_show_result, null)
        val textViewResult = view.findViewById<TextView>(R.id.textViewResultId)
        val textViewFinish = view.findViewById<TextView>(R.id.textViewLevelsImageId)
        textViewResult.text = correctCount.toString() + " / 8  " + resources.getString(R.string.contentDescriptionCorrectAnswer)
        textViewFinish.text = resources.getString(R.string.day_activity_reward_ended)
        builder.setView(view)
        val dialog = builder.create()
        dialog.show()

        dialog.setOnCancelListener {

            val editor = getSharedPreferences("NUMBER_FILE", Context.MODE_PRIVATE)
            editor.edit {
                putInt("level_short_memory",0)
                putInt("frequency_short_memory",0)
                putInt("correct_counter_short_memory",0)
                putBoolean("level1_short_memory",false)
                putBoolean("level2_short_memory",false)
            }

            it.cancel()
            finish()

        }

    }

    /**
     * Asked when leaving after a tier has been passed. Yes wipes progress and finishes, and No
     * only closes the dialog. Back and outside touches are turned off, so one of the two buttons
     * has to be chosen.
     */
    private fun showLoseRewardDialog(){

        val contextThemeWrapper = ContextThemeWrapper(this,R.style.alertDialog)

        val builder = AlertDialog.Builder(contextThemeWrapper)

        builder.setMessage(resources.getString(R.string.notificationLostOfReward)).setTitle(resources.getString(R.string.titleReward))

        builder.setPositiveButton(R.string.Yes_delete_alert_dialog){ dialogInterface: DialogInterface, _: Int ->

            dialogInterface.cancel()
            resetProgressAndFinish()

        }

        builder.setNegativeButton(R.string.No_delete_alert_dialog){ dialogInterface: DialogInterface, _: Int ->

            dialogInterface.cancel()

        }

        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

    }

    /**
     * Offers the rewarded ad after a tier. The countdown starts before the dialog shows, and when
     * it ends the ad is shown. Declining finishes the activity and clears only that tier's passed
     * flag, leaving level, attempts and counts as saved.
     */
    private fun showInterstitialRewardDialog(levelVersion: Int){

        val builder = AlertDialog.Builder(this@TestShortMemoryActivity)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_show_result_inerstitial_reward, null)
        val titleView = view.findViewById<TextView>(R.id.textViewTitleInterstitialRewardId)
        val textView = view.findViewById<TextView>(R.id.textViewObservationUserId)
        val cdTimerView = view.findViewById<TextView>(R.id.textViewCounterDownId)
        val textViewAnswerNo = view.findViewById<TextView>(R.id.answerNoThanksId)

        textView.text = resources.getText(R.string.reward_interestitial_message)
        titleView.text = resources.getText(R.string.pastime_words)

        builder.setView(view)
        val dialog = builder.create()
        countDownTimer = cancelCountdownOfNoThanks(cdTimerView,levelVersion,dialog)
        dialog.show()
        // Back would stop the countdown with nothing to follow it, so only "no thanks" or the
        // countdown's end closes the offer.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        textViewAnswerNo.setOnClickListener {

            finishAfterTransition()
            // Stopping the timer here keeps its onFinish from cancelling the dialog and showing
            // the ad while the activity is finishing.
            countDownTimer!!.cancel()

            getSharedPreferences("NUMBER_FILE", Context.MODE_PRIVATE).edit {
                when (levelVersion) {
                    1 -> putBoolean("level1_short_memory", false)
                    2 -> putBoolean("level2_short_memory", false)
                }
            }

        }

        // Also reached when the countdown's onFinish cancels the dialog. That timer has already
        // finished, so cancelling it has no further effect.
        dialog.setOnCancelListener {

            it?.cancel()
            countDownTimer!!.cancel()

        }

    }

    /**
     * Disables every key while the answer image is shown. enableKeypad, called from
     * showMemorizePhase, turns them back on for the next round.
     */
    private fun disableKeypad() {
        // Deshabilita teclas
        // Deshabilita los botones mientras se muestra el check

        binding.floatingActionButton1.isEnabled = false
        binding.floatingActionButton2.isEnabled = false
        binding.floatingActionButton3.isEnabled = false
        binding.floatingActionButton4.isEnabled = false
        binding.floatingActionButton5.isEnabled = false
        binding.floatingActionButton6.isEnabled = false
        binding.floatingActionButton7.isEnabled = false
        binding.floatingActionButton8.isEnabled = false
        binding.floatingActionButton9.isEnabled = false
        binding.floatingActionButton10.isEnabled = false
    }

    private fun enableKeypad() {
        // Habilita teclas

        binding.floatingActionButton1.isEnabled = true
        binding.floatingActionButton2.isEnabled = true
        binding.floatingActionButton3.isEnabled = true
        binding.floatingActionButton4.isEnabled = true
        binding.floatingActionButton5.isEnabled = true
        binding.floatingActionButton6.isEnabled = true
        binding.floatingActionButton7.isEnabled = true
        binding.floatingActionButton8.isEnabled = true
        binding.floatingActionButton9.isEnabled = true
        binding.floatingActionButton10.isEnabled = true
    }

    /**
     * Builds targetSequence one digit at a time, each the first element after a fresh shuffle, so
     * digits are drawn independently and may repeat, as in "770" for length 3. Lengths 1 to 11 are
     * handled, and any other length leaves targetSequence empty. startNextLevel passes level + 1,
     * which is 1 to 9 for levels 0 to 8.
     */
    private fun generateTargetSequence(length: Int) {
        // Genera secuencia objetivo de longitud X

        val numList = digits.copyOf().toMutableList()
        numList.shuffle()

        targetSequence = ""

        when(length){
            1 -> {
                numList.shuffle()
                targetSequence = numList[0]
            }
            2 -> {
                numList.shuffle()
                var number = numList[0]
                numList.shuffle()
                targetSequence = number.plus(numList[0])
            }
            3 -> {
                numList.shuffle()
                var number = numList[0]
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                targetSequence = number.plus(numList[0])
            }
            4 -> {
                numList.shuffle()
                var number = numList[0]
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                targetSequence = number.plus(numList[0])
            }
            5 -> {
                numList.shuffle()
                var number = numList[0]
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                targetSequence = number.plus(numList[0])
            }
            6 -> {
                numList.shuffle()
                var number = numList[0]
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                targetSequence = number.plus(numList[0])
            }
            7 -> {
                numList.shuffle()
                var number = numList[0]
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                targetSequence = number.plus(numList[0])
            }
            8 -> {
                numList.shuffle()
                var number = numList[0]
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                targetSequence = number.plus(numList[0])
            }
            9 -> {
                numList.shuffle()
                var number = numList[0]
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                targetSequence = number.plus(numList[0])
            }
            10 -> {
                numList.shuffle()
                var number = numList[0]
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                targetSequence = number.plus(numList[0])
            }
            11 -> {
                numList.shuffle()
                var number = numList[0]
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                number = number.plus(numList[0])
                numList.shuffle()
                targetSequence = number.plus(numList[0])
            }
        }

    }

    /**
     * Reads the size bits of screenLayout, so large and xlarge screens count as tablets. Only the
     * snackbar text size depends on this.
     */
    private fun isTablet(context: Context): Boolean {

        return (context.resources.configuration.screenLayout
                and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    }

    /**
     * Requests a rewarded interstitial only while none is held and only when the consent status is
     * NOT_REQUIRED or OBTAINED. Otherwise it does nothing, and at a tier boundary onFeedbackDone
     * falls back to showFinalResultDialog.
     */
    private fun loadInterstitial() {

        if(interstitialAd == null) {
            val consentInformation = UserMessagingPlatform.getConsentInformation(this@TestShortMemoryActivity)
            if ((consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) || (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED)) {

                val interstitialReward = AdRequest.Builder().build()
                val idInterstitialReward = resources.getString(R.string.id_pub_inter_reward)
                RewardedInterstitialAd.load(this@TestShortMemoryActivity, idInterstitialReward , interstitialReward,
                        object : RewardedInterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                    interstitialAd = adManager.refreshInterstitial(null)
                            }

                            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                                    // The loaded ad passes through adManager.refreshInterstitial,
                                    // and the result gets the shared callback, so its dismissal
                                    // returns to this activity's flow.
                                    interstitialAd = adManager.refreshInterstitial(ad)

                                    interstitialAd!!.setFullScreenContentCallback(interstitialCallback)
                            }

                        })
            }
        }

    }

    /**
     * Each key handler enters the digit currently printed on its key's label, not a fixed digit,
     * because showShuffledDigits relabels the keys every round. onDigitKey0 reads the first label,
     * and so on up to onDigitKey9 and the tenth. Before the countdown ends, a press only shows the
     * reminder snackbar.
     */
    private fun onDigitKey0(v: View) {
        if (inputEnabled) {

            appendDigit(binding.textFabButton1.text.toString())

        } else {

            showRememberHint()

        }
    }
    private fun onDigitKey1(v: View) {
        if (inputEnabled) {

            appendDigit(binding.textFabButton2.text.toString())

        } else {

            showRememberHint()
        }
    }
    private fun onDigitKey2(v: View) {
        if (inputEnabled) {

            appendDigit(binding.textFabButton3.text.toString())

        } else {

            showRememberHint()

        }
    }
    private fun onDigitKey3(v: View) {
        if (inputEnabled) {

            appendDigit(binding.textFabButton4.text.toString())

        } else {

            showRememberHint()

        }
    }
    private fun onDigitKey4(v: View) {
        if (inputEnabled) {

            appendDigit(binding.textFabButton5.text.toString())

        } else {

            showRememberHint()

        }
    }
    private fun onDigitKey5(v: View) {
        if (inputEnabled) {

            appendDigit(binding.textFabButton6.text.toString())

        } else {

            showRememberHint()

        }
    }
    private fun onDigitKey6(v: View) {
        if (inputEnabled) {

            appendDigit(binding.textFabButton7.text.toString())

        } else {

            showRememberHint()

        }
    }
    private fun onDigitKey7(v: View) {
        if (inputEnabled) {

            appendDigit(binding.textFabButton8.text.toString())

        } else {

            showRememberHint()

        }
    }
    private fun onDigitKey8(v: View) {
        if (inputEnabled) {

            appendDigit(binding.textFabButton9.text.toString())

        } else {

            showRememberHint()

        }
    }
    private fun onDigitKey9(v: View) {
        if (inputEnabled) {

            appendDigit(binding.textFabButton10.text.toString())

        } else {

            showRememberHint()

        }
    }

    /**
     * Starts a round. It picks the memorize time by tier (3000 ms below level 4, 7000 ms from 4,
     * 10000 ms from 7), starts the countdown, draws level + 1 digits and relabels the keys. It
     * runs from onCreate, after each answer that is not at a threshold, and after a rewarded ad.
     */
    private fun startNextLevel() {
        // Prepara siguiente nivel

        timeLimitMillis = when{

            level >= level2Threshold -> 10000

            level >= level1Threshold -> 7000

            else -> 3000

        }

        showMemorizePhase()

        generateTargetSequence(level + 1)
        showShuffledDigits()

        // The new digits are written after showMemorizePhase has reset the views, so they appear
        // under the memorize instruction while the countdown runs.
        binding.textViewNumber.text = targetSequence

    }

    /**
     * Shown when a key is pressed before the countdown has ended. The text is larger on screens
     * that isTablet reports as large.
     */
    private fun showRememberHint() {
        // Snackbar: tiempo para memorizar

        val snack = Snackbar.make(findViewById<View>(R.id.short_memoryId), resources.getString(R.string.time_to_remember_numbers), Snackbar.LENGTH_SHORT)
        val view = snack.view
        val tv = view.findViewById<TextView>(R.id.snackbar_text)

        if (isTablet(this)) {

            tv.textSize = 22F

        } else {

            tv.textSize = 14F

        }

        snack.show()
    }

    /**
     * Adds a pressed digit to userInput. Once the input is as long as targetSequence, it counts
     * the attempt, saves progress and hands over to showAnswerFeedback. At level 0 the input is
     * replaced rather than appended, and since that target is one digit, each press is a full
     * answer.
     */
    private fun appendDigit(digit: String) {
        // Añadir dígito a entrada y validar

        when(level){
            0 -> {
                userInput = ""
                userInput += digit
            }
            1 -> {
                // Appending is allowed while the input holds at most level + 1 characters. An
                // answer is closed and emptied as soon as it reaches level + 1, so this check
                // passes for every press at levels 1 to 10, and nothing is added above level 10.
                if (userInput.length <= 2) {
                    userInput += digit
                }
            }
            2 -> {
                if (userInput.length <= 3) {
                    userInput += digit
                }
            }
            3 -> {
                if (userInput.length <= 4) {
                    userInput += digit
                }
            }
            4 -> {
                if (userInput.length <= 5) {
                    userInput += digit
                }
            }
            5 -> {
                if (userInput.length <= 6) {
                    userInput += digit
                }
            }
            6 -> {
                if (userInput.length <= 7) {
                    userInput += digit
                }
            }
            7 -> {
                if (userInput.length <= 8) {
                    userInput += digit
                }
            }
            8 -> {
                if (userInput.length <= 9) {
                    userInput += digit
                }
            }
            9 -> {
                if (userInput.length <= 10) {
                    userInput += digit
                }
            }
            10 -> {
                if (userInput.length <= 11) {
                    userInput += digit
                }
            }
        }

        binding.textViewWriteNumber.visibility = View.VISIBLE
        val animations: Animation = AnimationUtils.loadAnimation(applicationContext, R.anim.short_memory_digits)
        binding.textViewWriteNumber.startAnimation(animations)

        val editor = getSharedPreferences("NUMBER_FILE", Context.MODE_PRIVATE)

        if (userInput.length < targetSequence.length) {

            binding.textViewWriteNumber.text = userInput

        } else if (userInput.length == targetSequence.length) {

            // attemptCount values 0, 1 and 2 just step up. The fourth answer, seen with value 3,
            // raises level, saves it and sets the count back to 0. For example, at level 3 the
            // fourth answer makes level 4 and attemptCount 0, which onFeedbackDone reads as the
            // end of the first tier.
            if(attemptCount <= 2){

                attemptCount += 1

            }else {

                editor.edit {
                    putInt("level_short_memory",++level)
                }

                attemptCount = 0

             }

            // Saved after every full answer, so a restart resumes at the same level and attempt.
            editor.edit {
                putInt("frequency_short_memory",attemptCount)
            }

            binding.textViewWriteNumber.text = userInput
            // showAnswerFeedback compares userInput before it is emptied on the next line, so
            // these two calls must stay in this order.
            showAnswerFeedback()
            userInput = ""

        }

    }

    /**
     * Writes a shuffled 0 to 9 onto the ten key labels, one per key, so every digit stays on
     * exactly one key.
     */
    private fun showShuffledDigits(){
        // Reordena y muestra dígitos aleatorios

        val numList = digitObjects.copyOf().toMutableList()
        numList.shuffle()
        binding.textFabButton1.text = "${numList[0]}"
        binding.textFabButton2.text = "${numList[1]}"
        binding.textFabButton3.text = "${numList[2]}"
        binding.textFabButton4.text = "${numList[3]}"
        binding.textFabButton5.text = "${numList[4]}"
        binding.textFabButton6.text = "${numList[5]}"
        binding.textFabButton7.text = "${numList[6]}"
        binding.textFabButton8.text = "${numList[7]}"
        binding.textFabButton9.text = "${numList[8]}"
        binding.textFabButton10.text = "${numList[9]}"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.enterTransition = Explode()
        window.exitTransition = Explode()

        binding = ShortMemoryTestBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Locks the current orientation, so a rotation does not recreate the activity and call
        // startNextLevel again in the middle of a round.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

        appContext = applicationContext

        val toolbar = findViewById<Toolbar?>(R.id.toolbarTestStartAlphaId)
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }

        // Restores the progress saved by appendDigit and showAnswerFeedback, so an interrupted
        // test continues at the saved level, attempt and passed flags.
        val preferences = getSharedPreferences("NUMBER_FILE", Context.MODE_PRIVATE)

        correctCount = preferences.getInt("correct_counter_short_memory",0)

        level = preferences.getInt("level_short_memory",0)

        level1Passed = preferences.getBoolean("level1_short_memory",false)

        level2Passed = preferences.getBoolean("level2_short_memory",false)

        attemptCount = preferences.getInt("frequency_short_memory",0)

        val preferencesRewarded = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE)
        // This is kept as a string because it is the key passed to DalvaRex.saveOrUpdate; it is 1
        // when nothing has been saved.
        dayPosition = preferencesRewarded.getInt("actual_day_position",1).toString()

        binding.floatingActionButton1.setOnClickListener { v: View ->

            onDigitKey0(v)

        }
        binding.floatingActionButton2.setOnClickListener { v: View ->

            onDigitKey1(v)

        }
        binding.floatingActionButton3.setOnClickListener { v: View ->

            onDigitKey2(v)

        }
        binding.floatingActionButton4.setOnClickListener { v: View ->

            onDigitKey3(v)

        }
        binding.floatingActionButton5.setOnClickListener { v: View ->

            onDigitKey4(v)

        }
        binding.floatingActionButton6.setOnClickListener { v: View ->

            onDigitKey5(v)

        }
        binding.floatingActionButton7.setOnClickListener { v: View ->

            onDigitKey6(v)

        }
        binding.floatingActionButton8.setOnClickListener { v: View ->

            onDigitKey7(v)

        }
        binding.floatingActionButton9.setOnClickListener { v: View ->

            onDigitKey8(v)

        }
        binding.floatingActionButton10.setOnClickListener { v: View ->

            onDigitKey9(v)

        }
        // Uses a cached ad if adManager has one, and otherwise requests a new ad. Until that ad
        // loads, onFeedbackDone treats a tier boundary as having no ad.
        interstitialAd = adManager.cachedInterstitial()

        if(interstitialAd != null) {

            interstitialAd!!.setFullScreenContentCallback(interstitialCallback)

        }else {

            loadInterstitial()

        }

        // The first round starts at the restored level, with level + 1 digits.
        startNextLevel()

        onBackPressedDispatcher.addCallback(this@TestShortMemoryActivity,object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {

                // Before any tier is passed, Back just finishes. After one is passed,
                // showLoseRewardDialog asks first, because leaving through Yes wipes the saved
                // progress.
                if (!level1Passed && !level2Passed) {

                    finish()

                }else{

                    showLoseRewardDialog()

                }

            }
        })

    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching the views after destroy. Only
     * the timer last stored in countDownTimer is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        countDownTimer?.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Manejar botón up: confirmar reset si hay recompensa

        if(item.itemId == android.R.id.home){

            // Same rule as the Back callback, but it finishes with the exit transition.
            if (!level1Passed && !level2Passed) {

                finishAfterTransition()

            }else{

                showLoseRewardDialog()

            }

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Hides the feedback image on return whenever input is open, that is, after the memorize
        // countdown has ended.
        if(inputEnabled){
            binding.imageViewAnswerShortMemory.visibility = View.INVISIBLE
        }

    }

    /**
     * The level parameter here is the memory-trim level passed by the system, and it shadows the
     * game's level field inside this method.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

    }

}
