/*
 * Holds a server response whose "data" JSON object Gson maps into the inner AudioDataBean through
 * the SerializedName keys. getData returns that same bean, so code that works with BaseResponse
 * reaches it without knowing the concrete type. The bean exposes its eight values through
 * read-only getters.
 */
package com.account.book.quanzi.audiorecord;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class AudioRecordRequest extends BaseResponse {

    @SerializedName("data")
    public AudioDataBean dataBean;

    /**
     * Returns null when the JSON had no "data" field, because dataBean is then never assigned.
     */
    @Override
    public Object getData() {
        return getDataBean();
    }

    public AudioDataBean getDataBean() {
        return dataBean;
    }

    public class AudioDataBean {

        /**
         * The String fields stay null when their keys are absent from the JSON. The int type and
         * double cost fall back to 0 in that case.
         */
        @SerializedName("cts")
        private String cts;
        @SerializedName("type")
        private int type;
        @SerializedName("cost")
        private double cost;
        @SerializedName("categoryName")
        private String categoryName;
        @SerializedName("categoryUuid")
        private String categoryUuid;
        @SerializedName("categoryIcon")
        private String categoryIcon;
        @SerializedName("categoryColor")
        private String categoryColor;
        @SerializedName("remark")
        private String remark;

        public String getCts() {
            return cts;
        }

        public int getType() {
            return type;
        }

        public double getCost() {
            return cost;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryUuid() {
            return categoryUuid;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public String getCategoryColor() {
            return categoryColor;
        }

        public String getRemark() {
            return remark;
        }
    }
}
