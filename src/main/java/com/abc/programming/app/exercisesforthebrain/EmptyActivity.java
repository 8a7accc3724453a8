/*
 * Shows an informational text with an OK button that decides where to go next. The button runs
 * continueIsFinish, which calls letsCheck to read the current day's row from the exercise content
 * provider. If every result is stored, MainActivity is brought forward with the activities above
 * it cleared; otherwise this screen just finishes. The day id comes from the actual_day_position
 * preference, read in onCreate before the button can be pressed.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;

public class EmptyActivity extends AppCompatActivity {


    /**
     * Projection for letsCheck. Each column read there must be listed, since getColumnIndexOrThrow
     * throws for names outside the projection.
     */
    private static final String[] MATHEM_TABLE_COLUMNS = {
            "mathCircleTest",
            "mathem",
            "alphabettest",
            "colortest",
            "imagenstest",
            "colorCircleTest",
            "wordsTest",
            "songsTest",
            "puzzleTouchTest",
            "cardsTest",
            "puzzleTest",
            "pointTest",
            "shortMemoryTest"
    };
    private String topicId;

    /**
     * Returns true only if the row for topicId exists and all thirteen result columns are
     * non-null; a null cursor or a missing row gives false. Unlike the hobby check in DayActivity,
     * the cards result here only has to be present, not equal to 0.
     */
    private boolean letsCheck(){
        boolean letsStart = false;
        SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        String[] argsValues = new String[] {topicId};
        String idSelection = "id = ?";
        Cursor cursor = getContentResolver()
                .query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                        MATHEM_TABLE_COLUMNS,
                        idSelection,
                        argsValues,
                        null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                cursor.moveToFirst();
                String topic1 = cursor.getString(cursor.getColumnIndexOrThrow("mathCircleTest"));
                String topic  = cursor.getString(cursor.getColumnIndexOrThrow("mathem"));
                String topicTest = cursor.getString(cursor.getColumnIndexOrThrow("colortest"));
                String topicTestAlpha = cursor.getString(cursor.getColumnIndexOrThrow("alphabettest"));
                String topicTestImage = cursor.getString(cursor.getColumnIndexOrThrow("imagenstest"));
                String topicTestSpaceColor = cursor.getString(cursor.getColumnIndexOrThrow("colorCircleTest"));
                String topicTestWords = cursor.getString(cursor.getColumnIndexOrThrow("wordsTest"));
                String topicTestSongs = cursor.getString(cursor.getColumnIndexOrThrow("songsTest"));
                String topicTestTouch = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTouchTest"));
                String topicTestCards = cursor.getString(cursor.getColumnIndexOrThrow("cardsTest"));
                String topicListTest = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTest"));
                String topicPointTest = cursor.getString(cursor.getColumnIndexOrThrow("pointTest"));
                String topicTestMemory = cursor.getString(cursor.getColumnIndexOrThrow("shortMemoryTest"));

                if(topic1 != null && topic != null && topicTest != null && topicTestAlpha != null && topicTestImage != null && topicTestSpaceColor != null
                        && topicTestWords != null && topicTestSongs != null && topicTestTouch != null && topicListTest != null && topicTestCards != null && topicPointTest != null && topicTestMemory != null){
                    letsStart = true;
                }
            }
        }
        if(cursor != null) cursor.close();
        return letsStart;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the task.
     * When a result is still missing, finishAfterTransition returns to the previous screen
     * instead.
     */
    private void continueIsFinish(){
            if (letsCheck()) {
                Intent intent = new Intent(EmptyActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else {
                finishAfterTransition();
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);

        SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        // Defaults to 1 when no day position is stored. The value is used only as the id of the
        // query in letsCheck.
        topicId = String.valueOf(sharedPreferences.getInt("actual_day_position", 1));

        TextView mInfo = findViewById(R.id.textViewEmptyId);
        mInfo.setText(getResources().getString(R.string.text_empty));
        Button mButton = findViewById(R.id.buttonOkEmptyId);
        mButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueIsFinish();
                    }
                }
        );
    }

    /**
     * Empty override: memory trim callbacks are ignored and not passed to the superclass.
     */
    @Override
    public void onTrimMemory(int level) {}
}
