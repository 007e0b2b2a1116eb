/*
 * Holds everything one request needs (URL, method, headers, query params, body, backup listener
 * and cancel hook) plus the pluggable steps the client applies to the reply: a deserializer, an
 * exception processor and a tag generator. Each setter returns this, so a request is set up by
 * chaining calls and then sent with doRequest, which passes the object to RequestClientProvider.
 * The default deserializer and processor read isLanrovanStandard each time they run, so changing
 * it after construction still changes how replies are decoded and checked.
 */
package com.lanrovan.android.bbs.gaia.lib.request.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import unnamed.ApiException2;
import unnamed.GaiaRequestCancelable;
import unnamed.RequestClientProvider;
import unnamed.ResponseCallback;
import unnamed.ResponseDeserializer;
import unnamed.ResponseProcessor;
import unnamed.TagGenerator;

public class GaiaRequestParams<T> {

    /**
     * Shared by all instances to decode the data part into clazz.
     */
    private static final Gson gson = new Gson();

    private String url;
    /**
     * Defaults to POST; a set body is also enough to make the client send POST.
     */
    private Method method = Method.POST;
    private Map<String, String> headers;
    private Map<String, String> params;
    private Object body;
    /**
     * When true, a reply is read as an envelope with code, error or message, and data; when false,
     * the whole body is the data and the code is forced to 0.
     */
    private boolean isLanrovanStandard = true;
    private ResponseCallback<T> backupListener;
    /**
     * 目标类型
     */
    private Class<T> clazz;

    private GaiaRequestCancelable gaiaRequestCancelable;

    /**
     * clazz decides decoding: String.class keeps the data as raw text, and any other class is
     * parsed by Gson.
     */
    public GaiaRequestParams(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * 默认的响应反序列化
     */
    private ResponseDeserializer<T> deserializer = new ResponseDeserializer<T>() {
        @Override
        public GaiaResponse<T> deserialize(String responseJson) throws JSONException {
            // The raw text is kept in every case, so error messages and the cache can use it even
            // when parsing later fails.
            GaiaResponse<T> response = new GaiaResponse<>();
            response.setOriginalData(responseJson);
            if (isLanrovanStandard()) {
                final JSONObject responseJsonObject = new JSONObject(responseJson);
                // A missing code becomes -1, which the default processor rejects as non-zero.
                response.setCode(responseJsonObject.optInt("code", -1));

                // A non-empty error field wins over message; if both are absent, the message is
                // empty.
                String errorMsg = responseJsonObject.optString("error", "");
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = responseJsonObject.optString("message", "");
                }
                response.setMessage(errorMsg);
                if (clazz == String.class) {
                    // optString gives an empty string when data is absent, so a String result is
                    // never null; for other classes Gson returns null on empty input, which the
                    // processor rejects.
                    response.setData((T) responseJsonObject.optString("data"));
                } else {
                    response.setData(gson.fromJson(responseJsonObject.optString("data"), clazz));
                }
            } else {
                // Without the envelope nothing in the body can signal failure, so the code is
                // always 0.
                response.setCode(0);
                response.setMessage("");
                if (clazz == String.class) {
                    response.setData((T) responseJson);
                } else {
                    response.setData(gson.fromJson(responseJson, clazz));
                }
            }
            return response;
        }
    };

    /**
     * 默认的结果验证
     */
    private ResponseProcessor exceptionProcessor = response -> {
        if (response == null)
            throw new ApiException2(-1, "response must not be null", null);
        if (isLanrovanStandard() && response.getCode() != 0)
            throw new ApiException2(response.getCode(), "response.code must be equal to 0, error message = " + response.getMessage(),
                    response.getOriginalData());
        // Null data fails even when the code is 0, so a request whose reply has no data must
        // supply its own processor.
        if (response.getData() == null)
            throw new ApiException2(response.getCode(), "response.data must not be null",
                    response.getOriginalData());
    };

    /**
     * Always returns the same empty tag, so the client's tag comparison never drops a result
     * unless another generator is set.
     */
    private TagGenerator tagGenerator = () -> "";

    /**
     * 请求接口
     */
    public Observable<GaiaResponse<T>> doRequest() {

        return RequestClientProvider.doRequest(this);
    }

    public String getUrl() {
        return url;
    }

    public GaiaRequestParams<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public Method getMethod() {
        return method;
    }

    public GaiaRequestParams<T> setMethod(Method method) {
        this.method = method;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public GaiaRequestParams<T> setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public GaiaRequestParams<T> setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public Object getBody() {
        return body;
    }

    public GaiaRequestParams<T> setBody(Object body) {
        this.body = body;
        return this;
    }

    public boolean isBackup() {
        // Backup replay and caching are on exactly when a listener has been set.
        return backupListener != null;
    }

    public ResponseCallback<T> getBackupListener() {
        return backupListener;
    }

    public GaiaRequestParams<T> setBackup(Context context, final ResponseCallback<T> backupListener) {
        this.backupListener = backupListener;
        return this;
    }

    public ResponseDeserializer<T> getDeserializer() {
        return deserializer;
    }

    public GaiaRequestParams<T> setDeserializer(ResponseDeserializer<T> deserializer) {
        this.deserializer = deserializer;
        return this;
    }

    public ResponseProcessor getExceptionProcessor() {
        return exceptionProcessor;
    }

    public GaiaRequestParams<T> setExceptionProcessor(ResponseProcessor exceptionProcessor) {
        this.exceptionProcessor = exceptionProcessor;
        return this;
    }

    public TagGenerator getTagGenerator() {
        return tagGenerator;
    }

    public GaiaRequestParams<T> setTagGenerator(TagGenerator tagGenerator) {
        this.tagGenerator = tagGenerator;
        return this;
    }

    public boolean isLanrovanStandard() {
        return isLanrovanStandard;
    }

    public GaiaRequestParams<T> setLanrovanStandard(boolean lanrovanStandard) {
        isLanrovanStandard = lanrovanStandard;
        return this;
    }

    public GaiaRequestCancelable getGaiaRequestCancelable() {
        return gaiaRequestCancelable;
    }

    public GaiaRequestParams<T> setGaiaRequestCancelable(GaiaRequestCancelable gaiaRequestCancelable) {
        this.gaiaRequestCancelable = gaiaRequestCancelable;
        return this;
    }

    public enum Method {
        GET, POST
    }

}
