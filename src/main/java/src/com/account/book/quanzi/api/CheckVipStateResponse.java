/*
 * Gson model of the vip/state reply: "data" becomes a VipStateInfo holding two integer state codes
 * and start and expiry times, kept as strings for both current and normal VIP periods.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class CheckVipStateResponse extends QuanZiResponseBase {

    /**
     * Public and also exposed through getData; null when the key is absent.
     */
    @SerializedName("data")
    public VipStateInfo data;


    public VipStateInfo getData() {
        return data;
    }

    /**
     * States default to 0 and time strings to null when missing; the time strings are not parsed
     * here.
     */
    public static class VipStateInfo {

        @SerializedName("vipState")
        public int vipState;

        @SerializedName("newVipState")
        public int newVipState;

        @SerializedName("startTime")
        public String startTime;

        @SerializedName("expireTime")
        public String expireTime;

        /**
         * These two fields have no getters, so callers read them directly.
         */
        @SerializedName("normalVipStartTime")
        public String normalVipStartTime;

        @SerializedName("normalVipExpireTime")
        public String normalVipExpireTime;

        public int getVipState() {
            return vipState;
        }

        public int getNewVipState() {
            return newVipState;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
