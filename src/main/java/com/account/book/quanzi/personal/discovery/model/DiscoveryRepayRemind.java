/*
 * Gson model of a repayment reminder card: a title, an int day and the list of DiscoveryAccount
 * entries it covers.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoveryRepayRemind extends DiscoveryCard {
    @SerializedName("title")
    public String title;
    @SerializedName("day")
    public int day;
    @SerializedName("accounts")
    public List<DiscoveryAccount> accounts;
    // Page opened when the reminder is tapped.
    @SerializedName("url")
    public String url;
}
