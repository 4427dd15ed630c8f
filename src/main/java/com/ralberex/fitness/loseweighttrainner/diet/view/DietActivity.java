/*
 * Shows the 30-day diet plan as a three-column grid, with a banner image and a progress bar of
 * finished days. onCreate builds the views through addControl. loadData then reads the plan from
 * ReadJsonCustom and the per-day done flags and done count from MySharePreference. showDetail
 * stores the chosen position as the current day and opens DietDetailActivity with that Day as a
 * parcelable extra. Coming back to this screen relaunches it, so the progress is read again.
 */
package com.ralberex.fitness.loseweighttrainner.diet.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.diet.model.Day;
import com.ralberex.fitness.loseweighttrainner.diet.model.ListDayAdapter;
import com.ralberex.fitness.loseweighttrainner.untils.MySharePreference;
import com.ralberex.fitness.loseweighttrainner.untils.ReadJsonCustom;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class DietActivity extends AppCompatActivity {


    ListDayAdapter mAdapter;
    MySharePreference mySharePreference;
    ReadJsonCustom mReadJsonCustom;

    /**
     * Plan days read from JSON, indexed by the grid position passed to showDetail.
     */
    List<Day> planDays;
    List<Boolean> mProgressDietList;

    ImageView mBannerImg;
    RecyclerView listDay;

    ProgressBar mProgressBarDiet;
    TextView mProgressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // addControl must run first, because loadData uses the adapter, progress views, preference
        // helper and JSON reader that it creates.
        addControl();
        loadData();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        super.onBackPressed();
    }

    private void addControl() {
        mProgressBarDiet = findViewById(R.id.progressbar_day_count);
        mProgressText = findViewById(R.id.txt_day_count_down);
        mySharePreference = new MySharePreference(this);
        mBannerImg = findViewById(R.id.img_diet_banner);
        RequestOptions options = new RequestOptions();
        options.fitCenter().centerCrop();
        Glide.with(this).load("file:///android_asset/banner_diet4.jpg").apply(options).into(mBannerImg);
        listDay = findViewById(R.id.lv_diet_plan);
        mAdapter = new ListDayAdapter(this);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);

        listDay.setLayoutManager(layoutManager);
        listDay.setAdapter(mAdapter);
        // Lets the grid scroll along with its enclosing layout instead of scrolling on its own.
        listDay.setNestedScrollingEnabled(false);
        mReadJsonCustom = new ReadJsonCustom(this);

    }

    private void loadData() {
        planDays = mReadJsonCustom.getListDiet();
        // The done flags are handed to the adapter, while planDays stays here and is only used by
        // showDetail.
        mProgressDietList = mySharePreference.getProgressDiet();
        mAdapter.setProgressDietList(mProgressDietList);
        // The plan length is fixed at 30. With a stored count of 7, the bar is about a quarter
        // full and the text reads "Progress :7 / 30 days".
        mProgressBarDiet.setMax(30);
        int count = mySharePreference.getCurrentProgressDiet();
        mProgressBarDiet.setProgress(count);
        mProgressText.setText("Progress :" + count + " / 30 days");
    }

    public void showDetail(int position) {
        // DietDetailActivity reads this stored day back as the index of the done flag it sets, so
        // position must be a valid index into both planDays and the progress list.
        mySharePreference.setCurrentDay(position);
        Intent intent = new Intent(DietActivity.this, DietDetailActivity.class);
        // The Day travels as a parcelable, and the receiving activity sets the same class loader
        // before reading the extra.
        intent.setExtrasClassLoader(Day.class.getClassLoader());
        intent.putExtra("DIET_ITEM", planDays.get(position));
        startActivity(intent);
    }
}
