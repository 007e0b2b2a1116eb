package com.account.book.quanzi.personal.discovery.community.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a community feed; when hasMore is true, cursor is passed back to fetch the next
 * page.
 */
public class CommunityHomeResponse {

    @SerializedName("list")
    public List<CommunityEntity> list = new ArrayList<>();

    @SerializedName("hasMore")
    public boolean hasMore;

    @SerializedName("cursor")
    public String cursor; // 服务端返回的游标
}
