/*
 * Schedules, cancels and handles one reminder's alarm through AlarmManager. setAlarm packs the
 * reminder's id, title, repeat flag and seven day flags into a broadcast aimed back at this
 * receiver, and schedules it for the next time the reminder's clock time comes round. onReceive
 * reads those extras back, drops days the reminder is not set for, and posts a notification that
 * opens MainActivity. cancelAlarm finds the pending broadcast again by the reminder id, which
 * serves as the request code.
 */
package com.ralberex.fitness.loseweighttrainner.alarmfragment.model;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ralberex.fitness.loseweighttrainner.MainActivity;
import com.ralberex.fitness.loseweighttrainner.R;

import java.util.Calendar;

/**
 * Sets and cancels one reminder's alarm, and posts the reminder's notification when it fires.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
    /**
     * The channel id is used on Android O and later. The extra keys below are written by setAlarm
     * and read by onReceive, so the two must stay in step.
     */
    static final String CHANNEL_ID = "REMINDER";
    static final String EXTRA_TITLE = "TITLE";
    static final String EXTRA_REPEAT = "IS_REPEAT";
    static final String EXTRA_DAYS = "DAYS";
    static final String EXTRA_ID = "RM_ID";

    /**
     * A repeating reminder fires every day at its time and notifies only on its checked days.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        int[] days = intent.getIntArrayExtra(EXTRA_DAYS);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so today - 1 indexes the t1..t7 array;
        // e.g. on Tuesday (3) it reads days[2], which is t3.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // A one-time reminder skips this check because of the short-circuit, so it notifies on
        // whatever day it fires.
        if (intent.getIntExtra(EXTRA_REPEAT, 0) == 1 && days[today - 1] == 0)
            return;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every firing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(EXTRA_TITLE))
                .setContentIntent(openApp)
                .setAutoCancel(true);
        // The reminder id doubles as the notification id, so a later firing of the same reminder
        // replaces its earlier notification instead of adding another.
        manager.notify(intent.getIntExtra(EXTRA_ID, 0), builder.build());
    }

    public void setAlarm(Context context, AlarmItem item) {
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        intent.putExtra(EXTRA_ID, item.rmId);
        intent.putExtra(EXTRA_TITLE, item.title);
        intent.putExtra(EXTRA_REPEAT, item.isRepeat);
        intent.putExtra(EXTRA_DAYS, new int[]{item.t1, item.t2, item.t3, item.t4, item.t5, item.t6, item.t7});

        // Takes today's date at the reminder's hour and minute with seconds zeroed. A time that is
        // now or already past moves to tomorrow, e.g. at 09:30 a 09:00 reminder is first due at
        // 09:00 the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, item.hours);
        calendar.set(Calendar.MINUTE, item.min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_YEAR, 1);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // rmId as request code gives each reminder its own PendingIntent. FLAG_UPDATE_CURRENT
        // swaps in the new extras when the same reminder is set again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, item.rmId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // A repeating reminder fires every day, and onReceive drops the days that are not checked.
        if (item.isRepeat == 1)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public void cancelAlarm(Context context, int rmId) {
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        // Intent matching ignores extras, so an intent with the same component and request code
        // finds the PendingIntent that setAlarm made, and cancel removes that reminder's alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, rmId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
