package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

/**
 * The user's VIP state (as stored in LoginInfo.vipInfo) with the current and the normal VIP
 * periods.
 */
public class CheckVipStateResponse extends QuanZiResponseBase {

    @SerializedName("data")
    private VipState data;

    public VipState getData() {
        return data;
    }

    public static class VipState {
        @SerializedName("state")
        private int state;
        @SerializedName("newVipState")
        private int newVipState;
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("expireTime")
        private String expireTime;
        @SerializedName("normalVipStartTime")
        public String normalVipStartTime;
        @SerializedName("normalVipExpireTime")
        public String normalVipExpireTime;

        public int getState() {
            return state;
        }

        public int getNewVipState() {
            return newVipState;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
