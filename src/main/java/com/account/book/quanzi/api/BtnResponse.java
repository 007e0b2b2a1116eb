/*
 * Gson maps the profile button reply into typed wrappers whose contents are kept as raw key-value
 * maps. Because the two button classes are HashMaps, every key the server sends survives a round
 * trip through JSON storage.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * System buttons of the profile page (profile/system/btns). The two button configs are stored
 * as JSON in the preferences and read back by MyProfileActivity.
 */
public class BtnResponse extends QuanZiResponseBase {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Either button is null when the server leaves its key out. Inside a map, nested objects come
     * back as maps and numbers come back as Double.
     */
    public static class Data {
        @SerializedName("finance")
        private Finance finance;
        @SerializedName("jiedianqian")
        private JiedianqianBean jiedianqian;

        public Finance getFinance() {
            return finance;
        }

        public JiedianqianBean getJiedianqian() {
            return jiedianqian;
        }
    }

    /**
     * Keeps every key of the finance button as the server sends it, so storing it loses nothing.
     */
    public static class Finance extends HashMap<String, Object> {
    }

    /**
     * Keeps every key of the jiedianqian (loan) button as the server sends it.
     */
    public static class JiedianqianBean extends HashMap<String, Object> {
    }
}
