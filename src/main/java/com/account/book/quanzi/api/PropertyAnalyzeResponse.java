/*
 * Reads two lists, personal and impersonal, each made of date and balance entries, on top of the
 * base response fields; an absent key leaves its list null.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropertyAnalyzeResponse extends QuanZiResponseBase {

    @SerializedName("personal")
    public List<Data> personal;
    @SerializedName("impersonal")
    public List<Data> impersonal;

    public class Data {
        @SerializedName("date")
        public long date;
        @SerializedName("balance")
        public double balance;
    }
}
