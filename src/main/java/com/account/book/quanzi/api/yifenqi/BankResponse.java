/*
 * Gson maps the list of banks that can be chosen. Each entry pairs a display name with a code.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一分期-可选银行
 */
public class BankResponse extends QuanZiResponseBase {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("bankList")
        private List<BankListBean> bankList;

        public List<BankListBean> getBankList() {
            return bankList;
        }

        /**
         * bankName is the text shown to the user, and bankCode is the value to send back to the
         * server.
         */
        public static class BankListBean {
            @SerializedName("bankName")
            private String bankName;
            @SerializedName("bankCode")
            private String bankCode;

            public String getBankName() {
                return bankName;
            }

            public String getBankCode() {
                return bankCode;
            }
        }
    }
}
