/*
 * Shows the trip description text in a scrollable view under a toolbar with an up button, and logs
 * a "trip_activity" analytics event each time the screen is created.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

public class TheTripActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_game);
        TextView description = findViewById(R.id.descriptionAppId);
        FirebaseAnalytics analytic = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("trip", "1");
        analytic.logEvent("trip_activity", bundle);
        // ScrollingMovementMethod lets a text longer than the view scroll inside the TextView
        // itself.
        description.setMovementMethod(new ScrollingMovementMethod());
        description.setText(getResources().getString(R.string.message_trip));
        Toolbar toolbar = findViewById(R.id.toolbarDescriptionId);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
