/*
 * Gson model of an award card: complete and total counts, an image and a url.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryAwardCard extends DiscoveryCard {
    @SerializedName("complete")
    public int complete;
    @SerializedName("total")
    public int total;
    @SerializedName("image")
    public String image;
    @SerializedName("url")
    public String url;
}
