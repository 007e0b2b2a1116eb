/*
 * Response whose data object holds the orderInfo string sent back by the server.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端返回数据格式
 */

public class ExpenseBookOrderResponse extends QuanZiResponseBase
{
    @SerializedName("data")
    public Data data;

    public static class Data
    {
        @SerializedName("orderInfo")
        public String orderInfo;
    }
}
