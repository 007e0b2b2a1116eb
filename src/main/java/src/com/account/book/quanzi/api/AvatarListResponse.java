/*
 * Gson model of the avatar list: "data" is an array of Data groups, each holding a category string
 * and an array of Avatar entries. Both nested classes implement Serializable with a fixed
 * serialVersionUID, so their instances can be serialized as a whole.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class AvatarListResponse extends QuanZiResponseBase {

    /**
     * Mapped from the "data" key; null when the reply has no such key.
     */
    @SerializedName("data")
    public Data[] Datas;

    /**
     * Labels the array "groupDatas", which is neither the field name nor the JSON key.
     */
    @Override
    public String toString() {
        return "AvatarListResponse{" +
                "groupDatas=" + Arrays.toString(Datas) +
                '}';
    }

    /**
     * One avatar as listed by the server: an id, a name, two image URLs and a needvip flag.
     */
    public final static class Avatar implements Serializable{
        /**
         * A fixed value keeps the serialized form of this class readable across builds that change
         * its code.
         */
        private static final long serialVersionUID = -79636430282823L;

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("url")
        public String url;

        /**
         * A second image URL, stored beside url; this class does not choose between them.
         */
        @SerializedName("url230")
        public String url230;

        /**
         * False when the key is missing, since boolean fields default to false.
         */
        @SerializedName("needvip")
        public boolean needvip;

        @Override
        public String toString() {
            return "Avatar{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", url230='" + url230 + '\'' +
                    ", needvip='" + needvip + '\'' +
                    '}';
        }
    }

    /**
     * A category name together with its avatars; avatars is null if the group has no "avatars"
     * key.
     */
    public final static class Data implements Serializable{
        private static final long serialVersionUID = -19536430282801L;

        @SerializedName("category")
        public String category;

        @SerializedName("avatars")
        public Avatar[] avatars;

        @Override
        public String toString() {
            return "GroupData{" +
                    "categry='" + category + '\'' +
                    ", avatars=" + Arrays.toString(avatars) +
                    '}';
        }
    }
}
