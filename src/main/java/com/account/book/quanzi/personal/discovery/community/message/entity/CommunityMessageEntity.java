package com.account.book.quanzi.personal.discovery.community.message.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 消息实体: a like or a comment on one of the user's posts or comments.
 */
public class CommunityMessageEntity {

    @SerializedName("creatorId")
    public String creatorId;      //消息发送者ID

    @SerializedName("creatorName")
    public String creatorName;    //消息发送者昵称

    @SerializedName("creatorAvatar")
    public String creatorAvatar;  //消息发送者头像

    @SerializedName("createTime")
    public long createTime;       //创建时间

    @SerializedName("messageType")
    public int messageType;       //0 点赞, 1 评论

    @SerializedName("content")
    public String content;        //评论内容

    @SerializedName("image")
    public Image image;           //动态的第一张图片, 没有图片时为null

    @SerializedName("topicTitle")
    public String topicTitle;     //话题名称

    @SerializedName("targetType")
    public int targetType;        //0 评论, 1 动态

    @SerializedName("discussionId")
    public String discussionId;   //讨论Id

    @SerializedName("commentId")
    public String commentId;      //评论Id

    public static class Image {
        @SerializedName("url")
        public String url;
        @SerializedName("thumbUrl")
        public String thumbUrl;
    }
}
