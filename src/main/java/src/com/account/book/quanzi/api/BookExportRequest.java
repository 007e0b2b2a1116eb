/*
 * POST request that asks the server to export one book to an email address. The book id goes into
 * the api_method path, the email goes into the JSON body built by toJsonString, and getHttpEntity
 * wraps that body as UTF-8. The reply is read as the plain QuanZiResponseBase.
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
public class BookExportRequest extends TokenQuanZiRequest<QuanZiResponseBase> {
    /**
     * Assigned only in the constructor, because it depends on the book id.
     */
    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    private String api_method;
    @RequiredParam("email")
    private String email;

    /**
     * An id of "b1" gives the path "book/b1/export"; neither argument is checked, so null becomes
     * the text "null" in the path.
     */
    public BookExportRequest(String accountBookId, String emailAddress) {
        api_method = "book/" + accountBookId + "/export";
        this.email = emailAddress;
    }

    @Override
    public String toString() {
        return "BookExportRequest{" +
                "api_method='" + api_method + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    /**
     * Returns null after reporting and printing any exception thrown while building the entity.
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
     * The body has the single key "email"; the book id travels only in the path.
     */
    @Override
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        return new Gson().toJson(jsonObject);
    }
}
