/*
 * Response whose "data" key becomes a list of DataBean records, returned through both getRecords
 * and the BaseResponse getData override.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillDeleteRecord extends BaseResponse{
    @SerializedName("data")
    private ArrayList<DataBean> records;

    /**
     * Returns the same list as getRecords, typed as Object for the base class.
     */
    @Override
    public Object getData() {
        return getRecords();
    }

    public ArrayList<DataBean> getRecords() {
        return records;
    }
}
