/*
 * Builds a POST that updates a group's name and type through the group/{id}/update method. The
 * constructor fixes the path and both fields. toJsonString writes name and type as a JSON object,
 * and getHttpEntity wraps that text in a UTF-8 entity. If creating the entity throws,
 * getHttpEntity reports the exception and returns null.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class GroupUpdateRequest extends TokenQuanZiRequest<GroupUpdateResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method;
    /**
     * These annotations matter only if Gson serialises this object directly; toJsonString builds
     * its JSON by hand using the same keys.
     */
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "type")
    private int type;

    public GroupUpdateRequest(String groupId, String groupName, int groupType) {
        // With groupId "g1" the path is "group/g1/update".
        api_method = "group/" + groupId + "/update";
        this.name = groupName;
        this.type = groupType;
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
        req.addProperty("name", name);
        req.addProperty("type", type);
        return new Gson().toJson(req);
    }

    @Override
    public String toString() {
        // The type field is left out of this text, while the token field from TokenQuanZiRequest
        // is included.
        return "GroupUpdateRequest{" +
                "api_method='" + api_method + '\'' +
                ", token='" + token + '\'' +
                ", name='" + name + '\'' +
                "} " + super.toString();
    }
}
