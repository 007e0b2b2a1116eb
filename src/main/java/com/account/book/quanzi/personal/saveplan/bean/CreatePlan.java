/*
 * Maps the response to creating a plan. Gson fills the "data" object into one PlanListData, which
 * getData returns as a plain Object, or null when absent.
 */
package com.account.book.quanzi.personal.saveplan.bean;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CreatePlan extends BaseResponse {

    @SerializedName("data")
    private PlanListData data;

    @Override
    public Object getData(){
        return getPlanListData();
    }

    public PlanListData getPlanListData() {
        return data;
    }

}
