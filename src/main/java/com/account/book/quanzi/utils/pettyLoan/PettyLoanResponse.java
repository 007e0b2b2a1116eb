/*
 * Gson-mapped reply whose errno and data map to these fields, where data carries status and image
 * URL entries for a front, reverse and hand-held certificate picture. Data and PicData are inner
 * classes, so they are reached only through this response object.
 */
package com.account.book.quanzi.utils.pettyLoan;

import com.google.gson.annotations.SerializedName;

public class PettyLoanResponse {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("cert_front")
        public PicData certFront;
        @SerializedName("cert_reverse")
        public PicData certReverse;
        @SerializedName("cert_hand")
        public PicData certHand;
    }

    public class PicData {
        @SerializedName("status")
        public int status;
        @SerializedName("img_url")
        public String imgUrl;
    }
}
