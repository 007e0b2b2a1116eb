/*
 * Gson-mapped nickname and head image URL from the "nickname" and "headImgUrl" keys, with a
 * toString that quotes both.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeiXinInfo implements Serializable {

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("headImgUrl")
    public String headImgUrl;

    @Override
    public String toString() {
        return "WeiXinInfo{" +
                "nickname='" + nickname + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                '}';
    }

}
