/*
 * Single callback that PlayExerciseFragment calls when an exercise countdown ends.
 */
package com.ralberex.fitness.loseweighttrainner.exerciseplay.model;

public interface IOnFinshExercise {
    public void onFinish();
}
