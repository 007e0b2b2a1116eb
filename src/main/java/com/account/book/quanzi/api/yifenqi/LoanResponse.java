/*
 * Gson maps the loan confirmed for an order: the applicant, the amounts, the number of periods,
 * the card and the contract status. DataBean is Serializable, so the whole loan can travel between
 * screens as an extra. Fields the server leaves out stay 0 or null.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 一分期-确认借款后的贷款信息
 */
public class LoanResponse extends QuanZiResponseBase {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        @SerializedName("orderId")//申请贷款订单号
        private String orderId;
        @SerializedName("applicant")
        private String applicant;
        /**
         * The amounts are int values; this class does not say what unit they use, so check the
         * units before you divide or format them.
         */
        @SerializedName("applyAmt")
        private int applyAmt;
        @SerializedName("applyDate")
        private String applyDate;
        @SerializedName("periods")
        private int periods;
        @SerializedName("lenUnit")//还款频率单位
        private String lenUnit;
        @SerializedName("debitCard")
        private String debitCard;
        @SerializedName("actualAmt")
        private int actualAmt;
        @SerializedName("fee")//手续费
        private int fee;
        @SerializedName("repayAmt")
        private int repayAmt;
        /**
         * The key is spelled constractStatus in both the JSON and the getter; renaming one without
         * the other would silently leave the value at 0.
         */
        @SerializedName("constractStatus")//合同状态
        private int constractStatus;

        public String getOrderId() {
            return orderId;
        }

        public String getApplicant() {
            return applicant;
        }

        public int getApplyAmt() {
            return applyAmt;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public int getPeriods() {
            return periods;
        }

        public String getLenUnit() {
            return lenUnit;
        }

        public String getDebitCard() {
            return debitCard;
        }

        public int getActualAmt() {
            return actualAmt;
        }

        public int getFee() {
            return fee;
        }

        public int getRepayAmt() {
            return repayAmt;
        }

        public int getConstractStatus() {
            return constractStatus;
        }
    }
}
