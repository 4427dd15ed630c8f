package com.ralberex.fitness.loseweighttrainner.alarmfragment.model;

/**
 * A reminder row of the Reminder table; t1..t7 are Sunday..Saturday (Calendar.DAY_OF_WEEK 1..7),
 * 1 when the reminder repeats on that day.
 */
public class AlarmItem {
    public int rmId;
    public int hours;
    public int min;
    public String title;
    /**
     * 1 when the switch is on. isRepeat is 1 for a repeating reminder and 0 for a one-time one.
     */
    public int swOnOf;
    public int isRepeat;
    public int t1, t2, t3, t4, t5, t6, t7;
}
