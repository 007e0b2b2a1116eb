/*
 * Gson maps the reply's data into a DataBean holding the plan's fields and a list of RecordsBean.
 * DataBean and RecordsBean are Serializable so the plan and its records can travel as extras.
 * showLine is the only value set after parsing; the other fields are read-only.
 */
package com.account.book.quanzi.personal.saveplan.bean;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of "deposits/{id}" (and of deleting one of its records): the plan with its deposit
 * records, newest first.
 */
public class RecordList extends BaseResponse {
    @SerializedName("data")
    private DataBean data;

    /**
     * The override narrows the return type to DataBean, so callers get the plan without a cast.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    /**
     * The plan; CreatePlanActivity gets it as a Serializable extra to edit it.
     */
    public static class DataBean implements Serializable {
        /**
         * It has the same fields as PlanListData plus the saving period (periodType,
         * periodAmount), the remind flag and the records.
         */
        @SerializedName("planId")
        private String planId;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private int type;
        @SerializedName("background")
        private String background;
        @SerializedName("goalAmount")
        private double goalAmount;
        @SerializedName("completedAmount")
        private double completedAmount;
        @SerializedName("periodType")
        private int periodType;
        @SerializedName("periodAmount")
        private double periodAmount;
        @SerializedName("remind")
        private boolean remind;
        @SerializedName("finished")
        private boolean finished;
        /**
         * Gson leaves this null when the key is absent, so callers must allow a missing list as
         * well as an empty one.
         */
        @SerializedName("records")
        private List<RecordsBean> records;

        public String getPlanId() {
            return planId;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getBackground() {
            return background;
        }

        public double getGoalAmount() {
            return goalAmount;
        }

        public double getCompletedAmount() {
            return completedAmount;
        }

        public int getPeriodType() {
            return periodType;
        }

        public double getPeriodAmount() {
            return periodAmount;
        }

        public boolean isRemind() {
            return remind;
        }

        public boolean isFinished() {
            return finished;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One deposit (positive amount) or withdrawal (negative amount) of the plan.
         */
        public static class RecordsBean implements Serializable {
            @SerializedName("recordId")
            private String recordId;
            @SerializedName("amount")
            private double amount;
            @SerializedName("remark")
            private String remark;
            /**
             * cts is a long timestamp of the record, kept as sent.
             */
            @SerializedName("cts")
            private long cts;
            /** Avatar of the member who made the record. */
            @SerializedName("avatar")
            private String avatar;
            /** Local only: a date line is drawn under the record. */
            private boolean showLine;

            public String getRecordId() {
                return recordId;
            }

            public double getAmount() {
                return amount;
            }

            public String getRemark() {
                return remark;
            }

            public long getCts() {
                return cts;
            }

            public String getAvatar() {
                return avatar;
            }

            public boolean isShowLine() {
                return showLine;
            }

            /**
             * The only setter in this file; it lets the list screen mark records after parsing.
             */
            public void setShowLine(boolean showLine) {
                this.showLine = showLine;
            }
        }
    }
}
