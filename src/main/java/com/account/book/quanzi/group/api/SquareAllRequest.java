/*
 * Builds a POST to expense/squareall for one group. The group id is stored once and written as
 * {"groupId":...} by toJsonString. getHttpEntity wraps that JSON as UTF-8 text and returns null if
 * creating the entity throws.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class SquareAllRequest extends TokenQuanZiRequest<SquareAllResponse> {

    /**
     * The null initializer runs first, and the constructor then sets the fixed method name.
     */
    @URLRequireParam(value = "api_method")
    private String api_method = null;
    /**
     * The same id is declared as a URL parameter and also sent in the JSON body.
     */
    @URLRequireParam(value = "groupId")
    private String groupId;

    public SquareAllRequest(String groupId) {
        this.groupId = groupId;
        this.api_method = "expense/squareall";
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            return new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public String toJsonString() {
        JsonObject req = new JsonObject();
        // groupId "g1" gives the body {"groupId":"g1"}.
        req.addProperty("groupId", groupId);
        return new Gson().toJson(req);
    }

    @Override
    public String toString() {
        return "SquareAllRequest{" +
                "groupId='" + groupId + '\'' +
                "} " + super.toString();
    }
}
