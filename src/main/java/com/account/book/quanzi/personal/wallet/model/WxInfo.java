/*
 * Gson model for a WeChat account response whose data object holds an app package, an openId and a
 * nickname, all as strings. getData returns that nested object, and any field missing from the
 * response comes back as null.
 */
package com.account.book.quanzi.personal.wallet.model;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class WxInfo extends BaseResponse {

        @SerializedName("data")
        private DataBean data;

        public DataBean getDataBean() {
            return data;
        }

        @Override
        public Object getData() {
            return getDataBean();
        }

        public static class DataBean {
            @SerializedName("appPackage")
            private String appPackage;

            @SerializedName("openId")
            private String openId;

            @SerializedName("nickname")
            private String nickname;

            public String getAppPackage() {
                return appPackage;
            }

            public String getOpenId() {
                return openId;
            }

            public String getNickname() {
                return nickname;
            }
        }
}
