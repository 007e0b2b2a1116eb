/*
 * Gson maps the avatar upload reply, and data or url is null when the server leaves it out.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

/**
 * Result of profile/avatar/upload; data.url is the uploaded avatar.
 */
public class HeadImageUploadResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("url")
        public String url;
    }
}
