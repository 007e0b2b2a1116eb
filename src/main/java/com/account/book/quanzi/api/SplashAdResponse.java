/*
 * Gson-mapped splash ad response whose data array holds one SplashAdData per ad, with image, link,
 * title, timing, status and type fields named after their JSON keys; both toString methods are
 * debug dumps.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SplashAdResponse {

    @SerializedName("data")
    public List<SplashAdData> dataList;

    /**
     * Appends Object's default class-name-and-hash string after the list, and the list's own
     * toString prints each ad's toString.
     */
    @Override
    public String toString() {
        return "SplashAdResponse{" +
                "data=" + dataList +
                "} " + super.toString();
    }

    public static final class SplashAdData {
        @SerializedName("image")
        public String imageUrl;
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("playTime")
        public int playTime;
        @SerializedName("id")
        public int adId;
        @SerializedName("endTime")
        public long endTime;
        /**
         * Read from the JSON key tittle, not title.
         */
        @SerializedName("tittle")
        public String title;
        @SerializedName("url")
        public String linkUrl;
        @SerializedName("status")
        public int status;
        @SerializedName("type")
        public int type;

        /**
         * Prints every field; endTime and tittle are not quoted, while the others are.
         */
        @Override
        public String toString() {
            return "LoginRetData{" +
                    "image='" + imageUrl + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", playTime='" + playTime + '\'' +
                    ", id='" + adId + '\'' +
                    ", endTime=" + endTime +
                    ", tittle=" + title +
                    ", url='" + linkUrl + '\'' +
                    ", status='" + status + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

}
