/*
 * Share reply whose data carries an invite URL and a QR code URL, mapped from the "inviteurl" and
 * "qrcodeurl" keys.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

/**
 * 分享参数
 */
public class WxShareResponse extends QuanZiResponseBase  {

    @SerializedName("data")
    public WxShareResponseData data;

    @Override
    public String toString() {
        // Embeds the toString of data, which is "null" when data is absent, then appends the
        // superclass's toString.
        return "WxShareResponse{" +
                "data=" + data +
                "} " + super.toString();
    }


    public static final class WxShareResponseData{
        @SerializedName("inviteurl")
        public String inviteUrl;

        @SerializedName("qrcodeurl")
        public String qrCodeUrl;

        @Override
        public String toString() {
            return "WxShareResponseData{" +
                    "id='" + inviteUrl + '\'' +
                    ", name='" + qrCodeUrl + '\'' +
                    '}';
        }
    }


}
