/*
 * Gson fills the name from the reply; with no setter, only deserialisation sets it.
 */
package com.account.book.quanzi.common.ad;

import com.google.gson.annotations.SerializedName;

/**
 * One ad platform configured for an ad slot, e.g. "tencent_social_ads".
 */
public class AdPlatformConfigs {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
