/*
 * Gson model for the withdrawal fee response, whose data object carries a single fee rate. getData
 * returns that nested object, and an absent rate field leaves the primitive at 0.0.
 */
package com.account.book.quanzi.personal.wallet.model;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class Fee extends BaseResponse {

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

            @SerializedName("withdrawalFeeRate")
            private double withdrawalFeeRate;

            public double getWithdrawalFeeRate() {
                return withdrawalFeeRate;
            }
        }
}
