/*
 * Gson reads the export screen's ad list into this reply type, through the same response base as
 * other requests.
 */
package com.account.book.quanzi.common.ad;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of /advertisement/exportbook: the ads shown on the export screen, each an image and the
 * link it opens.
 */
public class ExportBillAdResponse extends BaseResponse {

    @SerializedName("data")
    private List<ExportBillAdData> data;

    /**
     * The ads, empty when the reply has none.
     */
    @Override
    public List<ExportBillAdData> getData() {
        // A missing list is replaced by a fresh empty list that is not stored, so items added to
        // it are lost and callers need no null check.
        return data == null ? new ArrayList<ExportBillAdData>() : data;
    }

    public static class ExportBillAdData {
        @SerializedName("image")
        private String image;
        @SerializedName("url")
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
