/*
 * Top-level achievement data, split into milestone groups and badge groups, each read by Gson from
 * its JSON key.
 */
package com.account.book.quanzi.personal.discovery.achievement.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AchievementInfoEntity {
    @SerializedName("milestones")
    public List<AchievementMilestonesEntity> milestones;
    @SerializedName("badges")
    public List<AchievementBadgesEntity> badges;
}
