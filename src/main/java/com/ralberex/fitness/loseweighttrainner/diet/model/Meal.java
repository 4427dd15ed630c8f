package com.ralberex.fitness.loseweighttrainner.diet.model;

import java.io.Serializable;
import java.util.List;

/**
 * A meal of a diet day (breakfast, snack, lunch, dinner) with its recipes.
 */
public class Meal implements Serializable {
    public String name;
    /**
     * Written whole when a Day is parcelled, so Recipe must stay Serializable.
     */
    public List<Recipe> recipes;
}
