/*
 * Gson model of the hot-accounts reply: the "data" key holds an array of AccountHotData entries,
 * each a flat set of ad, image, name, type and link fields mapped by @SerializedName.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class AccountHotResponse extends QuanZiResponseBase {

    /**
     * Gson leaves this null when the reply has no "data" key, so callers should check before
     * iterating.
     */
    @SerializedName("data")
    public AccountHotData[] data;

    /**
     * Each field takes its value from the JSON key in its annotation; several Java names differ
     * from the keys (adImage from "adImg", imageUrl from "imgUrl", subName from "subname").
     */
    public static class AccountHotData {

        @SerializedName("adImg")
        public String adImage;

        @SerializedName("adTitle")
        public String adTitle;

        @SerializedName("adUrl")
        public String adUrl;

        @SerializedName("imgUrl")
        public String imageUrl;

        @SerializedName("name")
        public String name;

        @SerializedName("subname")
        public String subName;

        /**
         * Numeric codes are kept as plain ints; a missing key leaves them at 0, and thirdParty at
         * false.
         */
        @SerializedName("subtype")
        public int subType;

        @SerializedName("thirdparty")
        public boolean thirdParty;

        @SerializedName("type")
        public int type;

        @SerializedName("url")
        public String url;

        /**
         * Prints the JSON key names rather than the Java field names, so log output can be
         * compared with the raw reply.
         */
        @Override
        public String toString() {
            return "AccountHotData{" +
                    "adImg='" + adImage + '\'' +
                    ", adTitle='" + adTitle + '\'' +
                    ", adUrl='" + adUrl + '\'' +
                    ", imgUrl='" + imageUrl + '\'' +
                    ", name='" + name + '\'' +
                    ", subname='" + subName + '\'' +
                    ", subtype=" + subType +
                    ", thirdparty=" + thirdParty +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

}
