/*
 * One page of comments from the server: the entries, whether another page exists, and the cursor
 * returned with them.
 */
package com.account.book.quanzi.personal.discovery.community.comment.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunityCommentResponse {

    @SerializedName("entries")
    public List<CommunityCommentEntity> entries;

    @SerializedName("hasNext")
    public boolean hasNext;

    @SerializedName("cursor")
    public String cursor; // 服务端返回的游标

}
