/*
 * Gson model for the balance payment confirmation. WalletUtil.payWithBalance reads the result code
 * and message from its data object and posts them in a PaySucessEvent. getData returns that nested
 * object, which is null when the response has no data field.
 */
package com.account.book.quanzi.personal.wallet.model;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PayResult extends BaseResponse {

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
        @SerializedName("resultCode")
        private int resultCode;

        @SerializedName("resultMessage")
        private String resultMessage;

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMessage() {
            return resultMessage;
        }
    }
}
