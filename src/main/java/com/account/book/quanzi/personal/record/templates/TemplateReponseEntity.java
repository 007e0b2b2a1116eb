/*
 * Gson-mapped reply whose data field reuses TemplateRequestEntity, so the request and the reply
 * share one shape.
 */
package com.account.book.quanzi.personal.record.templates;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of "personalexpensebook/sync/templates": under data, the same shape as the request, one
 * entry per book with its templates, revision and error.
 */
public class TemplateReponseEntity extends QuanZiResponseBase {
    @SerializedName("data")
    private TemplateRequestEntity data;

    public TemplateRequestEntity getData() {
        return data;
    }
}
