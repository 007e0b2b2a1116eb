/*
 * Gson maps the promotions reply into an array of entries, each with an id, a title, a link and an
 * image.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

/**
 * Promotions to show on start (promotions); the first one is shown when needShow is set.
 */
public class PromotionsResponse extends QuanZiResponseBase {

    /**
     * The array is null when the data key is absent, so read data[0] only after checking both that
     * it is non-null and that its length is above zero.
     */
    @SerializedName("data")
    public PromotionData[] data;

    public static class PromotionData {
        @SerializedName("id")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;

        @SerializedName("imageUrl")
        public String imageUrl;

        /**
         * When the key is missing this defaults to false, so the promotion is not shown.
         */
        @SerializedName("needShow")
        public boolean needShow;
    }
}
