/*
 * Puts SettingsFragment into the settingsContainerId view of its layout, where the fragment builds
 * its screen from the preferences XML, and closes itself from the toolbar's up arrow.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Lets the player choose each game's difficulty. The games read the values from the default
 * shared preferences under the pref_difficult_level_key* keys.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Public and static with a no-argument constructor, so the fragment manager can recreate it on
     * its own.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores the fragment it already holds, so the
        // fragment is added only when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settingsContainerId, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home is the up arrow enabled above; finishing returns to the screen that opened this
        // one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
