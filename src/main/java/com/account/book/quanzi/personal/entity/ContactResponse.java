/*
 * Gson reads the JSON "data" value as one string, and getData returns that string unchanged.
 */
package com.account.book.quanzi.personal.entity;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ContactResponse extends BaseResponse {

    @SerializedName("data")
    private String content;
    @Override
    public Object getData() {
        return getContent();
    }

    public String getContent() {
        return content;
    }

}
