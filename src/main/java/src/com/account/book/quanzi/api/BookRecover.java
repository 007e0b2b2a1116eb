/*
 * Response whose "data" key becomes a list of DataBean entries, each describing one book with a
 * background, name, type, uts timestamp, uuid and expense count. Both getRecords and the
 * BaseResponse getData override return that list.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookRecover extends BaseResponse {

    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    private List<DataBean> records;

    /**
     * Returns the same list as getRecords, typed as Object for the base class.
     */
    @Override
    public Object getData() {
        return getRecords();
    }

    public List<DataBean> getRecords() {
        return records;
    }

    /**
     * Read-only model: fields are filled by Gson and exposed only through getters.
     */
    public static class DataBean {

        @SerializedName("background")
        private String background;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private int type;
        /**
         * Kept as a raw long; this class does not convert it.
         */
        @SerializedName("uts")
        private long uts;
        @SerializedName("uuid")
        private String uuid;
        /**
         * Parsed as an int, and 0 when the key is missing.
         */
        @SerializedName("expenseNum")
        private int expenseNum;

        public int getExpenseNum() {
            return expenseNum;
        }

        public String getBackground() {
            return background;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public long getUts() {
            return uts;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
