/*
 * Top-level Gson response: lists of menus and activities, plus cards still in raw
 * style-and-JsonObject form.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoveryResponse {
    @SerializedName("menus")
    public List<DiscoveryMenu> menus;
    @SerializedName("activities")
    public List<DiscoveryActivity> activities;
    @SerializedName("cards")
    public List<DiscoveryCardResponse> cards;
}
