/*
 * Gson reads the JSON "data" object into DataBean, which carries the VIP state and whether
 * exporting is allowed. getData returns that bean.
 */
package com.account.book.quanzi.personal.entity;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ExportPermission extends BaseResponse {

    @SerializedName("data")
    private DataBean dataBean;

    @Override
    public Object getData() {
        return getDataBean();
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    /**
     * If a key is missing from the JSON, the matching flag keeps its default of false.
     */
    public static class DataBean {

        @SerializedName("vipState")
        private boolean vipState;
        @SerializedName("exportable")
        private boolean exportable;

        public boolean getVipState() {
            return vipState;
        }

        public boolean getExportable() {
            return exportable;
        }
    }
}
