/*
 * Describes one server payload: a data list whose items each hold a record's amounts, category and
 * account references, repeat settings, times, execution fields and location. Gson fills each
 * public field from the JSON key named in its SerializedName annotation. Keys absent from the
 * payload leave the Java default of 0, 0.0 or null. Unlike the other response types beside it,
 * this class extends no base response. It implements Serializable, as does its item class, so both
 * can go through Java serialization.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PeriodAccountResponse implements Serializable {

    @SerializedName("data")
    public List<PeriodAccountData> data;

    public static class PeriodAccountData implements Serializable {

        @SerializedName("uts")
        public long uts;
        @SerializedName("accountName")
        public String accountName;
        /**
         * cost is a float while currencyCost is a double, so cost keeps only float precision after
         * parsing.
         */
        @SerializedName("cost")
        public float cost;
        @SerializedName("execCount")
        public int execCount;
        @SerializedName("categoryUuid")
        public String categoryUuid;
        @SerializedName("currencyCost")
        public double currencyCost;
        @SerializedName("bookUuid")
        public String bookUuid;
        @SerializedName("categoryIcon")
        public int categoryIcon;
        @SerializedName("lastExecResult")
        public int lastExecResult;
        @SerializedName("repeatType")
        public int repeatType;
        @SerializedName("lastEditorId")
        public long lastEditorId;
        @SerializedName("remark")
        public String remark;
        @SerializedName("currencyType")
        public String currencyType;
        @SerializedName("images")
        public String images;
        @SerializedName("endTime")
        public long endTime;
        /**
         * nextExecTime is read as a String, whereas startTime, endTime, uts and cts are read as
         * longs.
         */
        @SerializedName("nextExecTime")
        public String nextExecTime;
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("categoryName")
        public String categoryName;
        @SerializedName("accountType")
        public int accountType;
        @SerializedName("type")
        public int type;
        @SerializedName("id")
        public int id;
        @SerializedName("cts")
        public long cts;
        @SerializedName("creatorId")
        public long creatorId;
        @SerializedName("accountUuid")
        public String accountUuid;
        @SerializedName("status")
        public int status;
        @SerializedName("latitude")
        public double latitude;
        @SerializedName("longitude")
        public double longitude;
        @SerializedName("location")
        public String location;
    }
}
