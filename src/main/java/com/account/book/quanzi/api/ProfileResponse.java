/*
 * Maps a profile reply onto ProfileData: user id, name, two avatar values, mobile, weixinInfo and
 * vipInfo objects, region, signature and days. Base response fields are inherited from
 * QuanZiResponseBase.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.dao.LoginInfoDAO;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends QuanZiResponseBase {
    /**
     * Prints data through ProfileData.toString, or "null" when the reply had no data key.
     */
    @Override
    public String toString() {
        return "ProfileResponse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public final static class ProfileData {

        @SerializedName("userid")
        public  String userId;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        /**
         * The JSON key avatar230 is read into avatarLarge, and toString labels it avatar230 again.
         */
        @SerializedName("avatar230")
        public String avatarLarge;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("weixinInfo")
        public WeiXinInfo weiXinInfo;
        /**
         * Reuses the VIP type from LoginInfoDAO.LoginInfo, so its JSON fields follow that class.
         */
        @SerializedName("vipInfo")
        public LoginInfoDAO.LoginInfo.VIPInfo vipInfo;
        @SerializedName("region")
        public String region;
        @SerializedName("signature")
        public String signature;
        @SerializedName("days")
        public int days;

        /**
         * Labels userId as id and leaves days out of the text.
         */
        @Override
        public String toString() {
            return "ProfileData{" +
                    "id='" + userId + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", avatar230='" + avatarLarge + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", weixinInfo=" + weiXinInfo +
                    ", vipInfo=" + vipInfo +
                    ", region='" + region + '\'' +
                    ", signature='" + signature + '\'' +
                    '}';
        }
    }

    @SerializedName("data")
    public ProfileData data;
}
