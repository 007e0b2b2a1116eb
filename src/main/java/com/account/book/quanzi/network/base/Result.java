/*
 * Gson maps the "error" and "data" keys onto these fields and leaves either null when its key is
 * absent. T fixes the type that data is parsed into.
 */
package com.account.book.quanzi.network.base;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: an error object or the data.
 */
public class Result<T> {

    @SerializedName("error")
    public Error error;

    @SerializedName("data")
    public T data;

    /**
     * The error the server reports, e.g. code 401 when the login has expired.
     */
    public static class Error {
        /**
         * An absent code parses as 0.
         */
        @SerializedName("code")
        public int code;
        @SerializedName("message")
        public String message;
    }
}
