/*
 * Holds the reply for the about-us links as an array of text and URL pairs read from "data";
 * toString prints that array through Arrays.toString.
 */
package com.account.book.quanzi.group.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ContactusActivityLinksResponse implements Serializable {
    @SerializedName("data")
    public Data[] data;

    @Override
    public String toString() {
        return "ContactusActivityLinksResponse{" +
                "data=" + Arrays.toString(data) +
                '}';
    }

    public class Data implements Serializable {
        @SerializedName("text")
        public String text;

        @SerializedName("url")
        public String url;
    }
}
