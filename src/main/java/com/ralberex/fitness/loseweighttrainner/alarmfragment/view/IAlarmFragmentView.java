/*
 * Declares the alarm screen's display actions: the time dialog, the day dialog for a chosen time,
 * the alarm list and a delete confirmation.
 */
package com.ralberex.fitness.loseweighttrainner.alarmfragment.view;

import com.ralberex.fitness.loseweighttrainner.alarmfragment.model.AlarmItem;

import java.util.List;

public interface IAlarmFragmentView {
    void showDialogAlarm();
    void showSelectDay(int hour,int min);
    void showListAlarm(List<AlarmItem> list);
    void showDialogDeleteAlarm(AlarmItem item);

}
