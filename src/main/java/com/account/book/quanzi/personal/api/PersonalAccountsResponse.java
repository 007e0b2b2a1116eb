/*
 * Gson fills this class from the accounts reply. The accounts array and the version sit in Data,
 * under the top-level "data" key. When a key is missing, the array is null and the version is 0.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of "personalexpensebook/accounts", the first download of the user's accounts.
 */
public class PersonalAccountsResponse extends QuanZiResponseBase {
    @SerializedName("data")
    private Data data;

    /**
     * Null when the reply had no data.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("accounts")
        private AccountEntity[] accounts;
        /** Revision of the account data. */
        @SerializedName("version")
        private long version;

        /**
         * This is null when the reply had no "accounts" key, so callers check it before they
         * iterate.
         */
        public AccountEntity[] getAccounts() {
            return accounts;
        }

        public long getVersion() {
            return version;
        }
    }
}
