/*
 * Builds a POST that deletes one expense. The expense id goes into the api_method path, and the
 * body is JSON holding only the remark. getHttpEntity wraps toJsonString as a UTF-8 entity.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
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
public class ExpenseDeleteRequest extends TokenQuanZiRequest<ExpenseDeleteResponse> {

    @URLRequireParam("api_method")
    private String api_method;

    @RequiredParam("remark")
    public String remark;

    public ExpenseDeleteRequest(String expenseId, String remark) {
        // For expense "e9" the path is "expense/e9/delete".
        api_method = "expense/" + expenseId + "/delete";
        this.remark = remark;
    }

    /**
     * If building the entity throws, the error is reported and printed and null is returned.
     */
    @Override
    public HttpEntity getHttpEntity() {
        HttpEntity httpEntity = null;
        try {
            httpEntity = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return httpEntity;
    }

    @Override
    public String toJsonString() {
        final JsonObject jsonObject = new JsonObject();
        // With remark "dup" the body is {"remark":"dup"}.
        jsonObject.addProperty("remark", remark);
        return new Gson().toJson(jsonObject);
    }
}
