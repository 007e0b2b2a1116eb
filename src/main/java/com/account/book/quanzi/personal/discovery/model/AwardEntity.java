/*
 * Gson model read by AwardItemVM, which copies each field into its own observable for the award
 * cell.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

/**
 * 奖章: one award of the award list.
 */
public class AwardEntity {
    @SerializedName("name")
    public String name;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("achieved")
    public boolean achieved;
    /**
     * 获得时间, empty while not achieved
     */
    @SerializedName("obtainTime")
    public String obtainTime;
}
