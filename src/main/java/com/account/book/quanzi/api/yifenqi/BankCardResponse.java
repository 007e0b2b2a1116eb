/*
 * Gson maps the bank card binding reply. Success is judged by the inherited error field, and data
 * carries the order id.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

/**
 * 一分期-绑定银行卡结果
 */
public class BankCardResponse extends QuanZiResponseBase {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("orderId")//订单号
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
