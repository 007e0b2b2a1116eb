package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

/**
 * The system avatars, one group per category.
 */
public class AvatarListResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Data[] Datas;

    public static class Data {
        @SerializedName("category")
        public String category;
        @SerializedName("avatars")
        public Avatar[] avatars;
    }

    public static class Avatar {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
        @SerializedName("url230")
        public String url230;
        @SerializedName("needvip")
        public boolean needvip;
    }
}
