package com.account.book.quanzi.personal.discovery.community.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐话题, one page of the promotion pager on the recommend tab.
 */
public class CommunityRecommendEntity {

    @SerializedName("id")
    public String id;           //话题Id

    @SerializedName("name")
    public String name;         //话题名称

    @SerializedName("description")
    public String description;  //话题描述

    @SerializedName("imageUrl")
    public String imageUrl;     //背景图
}
