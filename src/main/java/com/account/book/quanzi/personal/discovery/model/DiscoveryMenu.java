/*
 * Gson model of one menu entry with title, image, tab, url, red-dot id and id, compared field by
 * field in equals.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryMenu {
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;
    /**
     * Keeps this preset label when the JSON has no "tab" key, because Gson builds the object
     * through the default constructor, which runs field initializers.
     */
    @SerializedName("tab")
    public String tab = "进行";
    @SerializedName("url")
    public String url;
    @SerializedName("redDotId")
    public int redDotId;
    @SerializedName("id")
    public int id;

    /**
     * Equal only when all six fields match: the four strings by equals and the two int ids by ==.
     */
    @Override
    public boolean equals(Object o) {
        DiscoveryMenu menu = (DiscoveryMenu) o;
        return this.title.equals(menu.title) && this.image.equals(menu.image) &&
                this.tab.equals(menu.tab) && this.url.equals(menu.url) &&
                this.redDotId == menu.redDotId && this.id == menu.id;
    }

    @Override
    public String toString() {
        return "DiscoveryMenu{" +
                "title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", tab='" + tab + '\'' +
                ", url='" + url + '\'' +
                ", redDotId=" + redDotId +
                ", id=" + id +
                '}';
    }
}
