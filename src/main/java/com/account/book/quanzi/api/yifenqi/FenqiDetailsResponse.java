/*
 * Maps the reply for an order's repayment schedule onto Java objects through Gson field names. The
 * data key holds the per-period fee and repayment amount, plus a details list with one DetailsBean
 * per period giving its principal, pay date and period number. Apart from accessors, it has no
 * logic. Every class here implements Serializable, so the whole tree can be written with standard
 * Java serialization.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 一分期-放款期数还款信息
 */
public class FenqiDetailsResponse extends QuanZiResponseBase implements Serializable {
    /**
     * Null when the reply has no data key; callers must check it before reading.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Int amounts are read as sent; when a key is absent, Gson leaves them at 0.
         */
        @SerializedName("eachFee")
        private int eachFee;//每期手续费
        @SerializedName("repayAmt")
        private int repayAmt;//每期还款金额
        /**
         * Null if the key is absent and empty if the server sends an empty array, so callers
         * should handle both before iterating; the order of entries is the order in the reply.
         */
        @SerializedName("details")
        private List<DetailsBean> details;

        public int getEachFee() {
            return eachFee;
        }

        public void setEachFee(int eachFee) {
            this.eachFee = eachFee;
        }

        public int getRepayAmt() {
            return repayAmt;
        }

        public void setRepayAmt(int repayAmt) {
            this.repayAmt = repayAmt;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * One entry per repayment period.
         */
        public static class DetailsBean implements Serializable {
            @SerializedName("eachAmt")
            private int eachAmt;//每期还款本金
            @SerializedName("payDate")
            private String payDate;//提交还款日期
            /**
             * A string, not an int, so sorting these values compares text, where "10" comes before
             * "2".
             */
            @SerializedName("periodNo")
            private String periodNo;//本期序号

            public int getEachAmt() {
                return eachAmt;
            }

            public void setEachAmt(int eachAmt) {
                this.eachAmt = eachAmt;
            }

            public String getPayDate() {
                return payDate;
            }

            public void setPayDate(String payDate) {
                this.payDate = payDate;
            }

            public String getPeriodNo() {
                return periodNo;
            }

            public void setPeriodNo(String periodNo) {
                this.periodNo = periodNo;
            }
        }
    }
}
