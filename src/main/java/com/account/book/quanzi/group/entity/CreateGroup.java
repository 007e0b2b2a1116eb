/*
 * Response wrapper for the group-creation call: Gson fills groupData from the JSON "data" field,
 * and getData returns that same object to BaseResponse callers.
 */
package com.account.book.quanzi.group.entity;

import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CreateGroup extends BaseResponse {

    @Override
    public Object getData() {
        return getGroupData();
    }

    @SerializedName("data")
    public GroupDetailResponse.GroupData groupData;

    public GroupDetailResponse.GroupData getGroupData() {
        return groupData;
    }
}
