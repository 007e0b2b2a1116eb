/*
 * Gson-mapped member prize with the same fields as ScoreChoice, kept as its own type for the
 * vipPrizes list. All fields are read-only.
 */
package com.account.book.quanzi.personal.score.data;

import com.google.gson.annotations.SerializedName;

/**
 * A member ("会员") prize the points can be exchanged for, from points/prizesV2 vipPrizes;
 * url is the page the prize opens.
 */
public class ScoreVipGift {
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * score is an int count of points needed for the exchange.
     */
    @SerializedName("score")
    private int score;
    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getScore() {
        return score;
    }

    public String getUrl() {
        return url;
    }
}
