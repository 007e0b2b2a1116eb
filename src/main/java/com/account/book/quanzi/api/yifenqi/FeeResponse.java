/*
 * Gson maps the fee quote for an instalment loan: what arrives, what is charged, and the repayment
 * plan. All amounts are int counts of fen, so 150000 means 1500.00 yuan; divide by 100 only for
 * display. Every field is 0 or null when the server leaves it out.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一分期-手续费及还款计划，金额单位：分
 */
public class FeeResponse extends QuanZiResponseBase {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * With fen held in an int, the largest amount that fits is 2147483647 fen, a little over
         * 21 million yuan.
         */
        @SerializedName("actualAmt")//实际到账金额
        private int actualAmt;
        @SerializedName("fee")//手续费
        private int fee;
        @SerializedName("eachAmt")//每期还款金额
        private int eachAmt;
        @SerializedName("eachFee")//每期手续费
        private int eachFee;
        @SerializedName("repayAmt")//还款总金额
        private int repayAmt;
        @SerializedName("payDate")//每月还款日
        private String payDate;
        /**
         * The list is an ArrayList of Serializable entries, so the whole plan can be put into an
         * Intent extra in one piece.
         */
        @SerializedName("details")//还款计划
        private ArrayList<DetailsBean> details;

        public int getActualAmt() {
            return actualAmt;
        }

        public int getFee() {
            return fee;
        }

        public int getEachAmt() {
            return eachAmt;
        }

        public int getEachFee() {
            return eachFee;
        }

        public int getRepayAmt() {
            return repayAmt;
        }

        public String getPayDate() {
            return payDate;
        }

        public ArrayList<DetailsBean> getDetails() {
            return details;
        }

        public static class DetailsBean implements Serializable {
            @SerializedName("eachAmt")//每期还款本金
            private int eachAmt;
            @SerializedName("payDate")//还款日期
            private String payDate;
            /**
             * The period number is a String, so it has to be parsed before it can be sorted or
             * used in arithmetic.
             */
            @SerializedName("periodNo")//本期序号
            private String periodNo;

            public int getEachAmt() {
                return eachAmt;
            }

            public String getPayDate() {
                return payDate;
            }

            public String getPeriodNo() {
                return periodNo;
            }
        }
    }
}
