/*
 * Maps a list of plans. Gson fills the "data" array into PlanListData items, and getData returns
 * that list, which may be null or empty; PlanListFragment checks both cases.
 */
package com.account.book.quanzi.personal.saveplan.bean;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanList extends BaseResponse {

    @SerializedName("data")
    private List<PlanListData> data;

    @Override
    public Object getData(){
        return getPlanListDataList();
    }

    public List<PlanListData> getPlanListDataList() {
        return data;
    }

}
