/*
 * Holds one share request parsed by Gson: url, content text, image url, title, and an int
 * shareType that stays 0 when the key is absent.
 */
package com.account.book.quanzi.entity;

import com.google.gson.annotations.SerializedName;

public class WebViewQZShare {

    @SerializedName("url")
    public String url;
    @SerializedName("content")
    public String content;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("shareType")
    public int shareType;
}
