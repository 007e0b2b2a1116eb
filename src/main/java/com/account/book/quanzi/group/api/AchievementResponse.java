/*
 * Holds a parsed server reply whose "data" object carries an image plus complete and total counts,
 * which Gson fills by serialized name; getData returns the same DataBean as getDataBean, so code
 * holding only the base type sees it too.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class AchievementResponse extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    @Override
    public Object getData() {
        return getDataBean();
    }

    public DataBean getDataBean() {
        return data;
    }

    public static class DataBean {

        @SerializedName("complete")
        private int complete;
        @SerializedName("image")
        private String image;
        @SerializedName("total")
        private int total;

        public int getComplete() {
            return complete;
        }

        public String getImage() {
            return image;
        }

        public int getTotal() {
            return total;
        }
    }

}
