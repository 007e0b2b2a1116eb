/*
 * Gson model for the sign-in streak reply; the payload under "data" holds the streak length,
 * points and a status code, all as ints.
 */
package com.account.book.quanzi.personal.score.api;

import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;

/**
 * 积分连续签到返回数据
 */
@HttpMethod("GET")
public class ScoreDaysResponse {

    @SerializedName("data")
    public DayModel data;

    public static class DayModel {

        //已连续签到的天数
        @SerializedName("continuousDays")
        public int continuousDays;
        @SerializedName("points")
        public int points;
        @SerializedName("status")
        public int status;
    }
}
