/*
 * Gson model of a general card: image, title, subtitle, background image, button text and url, on
 * top of the base card fields.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryCommonCard extends DiscoveryCard {
    @SerializedName("image")
    public String image;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("bgImage")
    public String bgImage;
    @SerializedName("button")
    public String button;
    @SerializedName("url")
    public String url;
}
