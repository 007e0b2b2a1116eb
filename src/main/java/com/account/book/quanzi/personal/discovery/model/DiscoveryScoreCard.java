/*
 * Gson model of a score card: icon, content text and url, plus a button label with its own
 * buttonUrl.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryScoreCard extends DiscoveryCard {
    @SerializedName("icon")
    public String icon;
    @SerializedName("button")
    public String button;
    @SerializedName("buttonUrl")
    public String buttonUrl;
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
}
