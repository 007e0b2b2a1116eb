/*
 * Gson reads the JSON "data" array into a list of strings, and getData hands that same list out
 * through the BaseResponse contract.
 */
package com.account.book.quanzi.personal.entity;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommonAccount extends BaseResponse {

    @SerializedName("data")
    private ArrayList<String> dataList;

    @Override
    public Object getData() {
        return getDataList();
    }

    public ArrayList<String> getDataList() {
        return dataList;
    }
}
