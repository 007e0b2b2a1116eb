/*
 * Gson model of the bind-weixin reply: Data holds the bound WeiXinInfo, a needMerge flag, and a
 * merge payload typed as BindMobileResponse.MergeData, so mobile and weixin binds feed the same
 * merge structure.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindWeixinResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Data data;

    /**
     * A non-static inner class; the accessors below only read and write its three fields.
     */
    public final class Data implements Serializable {

        @SerializedName("weixinInfo")
        private WeiXinInfo weixinInfo;
        /**
         * False when the key is missing.
         */
        @SerializedName("needMerge")
        private boolean needMerge;
        /**
         * Uses the mobile response's MergeData type, so any change to that class also changes this
         * parse.
         */
        @SerializedName("mergeData")
        private BindMobileResponse.MergeData mergeData;

        public WeiXinInfo getWeiXinInfo() {
            return weixinInfo;
        }

        public void setWeiXinInfo(WeiXinInfo weixinInfo) {
            this.weixinInfo = weixinInfo;
        }

        public boolean isNeedMerge() {
            return needMerge;
        }

        public void setNeedMerge(boolean needMerge) {
            this.needMerge = needMerge;
        }

        public BindMobileResponse.MergeData getMergeData() {
            return mergeData;
        }

        public void setMergeData(BindMobileResponse.MergeData mergeData) {
            this.mergeData = mergeData;
        }
    }
}
