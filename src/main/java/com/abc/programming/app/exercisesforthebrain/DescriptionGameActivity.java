/*
 * Shows the game description text in a scrollable view under a toolbar whose Up button closes the
 * screen, with Explode transitions on enter and return.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.transition.Explode;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class DescriptionGameActivity extends AppCompatActivity implements ComponentCallbacks2 {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Explode());
        getWindow().setReturnTransition(new Explode());
        setContentView(R.layout.activity_description_game);

        TextView mDescriptionText = findViewById(R.id.descriptionAppId);
        // ScrollingMovementMethod lets text longer than the view scroll inside the TextView
        // itself.
        mDescriptionText.setMovementMethod( new ScrollingMovementMethod() );

        Toolbar toolbar = findViewById(R.id.toolbarDescriptionId);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    /**
     * Up calls finish, which returns to whatever screen opened this one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only passes the memory level on to the superclass.
     */
    @Override
    public void onTrimMemory(int level) {        super.onTrimMemory(level);

    }


}
