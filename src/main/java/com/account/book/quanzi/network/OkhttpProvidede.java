/*
 * Lazily builds one shared OkHttpClient with the token-header and query-parameter interceptors,
 * 20-second connect, read and write timeouts, and retry on connection failure. HttpUtil's builder
 * uses it when no other client is given.
 */
package com.account.book.quanzi.network;

import android.content.Context;

import com.account.book.quanzi.network.interceptor.QueryParameterInterceptor;
import com.account.book.quanzi.network.interceptor.TokenHeadersInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkhttpProvidede {
    static OkHttpClient client;

    public static OkHttpClient getClient(Context context, String BASE_URL, List<String> extraUrls) {
        if (client == null) {
            synchronized (OkhttpProvidede.class) {
                // Double-checked, so concurrent first calls build only one client; later calls
                // return that same client whatever arguments they pass.
                if (client == null) {
                    client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenHeadersInterceptor())
                    .addInterceptor(new QueryParameterInterceptor())
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .build();

                }

            }
        }
        return client;
    }

}
