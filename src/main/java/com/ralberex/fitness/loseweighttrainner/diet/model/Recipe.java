/*
 * One recipe of a meal, known only by its name.
 */
package com.ralberex.fitness.loseweighttrainner.diet.model;

import java.io.Serializable;

public class Recipe implements Serializable {
    public String name;
}
