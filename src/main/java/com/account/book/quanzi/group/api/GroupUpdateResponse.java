/*
 * Response to a group update. Its data object is parsed as GroupDetailResponse.GroupData, the same
 * type used by the detail response.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

public class GroupUpdateResponse extends QuanZiResponseBase {
    @SerializedName("data")
    public GroupDetailResponse.GroupData groupUpdateData;

    @Override
    public String toString() {
        return "GroupUpdateResponse{" +
                "groupUpdateData=" + groupUpdateData +
                "} " + super.toString();
    }
}
