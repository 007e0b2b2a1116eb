/*
 * Gson model of the account/allp2p reply: "data" is an object holding two arrays, accountList and
 * hotList, both made of AccountP2pData entries, so one item type serves both lists.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class AccountP2pResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Data data;

    /**
     * Either array is null when its key is absent from the reply, independently of the other.
     */
    public static class Data {
        @SerializedName("accountList")
        public AccountP2pData[] accountList;
        @SerializedName("hotList")
        public AccountP2pData[] hotList;
    }

    /**
     * Uses the same JSON keys as AccountHotResponse.AccountHotData, but as a separate class, so
     * changes to one do not carry over to the other.
     */
    public static class AccountP2pData {

        @SerializedName("adImg")
        public String adImage;

        @SerializedName("adTitle")
        public String adTitle;

        @SerializedName("adUrl")
        public String adUrl;

        @SerializedName("name")
        public String name;

        /**
         * Integer codes default to 0 and thirdParty to false when the reply leaves them out.
         */
        @SerializedName("type")
        public int type;

        @SerializedName("imgUrl")
        public String imageUrl;

        @SerializedName("subname")
        public String subName;

        @SerializedName("subtype")
        public int subType;

        @SerializedName("thirdparty")
        public boolean thirdParty;

        @SerializedName("url")
        public String url;


        /**
         * Lists fields under their JSON key names, in the order they are declared here.
         */
        @Override
        public String toString() {
            return "AccountP2pData{" +
                    "adImg='" + adImage + '\'' +
                    ", adTitle='" + adTitle + '\'' +
                    ", adUrl='" + adUrl + '\'' +
                    ", name='" + name + '\'' +
                    ", type=" + type +
                    ", imgUrl='" + imageUrl + '\'' +
                    ", subname='" + subName + '\'' +
                    ", subtype=" + subType +
                    ", thirdparty=" + thirdParty +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

}
