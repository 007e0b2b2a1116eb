/*
 * Gson maps the account details already saved for the loan: the applicant, the ID number, the
 * card, the bank and the mobile number. applicant, debitCard, debitBank and bankName have the same
 * names as the extras PersonalDataActivity forwards.
 */
package com.account.book.quanzi.api.yifenqi;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

/**
 * 一分期-已保存的开户信息
 */
public class YiAccountResponseGet extends QuanZiResponseBase {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("applicant")
        private String applicant;
        @SerializedName("certNo")
        private String certNo;
        /**
         * debitCard and debitBank are separate keys, and bankName is a third one, so the card, the
         * bank and its display name are each read on their own.
         */
        @SerializedName("debitCard")
        private String debitCard;
        @SerializedName("debitBank")
        private String debitBank;
        @SerializedName("bankName")
        private String bankName;
        @SerializedName("mobile")
        private String mobile;

        public String getApplicant() {
            return applicant;
        }

        public String getCertNo() {
            return certNo;
        }

        public String getDebitCard() {
            return debitCard;
        }

        public String getDebitBank() {
            return debitBank;
        }

        public String getBankName() {
            return bankName;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
