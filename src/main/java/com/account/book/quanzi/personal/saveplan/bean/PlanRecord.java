/*
 * Maps a plan-record response. DataBean declares no fields, so Gson keeps nothing from "data", and
 * getData returns an empty bean or null.
 */
package com.account.book.quanzi.personal.saveplan.bean;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PlanRecord extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    @Override
    public Object getData(){
        return getDataBean();
    }

    public DataBean getDataBean() {
        return data;
    }

    public static class DataBean {
    }
}
