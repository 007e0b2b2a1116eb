/*
 * Gson model of one item in a DiscoverySysCard: icon, id, message, name and url, all strings.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoverySysCardItem {

    @SerializedName("icon")
    public String icon;
    /**
     * A string here, unlike the int id in DiscoveryCard.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("message")
    public String message;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;


    @Override
    public String toString() {
        return "DiscoverySysCardItem{" +
                "icon='" + icon + '\'' +
                ", id='" + id + '\'' +
                ", message='" + message + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
