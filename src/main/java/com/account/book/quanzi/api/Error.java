/*
 * Gson-mapped error with a code and a message; toString gives, for example, "[3,timeout]" for code
 * 3 and message timeout.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class Error {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @Override
    public String toString() {
        return "[" +
                code + ","
                + message + "]" ;
    }
}
