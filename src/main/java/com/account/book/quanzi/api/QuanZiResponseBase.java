/*
 * Common response shape: Gson fills error from the "error" key, with a numeric code and a message,
 * and subclasses add their own data field.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.ResponseBase;

import java.io.Serializable;

public class QuanZiResponseBase extends ResponseBase {
    @SerializedName("error")
    public ERROR error;

    public static class ERROR implements Serializable {
        @SerializedName("code")
        public int code;

        @SerializedName("message")
        public String message;
    }
}
