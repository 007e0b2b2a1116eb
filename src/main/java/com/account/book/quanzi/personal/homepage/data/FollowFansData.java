/*
 * One page of follow or fans rows, with the int cursor sent back to fetch the next page.
 */
package com.account.book.quanzi.personal.homepage.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowFansData {
    @SerializedName("cursor")
    public int cursor;
    @SerializedName("entries")
    public List<FoFansEntries> entries;
}
