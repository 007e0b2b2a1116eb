/*
 * Parses a response whose data array holds WebAppResponse.Splash items, so any change to Splash
 * also changes how this payload is read. Common fields come from QuanZiResponseBase.
 */
package com.account.book.quanzi.entity;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QzadResponse extends QuanZiResponseBase {
    @SerializedName("data")
    public List<WebAppResponse.Splash> data;

    public List<WebAppResponse.Splash> getData() {
        return data;
    }

    public void setData(List<WebAppResponse.Splash> data) {
        this.data = data;
    }
}
