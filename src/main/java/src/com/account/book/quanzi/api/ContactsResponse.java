/*
 * Gson model whose "data" object carries one boolean read from the "sessionId" key.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class ContactsResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Data data;


    public class Data {

        /**
         * Declared as a boolean, so the JSON value must be true or false.
         */
        @SerializedName("sessionId")
        public boolean sessionId;
    }

}
