/*
 * Holds a JSON reply whose data object maps to a single FollowFansData, which is returned through
 * BaseResponse.getData.
 */
package com.account.book.quanzi.personal.homepage.api;

import com.account.book.quanzi.network.base.BaseResponse;
import com.account.book.quanzi.personal.homepage.data.FollowFansData;
import com.google.gson.annotations.SerializedName;

public class FollowFansListResponse extends BaseResponse {

    @SerializedName("data")
    public FollowFansData data;

    @Override
    public Object getData() {
        return data;
    }

}
