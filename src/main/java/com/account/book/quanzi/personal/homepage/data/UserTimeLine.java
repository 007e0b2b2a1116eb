/*
 * Gson nests a timeline page under "data": a String cursor for paging and a list of community
 * entries; unlike FollowFansData, this cursor is a string.
 */
package com.account.book.quanzi.personal.homepage.data;

import com.account.book.quanzi.personal.discovery.community.entity.CommunityEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserTimeLine {
    @SerializedName("data")
    public TimeLineData timeLine;

    public class TimeLineData {
        @SerializedName("cursor")
        public String cursor;
        @SerializedName("entries")
        public List<CommunityEntity> entries;
    }
}
