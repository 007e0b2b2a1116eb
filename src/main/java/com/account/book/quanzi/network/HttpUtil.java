/*
 * Holds the process-wide Retrofit service that HttpBuilder obtains through getService.
 * SingletonBuilder.build2 creates it from a base URL, the scalars converter, the RxJava2 call
 * adapter and the shared OkHttpClient, so interface methods can return Call<String> or
 * Observable<String>. Until build2 has run, getService and getInstance throw NullPointerException.
 * A static map also records tagged in-flight calls for HttpBuilder's execute methods.
 */
package com.account.book.quanzi.network;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 实例中有设置baseUrl
 * url中不必也不要包含baseUrl内容
 */
public class HttpUtil {
    /**
     * Set by build2; getService and getInstance throw NullPointerException while it is null.
     */
    private static volatile HttpUtil instance;
    private static volatile RetrofitHttpService service;
    /**
     * Maps tag.toString() + url to its Call. registerCall writes to it and cancelCall trims it,
     * both while holding the lock on this map.
     */
    static Map<String, Call> pendingCalls = new HashMap<>();

    private HttpUtil(RetrofitHttpService service) {
        HttpUtil.service = service;
    }

    public static RetrofitHttpService getService() {
        if (instance == null) {
            throw new NullPointerException("HttpUtil has not be initialized");
        }
        return service;
    }

    public static HttpUtil getInstance() {
        if (instance == null) {
            throw new NullPointerException("HttpUtil has not be initialized");
        }
        return instance;
    }

    /**
     * The literal text "null" also counts as empty, as produced when a null is concatenated into a
     * string.
     */
    public static boolean isEmptyString(String s) {
        return s == null || "null".equals(s) || "".equals(s);
    }

    public static boolean isEmpty(String s) {
        return isEmptyString(s);
    }

    public static synchronized void registerCall(Object tag, String url, Call call) {
        if (tag != null) {
            synchronized (pendingCalls) {
                // For example, tag "home" with url "user/info" gives the key "homeuser/info".
                pendingCalls.put(tag.toString() + url, call);
            }
        }
    }

    public static synchronized void cancelCall(String url) {
        synchronized (pendingCalls) {
            // Takes the first key that contains url, in HashMap order, and removes it; if no key
            // contains url, the remove uses url itself. Only the map entry is removed; the Call
            // itself is not touched.
            for (String s : pendingCalls.keySet()) {
                if (s.contains(url)) {
                    url = s;
                    break;
                }
            }
            pendingCalls.remove(url);
        }
    }


    public static class SingletonBuilder {
        private List<Converter.Factory> converterFactories = new ArrayList<>();
        private List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private String baseUrl;
        private List<String> extraUrls = new ArrayList<>();
        OkHttpClient client;
        private Context context;

        /**
         * Keeps the application context when it can be obtained, falling back to the given context
         * if that call throws.
         */
        public SingletonBuilder(Context context) {
            try {
                this.context = context.getApplicationContext();
            } catch (Exception e) {
                e.printStackTrace();
                this.context = context;
            }
        }

        public SingletonBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public HttpUtil build2() {

            if (isEmptyString(baseUrl)) {
                throw new NullPointerException("BASE_URL can not be null");
            }


            // With no factories added, responses become plain strings through the scalars
            // converter, and Observable return types work through the RxJava2 adapter.
            if (converterFactories.size() == 0) {
                converterFactories.add( ScalarsConverterFactory.create());
            }

            if (callAdapterFactories.size() == 0) {
                callAdapterFactories.add(RxJava2CallAdapterFactory.create());
            }

            if (client == null) {
                // A client assigned beforehand is used as is; otherwise the shared client comes
                // from OkhttpProvidede.
                client = OkhttpProvidede.getClient(context, baseUrl, extraUrls);
            }

            Retrofit.Builder rfBuilder = new Retrofit.Builder();
            for (Converter.Factory factory : converterFactories) {
                rfBuilder.addConverterFactory(factory);
            }
            for (CallAdapter.Factory factory : callAdapterFactories) {
                rfBuilder.addCallAdapterFactory(factory);
            }


            Retrofit result = rfBuilder.baseUrl(baseUrl)
                    .client(client)
                    .build();

            RetrofitHttpService service = result.create(RetrofitHttpService.class);
            // Each call replaces the previous instance and service.
            instance = new HttpUtil(service);
            return instance;
        }

    }

}
