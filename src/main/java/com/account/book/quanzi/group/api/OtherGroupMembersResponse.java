/*
 * Parses the othergroupmembers response into an array of Data entries, one per person. Each entry
 * carries ids, display fields, tags, an added flag and a WeiXinInfo object. Both classes override
 * toString for readable output, with Arrays.toString expanding the member array and each member's
 * tags.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.api.WeiXinInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class OtherGroupMembersResponse extends QuanZiResponseBase {
    @SerializedName(value = "data")
    public Data[] data;

    @Override
    public String toString() {
        // Arrays.toString prints "null" when data is null, so this works before parsing has filled
        // the array.
        return "OtherGroupMembersResponse{" +
                "data=" + Arrays.toString(data) +
                '}';
    }

    /**
     * A non-static inner class, so each entry keeps a reference to the response that holds it.
     */
    public class Data implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("groupName")
        public String groupName;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("userId")
        public String userId;
        @SerializedName("added")
        public boolean added;
        @SerializedName("tags")
        public String[] tags;
        @SerializedName("weixinInfo")
        public WeiXinInfo weixinInfo;

        @Override
        public String toString() {
            return "CommentData{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", userId='" + userId + '\'' +
                    ", added=" + added +
                    ", tags=" + Arrays.toString(tags) +
                    ", weixinInfo=" + weixinInfo +
                    '}';
        }
    }
}
