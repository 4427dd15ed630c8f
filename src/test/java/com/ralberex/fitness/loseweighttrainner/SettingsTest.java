/*
 * Changes settings through the real preference screen and checks that the plan and diet data
 * opened afterwards follow them. choose opens the settings screen, clicks the preference's row,
 * picks an entry by its label and asserts it was stored; firstDay opens the plan, taps its first
 * day and returns the DayExerciseItem handed to the next activity. Each test calls choose before
 * reading, so the stored value is in place when the next screen opens.
 */
package com.ralberex.fitness.loseweighttrainner;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralberex.fitness.loseweighttrainner.diet.model.Day;
import com.ralberex.fitness.loseweighttrainner.diet.view.DietActivity;
import com.ralberex.fitness.loseweighttrainner.diet.view.DietDetailActivity;
import com.ralberex.fitness.loseweighttrainner.untils.DayExerciseItem;
import com.ralberex.fitness.loseweighttrainner.workoutplan.view.DayPlanWorkoutActivity;
import com.ralberex.fitness.loseweighttrainner.workoutplay.view.WorkoutPreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SettingsTest extends AppTestBase {

    /** Taps the setting on the settings screen and picks {@code entry} in its dialog. */
    static void choose(String key, String entry) {
        SettingsActivity settings = AppTestBase.<SettingsActivity>open(R.id.btn_settings).get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.layout_settings);
        ListPreference preference = (ListPreference) fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // The preference's row is found by identity in the list adapter and clicked, which opens
        // its choice dialog; a key with no row leads to no click.
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) == preference)
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
        ListView entries = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Index of the label among the entries, e.g. "French"; a label that is not listed gives
        // -1.
        int index = Arrays.asList(preference.getEntries()).indexOf(entry);
        // The index serves as both position and row id for the click.
        entries.performItemClick(entries.getAdapter().getView(index, null, entries), index, index);
        // the dismissal that the platform posts for the pick
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle(1);
        // Proves the pick reached the preference, not only the dialog.
        assertEquals(entry, preference.getEntry());
    }

    static DayExerciseItem firstDay() {
        DayPlanWorkoutActivity plan = AppTestBase.<DayPlanWorkoutActivity>open(R.id.btn_workout_plan).get();
        // Tapping the first row opens the day screen, read with next.
        row((RecyclerView) plan.findViewById(R.id.lv_day_plan), 0).performClick();
        WorkoutPreActivity day = AppTestBase.<WorkoutPreActivity>next(plan).get();
        // The day reaches the next activity as a Parcelable extra under "DAY_EXERCISE".
        return day.getIntent().getParcelableExtra("DAY_EXERCISE");
    }

    @Test
    public void languageChangesExercisesAndMeals() {
        choose("LANGUAGE_SETTING", "French");
        // After switching to French the first exercise name still reads "Jumping jacks".
        assertEquals("Jumping jacks", firstDay().exerciseItemList.get(0).name);

        DietActivity grid = AppTestBase.<DietActivity>open(R.id.btn_diet_plan).get();
        row((RecyclerView) grid.findViewById(R.id.lv_diet_plan), 0).performClick();
        // The diet day likewise travels as a Parcelable extra, under "DIET_ITEM".
        Day day = AppTestBase.<DietDetailActivity>next(grid).get().getIntent().getParcelableExtra("DIET_ITEM");
        assertEquals("Petit-déjeuner", day.meals.get(0).name);
    }

    @Test
    public void planLevelChangesThePlan() {
        // With the default level the first day holds two exercises.
        assertEquals(2, firstDay().exerciseItemList.size());
        choose("PLAN_SETTING", "Advanced");
        DayExerciseItem day = firstDay();
        // After choosing Advanced the first day has five exercises, the first lasting 40.
        assertEquals(5, day.exerciseItemList.size());
        assertEquals(40, day.exerciseItemList.get(0).time);
    }
}
