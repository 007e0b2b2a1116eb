/*
 * Holds one score task as Gson reads it from JSON: its id, name, description, current and goal
 * values, two point counts, a link and a status. The two static STATE values give the meanings of
 * status, 1 for done and 0 for pending. checked is the only instance field without a serialized
 * name, and setChecked changes it locally.
 */
package com.account.book.quanzi.personal.score.data;

import com.google.gson.annotations.SerializedName;

public class ScoreTaskEntity {
    // 任务状态：已完成
    public static int STATE_DONE = 1;
    // 任务状态：未完成
    public static int STATE_PENDING = 0;
    @SerializedName("taskId")
    private String taskId;
    @SerializedName("currentValue")
    private int currentValue;

    // 服务器返回连接地址
    @SerializedName("link")
    private String link;

    // 服务器返回的积分
    @SerializedName("receivablePoints")
    private int receivablePoints;

    @SerializedName("points")
    private int points;

    private boolean checked = false;

    @SerializedName("description")
    private String description;

    @SerializedName("status")
    private int status;

    @SerializedName("goalValue")
    private int goalValue;

    public int getCurrentValue() {
        return currentValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGoalValue() {
        return goalValue;
    }

    public String getLink() {
        return link;
    }

    /**
     * Declared among the accessors, but Gson binds it by its serialized name like the fields
     * above, whatever its position.
     */
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getReceivablePoints() {
        return receivablePoints;
    }
}
