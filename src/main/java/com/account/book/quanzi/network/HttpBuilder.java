/*
 * Collects a URL, headers, parameters and file paths through chained setters, then sends one
 * request through the Retrofit service held by HttpUtil. The execute methods enqueue a Call and
 * report through the four callback fields, with handleResponse and handleError choosing which one
 * fires. The observe methods instead return an Observable, most of which throw ServerException
 * when the body carries an error, and whose failures all pass through HttpResultFunc. Parameters
 * become a query map, a JSON body, form fields or multipart parts depending on the method called.
 * A builder can only be constructed after HttpUtil.SingletonBuilder.build2 has run, and all
 * setters must be called before the execute or observe call, which builds the request from the
 * fields as they stand then.
 */
package com.account.book.quanzi.network;

import android.app.Dialog;
import android.support.annotation.Nullable;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.network.base.BaseResponse;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.exception.ExceptionEngine;
import com.account.book.quanzi.network.exception.ServerException;
import com.account.book.quanzi.network.interfaces.onCommonSuccess;
import com.account.book.quanzi.network.interfaces.onError;
import com.account.book.quanzi.network.interfaces.onFailed;
import com.account.book.quanzi.network.interfaces.onSuccess;
import com.account.book.quanzi.utils.GsonUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.NetWorkUtils;
import com.account.book.quanzi.utils.RxObservableUtils;
import com.google.gson.JsonArray;
import com.michael.corelib.extend.defaultNetworkImpl.MultipartHttpEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpBuilder {
    /**
     * Request parameters. queryParams, toJsonBody and buildMultipartParts drop null values, but
     * executePostForm passes this map as it is.
     */
    Map<String, Object> params = new HashMap<>();
    /**
     * Request headers; replaceNullValues rewrites null values to "" in this very map each time a
     * request is built.
     */
    Map<String, String> headers = new HashMap<>();
    /**
     * Form field name mapped to a local file path, filled by addFile. buildMultipartParts reads
     * these; entries with a null path are skipped.
     */
    Map<String, String> multipartStrings = new HashMap<>();//文件路径
    /**
     * Only when this is non-null do the execute methods record the call in HttpUtil.pendingCalls,
     * keyed by its string form plus url, and remove the entry again when the call finishes.
     */
    Object tag;//可以用来管理call
    /**
     * handleResponse parses a 200 body into this type and then casts the result to
     * QuanZiResponseBase, so it must be that class or a subclass.
     */
    Type responseType = QuanZiResponseBase.class;
    /**
     * The callbacks start as no-op objects from setup, so the handlers call them without null
     * checks; a setter given null replaces that default.
     */
    onSuccess successCallback;
    onFailed failedCallback;
    onError errorCallback;
    onCommonSuccess commonSuccessCallback;
    /**
     * Read only by observeGetString, observeGet and observeGetList: when true and the network is
     * up, each received body is stored in CacheManager under a key built from url.
     */
    boolean cacheEnabled = false;//缓存数据默认关闭

    String url;

    public HttpBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Copies the entries in; a key that is already present takes the new value.
     */
    public HttpBuilder addParams(Map<String, Object> params) {
        this.params.putAll(params);
        return this;
    }

    public HttpBuilder addParam(String key, Object value) {
        this.params.put(key, value);
        return this;
    }


    /**
     * An upload sends the file at the path as a file part named key.
     */
    public HttpBuilder addFile(String key, String path) {
        this.multipartStrings.put(key, path);
        return this;
    }

    /**
     * Stores "" instead of null. toJsonBody, buildMultipartParts and queryParams drop null values,
     * so this keeps the key in the request.
     */
    public HttpBuilder addParamOrEmpty(String key, @Nullable Object value) {

        value = value == null ? "" : value;
        this.params.put(key, value);
        return this;
    }

    public HttpBuilder setSuccessCallback(onSuccess successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public HttpBuilder setFailedCallback(onFailed failedCallback) {
        this.failedCallback = failedCallback;
        return this;
    }

    public HttpBuilder setErrorCallback(onError errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public HttpBuilder setResponseType(Type responseType) {
        this.responseType = responseType;
        return this;
    }

    public HttpBuilder setCommonSuccessCallback(onCommonSuccess commonSuccessCallback) {
        this.commonSuccessCallback = commonSuccessCallback;
        return this;
    }

    public HttpBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public HttpBuilder addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    public HttpBuilder addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    /**
     * Returns the live map, so changes made through it go into the request.
     */
    public Map<String, Object> getParams() {
        return this.params;
    }

    /**
     * Both constructors go through setup, which calls HttpUtil.getInstance; that throws
     * NullPointerException if HttpUtil has not been built.
     */
    public HttpBuilder() {
        init();
    }

    public HttpBuilder(String url) {
        setup(url);
    }

    private void init() {
        setup(null);
    }

    /**
     * Runs after the field initializers, so params is replaced by a fresh empty map while headers
     * and multipartStrings keep theirs; each callback gets an empty default.
     */
    private void setup(String url) {
        if (HttpUtil.getInstance() == null)
            throw new NullPointerException("HttpUtil has not be initialized");
        this.url = url;
        params = new HashMap<>();
        successCallback = new onSuccess() {
            @Override
            public void Success(QuanZiResponseBase response) {

            }
        };
        failedCallback = new onFailed() {
            @Override
            public void Failed(Object... errorWhat) {

            }
        };
        errorCallback = new onError() {

            @Override
            public void Error(QuanZiResponseBase response) {

            }
        };
        commonSuccessCallback = new onCommonSuccess() {
            @Override
            public void success(String response) {

            }
        };

    }


    /**
     * null值将被替换成空串
     */
    private Map<String, String> replaceNullValues(Map<String, String> headers) {
        // A null map becomes an empty one; otherwise the same map is edited and returned.
        // Replacing the value of an existing key is not a structural change, so calling put inside
        // the entry loop does not break the iteration.
        if (headers == null) headers = new HashMap<>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getValue() == null)
                headers.put(entry.getKey(), "");
        }
        return headers;
    }

    /**
     * params less the null values, which Retrofit's query map rejects; the bodies drop them too.
     */
    private Map<String, Object> queryParams() {
        // Copies params so that removing nulls leaves the builder's own map untouched.
        // values().removeAll with a singleton null removes every entry whose value is null.
        Map<String, Object> query = new HashMap<>(params);
        query.values().removeAll(Collections.singleton(null));
        return query;
    }

    /**
     * Builds a flat JSON object from the map. A Gson JsonArray is turned into an org.json
     * JSONArray by reparsing its text, and a JSONObject is copied by reparsing. Any other value is
     * put as its toString, so numbers and booleans go out as strings: for example, addParam("n",
     * 3) becomes {"n":"3"}. Null values are skipped, and an entry whose conversion throws is
     * printed and left out. A null or empty map gives {}.
     */
    private RequestBody toJsonBody(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            if (stringObjectEntry.getValue() != null) {
                try {
                    if (stringObjectEntry.getValue() instanceof JsonArray) {
                        JsonArray jsonArray = (JsonArray) stringObjectEntry.getValue();
                        org.json.JSONArray json = new JSONArray(jsonArray.toString());
                        jsonObject.put(stringObjectEntry.getKey(), json);
                    } else if (stringObjectEntry.getValue() instanceof JSONObject) {
                        JSONObject json = new JSONObject(stringObjectEntry.getValue().toString());
                        jsonObject.put(stringObjectEntry.getKey(), json);
                    } else {
                        jsonObject.put(stringObjectEntry.getKey(), stringObjectEntry.getValue().toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // OkHttp encodes the text as UTF-8, since the media type names no charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        return requestBody;
    }

    /**
     * File parts come first, one per non-null path, followed by one text form field per non-null
     * parameter value (its toString); the order inside each group follows HashMap iteration. The
     * params argument must not be null; both callers pass the params field.
     */
    private List<MultipartBody.Part> buildMultipartParts(Map<String, String> multipartStrings, Map<String, Object> params) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (multipartStrings == null) multipartStrings = new HashMap<>();
        for (Map.Entry<String, String> entry : multipartStrings.entrySet()) {
            if (entry.getValue() != null)
                parts.add(buildFilePart(entry.getKey(), entry.getValue()));
        }
        for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
            if (stringObjectEntry.getValue() != null)
                parts.add(MultipartBody.Part.createFormData(stringObjectEntry.getKey(), stringObjectEntry.getValue().toString()));
        }
        return parts;
    }

    /**
     * The part's filename is the last path segment, so /sdcard/pics/a.jpg gives a.jpg, and its
     * content type comes from MultipartHttpEntity.getMimeType on the path. OkHttp reads the file
     * when the body is written, not here.
     */
    private MultipartBody.Part buildFilePart(String nameOnServer, String pathFile) {
        File file = new File(pathFile);
        RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartHttpEntity.getMimeType(pathFile)), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(nameOnServer, file.getName(), requestBody);
        return part;
    }

    /**
     * Null, empty and the literal string "null" are all rejected with NullPointerException before
     * any call is created.
     */
    private String requireUrl(String url) {
        if (HttpUtil.isEmptyString(url))
            throw new NullPointerException("absolute url can not be empty");
        return url;
    }

    /**
     * Null, empty or "null" messages become the no-connection message, and the exact texts
     * "timeout" and "SSL handshake timed out" become the timeout message; anything else passes
     * through unchanged.
     */
    public String translateErrorMessage(String message) {
        if (HttpUtil.isEmptyString(message)) {
            message = "似乎已断开与互联网连接";
        }
        if (message.equals("timeout")||message.equals("SSL handshake timed out"))
            message = "网络请求超时";
        return message;
    }

    /**
     * tag可为null
     */
    public void executeGet() {
        // Headers, URL and null-free params are read now. The call then runs asynchronously, and
        // handleResponse or handleError runs in Retrofit's callback.
        RetrofitHttpService service = HttpUtil.getService();
        Call<String> call = service.get(replaceNullValues(headers), requireUrl(url), queryParams());
        // Recorded before enqueue, so a tagged call is present in pendingCalls while it is in
        // flight; nothing is stored when tag is null.
        HttpUtil.registerCall(tag, url, call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, Response<String> response) {
                handleResponse(response);
                if (tag != null) {
                    // Drops the pendingCalls entry once the callback has run.
                    HttpUtil.cancelCall(url);
                }
            }

            @Override
            public void onFailure(final Call<String> call, Throwable t) {
                t.printStackTrace();
                handleError(t);
                if (tag != null) {
                    HttpUtil.cancelCall(url);//取消注册
                }
            }
        });

    }

    /**
     * tag可为null
     */
    public void executePostJson() {
        RetrofitHttpService service = HttpUtil.getService();
        // The body is built once from params by toJsonBody, so later changes to params do not
        // affect this call.
        Call<String> call = service.postJson(replaceNullValues(headers), requireUrl(url), toJsonBody(params));
        HttpUtil.registerCall(tag, url, call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, Response<String> response) {
                handleResponse(response);
                if (tag != null) {
                    HttpUtil.cancelCall(url);
                }
            }

            @Override
            public void onFailure(final Call<String> call, Throwable t) {
                t.printStackTrace();
                handleError(t);
                if (tag != null) {
                    HttpUtil.cancelCall(url);//取消注册
                }
            }
        });
    }

    public void executePostForm() {
        RetrofitHttpService service = HttpUtil.getService();
        // params goes out unfiltered as form fields.
        Call<String> call = service.postForm(replaceNullValues(headers), requireUrl(url), params);
        HttpUtil.registerCall(tag, url, call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, Response<String> response) {
                // Bypasses handleResponse. Every response with a body, whatever its code, goes
                // straight to commonSuccessCallback with the raw body; one without goes to
                // failedCallback.
                if (response.body() != null) {
                    commonSuccessCallback.success(response.body().toString());
                } else {
                    failedCallback.Failed(response.code(), translateErrorMessage(response.message()), null);
                }
                if (tag != null) {
                    HttpUtil.cancelCall(url);
                }
            }

            @Override
            public void onFailure(final Call<String> call, Throwable t) {
                t.printStackTrace();
                handleError(t);
                if (tag != null) {
                    HttpUtil.cancelCall(url);//取消注册
                }
            }
        });
    }

    public void executeUpload() {
        RetrofitHttpService service = HttpUtil.getService();
        // Files added through addFile and the params travel together as multipart parts.
        Call<String> call = service.upLoad(replaceNullValues(headers), requireUrl(url), buildMultipartParts(multipartStrings, params));
        HttpUtil.registerCall(tag, url, call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, Response<String> response) {
                handleResponse(response);
                if (tag != null) {
                    HttpUtil.cancelCall(url);
                }
            }

            @Override
            public void onFailure(final Call<String> call, Throwable t) {
                t.printStackTrace();
                handleError(t);
                if (tag != null) {
                    HttpUtil.cancelCall(url);//取消注册
                }
            }
        });

    }

    /**
     * Only code 200 counts as success. The body is parsed into responseType. A null error field
     * sends the parsed object to successCallback, otherwise it goes to errorCallback, and in both
     * cases commonSuccessCallback then also gets the raw body. Any other code, for example 404,
     * goes to failedCallback with the code, the translated HTTP message and a null throwable.
     */
    private void handleResponse(Response<String> response) {
        if (response.code() == 200) {
            QuanZiResponseBase baseresult = (QuanZiResponseBase) GsonUtils.fromJson(response.body().toString(), responseType);
            if (baseresult.error == null) {
                successCallback.Success(baseresult);
            } else {
                errorCallback.Error(baseresult);
            }
            commonSuccessCallback.success(response.body().toString());
        } else {
            failedCallback.Failed(response.code(), translateErrorMessage(response.message()), null);
        }
    }

    /**
     * Transport failures such as timeouts reach failedCallback with the translated throwable
     * message and the throwable itself.
     */
    private void handleError(Throwable t) {
        failedCallback.Failed(200, translateErrorMessage(t.getMessage()), t);
    }

    /**
     * When the network is up at call time, a GET is sent; otherwise the body last cached for url
     * is emitted instead. Either way the body passes through the same map: it is cached when
     * cacheEnabled and online, checked for an error, and otherwise emitted unchanged as the raw
     * string.
     */
    public Observable<String> observeGetString() {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = NetWorkUtils.isNetworkAvailable(QZApplication.context) ? service.Obget(replaceNullValues(headers), requireUrl(url), queryParams()) :
                Observable.create((ObservableEmitter<String> emitter) -> {
                    String CACHE_KEY = "https://ledger-api.example/" + url;
                    emitter.onNext(CacheManager.getInstance().get(CACHE_KEY));
                });
        return call.map(s -> {
            // Connectivity is checked again here for each body, so a cached body read while
            // offline is not written back unless the network has returned by then.
            if (NetWorkUtils.isNetworkAvailable(QZApplication.context) && cacheEnabled) {
                String CACHE_KEY = "https://ledger-api.example/" + url;
                CacheManager.getInstance().put(CACHE_KEY, s);
            }

            MyLog.info("", url);
            JSONObject json = new JSONObject(s);
            // isNull is true when "error" is missing or JSON null, so only a present, non-null
            // error fails the stream; {"error":{...}} throws ServerException with that error's
            // code and message.
            if (!json.isNull("error")) {
                Result.Error error = GsonUtils.fromJson(json.optString("error"), Result.Error.class);
                throw new ServerException(error.code, error.message);
            } else {
                return s;
            }
        }).onErrorResumeNext(new HttpResultFunc<>()).compose(RxObservableUtils.applyIoToMainScheduler());

    }


    /**
     * Same fetch and cache path as observeGetString, but on success the "data" member is parsed by
     * Gson into clazz and emitted; Result serves only as a holder.
     */
    public <T> Observable<T> observeGet(Class<T> clazz) {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = NetWorkUtils.isNetworkAvailable(QZApplication.context) ? service.Obget(replaceNullValues(headers), requireUrl(url), queryParams()) :
                Observable.create((ObservableEmitter<String> emitter) -> {
                    String CACHE_KEY = "https://ledger-api.example/" + url;
                    emitter.onNext(CacheManager.getInstance().get(CACHE_KEY));
                });
        return call.map(s -> {
            if (NetWorkUtils.isNetworkAvailable(QZApplication.context) && cacheEnabled) {
                String CACHE_KEY = "https://ledger-api.example/" + url;
                CacheManager.getInstance().put(CACHE_KEY, s);
            }
            JSONObject json = new JSONObject(s);
            Result<T> result = new Result<>();
            if (!json.isNull("error")) {
                Result.Error error = GsonUtils.fromJson(json.optString("error"), Result.Error.class);
                result.error = error;
                throw new ServerException(error.code, error.message);
            } else {
                result.data = GsonUtils.fromJson(json.optString("data"), clazz);
                return result.data;
            }
        }).onErrorResumeNext(new HttpResultFunc<>()).compose(RxObservableUtils.applyIoToMainScheduler());
    }

    /**
     * 解析data对应的数组
     */
    public <T> Observable<List<T>> observeGetList(Class<T> clazz) {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = NetWorkUtils.isNetworkAvailable(QZApplication.context) ? service.Obget(replaceNullValues(headers), requireUrl(url), queryParams()) :
                Observable.create((ObservableEmitter<String> emitter) -> {
                    String CACHE_KEY = "https://ledger-api.example/" + url;
                    emitter.onNext(CacheManager.getInstance().get(CACHE_KEY));
                });
        return call.map(s -> {
            if (NetWorkUtils.isNetworkAvailable(QZApplication.context) && cacheEnabled) {
                String CACHE_KEY = "https://ledger-api.example/" + url;
                CacheManager.getInstance().put(CACHE_KEY, s);
            }
            JSONObject json = new JSONObject(s);
            Result<List<T>> result = new Result<>();
            if (!json.isNull("error")) {
                Result.Error error = GsonUtils.fromJson(json.optString("error"), Result.Error.class);
                result.error = error;
                throw new ServerException(error.code, error.message);
            } else {
                List<T> listData = new ArrayList<>();
                // A body without "data" gives an empty list, and so does a "data" that is not an
                // array, since optJSONArray then returns null and the loop never runs. Each
                // element is reparsed from its JSON text, so [{"id":1},{"id":2}] yields two clazz
                // objects.
                if (json.has("data")) {
                    JSONArray dataArr = json.optJSONArray("data");
                    for (int i = 0; dataArr != null && i < dataArr.length(); i++) {
                        listData.add(GsonUtils.fromJson(dataArr.optString(i), clazz));
                    }
                    result.data = listData;
                    return result.data;
                }
                return listData;
            }
        }).onErrorResumeNext(new HttpResultFunc<>()).compose(RxObservableUtils.applyIoToMainScheduler());
    }


    /**
     * Posts params as JSON and parses the whole body as a raw Result. A non-null error is thrown
     * as ServerException; otherwise the Result itself is emitted. No cache or connectivity check
     * is involved.
     */
    public Observable<Result> observePostJsonResult() {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = service.ObpostJson(replaceNullValues(headers), requireUrl(url), toJsonBody(params));
        return call.map(s -> {
            Result result = (Result) GsonUtils.fromJson(s, Result.class);
            if (result.error != null) {
                throw new ServerException(result.error.code, result.error.message);
            } else {
                return result;
            }
        }).onErrorResumeNext(new HttpResultFunc<>()).compose(RxObservableUtils.applyIoToMainScheduler());
    }

    /**
     * Multipart upload of files and params, with the same Result handling as
     * observePostJsonResult.
     */
    public Observable<Result> observeUploadResult() {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = service.obUpload(replaceNullValues(headers), requireUrl(url), buildMultipartParts(multipartStrings, params));
        return call.map(s -> {
            Result result = (Result) GsonUtils.fromJson(s, Result.class);
            if (result.error != null) {
                throw new ServerException(result.error.code, result.error.message);
            } else {
                return result;
            }
        }).onErrorResumeNext(new HttpResultFunc<>()).compose(RxObservableUtils.applyIoToMainScheduler());
    }

    /**
     * The whole body is parsed into clazz, not just "data". If clazz is a BaseResponse with a
     * non-null error, the error is thrown. Otherwise the parsed object itself is emitted, even
     * when it is a BaseResponse with null data.
     */
    public <T> Observable<T> observeUpload(Class<T> clazz) {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = service.obUpload(replaceNullValues(headers), requireUrl(url), buildMultipartParts(multipartStrings, params));
        return call.map(s -> {
            Result<T> result = new Result<>();
            Object object = GsonUtils.fromJson(s, clazz);
            if (object instanceof BaseResponse && ((BaseResponse) object).error != null) {
                Result.Error error = ((BaseResponse) object).error;
                throw new ServerException(error.code, error.message);
            } else {
                result.data = (T) object;
                return result.data;
            }
        }).onErrorResumeNext(new HttpResultFunc<>()).compose(RxObservableUtils.applyIoToMainScheduler());
    }

    /**
     * JSON POST whose success value is the "data" member parsed into clazz; an "error" member that
     * is present and non-null is thrown instead.
     */
    public <T> Observable<T> observePostJson(Class<T> clazz) {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = service.ObpostJson(replaceNullValues(headers), requireUrl(url), toJsonBody(params));
        return call.map(s -> {
            JSONObject json = new JSONObject(s);
            Result<T> result = new Result<>();
            if (!json.isNull("error")) {
                Result.Error error = GsonUtils.fromJson(json.optString("error"), Result.Error.class);
                result.error = error;
                throw new ServerException(error.code, error.message);
            } else {
                result.data = GsonUtils.fromJson(json.optString("data"), clazz);
                return result.data;
            }
        }).onErrorResumeNext(new HttpResultFunc<>()).compose(RxObservableUtils.applyIoToMainScheduler());
    }

    /**
     * Passes a null dialog, so the scheduler transformer is applied instead of the progress dialog
     * transformer.
     */
    public <T> Observable<T> observePostJsonNoDialog(Class<T> clazz) {
        return observePostJsonWithDialog(clazz, null);
    }

    /**
     * 如果dialog为null，则不显示加载框
     *
     * @param clazz  返回数据的类型
     * @param dialog 加载框
     * @param <T>    返回数据的类型
     */
    public <T> Observable<T> observePostJsonWithDialog(Class<T> clazz, Dialog dialog) {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = service.ObpostJson(replaceNullValues(headers), requireUrl(url), toJsonBody(params));
        return call.map(s -> {
            Result<T> result = new Result<>();
            // The whole body is parsed into clazz, so only a clazz that extends BaseResponse can
            // have its error field stop the stream.
            Object object = GsonUtils.fromJson(s, clazz);
            if (object instanceof BaseResponse && ((BaseResponse) object).error != null) {
                Result.Error error = ((BaseResponse) object).error;
                throw new ServerException(error.code, error.message);
            } else {
                result.data = (T) object;
                return result.data;
            }
        }).onErrorResumeNext(new HttpResultFunc<>()).compose(dialog!=null ? RxObservableUtils.progressDialogTransformer(dialog) :RxObservableUtils.applyIoToMainScheduler()  );
    }

    public <T> Observable<T> observeGetNoDialog(Class<T> clazz) {
        return observeGetWithDialog(clazz, null);
    }

    /**
     * GET counterpart of observePostJsonWithDialog: the whole body is parsed into clazz,
     * BaseResponse errors are thrown, and a non-null dialog selects progressDialogTransformer. No
     * cache is used.
     */
    public <T> Observable<T> observeGetWithDialog(Class<T> clazz, Dialog dialog) {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = service.Obget(replaceNullValues(headers), requireUrl(url), queryParams());
        return call.map(s -> {
            Result<T> result = new Result<>();
            Object object = GsonUtils.fromJson(s, clazz);
            if (object instanceof BaseResponse && ((BaseResponse) object).error != null) {
                Result.Error error = ((BaseResponse) object).error;
                throw new ServerException(error.code, error.message);
            } else {
                result.data = (T) object;
                return result.data;
            }
        }).onErrorResumeNext(new HttpResultFunc<>()).compose(dialog!=null ? RxObservableUtils.progressDialogTransformer(dialog) :RxObservableUtils.applyIoToMainScheduler()  );
    }


    /**
     * JSON POST counterpart of observeGetList, with the same rules for a missing or non-array
     * "data".
     */
    public <T> Observable<List<T>> observePostJsonList(Class<T> clazz) {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = service.ObpostJson(replaceNullValues(headers), requireUrl(url), toJsonBody(params));
        return call.map(s -> {
            JSONObject json = new JSONObject(s);
            Result<List<T>> result = new Result<>();
            if (!json.isNull("error")) {
                Result.Error error = GsonUtils.fromJson(json.optString("error"), Result.Error.class);
                result.error = error;
                throw new ServerException(error.code, error.message);
            } else {
                List<T> listData = new ArrayList<>();
                if (json.has("data")) {
                    JSONArray dataArr = json.optJSONArray("data");
                    for (int i = 0; dataArr != null && i < dataArr.length(); i++) {
                        listData.add(GsonUtils.fromJson(dataArr.optString(i), clazz));
                    }
                    result.data = listData;
                    return result.data;
                }
                return listData;
            }
        }).onErrorResumeNext(new HttpResultFunc<>()).compose(RxObservableUtils.applyIoToMainScheduler());
    }

    /**
     * GET whose whole body is parsed into clazz and emitted even when it carries an error or no
     * data; the caller checks both.
     */
    public <T> Observable<T> observeResponse(Class<T> clazz) {
        RetrofitHttpService service = HttpUtil.getService();
        Observable<String> call = service.Obget(replaceNullValues(headers), requireUrl(url), queryParams());
        return call.map(s -> GsonUtils.fromJson(s, clazz)).onErrorResumeNext(new HttpResultFunc<T>()).compose(RxObservableUtils.applyIoToMainScheduler());
    }

    /**
     * GET whose whole body is parsed into clazz; an error in it is thrown as a ServerException.
     */
    public <T> Observable<T> get(Class<T> clazz) {
        return observeGetNoDialog(clazz);
    }

    /**
     * Same as get: it delegates to observeGetNoDialog, as observe and observeAs below also do.
     */
    public <T> Observable<T> request(Class<T> clazz) {
        return observeGetNoDialog(clazz);
    }

    public <T> Observable<T> observe(Class<T> clazz) {
        return observeGetNoDialog(clazz);
    }

    public <T> Observable<T> observeAs(Class<T> clazz) {
        return observeGetNoDialog(clazz);
    }

    /**
     * 处理错误,所有错误都会被这里拦截
     */
    class HttpResultFunc<T> implements Function {

        private HttpResultFunc() {
        }

        @Override
        public Object apply(@NonNull Object throwable) throws Exception {
            return toErrorObservable((Throwable) throwable);
        }

        /**
         * Replaces the stream with one that fails with whatever ExceptionEngine.handleException
         * returns for t, so subscribers see that converted error rather than the raw one.
         */
        public Observable<T> toErrorObservable(@NonNull Throwable t) throws Exception {
            //拦截到错误消息
            return Observable.error(ExceptionEngine.handleException(t));
        }
    }


}
