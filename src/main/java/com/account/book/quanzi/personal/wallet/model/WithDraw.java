/*
 * Gson fills the reply's data object into a DataBean, and getData overrides BaseResponse's getter
 * to return it as that type.
 */
package com.account.book.quanzi.personal.wallet.model;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of a withdrawal from the wallet; its data is shown by WithDrawDetailActivity.
 */
public class WithDraw extends BaseResponse {

    /**
     * Filled by Gson from the JSON key data; null if the reply has no such key.
     */
    @SerializedName("data")
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    /**
     * One withdrawal; amount and fee are in cents.
     */
    public static class DataBean implements Serializable {
        @SerializedName("amount")
        private long amount;
        /**
         * In the same unit as amount.
         */
        @SerializedName("fee")
        private long fee;
        @SerializedName("recipientName")
        private String recipientName;
        @SerializedName("withdrawalTimestamp")
        private long withdrawalTimestamp;

        public long getAmount() {
            return amount;
        }

        public long getFee() {
            return fee;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public long getWithdrawalTimestamp() {
            return withdrawalTimestamp;
        }
    }
}
