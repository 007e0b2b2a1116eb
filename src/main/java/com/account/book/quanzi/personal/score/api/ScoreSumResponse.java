/*
 * Gson model for the score total; it extends QuanZiResponseBase and nests the integer sum under
 * "data".
 */
package com.account.book.quanzi.personal.score.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;

/**
 * 积分总和返回信息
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

    /**
     * getSum returns 0 when the reply has no sum key, because the int field keeps its default.
     */
    public static class Score {
        public int getSum() {
            return sum;
        }

        @SerializedName("sum")
        public int sum;
    }
}
