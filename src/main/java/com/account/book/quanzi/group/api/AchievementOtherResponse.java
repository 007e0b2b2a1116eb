/*
 * Holds a parsed server reply carrying an icon and a title, which Gson reads from the "data" key;
 * getData returns the same DataBean so code holding only the base type can reach it.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class AchievementOtherResponse extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    @Override
    public Object getData() {
        return getDataBean();
    }

    public DataBean getDataBean() {
        return data;
    }

    public static class DataBean  {

        @SerializedName("icon")
        private String icon;
        @SerializedName("title")
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
