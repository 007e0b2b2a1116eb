/*
 * Maps the server's reply to a loan application onto Java objects through Gson field names. The
 * top-level data key is read into DataBean, which carries the applicant, card, dates, amounts,
 * fee, period count and contract status of the order. The class adds only this data object to
 * whatever QuanZiResponseBase declares. Apart from accessors, it has no logic: every value is
 * exactly what the server sent.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;

import java.io.Serializable;

/**
 * 一分期-贷款申请结果
 */
@HttpMethod("POST")
public class ApplyResponse extends QuanZiResponseBase {
    /**
     * Stays null when the reply has no data key, so callers must check it before reading any
     * field.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Amounts, fee, periods and status are int here, although ApplyRequest sends them as strings.
     * When a key is absent, Gson leaves an int at 0 and a String at null, so a 0 cannot be told
     * apart from a missing value. The class implements Serializable, so an instance can be written
     * with standard Java serialization.
     */
    public static class DataBean implements Serializable {
        /**
         * No unit conversion is done on any amount field; whatever scale the server uses is passed
         * through unchanged.
         */
        @SerializedName("actualAmt")
        private int actualAmt;
        @SerializedName("applicant")
        private String applicant;
        @SerializedName("applyAmt")
        private int applyAmt;
        @SerializedName("applyDate")
        private String applyDate;
        /**
         * An int code; this class gives no meaning to its values.
         */
        @SerializedName("constractStatus")//合同状态
        private int constractStatus;
        @SerializedName("debitCard")
        private String debitCard;
        @SerializedName("fee")//手续费
        private int fee;
        /**
         * Held as a string next to the int periods, so the period count has to be read together
         * with this unit.
         */
        @SerializedName("lenUnit")//还款频率单位
        private String lenUnit;
        @SerializedName("mobile")
        private String mobile;
        /**
         * Identifies the same order that the requests in this package send as orderId.
         */
        @SerializedName("orderId")//申请贷款订单号
        private String orderId;
        @SerializedName("periods")
        private int periods;
        /**
         * Read as sent; nothing here checks it against applyAmt, fee or periods.
         */
        @SerializedName("repayAmt")
        private int repayAmt;

        public int getActualAmt() {
            return actualAmt;
        }

        public void setActualAmt(int actualAmt) {
            this.actualAmt = actualAmt;
        }

        public String getApplicant() {
            return applicant;
        }

        public void setApplicant(String applicant) {
            this.applicant = applicant;
        }

        public int getApplyAmt() {
            return applyAmt;
        }

        public void setApplyAmt(int applyAmt) {
            this.applyAmt = applyAmt;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public int getConstractStatus() {
            return constractStatus;
        }

        public void setConstractStatus(int constractStatus) {
            this.constractStatus = constractStatus;
        }

        public String getDebitCard() {
            return debitCard;
        }

        public void setDebitCard(String debitCard) {
            this.debitCard = debitCard;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public String getLenUnit() {
            return lenUnit;
        }

        public void setLenUnit(String lenUnit) {
            this.lenUnit = lenUnit;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getPeriods() {
            return periods;
        }

        public void setPeriods(int periods) {
            this.periods = periods;
        }

        public int getRepayAmt() {
            return repayAmt;
        }

        public void setRepayAmt(int repayAmt) {
            this.repayAmt = repayAmt;
        }
    }
}
