/*
 * Checks the start screen's title and that each of its four buttons starts the expected activity.
 * open builds a fresh MainActivity for every button, so the clicks do not share one screen.
 */
package com.ralberex.fitness.loseweighttrainner;

import com.ralberex.fitness.loseweighttrainner.alarmfragment.view.AlarmActivity;
import com.ralberex.fitness.loseweighttrainner.diet.view.DietActivity;
import com.ralberex.fitness.loseweighttrainner.workoutplan.view.DayPlanWorkoutActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = start().get();
        assertEquals("Lose Weight Trainer", main.getTitle().toString());
        assertTrue(open(R.id.btn_workout_plan).get() instanceof DayPlanWorkoutActivity);
        assertTrue(open(R.id.btn_diet_plan).get() instanceof DietActivity);
        assertTrue(open(R.id.btn_reminders).get() instanceof AlarmActivity);
        assertTrue(open(R.id.btn_settings).get() instanceof SettingsActivity);
    }
}
