/*
 * Shows the preferences inflated from R.xml.preferences inside the settings layout, under a
 * toolbar with an Up arrow. SettingsFragment does the inflating, and the activity only places it.
 */
package com.ralberex.fitness.loseweighttrainner;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * The settings that the screens read from the default shared preferences.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On a recreate the fragment manager brings back the fragment it already holds, so adding
        // one only when there is no saved state keeps a single copy.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction()
                    .replace(R.id.layout_settings, new SettingsFragment()).commit();
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
