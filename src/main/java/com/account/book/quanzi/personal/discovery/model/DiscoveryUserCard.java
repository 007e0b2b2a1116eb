/*
 * Gson model of the user card. It adds three nested objects to the base card fields: the user's
 * profile, check-in status and a VIP button. The nested classes are inner (non-static) classes of
 * the card.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.account.book.quanzi.api.WeiXinInfo;
import com.google.gson.annotations.SerializedName;

public class DiscoveryUserCard extends DiscoveryCard {
    @SerializedName("userProfile")
    public UserProfile userProfile;

    @SerializedName("userCheckIn")
    public UserCheckIn userCheckIn;

    @SerializedName("vipButton")
    public VipButton vipButton;

    /**
     * Profile read from "userProfile": name, avatar, string id, counts for days, achievements and
     * points, a completed flag, WeChat info with its bind flag, and mobile.
     */
    public class UserProfile {
        @SerializedName("name")
        public String name;
        @SerializedName("avatar230")
        public String avatar230;
        @SerializedName("id")
        public String id;
        @SerializedName("days")
        public int days;
        @SerializedName("achievementNum")
        public int achievementNum;
        @SerializedName("points")
        public int points;
        @SerializedName("completed")
        public boolean completed;
        @SerializedName("weixinInfo")
        public WeiXinInfo weixinInfo;
        @SerializedName("isWeixinBind")
        public boolean isWeixinBind;
        @SerializedName("mobile")
        public String mobile;
    }

    /**
     * Check-in state read from "userCheckIn" as a single int status.
     */
    public class UserCheckIn {
        @SerializedName("status")
        public int status;
    }

    /**
     * Image and url for the VIP button read from "vipButton".
     */
    public class VipButton {
        @SerializedName("image")
        public String image;
        @SerializedName("url")
        public String url;
    }
}
