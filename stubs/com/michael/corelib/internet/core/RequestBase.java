// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.internet.core;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.RequiredParam;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * A request to the server, whose reply is mapped onto T. The subclass describes it with
 * annotations: @RestMethodUrl, @HttpMethod, and fields marked @URLRequireParam, @RequiredParam,
 * @HttpHeaderRequiredParam and the timeouts. BeanRequestFactory sends it.
 */
public abstract class RequestBase<T> {

    /**
     * The @RequiredParam values as strings; null values are left out. Upload requests add their
     * content type and file items to it.
     */
    protected RequestEntity getRequestEntity() throws NetWorkException {
        Bundle params = new Bundle();
        for (Map.Entry<String, Object> param : requiredParams().entrySet()) {
            params.putString(param.getKey(), String.valueOf(param.getValue()));
        }
        return new RequestEntity(params);
    }

    /**
     * The body of a POST: the @RequiredParam values as a JSON object. Requests that send another
     * body override this.
     */
    public HttpEntity getHttpEntity() throws NetWorkException {
        Gson gson = new Gson();
        JsonObject json = new JsonObject();
        for (Map.Entry<String, Object> param : requiredParams().entrySet()) {
            json.add(param.getKey(), gson.toJsonTree(param.getValue()));
        }
        try {
            return new StringEntity(gson.toJson(json), "utf-8");
        } catch (Exception e) {
            throw new NetWorkException("cannot build the body of " + getClass().getName(), e);
        }
    }

    /**
     * The non-null @RequiredParam fields by name, in declaration order; a subclass field wins over
     * a superclass field of the same name.
     */
    Map<String, Object> requiredParams() throws NetWorkException {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                RequiredParam param = field.getAnnotation(RequiredParam.class);
                if (param == null || params.containsKey(param.value())) {
                    continue;
                }
                Object value = BeanRequestFactory.fieldValue(this, field);
                if (value != null) {
                    params.put(param.value(), value);
                }
            }
        }
        return params;
    }
}
