/*
 * Maps the data array of the summary list response to GroupMetaData entries. Each entry holds an
 * id, a name, a type, and member and expense counts taken from the matching JSON keys.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupSummaryListResponse extends QuanZiResponseBase {
    @SerializedName("data")
    public GroupMetaData[] metaDatas;

    public static final class GroupMetaData implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public int type;
        @SerializedName("membersNumber")
        public long membersNumber;
        @SerializedName("expensesNumber")
        public int expensesNumber;
        /**
         * Has no SerializedName, so Gson fills it only from a JSON key named isNew; otherwise it
         * stays false.
         */
        public boolean isNew = false;
    }
}
