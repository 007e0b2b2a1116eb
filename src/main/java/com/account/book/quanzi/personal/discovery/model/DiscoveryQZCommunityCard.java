/*
 * Gson model of a community card with name, avatar, icon and an open flag.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryQZCommunityCard extends DiscoveryCard {
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("icon")
    public String icon;
    @SerializedName("open")
    public boolean open;
}
