/*
 * Parses the response's "data" array into achievement items and exposes that list both through
 * getAchievements and as the BaseResponse getData result, so generic response handling sees the
 * same list.
 */
package com.account.book.quanzi.personal.homepage.data;

import com.account.book.quanzi.network.base.BaseResponse;
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PersonAchieve extends BaseResponse {

    @SerializedName("data")
    ArrayList<AchievementItemEntity> achievements;
    @Override
    public Object getData() {
        return getAchievements();
    }

    public ArrayList<AchievementItemEntity> getAchievements() {
        return achievements;
    }
}
