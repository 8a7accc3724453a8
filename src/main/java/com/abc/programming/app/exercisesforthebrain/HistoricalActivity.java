/*
 * Shows the history of one brain exercise as a line chart. The exercise is chosen by the "data"
 * extra of the launching intent. onCreate reveals and styles the matching chart or charts and
 * starts a loader that queries ExerciseContract.MathematicalColumns. onLoadFinished then maps the
 * same exercise key to a column index and calls fillChart, which reads up to 30 rows, converts
 * Arabic-Indic digit strings to ASCII and feeds each point through addEntry. addEntry builds the
 * labelled data set on first use via createDataSet.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.XAxis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

    public class HistoricalActivity extends AppCompatActivity implements
            android.app.LoaderManager.LoaderCallbacks<Cursor>,
            OnChartValueSelectedListener, ComponentCallbacks2 {

        /**
         * Holds the "no history" message; it is made visible both in onLoadFinished and in
         * fillChart when the cursor has no rows.
         */
        private TextView emptyView;
        /**
         * Exercise key from the intent. It picks the chart in onCreate and the cursor column in
         * onLoadFinished, so both switches must list the same keys.
         */
        private String dataType;
        /**
         * Only the chart or charts for the current key are looked up and assigned; the rest stay
         * null, so each key in onLoadFinished must fill only charts its onCreate branch assigned.
         */
        private LineChart fingersRewardChart,
                fingersChart, songsChart, imageChart, mathChart, alphabetChart, colorChart, circleChart,
                wordsChart, pointsChart, mathCircleChart, shortMemoryChart;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.historical_activity);

             TextView description = findViewById(R.id.textViewDescriptionGraphId);

            // dataType must be non-null, because the switch below throws on a null String.
            dataType = getIntent().getStringExtra("data");
            emptyView = findViewById(R.id.textViewEmptyHistoricalId);

            Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
            setSupportActionBar(toolbar);

            // Get a support ActionBar corresponding to this toolbar
            androidx.appcompat.app.ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
            }
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Kick off the loader
            getLoaderManager().initLoader(0, null, this);

            // Each branch finds the chart, makes it visible, installs empty LineData through
            // setupChart and sets the description text. An unknown key shows no chart.
            switch (dataType) {

                case "words":
                    wordsChart = findViewById(R.id.chartWords);
                    wordsChart.setVisibility(View.VISIBLE);
                    setupChart(wordsChart);
                    description.setText(getResources().getString(R.string.message_words));
                    break;
                case "alpha":
                    alphabetChart = findViewById(R.id.chartAlphabet);
                    alphabetChart.setVisibility(View.VISIBLE);
                    setupChart(alphabetChart);
                    description.setText(getResources().getString(R.string.message_alphabet_graph));
                    break;
                case "math":
                    mathChart = findViewById(R.id.chartMath);
                    mathChart.setVisibility(View.VISIBLE);
                    setupChart(mathChart);
                    description.setText(getResources().getString(R.string.message_math_graph));
                    break;
                case "colortest":
                    colorChart = findViewById(R.id.chartColor);
                    colorChart.setVisibility(View.VISIBLE);
                    setupChart(colorChart);
                    description.setText(getResources().getString(R.string.message_colors));
                    break;
                case "circle":
                    circleChart = findViewById(R.id.chartCircle);
                    circleChart.setVisibility(View.VISIBLE);
                    setupChart(circleChart);
                    description.setText(getResources().getString(R.string.message_circle));
                    break;
                case "math_circle":
                    mathCircleChart = findViewById(R.id.chartMathCircle);
                    mathCircleChart.setVisibility(View.VISIBLE);
                    setupChart(mathCircleChart);
                    description.setText(getResources().getString(R.string.message_math_circle_graph));
                    break;
                case "songs":
                    songsChart = findViewById(R.id.chartSongs);
                    songsChart.setVisibility(View.VISIBLE);
                    setupChart(songsChart);
                    description.setText(getResources().getString(R.string.message_songs));
                    break;
                case "image":
                    imageChart = findViewById(R.id.chartImage);
                    imageChart.setVisibility(View.VISIBLE);
                    setupChart(imageChart);
                    description.setText(getResources().getString(R.string.message_image));
                    break;
                case "points":
                    pointsChart = findViewById(R.id.chartPoints);
                    pointsChart.setVisibility(View.VISIBLE);
                    setupChart(pointsChart);
                    description.setText(getResources().getString(R.string.message_points));
                    break;
                case "fingers":
                    fingersChart = findViewById(R.id.chartFingers);
                    fingersChart.setVisibility(View.VISIBLE);
                    setupChart(fingersChart);

                    description.setText(getResources().getString(R.string.message_fingers));
                    break;
                case "shortMemory":
                    shortMemoryChart = findViewById(R.id.chartShortMemory);
                    shortMemoryChart.setVisibility(View.VISIBLE);
                    setupChart(shortMemoryChart);

                    description.setText(getResources().getString(R.string.message_shorth_memory));
                    break;
                // This key shows two charts, the plain fingers chart and the reward chart, and
                // both are filled in onLoadFinished.
                case "fingers_reward":
                    fingersChart = findViewById(R.id.chartFingers);
                    fingersChart.setVisibility(View.VISIBLE);
                    setupChart(fingersChart);

                    fingersRewardChart = findViewById(R.id.chartFingersReward);
                    fingersRewardChart.setVisibility(View.VISIBLE);
                    setupChart(fingersRewardChart);

                    description.setText(getResources().getString(R.string.message_fingers_reward));
                    break;
                default:
                    break;
            }
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Queries every row and every column with no selection or sort order, so the column
            // numbers used in onLoadFinished are positions in the provider's projection.
            return new CursorLoader(this, ExerciseContract.MathematicalColumns.CONTENT_URI, null, null, null, null);
        }

        @Override
        public void onLoadFinished(android.content.Loader<Cursor> loader, Cursor cursor) {
            // moveToFirst also positions the cursor for this check only; fillChart moves back to
            // the first row itself.
            if (!cursor.moveToFirst()) {
                emptyView.setText(getResources().getString(R.string.graphicalNoHistorical));
                emptyView.setVisibility(View.VISIBLE);
            }
            // The number passed is both the cursor column read and the type that createDataSet
            // turns into a legend label. For example "alpha" reads column 3 and is labelled
            // graphicalLabelAlphabet. Column 11 ("points") has no label case, so its set keeps the
            // default graphicalNumberOfDay label.
            switch(dataType){
                case "words":
                    fillChart(8, cursor, wordsChart);
                    break;
                case "colortest":
                    fillChart(2, cursor, colorChart);
                    break;
                case "alpha":
                    fillChart(3, cursor, alphabetChart);
                    break;
                case "math":
                    fillChart(1, cursor, mathChart);
                    break;
                case "image":
                    fillChart(4, cursor, imageChart);
                    break;
                case "circle":
                    fillChart(5, cursor, circleChart);
                    break;
                case "math_circle":
                    fillChart(6, cursor, mathCircleChart);
                    break;
                case "songs":
                    fillChart(7, cursor, songsChart);
                    break;
                case "points":
                    fillChart(11, cursor, pointsChart);
                    break;
                case "fingers":
                    fillChart(14, cursor, fingersChart);
                    break;
                case "shortMemory":
                    fillChart(13, cursor, shortMemoryChart);
                    break;
                case "fingers_reward":
                    fillChart(14, cursor, fingersChart);
                    fillChart(15, cursor, fingersRewardChart);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoaderReset(android.content.Loader<Cursor> loader) {
            // Restarts loader 0 with this activity as callbacks, so a reset is followed by a fresh
            // query.
            getLoaderManager().restartLoader(0, null, this);
        }

        /**
         * Called when a chart value is "un-selected"
         */
        @Override
        public void onNothingSelected() {
        }

        /**
         * Called when a chart value is selected.
         */
        @Override
        public void onValueSelected(Entry e, Highlight h) {
        }

        /**
         * Add new data to the current chart
         */
        private void addEntry(long xValue, double yValue, LineChart chart, int type) {
            // Null only if setupChart was never run on this chart; in that case the point is
            // dropped without error.
            LineData data = chart.getData();
            if (data != null) {
                // The first entry after fillChart clears the chart finds no data set at index 0. A
                // new set is then created with the label for this type, so each chart carries a
                // single data set.
                ILineDataSet set = data.getDataSetByIndex(0);
                if (set == null) {
                    set = createDataSet(type);
                    data.addDataSet(set);
                }
                // Adds the entry to the chart.
                data.addEntry(new Entry(xValue, (float) yValue), 0);
                // Must follow addEntry so the chart recomputes its bounds before the view range
                // and scroll position are set below.
                chart.notifyDataSetChanged();

                // limit the number of visible entries
                chart.setVisibleXRangeMaximum((float)150*100*1000);

                // Scrolls to an x equal to the entry count. fillChart's x values are row numbers
                // starting at 1, so with no skipped rows this is the last point; e.g. 30 entries
                // scroll to x = 30.
                chart.moveViewToX(data.getEntryCount());
            }
        }

        /**
         * Masks the size bits of screenLayout and compares them with LARGE, so both large and
         * extra-large screens return true.
         */
        private boolean isLargeScreen(Context context) {
            return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        /**
         * Returns an empty set whose legend label depends on type. Any type without a case, such
         * as 11, keeps the graphicalNumberOfDay label. Styling is fixed apart from the value text
         * size, which is 18 on large screens and 12 otherwise.
         */
        private LineDataSet createDataSet(int type) {
            String label = getResources().getString(R.string.graphicalNumberOfDay);

            switch (type) {
                case 1:
                    label = getResources().getString(R.string.graphicalLabelMath);
                    break;
                case 2:
                    label = getResources().getString(R.string.graphicalLabelColor);
                    break;
                case 3:
                    label = getResources().getString(R.string.graphicalLabelAlphabet);
                    break;
                case 4:
                    label = getResources().getString(R.string.graphicalLabelImage);
                    break;
                case 5:
                    label = getResources().getString(R.string.graphicalLabelCircleColor);
                    break;
                case 6:
                    label = getResources().getString(R.string.graphicalLabelMathCircle);
                    break;
                case 7:
                    label = getResources().getString(R.string.graphicalLabelSongs);
                    break;
                case 8:
                    label = getResources().getString(R.string.graphicalLabelWords);
                    break;
                case 13:
                    label = getResources().getString(R.string.graphicalLabelShortMemory);
                    break;
                case 14:
                    label = getResources().getString(R.string.graphicalLabelFingers);
                    break;
                case 15:
                    label = getResources().getString(R.string.graphicalLabelFingersReward);
                    break;
            }

            // Created with no entries; addEntry adds the points afterwards through LineData.
            LineDataSet set = new LineDataSet(null, label);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setColor(Color.rgb(242, 242, 242));
            set.setCircleColor(Color.BLACK);
            set.setLineWidth(2f);
            set.setCircleRadius(4f);
            set.setFillAlpha(65);
            set.setFillColor(Color.rgb(255, 255, 255));


            if(isLargeScreen(this)) {
                set.setValueTextSize(18f);
            } else {
                set.setValueTextSize(12f);
            }
            set.setValueTextColor(Color.BLACK);
            set.setDrawValues(true);
            return set;
        }

        /**
         * Maps a single Arabic-Indic digit code point to its ASCII digit; e.g. 1637 yields "5".
         * Any other code point yields an empty string, so it vanishes from the assembled number.
         */
        private String digitToString(int digitRepresentation) {
            String digit = "";

            switch (digitRepresentation) {
                case 1632:
                    digit = "0";
                    break;
                case 1633:
                    digit = "1";
                    break;
                case 1634:
                    digit = "2";
                    break;
                case 1635:
                    digit = "3";
                    break;
                case 1636:
                    digit = "4";
                    break;
                case 1637:
                    digit = "5";
                    break;
                case 1638:
                    digit = "6";
                    break;
                case 1639:
                    digit = "7";
                    break;
                case 1640:
                    digit = "8";
                    break;
                case 1641:
                    digit = "9";
                    break;
                default:
                    break;
            }
            return digit;
        }

        /**
         * The argument must be non-empty, since codePointAt(0) throws on an empty string. Only the
         * first code point is tested, so a value starting with an ASCII digit is parsed unchanged
         * even if later characters are Arabic-Indic.
         */
        public static boolean isArabicDigit(String digit) {
            int codePoint = digit.codePointAt(0);
            return codePoint == 1632 || codePoint == 1633 || codePoint == 1634 || codePoint == 1635 || codePoint == 1636 ||
                    codePoint == 1637 || codePoint == 1638 || codePoint == 1639 || codePoint == 1640 || codePoint == 1641;
        }

        /**
         * Rebuilds the chart from the cursor. The column index must be valid for the query made in
         * onCreateLoader, and each non-null value must parse as a float after conversion,
         * otherwise Float.parseFloat throws.
         */
        private void fillChart(int column, Cursor cursor, LineChart chart) {

            List<Float> yValues = new ArrayList<>();
            List<Long> xValues = new ArrayList<>();

            if (cursor.moveToFirst()) {
                boolean end = false;
                // Reads at most the first 30 rows, stopping early when moveToNext reports no
                // further row.
                for (int i = 0; i < 30 && !end; i++) {

                    String strYValue = cursor.getString(column);

                    if(strYValue != null) {
                        // substring(0, 1) throws on an empty non-null value, so stored values are
                        // expected to hold at least one character.
                        String firstCharacter = strYValue.substring(0, 1);

                        // Values stored with Arabic-Indic digits (code points 1632 to 1641) are
                        // rewritten to ASCII before parsing, digit by digit, so code points 1633
                        // and 1634 become "12".
                        if(isArabicDigit(firstCharacter)) {
                            int len = strYValue.length();

                            // The one- and two-character branches give the same result as the
                            // general loop below, which converts each character in turn.
                            if(len == 1) {
                                strYValue = digitToString(firstCharacter.codePointAt(0));

                            } else if (len == 2){
                                String secondCharacter = strYValue.substring(1, 2);
                                strYValue = digitToString(firstCharacter.codePointAt(0)) + digitToString(secondCharacter.codePointAt(0));
                            } else {
                                StringBuilder digits = new StringBuilder();
                                for (int k = 0; k < len; k++) {
                                    // Non-digit characters map to an empty string, so a decimal
                                    // separator would be dropped; e.g. Arabic-Indic 1, separator,
                                    // 5 becomes "15" rather than 1.5.
                                    digits.append(digitToString(strYValue.codePointAt(k)));
                                }
                                strYValue = digits.toString();
                            }
                        }

                        yValues.add(Float.parseFloat(strYValue));
                        // X is the row position, not a count of stored values. A null row still
                        // advances i, leaving a gap: rows "5", null, "7" give points (1, 5) and
                        // (3, 7).
                        xValues.add((long) (i+1));
                    }

                    end = !cursor.moveToNext();
                }
                // Clearing after the values are collected removes the old data set, so repeated
                // loads do not append to earlier points, and addEntry builds a fresh labelled set.
                chart.clearValues();
            } else {
                // An empty cursor yields a single placeholder point at (0, 0) plus the no-history
                // message.
                yValues.add(0f);
                xValues.add(0L);
                chart.clearValues();
                emptyView.setText(getResources().getString(R.string.graphicalNoHistorical));
                emptyView.setVisibility(View.VISIBLE);
            }

            // Covers a cursor whose first 30 rows in this column are all null. The chart then gets
            // the same (0, 0) placeholder, but the empty message is not shown here.
            if(yValues.size() == 0) {
                yValues.add(0f);
                xValues.add(0L);
            }

            for (int i = 0; i < yValues.size(); i++) {
                // column doubles as the label type, so the set created on the first call is
                // labelled for this exercise.
                addEntry(xValues.get(i), yValues.get(i), chart, column);
            }
        }
        /**
         * Must run before fillChart: it installs the empty LineData that addEntry needs, since
         * addEntry ignores a chart without data. It also registers this activity for value
         * selection, which does nothing here.
         */
        private void setupChart(LineChart chart) {
            chart.setOnChartValueSelectedListener(this);
            chart.getDescription().setEnabled(false);

            // enable touch gestures
            chart.setTouchEnabled(true);

            // enable scaling and dragging
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);

            chart.setDrawGridBackground(false);

            // enable pinch zoom to avoid scaling axis separately
            chart.setPinchZoom(true);

            // add empty data
            LineData data = new LineData();
            // Sets the value text colour on the container; each data set from createDataSet also
            // sets its own value colour to black.
            data.setValueTextColor(Color.BLACK);

            // set data
            chart.setData(data);

            // Redraws once with no points, so the chart appears before the loader delivers its
            // rows.
            chart.invalidate();

            // get the legend
            Typeface tf;
            tf = Typeface.DEFAULT;
            Legend l = chart.getLegend();

            // modify the legend ...
            l.setForm(Legend.LegendForm.CIRCLE);
            l.setFormSize(8f);
            l.setTypeface(tf);
            l.setTextColor(Color.BLACK);

            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            xAxis.setTypeface(tf);
            // Granularity 1 keeps the x labels on whole row numbers, matching the integer x values
            // that fillChart produces.
            xAxis.setGranularity(1f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
            xAxis.setAvoidFirstLastClipping(true);

            xAxis.setEnabled(true);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setTypeface(tf);
            leftAxis.setTextColor(Color.BLACK);
            leftAxis.setDrawGridLines(true);
            // Also keeps left-axis labels at steps of at least one unit.
            leftAxis.setGranularity(1f);

            YAxis rightAxis = chart.getAxisRight();
            // Every data set is bound to the left axis in createDataSet, so the right axis would
            // only duplicate it.
            rightAxis.setEnabled(false);

            // Uses the same large-screen test as createDataSet, so legend, axis and value text
            // switch between 18 and 12 together.
            if (isLargeScreen(this)) { //Large screen
                l.setXEntrySpace(18f);
                l.setTextSize(18f);
                xAxis.setTextSize(18f);
                leftAxis.setTextSize(18f);
            } else {
                l.setXEntrySpace(12f);
                l.setTextSize(12f);
                xAxis.setTextSize(12f);
                leftAxis.setTextSize(12f);
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            // The toolbar's up button ends the activity with any shared-element exit transition;
            // other items go to the default handler.
            if (item.getItemId() == android.R.id.home) {
                finishAfterTransition();
                return true;

            }

            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onTrimMemory(int level) {
            super.onTrimMemory(level);
        }

    }
