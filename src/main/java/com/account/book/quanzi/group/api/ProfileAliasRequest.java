/*
 * Builds a POST that sets an alias for a person through person/{personId}/alias. The alias is
 * stored as a field and written into a JSON body by toJsonString. getHttpEntity wraps that body as
 * UTF-8 text and returns null if that fails.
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
public class ProfileAliasRequest extends TokenQuanZiRequest<ProfileAliasResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method;
    @URLRequireParam(value = "alias")
    private String alias;

    public ProfileAliasRequest(String personId, String alias) {
        // With personId "p1" and alias "Bob", the path is "person/p1/alias" and the body is
        // {"alias":"Bob"}.
        this.api_method = "person/" + personId + "/alias";
        this.alias = alias;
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
        req.addProperty("alias", alias);
        return new Gson().toJson(req);
    }
}
