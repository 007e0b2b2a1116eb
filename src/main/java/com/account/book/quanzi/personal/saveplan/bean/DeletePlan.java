/*
 * Maps the response to deleting a plan. Its "data" is read as a list of untyped objects, and
 * getData returns that list, or null when absent.
 */
package com.account.book.quanzi.personal.saveplan.bean;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeletePlan extends BaseResponse {

    @SerializedName("data")
    private List<Object> data;

    @Override
    public Object getData(){
        return getDataList();
    }

    public List<Object> getDataList() {
        return data;
    }
}
