/*
 * Response body parsed by Gson whose "data" object holds a set of string fields, read only through
 * getters. getData hands out the same object as getDataBean through the BaseResponse contract.
 */
package com.account.book.quanzi.model;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PayCharge extends BaseResponse {

    /**
     * Filled by Gson from the "data" key; stays null when that key is absent.
     */
    @SerializedName("data")
    private DataBean data;


    public DataBean getDataBean() {
        return data;
    }

    /**
     * Returns the same DataBean as getDataBean, typed as Object.
     */
    @Override
    public Object getData() {
        return getDataBean();
    }

    /**
     * Each field binds to the JSON key named in its SerializedName. With private fields and no
     * setters, values arrive only through deserialization, and any key missing from the JSON
     * leaves its field null.
     */
    public static class DataBean {

        public String getAppPackage() {
            return appPackage;
        }

        public String getSignature() {
            return signature;
        }

        public String getNonce() {
            return nonce;
        }

        public String getPayToken() {
            return payToken;
        }

        public String getMchId() {
            return mchId;
        }

        @SerializedName("mchId")
        private String mchId;

        @SerializedName("signature")
        private String signature;

        @SerializedName("nonce")
        private String nonce;

        @SerializedName("timestamp")
        private String timestamp;

        @SerializedName("payToken")
        private String payToken;

        @SerializedName("appPackage")
        private String appPackage;

        /**
         * The JSON key "package" is a Java keyword, so it is bound to a field named packageName.
         */
        @SerializedName("package")
        private String packageName;
        @SerializedName("appId")
        private String appId;
        @SerializedName("sign")
        private String sign;
        @SerializedName("prepayId")
        private String prepayId;
        @SerializedName("nonceStr")
        private String nonceStr;

        public String getPackageName() {
            return packageName;
        }

        public String getAppId() {
            return appId;
        }

        public String getSign() {
            return sign;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
