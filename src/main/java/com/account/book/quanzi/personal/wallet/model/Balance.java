/*
 * Gson model for the wallet balance response: its data object holds one numeric balance, and
 * getData exposes that nested object to code that works through BaseResponse.
 */
package com.account.book.quanzi.personal.wallet.model;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class Balance extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    public DataBean getDataBean() {
        return data;
    }

    @Override
    public Object getData() {
        return getDataBean();
    }

    public static class DataBean {

        @SerializedName("balance")
        private double balance;

        public double getBalance() {
            return balance;
        }

    }
}
