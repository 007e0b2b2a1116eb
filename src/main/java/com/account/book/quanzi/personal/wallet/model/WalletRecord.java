/*
 * Gson model for one page of wallet records: the data object holds the entries together with a
 * hasNext flag and an integer cursor returned by the server. Each entry pairs an integer fund
 * direction with a description, an amount and a long timestamp, and WalletRecordAdapter binds
 * entries of this type to list rows.
 */
package com.account.book.quanzi.personal.wallet.model;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletRecord extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    public DataBean getDataBean() {
        return data;
    }

    @Override
    public Object getData() {
        return getDataBean();
    }

    /**
     * Declared as a non-static inner class, as is EntriesBean, so each instance belongs to an
     * enclosing object of the outer type.
     */
    public class DataBean {
        @SerializedName("hasNext")
        private boolean hasNext;

        @SerializedName("cursor")
        private int cursor;

        /**
         * Null rather than empty when the response has no entries field, so callers must check
         * before iterating.
         */
        @SerializedName("entries")
        private List<EntriesBean> entries;

        public boolean isHasNext() {
            return hasNext;
        }

        public int getCursor() {
            return cursor;
        }

        public List<EntriesBean> getEntries() {
            return entries;
        }

        public class EntriesBean {
            @SerializedName("fundDirection")
            private int fundDirection;

            @SerializedName("description")
            private String description;

            @SerializedName("amount")
            private double amount;

            @SerializedName("timestamp")
            private long timestamp;

            public int getFundDirection() {
                return fundDirection;
            }

            public String getDescription() {
                return description;
            }

            public double getAmount() {
                return amount;
            }

            public long getTimestamp() {
                return timestamp;
            }
        }
    }
}
