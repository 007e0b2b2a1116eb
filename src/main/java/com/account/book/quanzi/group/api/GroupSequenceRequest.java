/*
 * Builds the POST request that sends an ordered list of id strings to the group/sequence method.
 * The caller's list is kept by reference and read only when toJsonString runs, so the body
 * reflects whatever the list holds at that moment. getHttpEntity wraps that JSON as a UTF-8 string
 * entity.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class GroupSequenceRequest extends TokenQuanZiRequest<GroupSequenceResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method = "group/sequence";
    @RequiredParam(value = "sequence")
    private List<String> sequence;

    public GroupSequenceRequest(List<String> sequence) {
        this.sequence = sequence;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // If building the body or the entity throws, the exception is reported and printed, and
        // the method falls through to return null.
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
        JsonArray array = new JsonArray();
        // The loop follows list order, so ["b","a"] becomes {"sequence":["b","a"]}. A null list
        // throws NullPointerException here, which getHttpEntity catches and turns into a null
        // entity.
        for (String id : sequence) {
            array.add(new JsonPrimitive(id));
        }
        req.add("sequence", array);
        return new Gson().toJson(req);
    }

    @Override
    public String toString() {
        return "GroupSequenceRequest{" +
                "sequence=" + sequence +
                "} " + super.toString();
    }
}
