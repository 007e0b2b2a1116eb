package com.account.book.quanzi.personal.discovery.community.entity;

import com.account.book.quanzi.personal.discovery.community.comment.entity.CommunityCommentEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态(讨论)实体, one post of a feed, a timeline or a detail page.
 */
public class CommunityEntity {

    @SerializedName("id")
    public String id;            //讨论Id

    @SerializedName("creatorId")
    public String creatorId;     //创建用户ID

    @SerializedName("name")
    public String name;          //创建用户昵称

    @SerializedName("avatar")
    public String avatar;        //创建用户头像

    @SerializedName("title")
    public String title;         //标题

    @SerializedName("content")
    public String content;       //内容

    @SerializedName("topic")
    public String topic;         //话题名称

    @SerializedName("topicId")
    public String topicId;       //话题Id

    @SerializedName("images")
    public List<Picture> images = new ArrayList<>();   //图片

    @SerializedName("likeNum")
    public int likeNum;          //点赞数

    @SerializedName("liked")
    public boolean liked;        //当前用户是否已点赞

    @SerializedName("commentNum")
    public int commentNum;       //评论数

    @SerializedName("comments")
    public List<CommunityCommentEntity> comments = new ArrayList<>();  //最新的评论

    @SerializedName("shareNum")
    public int shareNum;         //转发数

    @SerializedName("followed")
    public boolean followed;     //当前用户是否已关注作者

    @SerializedName("createTime")
    public long createTime;      //创建时间

    /**
     * 图片: the full picture, its thumbnail and its size in pixels.
     */
    public static class Picture {
        @SerializedName("url")
        public String url;
        @SerializedName("thumbnails")
        public String thumbnails;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
    }

    @Override
    public boolean equals(Object o) {
        // Posts are the same when their ids match, so list removal works on a copy from another
        // screen.
        if (o instanceof CommunityEntity && id != null) {
            return id.equals(((CommunityEntity) o).id);
        }
        return this == o;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }
}
