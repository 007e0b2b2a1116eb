/*
 * Holds the JSON reply for a user's home page: its data object maps field by field onto
 * HomePageData, which getData returns. Each field reads the JSON key named in its SerializedName,
 * so renaming a Java field still parses the same key.
 */
package com.account.book.quanzi.personal.homepage.api;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class HomePageDataResponse extends BaseResponse {
    @SerializedName("data")
    public HomePageData data;

    @Override
    public Object getData() {
        return data;
    }

    public class HomePageData {
        @SerializedName("userId")
        public String userId;

        /**
         * followed, mutual and encouraged are separate flags taken as they arrive; nothing here
         * works one out from another.
         */
        @SerializedName("followed")
        public boolean followed;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("name")
        public String name;

        @SerializedName("sex")
        public int sex;

        @SerializedName("followNum")
        public int followNum;

        @SerializedName("fansNum")
        public int fansNum;

        @SerializedName("profile")
        public String profile;

        /**
         * The counts are ints, and a key that is absent from the reply leaves its field at 0.
         */
        @SerializedName("createExpenseDays")
        public int createExpenseDays;

        @SerializedName("encouragementNum")
        public int encouragementNum;

        @SerializedName("achievementNum")
        public int achievementNum;

        @SerializedName("mutual")
        public boolean mutual;

        @SerializedName("encouraged")
        public boolean encouraged;

        /**
         * background is kept as the raw string from the reply.
         */
        @SerializedName("background")
        public String background;

        /*
        点赞数
         */
        @SerializedName("likedNum")
        public int likedNum;
    }
}
