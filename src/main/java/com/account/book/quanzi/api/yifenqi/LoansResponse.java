/*
 * Gson maps the list of past loans, each with a state, an amount, an apply date and a contract
 * number. The list itself is null when data is absent.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一分期-借款记录
 */
public class LoansResponse extends QuanZiResponseBase {
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A missing state is read as 0, which is not one of the values in the comment.
         */
        @SerializedName("state")//1、4 结束，5 失败
        private int state;
        @SerializedName("amount")
        private int amount;
        @SerializedName("applyDate")
        private String applyDate;
        @SerializedName("contractNo")//合同号
        private String contractNo;

        public int getState() {
            return state;
        }

        public int getAmount() {
            return amount;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public String getContractNo() {
            return contractNo;
        }
    }
}
