/*
 * Send-code reply: the inherited error plus a "data" object whose class declares no fields.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class SendCodeResponse extends QuanZiResponseBase {
    @SerializedName("data")
    public SendCodeData data;


    public final class SendCodeData {

    }

}
