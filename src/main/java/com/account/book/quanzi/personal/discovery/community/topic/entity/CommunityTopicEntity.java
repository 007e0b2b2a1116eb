package com.account.book.quanzi.personal.discovery.community.topic.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 话题实体
 */
public class CommunityTopicEntity {

    @SerializedName("id")
    public String id;        //话题Id

    @SerializedName("title")
    public String title;     //话题名称

    @SerializedName("postCount")
    public int postCount;    //跟帖数
}
