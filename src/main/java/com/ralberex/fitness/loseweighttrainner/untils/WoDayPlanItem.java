/*
 * Gson model for one plan day: a name plus exercise references, each a catalog index and a time.
 */
package com.ralberex.fitness.loseweighttrainner.untils;

import java.util.List;

public  class WoDayPlanItem {
    public  String name;
    public List<Exercise> exercise;
    public class Exercise{
        public int actionId;
        public int time;
    }
}
