package com.account.book.quanzi.personal.discovery.community.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 消息栏: the number of unread messages and the avatar of the latest sender.
 */
public class CommunityMessageBarEntity {

    @SerializedName("count")
    public int count;       //未读消息数

    @SerializedName("headUrl")
    public String headUrl;  //最新消息用户头像
}
