/*
 * Response whose data is kept as an untyped Object.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class LogOutResponse extends QuanZiResponseBase
{
    @SerializedName("data")
    public Object data;
}
