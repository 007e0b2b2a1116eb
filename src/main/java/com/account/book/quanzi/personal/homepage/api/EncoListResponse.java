/*
 * Holds the JSON reply for a list of encouragements: its data array maps to a list of EncoData,
 * which is exposed through BaseResponse.getData.
 */
package com.account.book.quanzi.personal.homepage.api;

import com.account.book.quanzi.network.base.BaseResponse;
import com.account.book.quanzi.personal.homepage.data.EncoData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EncoListResponse extends BaseResponse {

    @SerializedName("data")
    public List<EncoData> data;

    @Override
    public Object getData() {
        return data;
    }

}
