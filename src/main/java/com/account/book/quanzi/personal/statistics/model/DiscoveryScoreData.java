package com.account.book.quanzi.personal.statistics.model;

import com.google.gson.annotations.SerializedName;

/**
 * 积分数据
 */

public class DiscoveryScoreData {

    /**
     * 积分
     */
    @SerializedName(value = "points")
    public int points;
}
