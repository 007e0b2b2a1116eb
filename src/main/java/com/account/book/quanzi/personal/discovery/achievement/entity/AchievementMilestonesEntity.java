/*
 * JSON model for one milestone group: its title, icon, progress values and the achievement items
 * it contains.
 */
package com.account.book.quanzi.personal.discovery.achievement.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AchievementMilestonesEntity implements Serializable{

    @SerializedName("title")
    public String title;
    /**
     * current is held as text, unlike the numeric total and complete.
     */
    @SerializedName("current")
    public String current;
    @SerializedName("icon")
    public String icon;
    @SerializedName("total")
    public int total;
    @SerializedName("complete")
    public int complete;
    @SerializedName("items")
    public List<AchievementItemEntity> items;

}
