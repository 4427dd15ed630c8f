/*
 * Holds the shared database file name and the reminder table name used by Database's alarm
 * queries.
 */
package com.ralberex.fitness.loseweighttrainner.untils;

public final class ConstValue {


    public static final String DATABASE_NAME = "workout.db";

    public static final String TABLE_REMINDER_NAME = "Reminder";
}
