/*
 * POST request to profile/setbirthday that sends one long birthday value in a JSON body; the reply
 * is read as the plain QuanZiResponseBase.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class BirthdayRequest extends TokenQuanZiRequest<QuanZiResponseBase> {

    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    private String api_method = "profile/setbirthday";
    /**
     * Kept as a raw long; this class does not convert or check its unit.
     */
    @RequiredParam("birthday")
    private long birthday;

    /**
     * No range check, so 0 or negative values are sent as they are.
     */
    public BirthdayRequest(long birthday) {
        this.birthday = birthday;
    }

    /**
     * On any exception the error is reported and printed, and the method returns null.
     */
    @Override
    public HttpEntity getHttpEntity() {
        StringEntity s = null;
        try {
            s = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return s;
    }

    /**
     * Written as a JSON number, so a value of 123 gives {"birthday":123}.
     */
    @Override
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("birthday", birthday);
        return new Gson().toJson(jsonObject);
    }

}
