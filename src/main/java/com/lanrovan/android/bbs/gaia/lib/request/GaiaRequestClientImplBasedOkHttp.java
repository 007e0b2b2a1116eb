/*
 * Sends HTTP requests described by GaiaRequestParams through a shared OkHttpClient and returns
 * each one as an RxJava Observable of GaiaResponse. doRequest first replays a file-cached copy of
 * the last good response to the backup listener, if one is set. It then builds the request: query
 * params are appended to the URL, per-request and global headers are added, and the body is
 * encoded according to its type. The reply is deserialized, checked by the token processor and
 * then by the request's own processor, and emitted; the raw JSON of a reply that passes is cached.
 * setGlobalParams replaces the static client and config, so it affects every later request.
 */
package com.lanrovan.android.bbs.gaia.lib.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaLogUtils;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaRequestParams;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaResponse;
import com.lanrovan.android.bbs.gaia.usercenterapi.BBSUserCenterManager;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ApiException2;
import unnamed.OnActionListener;
import unnamed.PreferenceHelper;
import unnamed.RequestClient;
import unnamed.RequestConfig;
import unnamed.ResponseProcessor;
import unnamed.UrlUtils;

public class GaiaRequestClientImplBasedOkHttp implements RequestClient {
    /**
     * These evaluate to 4008, 4005 and 4004, the three codes tokenxceptionProcessor treats as a
     * login failure.
     */
    public static final int EC_NO_TOKEN = 2000 * 2 + 8;             //登录失效
    public static final int EC_TOKEN_EXPIRY = 2000 * 2 + 5;         //Token过期
    public static final int EC_TOKEN_FAILED = 2000 * 2 + 4;         //Token验证失败
    private static final String SP_NAME = GaiaRequestClientImplBasedOkHttp.class.getSimpleName();

    /**
     * Static and swapped by setGlobalParams; requests made before that call use this default
     * client.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    private static Gson gson = new Gson();
    /**
     * Supplies global headers, thread count and connect timeout; this empty default is used until
     * setGlobalParams runs.
     */
    private static RequestConfig globalParams = new RequestConfig();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType PLAIN = MediaType.parse("text/plain; charset=utf-8");

    private GaiaRequestClientImplBasedOkHttp() {

    }


    //token失效时调起登录
    private ResponseProcessor tokenxceptionProcessor = response -> {
        if (response == null)
            throw new ApiException2(-1, "response must not be null", null);
        // This check runs before the per-request exception processor, so token errors start login
        // even when the request uses a custom processor or is not lanrovan-standard.
        if (response.getCode() == EC_TOKEN_EXPIRY || response.getCode() == EC_TOKEN_FAILED || response.getCode() == EC_NO_TOKEN) {
            GaiaLogUtils.d("GAIA", "token error" + response.getCode() + response.getOriginalData());
            // Login starts before the exception is thrown, so the subscriber still gets the error
            // through onError.
            BBSUserCenterManager.getInstance().login(null);
            throw new ApiException2(response.getCode(), "response.code must be equal to 0, error message = " + response.getMessage(),
                    response.getOriginalData());
        }
    };


