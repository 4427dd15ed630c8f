/*
 * Wraps the HOMEWORKOUT preferences for the current plan id, the current day, the rated flag and
 * two 30-entry progress lists stored as Gson JSON. One list holds integer progress per plan under
 * PROGRESS_WID<id>; the other holds diet booleans under PROGRESS_DIET. Readers that find no list
 * return and store a fresh list of 30 zeros or false values. The plan summaries count entries
 * equal to 100.
 */
package com.ralberex.fitness.loseweighttrainner.untils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MySharePreference {

    SharedPreferences mSharedPreferences;
    /**
     * One editor per instance, reused by every setter; each setter commits, so writes reach disk
     * synchronously.
     */
    SharedPreferences.Editor mEditor;
    Context mContext;
    public MySharePreference(Context pContext){
        mSharedPreferences = pContext.getSharedPreferences("HOMEWORKOUT", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mContext = pContext;
    }

    public int getCurrentPlanId(){
        return mSharedPreferences.getInt("CURRENT_PLAN_ID",0);
    }

    public boolean isRated(){
        return mSharedPreferences.getBoolean("IS_RATED",false);
    }

    public void setRated(){
        mEditor.putBoolean("IS_RATED",true);
        mEditor.commit();
        mEditor.apply();
    }

    public void setCurrentPlanId(int pPlanId){
        mEditor.putInt("CURRENT_PLAN_ID", pPlanId);
        mEditor.commit();
    }

    public int getCurrentDay(){
        return  mSharedPreferences.getInt("CURRENT_DAY",0);
    }

    public void setCurrentDay(int day){
        mEditor.putInt("CURRENT_DAY",day);
        mEditor.apply();
        mEditor.commit();
    }

    public void setProgressInPlan(int idPlan,List<Integer> progress){
        Gson gson = new Gson();
        //convert the list to a string
        String strObject = gson.toJson(progress);

        //save in shared prefs
        mEditor.putString("PROGRESS_WID"+idPlan, strObject);
        mEditor.commit();
        mEditor.apply();
    }

    public List<Integer> getProgressInPlan(int idPlan){
        String strObject = mSharedPreferences.getString("PROGRESS_WID"+idPlan, "");
        Type listType = new TypeToken<List<Integer>>(){}.getType();
        Gson gson2 = new Gson();
        // A missing key yields "", which Gson parses to null; the default list is then both saved
        // and returned.
        List<Integer> progress = gson2.fromJson(strObject, listType);
        if(progress == null) {
            resetProgressInPlan(idPlan);
            progress = new ArrayList<>();
            for(int i =0;i< 30; ++i){
                progress.add(0);
            }
        }

        return progress;
    }

    public List<Boolean> getProgressDiet(){
        String strObject = mSharedPreferences.getString("PROGRESS_DIET", "");
        Type listType = new TypeToken<List<Boolean>>(){}.getType();
        Gson gson2 = new Gson();
        List<Boolean> progress = gson2.fromJson(strObject, listType);

        if(progress == null){
            progress = new ArrayList<>();
            for(int i =0;i<30;++i){
                progress.add(false);
            }
            resetProgreessDiet();
        }


        return progress;
    }

    public int getCurrentProgressDiet(){
        int count =0;
        String strObject = mSharedPreferences.getString("PROGRESS_DIET", "");
        Type listType = new TypeToken<List<Boolean>>(){}.getType();
        Gson gson2 = new Gson();
        List<Boolean> progress = gson2.fromJson(strObject, listType);
        // Reads the first 30 entries, so a stored list must have at least 30; a missing list
        // counts as 0.
        if(progress != null)
            for(int i = 0; i< 30; i++){
                if(progress.get(i)) count++;
            }

        return count;

    }

    public void setProgressDiet(List<Boolean> progress){
        Gson gson = new Gson();
        //convert the list to a string
        String strObject = gson.toJson(progress);

        //save in shared prefs
        mEditor.putString("PROGRESS_DIET", strObject);
        mEditor.commit();
        mEditor.apply();
    }

    public void resetProgreessDiet(){
        List<Boolean> progress = new ArrayList<>();
        for(int i =0;i<30;++i){
            progress.add(false);
        }
        Gson gson = new Gson();
        //convert the list to a string
        String strObject = gson.toJson(progress);

        //save in shared prefs
        mEditor.putString("PROGRESS_DIET", strObject);
        mEditor.commit();
        mEditor.apply();
    }

    public void resetProgressInPlan(int idPlan){
        List<Integer> progress = new ArrayList<>();
        for(int i =0;i<30;++i){
            progress.add(0);
        }
        Gson gson = new Gson();
        //convert the list to a string
        String strObject = gson.toJson(progress);

        //save in shared prefs
        mEditor.putString("PROGRESS_WID"+idPlan, strObject);
        mEditor.commit();
        mEditor.apply();
    }

    /**
     * Counts entries equal to 100 and scales to 30 with integer division: 6 gives 20, 7 gives 23.
     */
    public int getProgressOfPlan(int idPlan){
        List<Integer> listProgress = getProgressInPlan(idPlan);
        int number =0;
        for(int i=0;i<listProgress.size();++i){
            if(listProgress.get(i)== 100){
                number++;
            }
        }
        return number*100/30;
    }

    public int getProgressDayOfPlan(int idPlan){
        List<Integer> listProgress = getProgressInPlan(idPlan);
        int number =0;
        for(int i=0;i<listProgress.size();++i){
            if(listProgress.get(i)== 100){
                number++;
            }
        }
        return number;
    }

    /**
     * Returns the index of the first entry below 100, e.g. 2 for [100, 100, 40, ...], and 31 when
     * every entry is 100 or more.
     */
    public int getCurrentPlay(int idPlan){
        List<Integer> listProgress = getProgressInPlan(idPlan);
        for(int i=0;i<listProgress.size();++i){
            if(listProgress.get(i)<100){
                return i;
            }
        }
        return 31;
    }

}
