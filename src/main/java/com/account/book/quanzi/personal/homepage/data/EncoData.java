/*
 * Gson fills one entry: author id, name and avatar, text content, and a long time value read from
 * the JSON key "cts".
 */
package com.account.book.quanzi.personal.homepage.data;

import com.google.gson.annotations.SerializedName;

public class EncoData {
    @SerializedName("userId")
    public String userId;
    @SerializedName("userName")
    public String userName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("content")
    public String content;
    @SerializedName("cts")
    public long timestamp;
}
