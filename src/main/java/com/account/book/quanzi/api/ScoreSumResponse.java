/*
 * Gson-mapped total response in which data.sum holds the points count. It extends
 * QuanZiResponseBase, through which it gets the error field that ScoreActivity reads; a missing
 * sum parses as 0.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;

/**
 * 积分总数响应
 */
@HttpMethod("GET")
public class ScoreSumResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Score data;

    public Score getData() {
        return data;
    }

    public void setData(Score data) {
        this.data = data;
    }

    public static class Score {
        @SerializedName("sum")
        public int sum;

        public int getSum() {
            return sum;
        }
    }

}
