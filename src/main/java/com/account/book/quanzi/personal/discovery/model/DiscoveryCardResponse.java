/*
 * One raw card entry from the response: a style number plus its data kept as an unparsed Gson
 * JsonObject.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class DiscoveryCardResponse {
    @SerializedName("style")
    public int style;
    @SerializedName("data")
    public JsonObject data;
}
