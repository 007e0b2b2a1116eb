/*
 * Gson model of one community comment. It holds the comment's author, text, like count and the
 * current user's like and report state, its creation time and, for replies, the replied-to user
 * and comment. Equality goes by commentId alone.
 */
package com.account.book.quanzi.personal.discovery.community.comment.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 评论实体
 */
public class CommunityCommentEntity {

    @SerializedName("discussionId")
    public String discussionId; //讨论Id

    @SerializedName("commentId")
    public String commentId;   //评论id

    @SerializedName("creatorId")
    public String creatorId;   //创建用户ID

    @SerializedName("name")
    public String name;        //创建用户昵称

    @SerializedName("avatar")
    public String avatar;      //创建用户头像

    @SerializedName("content")
    public String content;    //评论内容

    /**
     * With the implicit no-arg constructor, a missing key leaves this 0 and the booleans below
     * false.
     */
    @SerializedName("likeNum")
    public int likeNum;       //评论点赞数

    @SerializedName("liked")
    public boolean liked;     //当前用户是否已点赞

    @SerializedName("reported")
    public boolean reported;    //当前用户是否举报过这条评论

    @SerializedName("cts")
    public long cts;             //创建时间

    /**
     * These three reply fields apply only when the comment answers another comment.
     */
    @SerializedName("replyUserId")
    public String replyUserId;   //被回复用户id

    @SerializedName("replyUserName")
    public String replyUserName;  //被回复用户名称

    @SerializedName("replyCommentId")
    public String replyCommentId;  //被回复评论的id



    @Override
    public String toString() {
        return "CommunityCommentEntity{" +
                "discussionId='" + discussionId + '\'' +
                ", commentId='" + commentId + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", likeNum=" + likeNum +
                ", liked=" + liked +
                ", reported=" + reported +
                ", cts=" + cts +
                ", replyUserId='" + replyUserId + '\'' +
                ", replyUserName='" + replyUserName + '\'' +
                ", replyCommentId='" + replyCommentId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Two entities are equal only when both have a non-empty commentId and the ids match; with
        // a null or empty id, an entity is not even equal to itself.
        if (o != null && o instanceof CommunityCommentEntity) {
            CommunityCommentEntity entity = (CommunityCommentEntity) o;
            if (!TextUtils.isEmpty(this.commentId) && !TextUtils.isEmpty(entity.commentId)) {
                return commentId.equals(entity.commentId);
            }
        }
        return false;
    }
}
