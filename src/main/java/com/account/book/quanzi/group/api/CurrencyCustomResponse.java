/*
 * Holds a reply whose "data" payload is kept as an untyped Object.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

public class CurrencyCustomResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Object data;
}
