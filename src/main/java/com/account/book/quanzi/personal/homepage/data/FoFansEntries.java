/*
 * Gson fills one row of a following or fans list: user id, name, avatar, a numeric sex code,
 * profile text and a mutual-follow flag.
 */
package com.account.book.quanzi.personal.homepage.data;

import com.google.gson.annotations.SerializedName;

public class FoFansEntries {
    @SerializedName("userId")
    public String userId;
    @SerializedName("userName")
    public String userName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("sex")
    public int sex;
    @SerializedName("profile")
    public String profile;
    @SerializedName("mutual")
    public boolean mutual;
}
