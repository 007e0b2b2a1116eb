/*
 * Gson model of a discussion summary: the discussion id, the creator's id, nickname and avatar,
 * and the content, each read from the JSON key of the same name.
 */
package com.account.book.quanzi.personal.discovery.community.comment.entity;

import com.google.gson.annotations.SerializedName;

public class CommunityAbstractEntity {

    @SerializedName("discussionId")
    public String discussionId; // 讨论Id
    @SerializedName("creatorId")
    public String creatorId;    // 创建者Id
    @SerializedName("creatorName")
    public String creatorName;  // 创建者昵称
    @SerializedName("avatar")
    public String avatar;      // 创建者头像
    @SerializedName("content")
    public String content;      // 内容
}
