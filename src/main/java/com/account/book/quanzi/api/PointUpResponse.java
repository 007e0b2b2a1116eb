/*
 * Reads a points reply: on top of the base response fields, data holds an int points value and a
 * taskName. An absent data key leaves data null.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class PointUpResponse extends QuanZiResponseBase{

    @SerializedName("data")
    public PointUpData data;

    public final static class PointUpData {

        @SerializedName("points")
        public  int points;
        @SerializedName("taskName")
        public String taskName;

        @Override
        public String toString() {
            return "PointUpData{" +
                    "points='" + points + '\'' +
                    "taskName='" + taskName + '\'' +
                    '}';
        }
    }
}
