package com.ralberex.fitness.loseweighttrainner.untils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One exercise of the exercise files: its GIF is assets/img/g<image>.gif and time is in seconds.
 */
public class ExerciseItem implements Parcelable {
    public String name;
    public String description;
    /**
     * image 3 points at assets/img/g3.gif.
     */
    public int image;
    public int time;

    public ExerciseItem() {
    }

    /**
     * A copy, so each day of a plan keeps its own time for the same exercise.
     */
    public ExerciseItem(ExerciseItem other) {
        name = other.name;
        description = other.description;
        image = other.image;
        time = other.time;
    }

    /**
     * Reads in the order writeToParcel writes: name, description, image, time. Changing one side
     * needs the same change on the other, or the fields come back shifted.
     */
    protected ExerciseItem(Parcel in) {
        name = in.readString();
        description = in.readString();
        image = in.readInt();
        time = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(image);
        dest.writeInt(time);
    }

    public static final Creator<ExerciseItem> CREATOR = new Creator<ExerciseItem>() {
        @Override
        public ExerciseItem createFromParcel(Parcel in) {
            return new ExerciseItem(in);
        }

        @Override
        public ExerciseItem[] newArray(int size) {
            return new ExerciseItem[size];
        }
    };
}
