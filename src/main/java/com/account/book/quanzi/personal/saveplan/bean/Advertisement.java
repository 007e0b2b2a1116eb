/*
 * Maps an advertisement response. Gson fills the "data" object into DataBean, which holds title,
 * url and image strings. getData hands back that same bean as a plain Object, so callers of the
 * base response type must cast it to DataBean before reading its fields.
 */
package com.account.book.quanzi.personal.saveplan.bean;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class Advertisement extends BaseResponse{

    @SerializedName("data")
    private DataBean data;

    @Override
    public Object getData(){
        return getDataBean();
    }

    public DataBean getDataBean() {
        return data;
    }

    public static class DataBean {

        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;
        @SerializedName("image")
        private String image;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
