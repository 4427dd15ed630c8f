/*
 * Reads JSON files from the app's assets and turns them into model lists with Gson.
 * loadJsonFromAsset supplies the text for each public reader. The file name is picked from the
 * LANGUAGE_SETTING and PLAN_SETTING values in the default shared preferences. getListExericesInDay
 * joins two files: the plan file lists days as pairs of exercise index and time, and each index is
 * looked up in the language's exercise catalog to build per-day exercise lists.
 */
package com.ralberex.fitness.loseweighttrainner.untils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ralberex.fitness.loseweighttrainner.diet.model.Day;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only a Context, used for asset access and preferences; nothing is cached, so each call
 * rereads its files.
 */
public class ReadJsonCustom {
    Context mContext;

    public ReadJsonCustom(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Reads the whole asset into one byte array sized by available() and decodes it with the
     * platform default charset. On IOException it prints the trace and returns the empty string
     * instead of throwing.
     */
    private String loadJsonFromAsset(String file_path) {
        String json = "";
        try {
            InputStream is = mContext.getAssets().open(file_path);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();
            if (buffer!=null){
            json = new String(buffer);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }

        return json;

    }

    /**
     * Parses a JSON array into ExerciseItem objects; the order matters, since plan entries refer
     * to exercises by their position in this list.
     */
    public List<ExerciseItem> getListExercise(String file_path_exercise) {
        Type listType = new TypeToken<ArrayList<ExerciseItem>>() {
        }.getType();
        List<ExerciseItem> list = new Gson().fromJson(loadJsonFromAsset(file_path_exercise), listType);
        return list;
    }


    /**
     * Parses a plan file into one WoDayPlanItem per day, each holding its exercise references.
     */
    public List<WoDayPlanItem> getListWorkout(String file_path_workout) {
        Type listType = new TypeToken<ArrayList<WoDayPlanItem>>() {
        }.getType();
        List<WoDayPlanItem> list = new Gson().fromJson(loadJsonFromAsset(file_path_workout), listType);
        return list;
    }

    public List<DayExerciseItem> getListExericesInDay() {


        // Picks the exercise catalog by language; English, Vietnamese and any value not listed all
        // read all_exercise.json.
        String file_exer_name = "all_exercise.json";
        String language = PreferenceManager.getDefaultSharedPreferences(mContext).getString("LANGUAGE_SETTING", "English");
        if (language.equals("English")) {
            file_exer_name = "all_exercise.json";
        } else if (language.equals("Portuguese")) {
            file_exer_name = "all_exercise_pt.json";
        } else if (language.equals("French")) {
            file_exer_name = "all_exercise_fr1.json";
        } else if (language.equals("Vietnamese")) {
            file_exer_name = "all_exercise.json";
        } else if (language.equals("German")) {
            file_exer_name = "all_exercise_de.json";
        } else if (language.equals("Spanish")) {
            file_exer_name = "all_exercise_es.json";
        }


        List<ExerciseItem> exerciseItemList = getListExercise(file_exer_name);

        String file_name = "";
        String plan_level = PreferenceManager.getDefaultSharedPreferences(mContext).getString("PLAN_SETTING", "Beginner");
        // The plan level names the file directly, e.g. the default "Beginner" reads Beginner.json.
        file_name = plan_level + ".json";
        List<WoDayPlanItem> woDayPlanItemList = getListWorkout(file_name);
        List<DayExerciseItem> dayExerciseItemList = new ArrayList<>();
        for (WoDayPlanItem itemDay : woDayPlanItemList) {
            DayExerciseItem itemDayEx = new DayExerciseItem();
            for (WoDayPlanItem.Exercise exercise : itemDay.exercise) {
                // actionId is a zero-based index into the catalog, so actionId 3 takes the fourth
                // exercise, and an index past the end throws IndexOutOfBoundsException. Each entry
                // gets its own ExerciseItem built from the catalog one, and its time then comes
                // from the plan.
                ExerciseItem itemEx = new ExerciseItem(exerciseItemList.get(exercise.actionId));
                itemEx.time = exercise.time;
                itemDayEx.exerciseItemList.add(itemEx);
            }
            // One DayExerciseItem per plan day, in file order, so list index i is day i+1.
            dayExerciseItemList.add(itemDayEx);
        }
        return dayExerciseItemList;
    }

    /**
     * Chooses the diet file by language; any value not listed, including the default English,
     * reads r.json.
     */
    public List<Day> getListDiet() {
        String file_name = "";
        String language = PreferenceManager.getDefaultSharedPreferences(mContext).getString("LANGUAGE_SETTING", "English");

        if (language.equals("Danish")) {
            file_name = "r_da.json";
        } else if (language.equals("German")) {
            file_name = "r_de.json";
        } else if (language.equals("Spanish")) {
            file_name = "r_es.json";
        } else if (language.equals("French")) {
            file_name = "r_fr.json";
        } else if (language.equals("Indonesia")) {
            file_name = "r_in.json";
        } else if (language.equals("Italian")) {
            file_name = "r_it.json";
        } else if (language.equals("Japanese")) {
            file_name = "r_ja.json";
        } else if (language.equals("Korean")) {
            file_name = "r_ko.json";
        } else if (language.equals("Dutch")) {
            file_name = "r_nl.json";
        } else if (language.equals("Polish")) {
            file_name = "r_pl.json";
        } else if (language.equals("Portuguese")) {
            file_name = "r_pt.json";
        } else if (language.equals("Russian")) {
            file_name = "r_ru.json";
        } else if (language.equals("Swedish")) {
            file_name = "r_sv.json";
        } else if (language.equals("Turkish")) {
            file_name = "r_tr.json";
        } else {
            file_name = "r.json";
        }

        final String dataString = loadJsonFromAsset(file_name);
        Type listType = new TypeToken<ArrayList<Day>>() {
        }.getType();
        List<Day> planDays = new Gson().fromJson(dataString, listType);
        return planDays;
    }
}
