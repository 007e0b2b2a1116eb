/*
 * Holds one score task: its description, name, link, current and goal values and point reward,
 * plus a completed flag. The Gson SerializedName annotations map each of the six data fields to a
 * JSON key of the same name. Getters expose every value, but only description, name and completed
 * have setters.
 */
package com.account.book.quanzi.personal.entity;

import com.google.gson.annotations.SerializedName;

public class ScoreTaskEntity {
    @SerializedName("description")
    private String description;
    @SerializedName("name")
    private String name;
    @SerializedName("link")
    private String link;
    @SerializedName("currentValue")
    private int currentValue;
    @SerializedName("goalValue")
    private int goalValue;
    @SerializedName("points")
    private int points;

    /**
     * Starts false and changes only through setCompleted; no code here compares currentValue with
     * goalValue to set it.
     */
    private boolean completed = false;

    public int getCurrentValue() {
        return currentValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoalValue() {
        return goalValue;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public boolean isCompleted() {
        return completed;
    }
}
