/*
 * Response to member deletion; the data value is kept as an untyped Object.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

public class ProfileDeleteResponse extends QuanZiResponseBase {
    @SerializedName("data")
    public Object data;
}
