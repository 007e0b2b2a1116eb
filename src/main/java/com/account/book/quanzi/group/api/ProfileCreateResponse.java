/*
 * Response to person creation; data is parsed as an array of GroupDetailResponse.GroupMember
 * entries.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

public class ProfileCreateResponse extends QuanZiResponseBase {
    @SerializedName("data")
    public GroupDetailResponse.GroupMember[] data;
}
