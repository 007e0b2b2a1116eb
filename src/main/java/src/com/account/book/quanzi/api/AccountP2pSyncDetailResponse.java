/*
 * Gson model of one account's p2p detail. "data" holds the account's totals (cash, invested,
 * total, fixed-fund amount and expected earning, yesterday's earnings), a sync time, a name, and
 * two fund lists. Both lists use the same FundListData type, so current and fixed funds share one
 * set of fields. Amounts are doubles, and a missing key leaves them at 0.0.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AccountP2pSyncDetailResponse extends QuanZiResponseBase {
    @SerializedName("data")
    public AccountP2pSyncDetailData data;

    /**
     * Totals and lists arrive together in a single object; this class does not check that
     * totalAmount matches the other amounts.
     */
    public static class AccountP2pSyncDetailData {

        @SerializedName("cashAmount")
        public double cashAmount;

        @SerializedName("investAmount")
        public double investAmount;

        /**
         * Parsed as a long number, unlike FundListData.redemptionTime, which stays a string.
         */
        @SerializedName("synctime")
        public long syncTime;

        @SerializedName("totalAmount")
        public double totalAmount;

        @SerializedName("fixedFundAmount")
        public double fixedFundAmount;

        @SerializedName("fixedFundExpectedEarning")
        public double fixedFundExpectedEarning;

        @SerializedName("name")
        public String name;

        @SerializedName("yesterdayEarnedAmount")
        public double yesterdayEarnedAmount;

        /**
         * Current and fixed funds come from separate keys; either array is null if its key is
         * absent.
         */
        @SerializedName("currentFundList")
        public FundListData[] currentFundList;

        @SerializedName("fixedFundList")
        public FundListData[] fixedFundList;

        /**
         * Prints the cash, invest, sync time, total, yesterday earnings and both fund lists;
         * Arrays.toString shows each list element by element, or "null" for an absent list.
         */
        @Override
        public String toString() {
            return "AccountP2pSyncDetailData{" +
                    "cashAmount=" + cashAmount +
                    ", investAmount=" + investAmount +
                    ", synctime='" + syncTime + '\'' +
                    ", totalAmount=" + totalAmount +
                    ", yesterdayEarnedAmount=" + yesterdayEarnedAmount +
                    ", currentFundList=" + Arrays.toString(currentFundList) +
                    ", fixedFundList=" + Arrays.toString(fixedFundList) +
                    '}';
        }
    }

    /**
     * One fund entry, shared by the current and fixed lists; periodType and periodValue are stored
     * as given and are not interpreted here.
     */
    public static class FundListData {

        @SerializedName("amount")
        public double amount;

        @SerializedName("expectedEarning")
        public double expectedEarning;

        @SerializedName("periodType")
        public int periodType;

        @SerializedName("periodValue")
        public double periodValue;

        @SerializedName("profit")
        public double profit;

        /**
         * Kept as the raw string from the reply; no date parsing happens in this class.
         */
        @SerializedName("redemptiontime")
        public String redemptionTime;

        @SerializedName("name")
        public String name;

        @SerializedName("type")
        public int type;

        @SerializedName("yesterdayEarnedAmount")
        public double yesterdayEarnedAmount;

        /**
         * Uses the label "FixedFundListData" for every entry, including those from
         * currentFundList, and does not print name.
         */
        @Override
        public String toString() {
            return "FixedFundListData{" +
                    "amount=" + amount +
                    ", expectedEarning=" + expectedEarning +
                    ", periodType=" + periodType +
                    ", periodValue=" + periodValue +
                    ", profit=" + profit +
                    ", redemptiontime='" + redemptionTime + '\'' +
                    ", type=" + type +
                    ", yesterdayEarned=" + yesterdayEarnedAmount +
                    '}';
        }
    }


}
