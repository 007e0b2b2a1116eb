/*
 * JSON model for one badge group, made of a title and its achievement items, mapped with the
 * corelib SerializedName annotation.
 */
package com.account.book.quanzi.personal.discovery.achievement.entity;

import com.michael.corelib.internet.core.json.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AchievementBadgesEntity implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("items")
    public List<AchievementItemEntity> items;
}
