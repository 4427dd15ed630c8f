/*
 * Parcelable form of one diet day: its number and its meals. The Parcel constructor must read day
 * and then meals, in the order writeToParcel writes them. writeList writes each Serializable Meal
 * together with its recipes.
 */
package com.ralberex.fitness.loseweighttrainner.diet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of a diet file; it travels to DietDetailActivity as the extra "DIET_ITEM".
 */
public class Day implements Parcelable {
    public int day;
    public List<Meal> meals;

    protected Day(Parcel in) {
        day = in.readInt();
        meals = new ArrayList<>();
        in.readList(meals, Meal.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(day);
        dest.writeList(meals);
    }

    public static final Creator<Day> CREATOR = new Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel in) {
            return new Day(in);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };
}
