/*
 * Gson model of a borrow card with title, subtitle, a numeric sum, button text, a name, a status
 * string and a url, added to the base card fields.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryBorrowCard extends DiscoveryCard {
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("sum")
    public double sum;
    @SerializedName("button")
    public String button;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public String status;
    @SerializedName("url")
    public String url;
}
