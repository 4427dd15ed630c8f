/*
 * Shows one diet day in an expandable list and lets the user mark that day done. loadData takes
 * the Day from the "DIET_ITEM" intent extra, and takes the day index and the done flags from
 * MySharePreference; the caller stores all of these before launch. The floating button opens a
 * confirm dialog. Its OK sets that index's flag to true, saves the whole list back and closes the
 * screen.
 */
package com.ralberex.fitness.loseweighttrainner.diet.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.diet.model.Day;
import com.ralberex.fitness.loseweighttrainner.diet.model.DietDayAdapter;
import com.ralberex.fitness.loseweighttrainner.untils.MySharePreference;

import java.util.List;

public class DietDetailActivity extends AppCompatActivity {


    ExpandableListView mDietPlanLv;

    MySharePreference mySharePreference;
    DietDayAdapter mAdapter;

    List<Boolean> mProgressDietList;

    Day dietItem;
    int currentDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogDone();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // addControl creates the preference helper and the list view that loadData needs, so it
        // must run first.
        addControl();
        loadData();

    }

    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        super.onBackPressed();
    }

    private void showDialogDone() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.title_confirm_done_diet));
        dialog.setNegativeButton("Cancel", null);
        dialog.setPositiveButton("OK!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // currentDay must lie inside the stored list, or set throws
                // IndexOutOfBoundsException. Setting a flag that is already true changes nothing.
                mProgressDietList.set(currentDay, true);
                // The whole flag list is written back, not only the changed entry.
                mySharePreference.setProgressDiet(mProgressDietList);
                Toast.makeText(DietDetailActivity.this, "You have done it!", Toast.LENGTH_SHORT).show();
                // Closing here returns to the diet list, whose restart reloads the new progress.
                finish();
                DietDetailActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
        dialog.show();
    }

    private void addControl() {
        mySharePreference = new MySharePreference(this);
        mDietPlanLv = findViewById(R.id.lv_diet_detail);

    }

    private void loadData() {

        // The index stored by DietActivity.showDetail, used to pick which done flag the OK button
        // sets.
        currentDay = mySharePreference.getCurrentDay();
        mProgressDietList = mySharePreference.getProgressDiet();
        Intent intent = getIntent();
        intent.setExtrasClassLoader(Day.class.getClassLoader());
        // The extra is required: without it dietItem is null and the title line below fails.
        dietItem = intent.getParcelableExtra("DIET_ITEM");
        mAdapter = new DietDayAdapter(this, dietItem);
        mDietPlanLv.setAdapter(mAdapter);
        setTitle("Day " + dietItem.day);
    }
}
