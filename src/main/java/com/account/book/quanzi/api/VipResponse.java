/*
 * Reply to the points exchange: data holds the exchange result code, the new membership state, and
 * two pairs of start and expire times, one for the normal membership and one general, all times as
 * strings.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class VipResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public VipInfo data;

    public VipInfo getData() {
        return data;
    }


    /**
     * This nested VipInfo is separate from the top-level VipInfo class in the same package; inside
     * VipResponse the simple name refers to this one.
     */
    public  static class VipInfo{
        @SerializedName("exchangeResult")
        public int exchangeResult;

        @SerializedName("newVipState")
        public int newVipState;

        @SerializedName("normalVipStartTime")
        public String normalVipStartTime;

        @SerializedName("normalVipExpireTime")
        public String normalVipExpireTime;

        @SerializedName("startTime")
        public String startTime;

        @SerializedName("expireTime")
        public String expireTime;

        public String getExpireTime() {
            return expireTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getExchangeResult() {
            return exchangeResult;
        }
    }
}
