/*
 * Gson-mapped pair read from the JSON keys shareUrl and visitTimes.
 */
package com.account.book.quanzi.personal.entity;

import com.google.gson.annotations.SerializedName;

public class BookQrcodeEntity {

    @SerializedName("shareUrl")
    public String shareUrl;

    @SerializedName("visitTimes")
    public int visitTimes;

}
