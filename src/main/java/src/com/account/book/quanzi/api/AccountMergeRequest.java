/*
 * POST request to account/merge that sends a merge token and a target user id. The constructor
 * stores both values, toJsonString builds a two-property JSON object from them, and getHttpEntity
 * wraps that text as a UTF-8 body. Because the body is built when getHttpEntity runs, a
 * setTargetUserId call made before sending changes what goes out.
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
public class AccountMergeRequest extends TokenQuanZiRequest<AcconutMergeResponse> {
    @URLRequireParam(ApiConfig.API_METHOD_NAME)
    public String api_method = "account/merge";
    /**
     * Both fields are marked as required parameters and are also written by hand into the JSON
     * body below.
     */
    @RequiredParam("mergeToken")
    private String mergeToken;
    @RequiredParam("targetUserId")
    private String targetUserId;

    /**
     * Neither argument is checked; a null value is passed straight into the JSON object.
     */
    public AccountMergeRequest(String mergeToken, String targetUserId){
        this.mergeToken = mergeToken;
        this.targetUserId = targetUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    /**
     * Only the target can be changed after construction; the merge token stays as given to the
     * constructor.
     */
    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * If building the entity throws, the error is reported and printed, and this returns null
     * instead of rethrowing.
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
     * Writes exactly two keys, "mergeToken" and "targetUserId", matching the annotated parameter
     * names.
     */
    @Override
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mergeToken", mergeToken);
        jsonObject.addProperty("targetUserId", targetUserId);
        return new Gson().toJson(jsonObject);
    }

    @Override
    public String toString() {
        return "AccountMergeRequest{" +
                "api_method='" + api_method + '\'' +
                ", mergeToken='" + mergeToken + '\'' +
                ", targetUserId='" + targetUserId + '\'' +
                '}';
    }
}
