/*
 * Builds the start screen with its toolbar and sends each of four buttons to its own screen.
 * onCreate makes the activity the click listener of every button. onClick maps the tapped view's
 * id to the activity it starts.
 */
package com.ralberex.fitness.loseweighttrainner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralberex.fitness.loseweighttrainner.alarmfragment.view.AlarmActivity;
import com.ralberex.fitness.loseweighttrainner.diet.view.DietActivity;
import com.ralberex.fitness.loseweighttrainner.workoutplan.view.DayPlanWorkoutActivity;

/**
 * The start: leads to the workout plan, the diet plan, the reminders and the settings.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // One listener serves all four buttons, so onClick has to tell them apart by view id.
        findViewById(R.id.btn_workout_plan).setOnClickListener(this);
        findViewById(R.id.btn_diet_plan).setOnClickListener(this);
        findViewById(R.id.btn_reminders).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the four cases falls to default and starts nothing. A new
        // button needs both a listener in onCreate and a case here.
        switch (v.getId()) {
            case R.id.btn_workout_plan:
                startActivity(new Intent(this, DayPlanWorkoutActivity.class));
                break;
            case R.id.btn_diet_plan:
                startActivity(new Intent(this, DietActivity.class));
                break;
            case R.id.btn_reminders:
                startActivity(new Intent(this, AlarmActivity.class));
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                break;
        }
    }
}