    /**
     * @param globalParams 初始化公共参数
     */
    @Override
    public void setGlobalParams(RequestConfig globalParams) {
        // Stored statically, so the new headers apply to every instance and every later request.
        GaiaRequestClientImplBasedOkHttp.globalParams = globalParams;

        // Up to getThreadCount() threads run calls and further calls wait in the queue; idle
        // threads die after 60 seconds.
        ThreadPoolExecutor executorService = new ThreadPoolExecutor(globalParams.getThreadCount(), globalParams.getThreadCount(), 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), Util.threadFactory("OkHttp Customize Dispatcher", false));
        // Core threads may also time out, so an idle client keeps no threads alive.
        executorService.allowCoreThreadTimeOut(true);
        // Only the connect timeout comes from the config; read and write timeouts keep OkHttp's
        // builder defaults.
        okHttpClient = new OkHttpClient.Builder().connectTimeout(globalParams.getTimeoutMillis(), TimeUnit.MILLISECONDS)
                .dispatcher(new Dispatcher(executorService)).build();
    }


    /**
     * 请求接口
     */
    @Override
    public <T> Observable<GaiaResponse<T>> doRequest(final GaiaRequestParams<T> params) {
        // The cached replay runs synchronously on the caller's thread, before anything subscribes,
        // and is keyed by getUrl(), which excludes the query params that appendParams adds.
        if (params.isBackup()) {
            // Any exception while reading, decoding or checking the cached copy is caught and
            // dropped, and the network request below goes ahead regardless.
            try {
                String response = PreferenceHelper.getStringFromFile(SP_NAME, params.getUrl(), null);
                GaiaResponse<T> responseData = params.getDeserializer().deserialize(response);
                // The cached copy passes through the request's processor but not the token
                // processor, so a cached reply that fails the check never reaches the backup
                // listener.
                params.getExceptionProcessor().process(responseData);
                params.getBackupListener().onResponse(responseData);
            } catch (Throwable throwable) {

            }
        }

        // The request is built and enqueued only on subscription, on the computation scheduler,
        // and each subscription sends a new call.
        Observable<GaiaResponse<T>> observable = Observable.create(subscriber -> {

            final Request.Builder builder = new Request.Builder().url(appendParams(params));
            setHeader(params, builder);
            setMethodAndBody(params, builder);
            // The tag captured here is compared with a freshly generated one in both callbacks; if
            // they differ, the result is dropped and the stream just completes. With the default
            // generator both are empty, so nothing is dropped this way.
            final String tag = params.getTagGenerator().generateTag();
            final Call call = okHttpClient.newCall(builder.build());
            // Given to the params' cancelable so the caller can cancel the OkHttp call; onAction
            // cancels it only if it is not already cancelled.
            final OnActionListener cancelListener = new OnActionListener() {
                @Override
                public void onAction() {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }

                @Override
                public boolean canProceed() {
                    // True once the call is cancelled; both callbacks then complete without
                    // emitting a value or an error.
                    return call.isCanceled();
                }
            };
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A cancelled call reports through onFailure, so it ends as a plain completion
                    // rather than an IOException.
                    if (cancelListener.canProceed()) {
                        subscriber.onCompleted();
                        return;
                    }
                    if (!TextUtils.equals(tag, params.getTagGenerator().generateTag())) {
                        subscriber.onCompleted();
                        return;
                    }
                    subscriber.onError(e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    GaiaLogUtils.d("GAIA", "url " + params.getUrl());
                    if (cancelListener.canProceed()) {
                        subscriber.onCompleted();
                        return;
                    }
                    if (!TextUtils.equals(tag, params.getTagGenerator().generateTag())) {
                        subscriber.onCompleted();
                        return;
                    }
                    try {
                        // body().string() reads the whole body and closes it, so it can be read
                        // only once.
                        String responseJson = response.body().string();
                        final GaiaResponse<T> gaiaResponse = params.getDeserializer()
                                .deserialize(responseJson);
                        // An ApiException2 from either processor lands in the catch below, so
                        // onNext is never called and the reply is not cached.
                        tokenxceptionProcessor.process(gaiaResponse);
                        params.getExceptionProcessor().process(gaiaResponse);
                        subscriber.onNext(gaiaResponse);

                        subscriber.onCompleted();

                        // Caching runs after onCompleted and only for replies that passed both
                        // processors, so an error reply never overwrites the cached copy.
                        if (params.isBackup()) {
                            PreferenceHelper.putStringToFile(SP_NAME, params.getUrl(), responseJson);
                        }
                    } catch (Throwable e) {
                        subscriber.onError(e);
                    }


                }
            });

            // The listener is attached after enqueue; a cancel issued before this point has no
            // listener to reach the call.
            if (params.getGaiaRequestCancelable() != null)
                params.getGaiaRequestCancelable().setCancelListener(cancelListener);


        });

        // Callbacks run on OkHttp dispatcher threads, but observeOn delivers onNext, onError and
        // onCompleted on the Android main thread.
        return observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());


    }


    /**
     * Per-request headers go in before global ones, and addHeader appends rather than replaces, so
     * a key present in both maps is sent twice.
     */
    private <T> Request.Builder setHeader(GaiaRequestParams<T> params, Request.Builder builder) {
        if (params.getHeaders() != null) {
            Iterator iter = params.getHeaders().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                addToHeadWithJustify(builder, key, val);
            }
        }
        //设置全局head
        if (globalParams.getHeaders() != null) {
            for (Map.Entry<String, String> entry : globalParams.getHeaders().entrySet()) {
                addToHeadWithJustify(builder, entry.getKey(), entry.getValue());
            }
            // Logs only a mask when an X-Access-Token header exists and an empty string otherwise;
            // the token value itself is never logged.
            GaiaLogUtils.d("GAIA", "token " + (globalParams.getHeaders() != null && globalParams.getHeaders().get("X-Access-Token") != null ? "******" : ""));
            GaiaLogUtils.d("GAIA", "url " + params.getUrl());
        }


        return builder;
    }


    private void addToHeadWithJustify(Request.Builder builder, String key, String val) {
        // Entries with a null or empty key or value are skipped, so one blank header does not stop
        // the request from being built.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val))
            return;
        builder.addHeader(key, val);
    }


    /**
     * 设置请求方式
     */
    private <T> Request.Builder setMethodAndBody(GaiaRequestParams<T> params, Request.Builder builder) {
        // A set body always sends the request as POST, even with Method.GET; a POST with no body
        // sends an empty text/plain body, and a GET with no body keeps the builder's default GET.
        if (params.getMethod() == GaiaRequestParams.Method.POST || params.getBody() != null) {
            Object object = params.getBody();
            RequestBody requestBody;
            if (object == null) {
                requestBody = RequestBody.create(PLAIN, "");
            } else if (object instanceof Map) {
                Map<Object, Object> bodyMap = (Map<Object, Object>) object;
                // A single File value switches the whole map to multipart; otherwise the map is
                // sent URL-encoded as a form.
                if (isBodyHasFile(bodyMap)) {
                    MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
                    for (Map.Entry<Object, Object> entry : bodyMap.entrySet()) {
                        String key = null;
                        if (entry.getKey() instanceof String) {
                            key = (String) entry.getKey();
                        } else {
                            // Non-string keys and values are written as their Gson JSON, so the
                            // Integer key 5 becomes "5" and Boolean true becomes "true", while
                            // String values are sent unquoted.
                            key = gson.toJson(entry.getKey());
                        }
                        if (entry.getValue() instanceof File) {
                            File value = (File) entry.getValue();
                            // The media type comes from the last dot-separated part of the name:
                            // photo.png gives image/png, and a name with no dot uses the whole
                            // name, so avatar gives image/avatar.
                            String[] names = value.getName().split("\\.");
                            String suffix = names[names.length - 1];
                            requestBodyBuilder.addFormDataPart(key, value.getName(),
                                    RequestBody.create(MediaType.parse("image/" + suffix), value));
                        } else {
                            String value = null;
                            if (entry.getValue() instanceof String) {
                                value = (String) entry.getValue();
                            } else {
                                value = gson.toJson(entry.getValue());
                            }
                            requestBodyBuilder.addFormDataPart(key, value);
                        }
                    }
                    requestBody = requestBodyBuilder.build();
                } else {
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    for (Map.Entry<Object, Object> entry : bodyMap.entrySet()) {
                        String key = null;
                        if (entry.getKey() instanceof String) {
                            key = (String) entry.getKey();
                        } else {
                            key = gson.toJson(entry.getKey());
                        }
                        String value = null;
                        if (entry.getValue() instanceof String) {
                            value = (String) entry.getValue();
                        } else {
                            value = gson.toJson(entry.getValue());
                        }
                        formBodyBuilder.add(key, value);
                    }
                    requestBody = formBodyBuilder.build();
                }
            } else if (object instanceof String) {
                String stringBody = (String) object;
                requestBody = RequestBody.create(PLAIN, stringBody);
            } else if (object instanceof JSONObject) {
                String stringBody = object.toString();
                requestBody = RequestBody.create(JSON, stringBody);
            } else {
                String stringBody = gson.toJson(object);
                requestBody = RequestBody.create(JSON, stringBody);
            }
            builder.post(requestBody);
        }
        return builder;
    }


    /**
     * Returns true at the first File value found; a null or file-free map gives false.
     */
    private boolean isBodyHasFile(Map<Object, Object> bodyMap) {
        if (bodyMap != null) {
            Iterator iterator = bodyMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) iterator.next();
                if (entry.getValue() instanceof File) {
                    return true;
                }
            }
            return false;
        }
        return false;

    }

    /**
     * 拼接url参数
     */
    private <T> String appendParams(final GaiaRequestParams<T> params) {
        // Returns the URL unchanged when it is empty or has no params; otherwise each entry is
        // appended through UrlUtils, in the map's iteration order.
        String url = params.getUrl();
        if (params.getParams() == null || params.getParams().isEmpty()
                || TextUtils.isEmpty(url)) {
            return url;
        }
        Iterator iter = params.getParams().entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            url = UrlUtils.appendParam(url, key, val);
        }
        return url;
    }
}
