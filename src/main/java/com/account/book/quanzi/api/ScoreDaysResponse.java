/*
 * Gson-mapped streak response: the data object holds the consecutive login day count and a
 * description. When data is absent, dayModel stays null and ScoreActivity adds no streak row; the
 * class has no error field, so only null checks apply.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;

/**
 * 积分连登天数响应
 */
@HttpMethod("GET")
public class ScoreDaysResponse{

    @SerializedName("data")
    public DayModel dayModel;

    public DayModel getDayModel() {
        return dayModel;
    }

    public static class DayModel {
        @SerializedName("continuousLoginDays")
        private int continuousLoginDays;

        /** 描述 */
        @SerializedName("description")
        private String description;

        public int getContinuousLoginDays() {
            return continuousLoginDays;
        }

        public String getDescription() {
            return description;
        }
    }

}
