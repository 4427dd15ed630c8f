/*
 * Shows the reminders screen from activity_alarm under a toolbar with an Up arrow. The activity
 * itself sets only the layout and the action bar.
 */
package com.ralberex.fitness.loseweighttrainner.alarmfragment.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ralberex.fitness.loseweighttrainner.R;

/**
 * Hosts AlarmActivityFragment, the reminders.
 */
public class AlarmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
