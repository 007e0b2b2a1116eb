/*
 * Gson maps the career list reply. Each entry holds only a career name.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Recommended careers (profile/career/list).
 */
public class CareerListResponse extends QuanZiResponseBase {

    /**
     * The list is null, not empty, when the data key is absent.
     */
    @SerializedName("data")
    public List<CareerData> mCareerDataList;

    public static class CareerData {
        @SerializedName("career")
        private String career;

        public String getCareer() {
            return career;
        }
    }
}
