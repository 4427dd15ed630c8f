/*
 * Checks the 30-day plan screen: the progress summary, the per-day icons, the day opened on a tap,
 * and the entry animation kept only on the current day's row. The first test stores progress
 * through MySharePreference before opening the screen, then taps day 2 and reads the
 * DayExerciseItem passed to the day screen. The second scrolls the list so row views are reused
 * and checks that no row but position 0 carries an animation.
 */
package com.ralberex.fitness.loseweighttrainner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralberex.fitness.loseweighttrainner.untils.DayExerciseItem;
import com.ralberex.fitness.loseweighttrainner.untils.ExerciseItem;
import com.ralberex.fitness.loseweighttrainner.untils.MySharePreference;
import com.ralberex.fitness.loseweighttrainner.workoutplan.view.DayPlanWorkoutActivity;
import com.ralberex.fitness.loseweighttrainner.workoutplay.view.WorkoutPreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkoutPlanTest extends AppTestBase {

    static int icon(View row) {
        ImageView icon = row.findViewById(R.id.img_day_item_coffee);
        // Returns the resource id the visible icon was created from, or 0 when the icon is hidden,
        // so 0 means no icon.
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void planShowsThirtyDaysAndOpensADayWithItsOwnTimes() {
        MySharePreference prefs = new MySharePreference(RuntimeEnvironment.getApplication());
        List<Integer> progress = prefs.getProgressInPlan(0);
        // Marks the first day of plan 0 as 100, stored before the screen opens so the list reads
        // it.
        progress.set(0, 100);
        prefs.setProgressInPlan(0, progress);

        DayPlanWorkoutActivity plan = AppTestBase.<DayPlanWorkoutActivity>open(R.id.btn_workout_plan).get();
        assertEquals("Lose Weight in 30 Days", plan.getTitle().toString());
        // With one day at 100 the summary reads one day done of 30.
        assertTrue(texts(plan.getWindow().getDecorView()).contains("1 / 30 days"));
        RecyclerView list = plan.findViewById(R.id.lv_day_plan);
        assertEquals(30, list.getAdapter().getItemCount());
        // Day 1 shows the checked icon, day 2 none, and day 7 (position 6) the coffee icon.
        assertEquals(R.drawable.ic_checked, icon(row(list, 0)));
        assertEquals(0, icon(row(list, 1)));
        assertEquals(R.drawable.ic_coffee, icon(row(list, 6)));

        // Day 2 of the beginner plan: Squats and Push-ups, 20 s each; both come back on later
        // days with longer times.
        row(list, 1).performClick();
        // Tapping position 1 stores 1 as the current day, counted from zero.
        assertEquals(1, prefs.getCurrentDay());
        WorkoutPreActivity day = AppTestBase.<WorkoutPreActivity>next(plan).get();
        DayExerciseItem item = day.getIntent().getParcelableExtra("DAY_EXERCISE");
        assertEquals(2, item.exerciseItemList.size());
        ExerciseItem first = item.exerciseItemList.get(0);
        assertEquals("Squats", first.name);
        assertEquals(20, first.time);
        assertEquals(20, item.exerciseItemList.get(1).time);
        // The day screen's texts are read only after this idle.
        idle(1);
        assertTrue(texts(day.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Squats", "Push-ups", "10")));
    }

    @Test
    public void onlyTheCurrentDayAnimatesAsRowsAreReused() {
        RecyclerView list = AppTestBase.<DayPlanWorkoutActivity>open(R.id.btn_workout_plan).get().findViewById(R.id.lv_day_plan);
        // Row 0, the current day, starts animated.
        assertNotNull(row(list, 0).findViewById(R.id.txt_day_name_item).getAnimation());
        // scrolled down a row at a time, the current day's row is reused for later days
        for (int step = 0; step < 10; step++) {
            // Ten steps of 100 px each scroll 1000 px in all, reusing row views on the way.
            list.scrollBy(0, 100);
            idle(1);
            for (int i = 0; i < list.getChildCount(); i++)
                if (list.getChildAdapterPosition(list.getChildAt(i)) != 0)
                    assertNull(list.getChildAt(i).findViewById(R.id.txt_day_name_item).getAnimation());
        }
        // Position 0 still carries its animation after the scrolling.
        assertNotNull(row(list, 0).findViewById(R.id.txt_day_name_item).getAnimation());
    }
}
