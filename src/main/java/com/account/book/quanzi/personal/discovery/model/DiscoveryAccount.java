/*
 * Gson model of one account entry with type, subtype, title, subtitle and sum;
 * DiscoveryRepayRemind holds a list of these.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryAccount {
    @SerializedName("type")
    public int type;
    @SerializedName("subtype")
    public int subtype;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("sum")
    public double sum;
}
