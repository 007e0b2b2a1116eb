/*
 * Models a response carrying splash-screen entries, review settings and ad options on top of
 * QuanZiResponseBase's common fields. Data is a static nested class, while Splash is an inner
 * class, so every Splash instance is tied to an enclosing WebAppResponse. QzadResponse reuses
 * Splash as well.
 */
package com.account.book.quanzi.entity;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebAppResponse extends QuanZiResponseBase {
    @SerializedName("data")
    public Data data;

    /**
     * Because this class is static, it can be created without an enclosing instance. Its splashes
     * list holds the Splash entries.
     */
    public static class Data {
        @SerializedName("enableBids")
        public boolean enableBids;
        @SerializedName("enableReview")
        public boolean enableReview;
        @SerializedName("reviewText")
        public String reviewText;
        @SerializedName("splashes")
        public List<Splash> splashes;

        /**
         * 开屏样式
         */
        @SerializedName("style")
        public int style;
        /**
         * 是否显示SDK开屏广告
         */
        @SerializedName("enableSdkAd")
        public boolean enableSdkAd;

        /**
         * 平台信息
         */
        @SerializedName("adPlatform")
        public List<String> adPlatform;
        /**
         * 跳过开屏url
         */
        @SerializedName("passAdUrl")
        public String  passAdUrl;

        /**
         * 跳过开屏title
         */
        @SerializedName("passAdTitle")
        public String  passAdTitle;

        /**
         * Prints only the first four fields. style, enableSdkAd, adPlatform and the passAd pair
         * are left out.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "enableBids=" + enableBids +
                    ", enableReview=" + enableReview +
                    ", reviewText='" + reviewText + '\'' +
                    ", splashes=" + splashes +
                    '}';
        }
    }

    /**
     * Each entry carries a time window, image, play time, title, type and target url. Here
     * adPlatform is a single String, unlike the List in Data, so a JSON array under this key makes
     * Gson fail the parse.
     */
    public class Splash {
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("endTime")
        public long endTime;
        @SerializedName("id")
        public String id;
        @SerializedName("image")
        public String image;
        @SerializedName("playTime")
        public int playTime;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;
        @SerializedName("url")
        public String url;

        /**
         * 跳转的样式
         */
        @SerializedName("style")
        public int style;

        /**
         * 平台信息
         */
        @SerializedName("adPlatform")
        public String adPlatform;

        /**是否为广告*/
        @SerializedName("ad")
        public boolean ad;

        /**
         * Omits style, adPlatform and ad, so two entries that differ only in those fields print
         * the same.
         */
        @Override
        public String toString() {
            return "Splash{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", id='" + id + '\'' +
                    ", image='" + image + '\'' +
                    ", playTime=" + playTime +
                    ", title='" + title + '\'' +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
