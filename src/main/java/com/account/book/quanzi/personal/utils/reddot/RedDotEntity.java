/*
 * Gson-mapped pair of a slot string and an integer count, read from the JSON keys "slot" and
 * "num".
 */
package com.account.book.quanzi.personal.utils.reddot;

import com.google.gson.annotations.SerializedName;

public class RedDotEntity {
    @SerializedName("slot")
    public String slot;
    @SerializedName("num")
    public int num;
}
