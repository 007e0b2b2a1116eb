/*
 * Read-only Gson model of one points history line. Its fields have no setters and are filled only
 * by deserialization.
 */
package com.account.book.quanzi.personal.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One line of the points history (points/records): the task, when it was done and the points
 * it gave (negative when points were spent).
 */
public class ScoreHistoryEntity {
    @SerializedName("taskName")
    private String taskName;
    /**
     * A key missing from the JSON leaves taskTime or score at 0 and taskName null.
     */
    @SerializedName("taskTime")
    private long taskTime;
    @SerializedName("score")
    private int score;

    public String getTaskName() {
        return taskName;
    }

    public long getTaskTime() {
        return taskTime;
    }

    public int getScore() {
        return score;
    }
}
