/*
 * Gson model of a discussion detail response: the discussion itself, its topic and its latest
 * comments. The comments are CommunityCommentEntity objects, so comparing them goes by commentId.
 */
package com.account.book.quanzi.personal.discovery.community.detail.entity;

import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity;
import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity;
import com.account.book.quanzi.personal.discovery.community.topic.entity.CommunityTopicEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunityDetailEntity {

    @SerializedName("discussion")
    public CommunityEntity discussion; //讨论

    @SerializedName("topic")
    public CommunityTopicEntity topic;  //主题

    @SerializedName("latestComments")
    public List<CommunityCommentEntity> latestComments; //最新评论
}
