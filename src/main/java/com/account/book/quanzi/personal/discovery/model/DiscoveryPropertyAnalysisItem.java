/*
 * Gson model of one advice item: its text and a url.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryPropertyAnalysisItem {
    @SerializedName("text")
    public String text;
    @SerializedName("url")
    public String url;
}
