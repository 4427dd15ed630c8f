/*
 * Drives the reminders screen under Robolectric as a user would, then checks the rows it shows,
 * the alarms left in the shadow alarm service and the notifications posted. The add helper chains
 * the add button, the time picker and the title-and-days dialog, and rowTexts reads one row's
 * texts back for comparison. One test adds two reminders, switches one off, reopens the screen to
 * check the switches persisted, then deletes one. The other fires scheduled alarms and checks that
 * a repeating reminder notifies only when today is one of its days.
 */
package com.ralberex.fitness.loseweighttrainner;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralberex.fitness.loseweighttrainner.alarmfragment.view.AlarmActivity;
import com.ralberex.fitness.loseweighttrainner.untils.ConstValue;
import com.ralberex.fitness.loseweighttrainner.untils.Database;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTestBase {

    /**
     * Checkbox ids in Calendar order, so Sunday (Calendar.SUNDAY is 1) sits at index 0 and add
     * maps a day d to DAY_BOXES[d - 1], e.g. Calendar.MONDAY (2) to ck_t2.
     */
    static final int[] DAY_BOXES = {R.id.ck_t1, R.id.ck_t2, R.id.ck_t3, R.id.ck_t4, R.id.ck_t5, R.id.ck_t6, R.id.ck_t7};

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real alarm service, which lets tests count scheduled alarms and send their
     * pending intents without waiting for the clock.
     */
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /** Adds a reminder as a user does: the + button, the time picker, then the day dialog. */
    static void add(AlarmActivity screen, int hour, int minute, String title, int... days) {
        screen.findViewById(R.id.floatingActionButtonAdd).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // The day dialog is read as the latest dialog only after this idle, once the picker has
        // been confirmed.
        idle(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_title_workout)).setText(title);
        // With no days the repeat box stays unticked, which the second row shows as "Once".
        if (days.length > 0)
            dialog.findViewById(R.id.checkBox_repeat).performClick();
        for (int day : days)
            dialog.findViewById(DAY_BOXES[day - 1]).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
    }

    static List<String> rowTexts(AlarmActivity screen, int position) {
        return texts(row((RecyclerView) screen.findViewById(R.id.list_grid_view), position));
    }

    @Test
    public void addSwitchOffAndDeleteReminders() {
        AlarmActivity screen = AppTestBase.<AlarmActivity>open(R.id.btn_reminders).get();
        add(screen, 7, 5, "Morning run", Calendar.MONDAY, Calendar.WEDNESDAY);
        add(screen, 18, 30, "");
        // Texts come in view order: time, an empty text, title, repeat days, delete label; the
        // 18:30 reminder has an empty title and no days.
        assertEquals(Arrays.asList("07:05", "", "Morning run", "Mon Wed", "Delete"), rowTexts(screen, 0));
        assertEquals(Arrays.asList("18:30", "", "", "Once", "Delete"), rowTexts(screen, 1));
        assertEquals(2, alarms.getScheduledAlarms().size());

        RecyclerView list = screen.findViewById(R.id.list_grid_view);
        // Switching the first reminder off cancels its alarm, leaving one scheduled.
        row(list, 0).findViewById(R.id.sw_alarm).performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());

        // closed and opened again, as after a restart
        Database.newInstance(context, ConstValue.DATABASE_NAME).close();
        // The reopened screen reads switch states back, so the first row stays off and the second
        // on.
        screen = AppTestBase.<AlarmActivity>open(R.id.btn_reminders).get();
        list = screen.findViewById(R.id.list_grid_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(((android.widget.Checkable) row(list, 0).findViewById(R.id.sw_alarm)).isChecked());
        assertTrue(((android.widget.Checkable) row(list, 1).findViewById(R.id.sw_alarm)).isChecked());

        // Deleting needs the confirmation dialog's positive button before the row goes.
        row(list, 1).findViewById(R.id.btn_delete_alarm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Morning run", rowTexts(screen, 0).get(2));
        // Zero, not one, because the remaining reminder was already switched off above.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void repeatingReminderNotifiesOnlyOnItsDays() throws Exception {
        // Same Calendar numbering as DAY_BOXES, so it can be passed straight to add.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        AlarmActivity screen = AppTestBase.<AlarmActivity>open(R.id.btn_reminders).get();
        add(screen, 6, 0, "Workout today", today);
        // Sending the pending intent fires the reminder now instead of at 06:00.
        alarms.getNextScheduledAlarm().operation.send();
        idle(1);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Workout today", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());

        // today % 7 + 1 is tomorrow with Saturday wrapping to Sunday, e.g. 7 gives 1 and 3 gives
        // 4.
        add(screen, 6, 0, "Not today", today % 7 + 1);
        // peek leaves the alarm in the list, unlike getNextScheduledAlarm above, which takes it
        // out.
        alarms.peekNextScheduledAlarm().operation.send();
        idle(1);
        // The count stays at one: the reminder set only for another day posts nothing.
        assertEquals(1, shadowOf(notifications).size());
    }
}
