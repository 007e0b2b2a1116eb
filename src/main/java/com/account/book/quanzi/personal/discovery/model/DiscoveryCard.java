/*
 * Base of every card type in this package: Gson reads id, style and the closeable flag, and each
 * subclass adds its own fields to these.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryCard {
    @SerializedName("id")
    public int id;
    @SerializedName("style")
    public int style;
    @SerializedName("closeable")
    public boolean closeable;

    @Override
    public String toString() {
        return "DiscoveryCard{" +
                "id=" + id +
                ", style=" + style +
                ", closeable=" + closeable +
                '}';
    }
}
