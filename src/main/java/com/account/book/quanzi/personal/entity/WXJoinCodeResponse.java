/*
 * Gson maps the JSON keys code and url onto joinCode and joinUrl.
 */
package com.account.book.quanzi.personal.entity;

import com.google.gson.annotations.SerializedName;

public class WXJoinCodeResponse {

    @SerializedName("code")
    public String joinCode;

    @SerializedName("url")
    public String joinUrl;
}
