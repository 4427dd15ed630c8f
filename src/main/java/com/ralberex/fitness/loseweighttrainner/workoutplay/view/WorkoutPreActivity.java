/*
 * Runs one day of a workout plan: it reads the day's exercises from the launching intent, lists
 * them, and once started alternates a rest fragment and an exercise fragment for each exercise in
 * one shared container. gotoCheck is the hub: each finished exercise saves a percentage for the
 * current day in the plan's progress list and calls it again, until the count reaches the total
 * and the done fragment, a completion sound and, if not yet rated, a rate dialog follow. The
 * floating buttons pause, resume or skip the active fragment, and interstitial and banner ads are
 * loaded and shown between steps.
 */
package com.ralberex.fitness.loseweighttrainner.workoutplay.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.fitness.loseweighttrainner.MainActivity;
import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.exerciseplay.model.IOnFinshExercise;
import com.ralberex.fitness.loseweighttrainner.exerciseplay.view.PlayDoneFragment;
import com.ralberex.fitness.loseweighttrainner.exerciseplay.view.PlayExerciseFragment;
import com.ralberex.fitness.loseweighttrainner.exerciseplay.view.PreExerciseFragment;
import com.ralberex.fitness.loseweighttrainner.untils.DayExerciseItem;
import com.ralberex.fitness.loseweighttrainner.untils.ExerciseItem;
import com.ralberex.fitness.loseweighttrainner.untils.MySharePreference;
import com.ralberex.fitness.loseweighttrainner.workoutplay.model.WorkoutPreAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class WorkoutPreActivity extends AppCompatActivity implements IWorkoutPreView, View.OnClickListener {


    /**
     * Button to finish a day without exercises
     */
    Button  mFinishBtn;

    /**
     * Exercise list
     */
    ExpandableListView mLvExercise;

    /**
     * Layout workout and relax
     */
    RelativeLayout mLayoutRelax;
    RelativeLayout mLayoutWorkout;

    /**
     * Adapter for the exercise list
     */
    WorkoutPreAdapter mAdapter;


    /**
     * Progress and text exercise count down
     */
    ProgressBar mProgressExerciseCount;
    TextView    mExerciseCountTxt;

    /**
     * Layout Count down
     */
    RelativeLayout mLayoutCountExercise;
    Button btnGotoExercise;

    /**
     * Data exercise for day
     */
    int totalExercise;
    /**
     * Index of the next exercise gotoCheck will start; after each increment it equals how many
     * exercises have been started, so inside an exercise's finish callback it is the number
     * completed.
     */
    int countExercise;
    /**
     * Read from the intent extra "DAY_EXERCISE"; its exerciseItemList drives the list, the total
     * and the item handed to each step fragment.
     */
    DayExerciseItem dayExerciseItem;

    /**
     * Current day to check completed exercise
     */
    int currentDay;
    /**
     * Per-day percentages of the current plan, indexed by currentDay; each change is written back
     * to preferences as the whole list for the plan.
     */
    List<Integer> progressInPlan;
    int currentPlanId;

    MySharePreference mySharePreference;

    /**
     * Sound options
     */
    boolean isSound;

    /**
     * Controls and state while playing exercises
     */
    FloatingActionButton fnext, fplay;
    /**
     * True from the first step gotoCheck starts until the last exercise completes; while set, back
     * and home ask for confirmation before quitting.
     */
    boolean isPlaying;
    /**
     * Pause state of the play button; it is reset to false whenever next is pressed, because the
     * following fragment starts running.
     */
    boolean isPauseExericse;
    /**
     * Chooses which fragment the play and next buttons act on: the rest fragment when true, the
     * exercise fragment when false.
     */
    boolean isPreExercise;

    /**
     * Playing sound
     */
    private MediaPlayer player, playerDone, playerOk;


    /**
     * A instance get view
     */
    static WorkoutPreActivity workoutPreActivity;

    /**
     * Fragment to play exercise
     */
    PreExerciseFragment preExerciseFragment;
    PlayExerciseFragment playExerciseFragment;


    /**
     * ADS
     */
    private InterstitialAd mInterstitialAd;
    private MediaPlayer mPlayer;
    /**
     * Set when the interstitial closes; onResume then finishes the step that was left running
     * while the ad was shown.
     */
    boolean isPauseAds;
    private AdView mAdView;
    /**
     * The banner is revealed only during rest phases, and only once this flag says the latest
     * request has loaded.
     */
    boolean isAdViewLoaded;

    /**
     * Starts a new banner load while keeping the view hidden and the flag false until the listener
     * reports the ad loaded; gotoExercise calls this so the next rest phase can show a fresh
     * banner.
     */
    private void requestNewAdBanner()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);
        isAdViewLoaded = false;
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                isAdViewLoaded = true;
            }
        });
    }
    private void requestNewInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_pre);
        // Keeps the display on so timed exercises are not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fplay = (FloatingActionButton) findViewById(R.id.floating_action_play);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        isSound = prefs.getBoolean("SOUND_KEY", true);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_full_id));
        mAdView = (AdView) findViewById(R.id.adView);
        requestNewInterstitialAd();
        requestNewAdBanner();

        // Order matters: addControl creates the views and the preference helper that loadData
        // reads, loadData must set dayExerciseItem before setData uses it, and listeners are
        // attached only after the views exist.
        addControl();
        loadData();
        // The setData call inside loadData runs before totalExercise is assigned, so only this
        // second call writes the real total, e.g. "0/5" instead of "0/0".
        setData();
        setEvent();
        // Cleared so the onResume that follows creation does not run the post-ad advance.
        isPauseAds = false;

    }

    public  static WorkoutPreActivity newInstance()
    {
        if(workoutPreActivity == null)
            workoutPreActivity = new WorkoutPreActivity();
        return workoutPreActivity;
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                // Mid-workout, leaving needs confirmation; otherwise the screen closes, and a plan
                // id above 14 reopens MainActivity instead of the normal back navigation.
                if(isPlaying)
                    showDialogQuitWorkout();
                else
                {
                    this.finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    if(mySharePreference.getCurrentPlanId() > 14)
                    {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                    else
                        super.onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if(isPlaying)
        {
            showDialogQuitWorkout();
        }
        else
        {
            this.finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The sound players are released with the screen.
        if(player != null)
            player.release();
        if(mPlayer != null)
            mPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reached when the activity returns after an interstitial closed: both timers are released
        // and the step that was showing is finished, so the workout moves on as the next button
        // would have done without the ad.
        if(isPauseAds)
        {
            requestNewInterstitialAd();
            isPauseAds = false;
            if(preExerciseFragment != null)
                preExerciseFragment.releaseTimer();
            if(playExerciseFragment != null)
                playExerciseFragment.releaseTimer();
            if(isPreExercise)
                preExerciseFragment.onFinish();
            else
                playExerciseFragment.onFinish();
        }
        super.onResume();

    }
    private void addControl() {
        mLayoutWorkout = (RelativeLayout) findViewById(R.id.layout_wokrout);
        mLayoutRelax = (RelativeLayout) findViewById(R.id.layout_relax);
        mFinishBtn = (Button) findViewById(R.id.btn_finish);
        mLvExercise = (ExpandableListView) findViewById(R.id.lv_exercise);
        mLayoutCountExercise = (RelativeLayout) findViewById(R.id.layout_count_exercise);
        btnGotoExercise = (Button) findViewById(R.id.btn_go_to);
        mProgressExerciseCount = (ProgressBar) findViewById(R.id.progressbar_exercise_count);
        mExerciseCountTxt = (TextView) findViewById(R.id.txt_exercise_count_down);
        fplay = (FloatingActionButton) findViewById(R.id.floating_action_play);
        fnext = (FloatingActionButton) findViewById(R.id.floating_action_next);
        mySharePreference = new MySharePreference(this);
        currentDay = mySharePreference.getCurrentDay();

    }

    /**
     * Reads the sound setting, the current plan's progress list and plan id from preferences,
     * titles the screen from the workout-name array at the plan id (so the id must be a valid
     * index), and resets the step counters.
     */
    @Override
    public void loadData() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        isSound = prefs.getBoolean("SOUND_KEY", true);
        progressInPlan = mySharePreference.getProgressInPlan(mySharePreference.getCurrentPlanId());
        currentPlanId = mySharePreference.getCurrentPlanId();

        String []arrWorkoutName = getResources().getStringArray(R.array.list_workout_name);
        setTitle(arrWorkoutName[currentPlanId]);
        Intent intent = getIntent();
        // The class loader lets the DayExerciseItem Parcelable be rebuilt from the extras.
        intent.setExtrasClassLoader(DayExerciseItem.class.getClassLoader());
        dayExerciseItem = (DayExerciseItem) getIntent().getParcelableExtra("DAY_EXERCISE");
        setData();
        totalExercise = dayExerciseItem.exerciseItemList.size();
        countExercise = 0;
        mProgressExerciseCount.setMax(totalExercise);
        isPreExercise = false;
        isPauseExericse = false;
    }

    /**
     * With at least one exercise, shows the list with the first group expanded and the counter at
     * zero; an empty day shows the relax layout and hides the workout layout instead.
     */
    @Override
    public void setData() {
        if(dayExerciseItem.exerciseItemList.size() > 0)
        {
            mLayoutRelax.setVisibility(View.GONE);
            mLayoutWorkout.setVisibility(View.VISIBLE);
            mAdapter = new WorkoutPreAdapter(this, dayExerciseItem);
            mLvExercise.setAdapter(mAdapter);
            mLvExercise.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // Each expansion collapses the group opened before it: expanding group 2 while
                // group 0 is open collapses group 0. The start value -1 marks that nothing has
                // been expanded yet.
                int previousGroup = -1;
                @Override
                public void onGroupExpand(int groupPosition) {
                    if(groupPosition != previousGroup)
                        mLvExercise.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                }
            });
            mLvExercise.expandGroup(0, true);
            mProgressExerciseCount.setMax(totalExercise);
            mExerciseCountTxt.setText("0/"+totalExercise);
            // The floating buttons stay hidden until the go-to button starts the workout.
            fnext.setVisibility(View.GONE);
            fplay.setVisibility(View.GONE);
        }
        else
        {
            mLayoutRelax.setVisibility(View.VISIBLE);
            mLayoutWorkout.setVisibility(View.GONE);
        }

    }

    private void setEvent() {
        btnGotoExercise.setOnClickListener(this);
        fplay.setOnClickListener(this);
        fnext.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
    }
    /**
     * Show info, description for each exercise
     * @param description info for exercise
     */
    @Override
    public void showDescription(String description) {
        AlertDialog.Builder dialogDescription = new AlertDialog.Builder(this);
        TextView textView = new TextView(this);
        textView.setPadding(10, 10, 10, 10);
        textView.setTextSize(18);
        textView.setTextColor(getResources().getColor(R.color.Black));
        textView.setText(description);
        dialogDescription.setView(textView);
        dialogDescription.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialogDescription.show();
    }

    /**
     * Go to relax for next exercise
     */
    @Override
    public void gotoPreExercise(final int count) {
        isPreExercise = true;
        fnext.setImageResource(R.drawable.checked);
        fplay.setVisibility(View.VISIBLE);
        if(isAdViewLoaded)
            mAdView.setVisibility(View.VISIBLE);
        ExerciseItem exerciseItem = dayExerciseItem.exerciseItemList.get(count);
        preExerciseFragment = PreExerciseFragment.newInstance(exerciseItem);
        preExerciseFragment.setOnFinshExercise(new IOnFinshExercise() {
            @Override
            public void onFinish() {
                gotoExercise(count);
            }
        });
        if(playExerciseFragment != null)
            playExerciseFragment.releaseTimer();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the swap happen even when a timer callback arrives after
        // the activity state was saved, where a plain commit would throw.
        transaction.replace(R.id.layout_pre_workout_main, preExerciseFragment).commitAllowingStateLoss();
    }

    /**
     * Go to exercise
     */
    @Override
    public void gotoExercise(final int count) {
        isPreExercise = false;
        fnext.setVisibility(View.VISIBLE);
        fplay.setVisibility(View.VISIBLE);
        mAdView.setVisibility(View.GONE);
        requestNewAdBanner();
        fnext.setImageResource(R.drawable.ic_next_exercise);

        ExerciseItem exerciseItem = dayExerciseItem.exerciseItemList.get(count);
        playExerciseFragment = PlayExerciseFragment.newInstance(exerciseItem);
        playExerciseFragment.setOnFinshExercise(new IOnFinshExercise() {
            @Override
            public void onFinish() {
                // Stores the completed share of the day in whole percent by integer division: with
                // 3 exercises, finishing the first stores 1*100/3 = 33, the second 66, the third
                // 100.
                progressInPlan.set(currentDay, (countExercise * 100) / totalExercise);
                mySharePreference.setProgressInPlan(mySharePreference.getCurrentPlanId(), progressInPlan);
                // Option 2 plays the countdown clip from assets before the next rest begins.
                if(isSound)
                    playSound(getBaseContext(), 2);
                fnext.setVisibility(View.VISIBLE);
                fplay.setVisibility(View.INVISIBLE);
                gotoCheck();
            }
        });
        if(preExerciseFragment != null)
            preExerciseFragment.releaseTimer();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_pre_workout_main, playExerciseFragment).commitAllowingStateLoss();
    }

    /**
     * Check exercise is final exercise or not
     * If not, go to another exercise, else done!!!!
     */
    @Override
    public void gotoCheck() {
        // Example with total 3: the go-to button calls this with count 0, so rest 0 starts and the
        // counter shows "1/3 Exercise"; after exercises 0, 1 and 2 finish the count is 3, which is
        // not below 3, so the done branch runs.
        if(countExercise < totalExercise)
        {
            isPlaying = true;
            gotoPreExercise(countExercise);
            countExercise++;
            mProgressExerciseCount.setProgress(countExercise);
            mExerciseCountTxt.setText(countExercise + "/" + totalExercise + " Exercise");
        }
        else
        {
            isPlaying = false;
            if(isSound)
                playSound(getBaseContext(), 3);
            // Completion stores 100 for the day regardless of how earlier partial saves were
            // rounded.
            progressInPlan.set(currentDay, 100);
            mySharePreference.setProgressInPlan(mySharePreference.getCurrentPlanId(), progressInPlan);
            PlayDoneFragment playDoneFragment = new PlayDoneFragment();
            mLayoutCountExercise.setVisibility(View.GONE);
            fnext.setVisibility(View.GONE);
            fplay.setVisibility(View.GONE);
            // Both fragments' timers are released so neither keeps counting behind the done
            // fragment.
            if(preExerciseFragment != null)
                preExerciseFragment.releaseTimer();
            if(playExerciseFragment != null)
                playExerciseFragment.releaseTimer();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fnext.setVisibility(View.GONE);
            fplay.setVisibility(View.GONE);
            transaction.replace(R.id.layout_pre_workout_main, playDoneFragment).commitAllowingStateLoss();
            // The rate prompt appears after each completed day until the user picks its rate
            // button.
            if(mySharePreference.isRated() == false)
                showDialogRate();
        }
    }
    /**
     * Play sound
     * @param context  context
     * @param option   number to play sound
     */
    @Override
    public void playSound(Context context, int option) {
        switch (option) {
            case 1:
                if (player != null)
                    player.release();
                player = MediaPlayer.create(context, R.raw.ticktac);
                player.setVolume(88, 88);
                player.start();
                break;
            case 2:
                playFile("countdown1.wav");

                break;
            case 3:
                playFile("done.mp3");
                break;
            default:
                break;
            }
        Log.d("HEHEHAHA", "isSound = " + isSound);
    }

    @Override
    public void playFile(String filename) {
        try {
            if (mPlayer != null)
                mPlayer.reset();
            else
            {
                mPlayer = new MediaPlayer();
            }
            if(mPlayer.isPlaying())
            {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = new MediaPlayer();
            }
            AssetFileDescriptor descriptor = getAssets().openFd("au/" + filename);
            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            // prepare the player
            mPlayer.prepare();

            // set the volume
            mPlayer.setVolume(100,100);
            // start playing
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Show dialog when click back in "playing" mode
     */
    @Override
    public void showDialogQuitWorkout() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Do you want to quit workout?");
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
        dialog.setNegativeButton("Cancel", null);
        dialog.show();
    }

    @Override
    public void showDialogRate() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Done!!! Rate app if you like!");
        dialog.setPositiveButton("Rate App!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mySharePreference.setRated();
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        dialog.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
        dialog.show();
    }

    @Override
    public void gotoVideo(String id) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + id));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/watch?v=" + id));
            startActivity(i);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Starts the workout: hides the start button, shows the counter and controls, and
            // begins the first rest phase through gotoCheck.
            case R.id.btn_go_to:
                btnGotoExercise.setVisibility(View.GONE);
                mLayoutCountExercise.setVisibility(View.VISIBLE);
                fnext.setVisibility(View.VISIBLE);
                fplay.setVisibility(View.VISIBLE);
                gotoCheck();
                break;
            case R.id.floating_action_play:
                // Toggles pause on whichever fragment is active and swaps the icon to match: play
                // icon while paused, pause icon while running.
                if(isPauseExericse == false)
                {
                    isPauseExericse = true;
                    fplay.setImageResource(R.drawable.play_button);
                    if(isPreExercise)
                        preExerciseFragment.onPause();
                    else
                        playExerciseFragment.onPause();
                }
                else
                {
                    isPauseExericse = false;
                    fplay.setImageResource(R.drawable.pause_button);
                    if(isPreExercise)
                        preExerciseFragment.onResume();
                    else
                        playExerciseFragment.onResume();

                }
                break;
            case R.id.floating_action_next:
                // Next ends the current step early. While an exercise (not a rest) is running and
                // countExercise is odd, e.g. during the first or third exercise, a loaded
                // interstitial is shown instead and the advance is deferred to onResume through
                // isPauseAds.
                isPauseExericse = false;
                fplay.setImageResource(R.drawable.pause_button);
                // Show full ads
                if(countExercise % 2 == 1 && mInterstitialAd.isLoaded() && isPreExercise == false) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            isPauseAds = true;
                        }
                    });
                }
                else
                {
                    if(preExerciseFragment != null)
                        preExerciseFragment.releaseTimer();
                    if(playExerciseFragment != null)
                        playExerciseFragment.releaseTimer();
                    if(isPreExercise)
                        preExerciseFragment.onFinish();
                    else
                        playExerciseFragment.onFinish();
                }
                break;
            case R.id.btn_finish:
                // Marks the day complete without playing any exercise and closes the screen.
                progressInPlan.set(currentDay, 100);
                mySharePreference.setProgressInPlan(mySharePreference.getCurrentPlanId(), progressInPlan);
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                break;
        }
    }
}
