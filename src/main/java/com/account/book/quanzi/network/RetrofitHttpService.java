/*
 * Declares the Retrofit endpoints that HttpUtil instantiates. Each takes its path through @Url,
 * resolved against the base URL set in HttpUtil, and its headers through @HeaderMap. HttpBuilder's
 * execute methods use the Call-returning methods with enqueue, while its observe methods use the
 * Observable-returning ones. String results depend on the scalars converter that build2 installs.
 */
package com.account.book.quanzi.network;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * url中不必也不要包含baseUrl内容
 */
public interface RetrofitHttpService {


    /**
     * 只是发出请求的通道，不管返回值如何都会回调成功
     */
    @GET
    Call<String> get(@Url String url);

    @GET
    Call<String> get(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * Retrofit turns each query map value into a string; HttpBuilder strips null values first
     * through queryParams.
     */
    @GET
    Call<String> get(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> params);

    @POST
    Call<String> postJson(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody requestBody);

    /**
     * Sends the map as URL-encoded form fields in the POST body.
     */
    @FormUrlEncoded
    @POST
    Call<String> postForm(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, Object> params);

    @GET
    Call<ResponseBody> download(@Url String Url);

    /**
     * Each part carries its own name, so the list can mix file parts and text fields, as
     * buildMultipartParts produces.
     */
    @Multipart
    @POST
    Call<String> upLoad(@HeaderMap Map<String, String> headers, @Url String url, @Part List<MultipartBody.Part> partList);

    @Multipart
    @POST
    Call<String> upLoad(@HeaderMap Map<String, String> headers, @Url String url, @PartMap Map<String, RequestBody> params);

    /*
     * 下面的定义是有返回值的写法风格
     */
    @GET
    Observable<String> Obget(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> params);


    /**
     * The JSON body is sent as it is; HttpBuilder builds it with toJsonBody.
     */
    @POST
    Observable<String> ObpostJson(@HeaderMap Map<String, String> headers, @Url String Url, @Body RequestBody requestBody);

    @Multipart
    @POST
    Observable<String> obUpload(@HeaderMap Map<String, String> headers, @Url String Url, @Part List<MultipartBody.Part> partList);

}
