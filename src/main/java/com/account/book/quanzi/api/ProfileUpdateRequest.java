/*
 * Sends a POST that updates the profile name and, optionally, the avatar id. toJsonString builds
 * the body, getHttpEntity wraps it as a UTF-8 StringEntity, and the reply is read as
 * ProfileUpdatResponse.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class ProfileUpdateRequest extends TokenQuanZiRequest<ProfileUpdatResponse> {

    @URLRequireParam("api_method")
    private String api_method = "profile/update";

    @RequiredParam("name")
    private String name;

    @RequiredParam("avatarId")
    private int avatarId;

    public ProfileUpdateRequest(String name, int avatarId) {
        this.name = name;
        this.avatarId = avatarId;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Returns null when the entity cannot be built, after the exception is reported and
        // printed.
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
        return stringEntity;
    }

    @Override
    public String toJsonString() {
        // With name "abc" and avatarId -1 the body is {"name":"abc"}; with avatarId 3 it is
        // {"name":"abc","avatarId":3}. A null name is dropped by the default Gson.
        JsonObject root = new JsonObject();
        root.addProperty("name", name);
        // -1 means no avatar change
        if (avatarId != -1){
            root.addProperty("avatarId", avatarId);
        }
        return new Gson().toJson(root);
    }

    /**
     * Shows only name; avatarId is not printed.
     */
    @Override
    public String toString() {
        return "ProfileUpdatRequest{" +
                "name='" + name + '\'' +
                "} " + super.toString();
    }


}
