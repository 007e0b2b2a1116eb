/*
 * Gson fills these fields from the JSON keys named in the annotations. The class has no setters,
 * so only deserialization sets its values. Being Serializable, the whole object can be put in an
 * Intent extra and read back by the next screen.
 */
package com.account.book.quanzi.personal.saveplan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One save plan of the "deposits" list. Passed between the plan screens as a Serializable extra.
 */
public class PlanListData implements Serializable {
    @SerializedName("planId")
    private String planId;
    @SerializedName("name")
    private String name;
    /** 目标类型，见 TargetListActivity (0 买买买 … 3 未来) */
    @SerializedName("type")
    private int type;
    @SerializedName("background")
    private String background;
    /**
     * goalAmount and completedAmount are doubles taken as sent. Nothing here checks that the
     * completed amount stays within the goal.
     */
    @SerializedName("goalAmount")
    private double goalAmount;
    @SerializedName("completedAmount")
    private double completedAmount;
    @SerializedName("finished")
    private boolean finished;

    public String getPlanId() {
        return planId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getBackground() {
        return background;
    }

    public double getGoalAmount() {
        return goalAmount;
    }

    public double getCompletedAmount() {
        return completedAmount;
    }

    public boolean isFinished() {
        return finished;
    }
}
