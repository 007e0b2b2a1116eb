package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.entity.Statistics;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds group statistics read from the data key: an expense count, an array of Statistics records
 * and a sum, each mapped from the JSON key of the same name.
 */
public class GroupStatisticsResponse extends QuanZiResponseBase {
    @SerializedName("data")
    public Data data;

    /**
     * A non-static inner class, so each Data instance keeps a reference to its enclosing response.
     */
    public class Data implements Serializable {
        @SerializedName("expenseCount")
        public int expenseCount;
        @SerializedName("records")
        public Statistics[] records;
        @SerializedName("sum")
        public double sum;
    }
}
