/*
 * Generic variant of the response base that maps both "error" and "data", so a caller picks the
 * data type through T instead of writing a subclass for each endpoint.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.ResponseBase;

import java.io.Serializable;

public class QuanZiResponseBaseNew<T> extends ResponseBase {
    @SerializedName("error")
    public ERROR error;

    @SerializedName("data")
    public T data;

    public static class ERROR implements Serializable {
        @SerializedName("code")
        public int code;

        @SerializedName("message")
        public String message;
    }
}
