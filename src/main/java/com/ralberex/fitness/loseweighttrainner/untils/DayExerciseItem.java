/*
 * Holds a day's name and its exercise list and passes them between components as a Parcelable. The
 * default constructor gives an empty list and the name "Day Workouts". The parcel carries the list
 * first and the name second.
 */
package com.ralberex.fitness.loseweighttrainner.untils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DayExerciseItem implements Parcelable{
    public String name;
    public List<ExerciseItem> exerciseItemList ;


    public DayExerciseItem(){
        exerciseItemList = new ArrayList<>();
        name = "Day Workouts";
    }

    /**
     * The read order must mirror writeToParcel, list then name, or the fields are read back mixed
     * up.
     */
    protected DayExerciseItem(Parcel in) {
        exerciseItemList = in.createTypedArrayList(ExerciseItem.CREATOR);
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(exerciseItemList);
        dest.writeString(name);
    }

    public static final Creator<DayExerciseItem> CREATOR = new Creator<DayExerciseItem>() {
        @Override
        public DayExerciseItem createFromParcel(Parcel in) {
            return new DayExerciseItem(in);
        }

        @Override
        public DayExerciseItem[] newArray(int size) {
            return new DayExerciseItem[size];
        }
    };
}
