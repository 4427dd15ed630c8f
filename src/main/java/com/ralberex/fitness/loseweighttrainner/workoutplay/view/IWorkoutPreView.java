/*
 * Operations of the day-workout screen: loading and listing a day's exercises, stepping through
 * rest, exercise and done stages, playing sounds, and opening dialogs or videos.
 */
package com.ralberex.fitness.loseweighttrainner.workoutplay.view;

import android.content.Context;

public interface IWorkoutPreView {
    void loadData();
    void setData();
    void showDescription(String description);
    void gotoPreExercise(int count);
    void gotoExercise(int count);
    void gotoCheck();
    void playSound(Context context, int option);
    void playFile(String filename);
    void showDialogQuitWorkout();
    void showDialogRate();
    void gotoVideo(String id);
}
