package com.ralberex.fitness.loseweighttrainner;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralberex.fitness.loseweighttrainner.exerciseplay.view.PlayDoneFragment;
import com.ralberex.fitness.loseweighttrainner.exerciseplay.view.PlayExerciseFragment;
import com.ralberex.fitness.loseweighttrainner.exerciseplay.view.PreExerciseFragment;
import com.ralberex.fitness.loseweighttrainner.untils.MySharePreference;
import com.ralberex.fitness.loseweighttrainner.workoutplan.view.DayPlanWorkoutActivity;
import com.ralberex.fitness.loseweighttrainner.workoutplay.view.WorkoutPreActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayDayTest extends AppTestBase {

    /**
     * Kept so a test can bring the plan list back after the day's screen and read the shown
     * progress.
     */
    ActivityController<DayPlanWorkoutActivity> plan;

    WorkoutPreActivity openDay(int position) {
        plan = open(R.id.btn_workout_plan);
        row((RecyclerView) plan.get().findViewById(R.id.lv_day_plan), position).performClick();
        // Stops the list as if the day's screen covered it; dayOfTwoExercisesPlayedToTheEnd
        // restarts it later.
        plan.pause().stop();
        WorkoutPreActivity day = AppTestBase.<WorkoutPreActivity>next(plan.get()).get();
        idle(1);
        return day;
    }

    static Fragment screen(WorkoutPreActivity day) {
        return day.getSupportFragmentManager().findFragmentById(R.id.layout_pre_workout_main);
    }

    static int progressOfDay(int position) {
        // The stored progress of one day in plan 0, read through a fresh MySharePreference.
        return new MySharePreference(org.robolectric.RuntimeEnvironment.getApplication()).getProgressInPlan(0).get(position);
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void dayOfTwoExercisesPlayedToTheEnd() {
        WorkoutPreActivity day = openDay(0);
        // the preview: each exercise with its GIF and description
        day.findViewById(R.id.img_description).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        day.findViewById(R.id.btn_go_to).performClick();
        idle(1);
        assertTrue(screen(day) instanceof PreExerciseFragment);
        // After 1 + 11 seconds the first exercise is playing with no progress stored yet. 21
        // seconds later it is over, and one of the two exercises gives 50.
        idle(11);
        assertTrue(screen(day) instanceof PlayExerciseFragment);
        assertEquals(0, progressOfDay(0));
        idle(21);
        assertEquals(50, progressOfDay(0));
        assertTrue(screen(day) instanceof PreExerciseFragment);

        day.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to quit workout?", title(quit));
        ((AlertDialog) quit).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(day.isFinishing());

        // 33 more seconds end the second exercise: progress reaches 100, the done fragment shows
        // and the rate dialog opens.
        idle(33);
        assertEquals(100, progressOfDay(0));
        assertTrue(screen(day) instanceof PlayDoneFragment);
        assertEquals("Done!!! Rate app if you like!", title(ShadowDialog.getLatestDialog()));

        // Brings the plan list back to the front, so its onResume reloads and shows the finished
        // day.
        plan.restart().start().resume();
        assertTrue(texts(plan.get().getWindow().getDecorView()).contains("1 / 30 days"));
    }

    @Test
    public void pauseHoldsTheCountdownAndNextSkipsAhead() {
        WorkoutPreActivity day = openDay(0);
        day.findViewById(R.id.btn_go_to).performClick();
        idle(1);
        View play = day.findViewById(R.id.floating_action_play);
        View next = day.findViewById(R.id.floating_action_next);
        // While paused, 30 seconds leave the preview in place. After resuming, the first Next
        // skips to the exercise, and the second ends it and stores 50.
        play.performClick();
        idle(30);
        assertTrue(screen(day) instanceof PreExerciseFragment);
        play.performClick();
        next.performClick();
        idle(1);
        assertTrue(screen(day) instanceof PlayExerciseFragment);
        next.performClick();
        idle(1);
        assertEquals(50, progressOfDay(0));
        assertTrue(screen(day) instanceof PreExerciseFragment);
    }

    @Test
    public void soundOffPlaysNoSoundThroughTheDay() {
        // commit writes the setting before the day opens. The provider records every source
        // MediaPlayer is given, so an empty list means no sound was loaded.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("SOUND_KEY", false).commit();
        List<Object> sounds = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        WorkoutPreActivity day = openDay(0);
        day.findViewById(R.id.btn_go_to).performClick();
        idle(2);
        // Four Next presses get through two previews and two exercises, which reaches the done
        // screen.
        for (int step = 0; step < 4; step++) {
            day.findViewById(R.id.floating_action_next).performClick();
            idle(2);
        }
        assertTrue(screen(day) instanceof PlayDoneFragment);
        assertEquals(new ArrayList<>(), sounds);
    }

    @Test
    public void restDayFinishStoresADoneDay() {
        // Position 6, the seventh day, is a rest day: the relax layout shows instead of the
        // workout one, and Finish stores 100 and closes the screen.
        WorkoutPreActivity day = openDay(6);
        assertEquals(View.VISIBLE, day.findViewById(R.id.layout_relax).getVisibility());
        assertEquals(View.GONE, day.findViewById(R.id.layout_wokrout).getVisibility());
        day.findViewById(R.id.btn_finish).performClick();
        assertEquals(100, progressOfDay(6));
        assertTrue(day.isFinishing());
    }
}
