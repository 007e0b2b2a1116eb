/*
 * Gson fills this class from the JSON reply: the top-level "data" object becomes Data, which holds
 * the borrow/lend entities and their revision. A caller checks getData for null first, and then
 * the array, which Gson leaves null when the key is missing.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of "borrowlend/expenses", the first download of the borrow/lend records.
 */
public class BorrowLendsResponse extends QuanZiResponseBase {
    @SerializedName("data")
    private Data data;

    /**
     * Null when the reply had no data.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("borrowLends")
        private BorrowLendsEntity[] borrowLends;
        /** Revision of the borrow/lend data, the base of the next sync. */
        @SerializedName("version")
        private long version;

        public BorrowLendsEntity[] getBorrowLends() {
            return borrowLends;
        }

        /**
         * Gson leaves this at 0 when the reply carries no version.
         */
        public long getVersion() {
            return version;
        }
    }
}
