/*
 * Holds a single achievement entry as listed in a milestone group or a badge group, filled field
 * by field from JSON by Gson. It also defines constants for the finished status and the two list
 * types.
 */
package com.account.book.quanzi.personal.discovery.achievement.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AchievementItemEntity implements Serializable{
    /**
     * status equals this value when the entry is finished. No other status value is named here.
     */
    public static final int STATUS_FINISH = 1;
    public static final int TYPE_MILESTONES = 0;
    public static final int TYPE_BADGES = 1;

    @SerializedName("icon")
    public String icon;
    @SerializedName("title")
    public String title;
    @SerializedName("status")
    public int status;
    @SerializedName("date")
    public long date;
    /**
     * shareId is a boxed Integer, so an absent key leaves it null, while the int fields default to
     * 0.
     */
    @SerializedName("shareId")
    public Integer shareId;
    @SerializedName("points")
    public int points;
    @SerializedName("description")
    public String description;
    @SerializedName("shareType")
    public int shareType;
    @SerializedName("subtitle")
    public String subtitle;

    @Override
    public String toString() {
        return "AchievementItemEntity{" +
                "icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", status=" + status +
                ", date=" + date +
                ", shareId=" + shareId +
                ", points=" + points +
                ", description='" + description + '\'' +
                ", shareType=" + shareType +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }
}
