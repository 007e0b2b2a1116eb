/*
 * Gson fills result from the reply's "data" object and getData returns it, so generic BaseResponse
 * handling reaches the open flag without knowing this class.
 */
package com.account.book.quanzi.personal.account.data;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of "/expense/notify/smart/isopen": whether the smart bookkeeping reminder is on.
 */
public class RemindIsOpenData extends BaseResponse {

    @SerializedName("data")
    public Result result;

    @Override
    public Object getData() {
        return result;
    }

    public static class Result {
        @SerializedName("open")
        public boolean open;
    }
}
