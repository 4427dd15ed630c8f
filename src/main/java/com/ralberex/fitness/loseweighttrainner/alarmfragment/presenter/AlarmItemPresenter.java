package com.ralberex.fitness.loseweighttrainner.alarmfragment.presenter;

import android.content.Context;

import com.ralberex.fitness.loseweighttrainner.alarmfragment.model.AlarmItem;
import com.ralberex.fitness.loseweighttrainner.alarmfragment.model.AlarmManagerBroadcastReceiver;
import com.ralberex.fitness.loseweighttrainner.alarmfragment.view.IAlarmFragmentView;
import com.ralberex.fitness.loseweighttrainner.untils.Database;

/**
 * Keeps the Reminder table, the scheduled alarms and the list on screen in step.
 */
public class AlarmItemPresenter {
    Context mContext;
    IAlarmFragmentView mView;
    Database mDatabase;
    AlarmManagerBroadcastReceiver mAlarmManager;

    public AlarmItemPresenter(Context context, IAlarmFragmentView view, Database database,
                              AlarmManagerBroadcastReceiver alarmManager) {
        mContext = context;
        mView = view;
        mDatabase = database;
        mAlarmManager = alarmManager;
    }

    public void getAllAlarm() {
        mView.showListAlarm(mDatabase.getAllAlarm());
    }

    public void addAlarmItem(AlarmItem item) {
        mDatabase.insertAlarm(item);
        // Stores, schedules, then reloads the list from the table, so the screen shows what was
        // stored.
        mAlarmManager.setAlarm(mContext, item);
        getAllAlarm();
    }

    public void deleteAlarmItem(AlarmItem item) {
        // The alarm is cancelled before the row goes, while the id is still at hand. The list is
        // then read again from the table.
        mAlarmManager.cancelAlarm(mContext, item.rmId);
        mDatabase.deleteAlarm(item.rmId);
        getAllAlarm();
    }

    /**
     * The row's switch: the state goes to the table and to the preference that getAllAlarm reads,
     * and the alarm is set again or cancelled.
     */
    public void switchAlarm(AlarmItem item, boolean isOn) {
        item.swOnOf = isOn ? 1 : 0;
        mDatabase.editOnOfAlarm(item.rmId, item.swOnOf);
        mDatabase.setStatusAlarmSPR(mContext, item.rmId, isOn);
        if (isOn)
            mAlarmManager.setAlarm(mContext, item);
        else
            mAlarmManager.cancelAlarm(mContext, item.rmId);
    }

    /**
     * This only asks the view to confirm; nothing is deleted here.
     */
    public void askDeleteAlarm(AlarmItem item) {
        mView.showDialogDeleteAlarm(item);
    }
}
