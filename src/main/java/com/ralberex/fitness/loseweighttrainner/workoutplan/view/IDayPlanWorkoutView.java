/*
 * Screen contract; DayPlanAdapter calls showDayExercise with a tapped zero-based day index.
 */
package com.ralberex.fitness.loseweighttrainner.workoutplan.view;

public interface IDayPlanWorkoutView {
    void addControl();
    void addEvent();
    void addPlan();
    void showDayExercise(int position);
}
