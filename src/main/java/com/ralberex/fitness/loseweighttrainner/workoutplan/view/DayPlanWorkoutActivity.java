/*
 * Shows the current workout plan as a list of days with each day's progress and an overall bar.
 * onCreate builds the views and the listener once. onResume calls addPlan, which reads the plan id
 * and progress from MySharePreference and the days from ReadJsonCustom, and hands them to
 * DayPlanAdapter. showDayExercise stores the chosen day and opens WorkoutPreActivity with that
 * day's exercises.
 */
package com.ralberex.fitness.loseweighttrainner.workoutplan.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.untils.DayExerciseItem;
import com.ralberex.fitness.loseweighttrainner.untils.MySharePreference;
import com.ralberex.fitness.loseweighttrainner.untils.ReadJsonCustom;
import com.ralberex.fitness.loseweighttrainner.workoutplan.model.DayPlanAdapter;
import com.ralberex.fitness.loseweighttrainner.workoutplay.view.WorkoutPreActivity;

import java.util.List;

/**
 * The 30-day plan: each day with its progress; a tapped day opens its exercises.
 */
public class DayPlanWorkoutActivity extends AppCompatActivity implements IDayPlanWorkoutView {

    Toolbar mToolbar;
    RecyclerView mListDay;
    DayPlanAdapter mAdapter;
    ProgressBar mProgressPlan;
    TextView mProgressTxt;

    MySharePreference mySharePreference;
    ReadJsonCustom mReadJsonCustom;
    /**
     * Kept so showDayExercise hands over the same day objects the adapter shows; addPlan replaces
     * it each time it runs.
     */
    List<DayExerciseItem> mListDayExercise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_plan_workout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // addControl creates the preference and JSON readers that addPlan uses in onResume, so it
        // has to run here first.
        addControl();
        addEvent();
    }

    /**
     * The plan is read again each time the screen shows, so a day just played shows its progress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        addPlan();
    }

    @Override
    public void addControl() {
        mProgressPlan = (ProgressBar) findViewById(R.id.progressbar_plan);
        mProgressTxt = (TextView) findViewById(R.id.txt_plan_progress);
        mListDay = (RecyclerView) findViewById(R.id.lv_day_plan);
        mAdapter = new DayPlanAdapter(this);
        mListDay.setLayoutManager(new LinearLayoutManager(this));
        mListDay.setAdapter(mAdapter);
        mySharePreference = new MySharePreference(this);
        mReadJsonCustom = new ReadJsonCustom(this);
    }

    @Override
    public void addEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Plays the backward slide when leaving by the toolbar arrow.
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }

    @Override
    public void addPlan() {
        int planId = mySharePreference.getCurrentPlanId();
        // The plan id indexes the list_workout_name array, so it must be below that array's
        // length.
        setTitle(getResources().getStringArray(R.array.list_workout_name)[planId]);
        mListDayExercise = mReadJsonCustom.getListExericesInDay();
        mAdapter.setDayExerciseItem(mListDayExercise);
        mAdapter.setProgressList(mySharePreference.getProgressInPlan(planId));
        mAdapter.setCurrentPosition(mySharePreference.getCurrentPlay(planId));
        // With a max of 100 the plan's progress value fills the bar as a percentage, e.g. 50 fills
        // half.
        mProgressPlan.setMax(100);
        mProgressPlan.setProgress(mySharePreference.getProgressOfPlan(planId));
        // The count of done days is shown against a fixed 30, e.g. "1 / 30 days" after one day.
        mProgressTxt.setText(mySharePreference.getProgressDayOfPlan(planId) + " / 30 days");
    }

    @Override
    public void showDayExercise(int position) {
        // The position indexes mListDayExercise as addPlan last loaded it, and it is also stored
        // as the current day.
        mySharePreference.setCurrentDay(position);
        Intent intent = new Intent(this, WorkoutPreActivity.class);
        intent.putExtra("DAY_EXERCISE", mListDayExercise.get(position));
        startActivity(intent);
    }
}
