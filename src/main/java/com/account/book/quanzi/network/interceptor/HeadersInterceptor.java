/*
 * Adds headers to each outgoing request: Authorization with the stored token when one exists, and
 * Content-Type application/json in every case.
 */
package com.account.book.quanzi.network.interceptor;

import android.text.TextUtils;

import com.account.book.quanzi.Setting.SettingManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadersInterceptor implements Interceptor{
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        String token = SettingManager.getInstance().getProperty("token");
        Request.Builder builder = oldRequest.newBuilder();
        // Without a token no Authorization header is added, but one already on the request is
        // kept.
        if(!TextUtils.isEmpty(token)){
            builder.header("Authorization", SettingManager.getInstance().getProperty("token"));
        }
        // header() replaces any existing Content-Type, and the original method and body are
        // carried over.
        builder.header("Content-Type", "application/json")
                .method(oldRequest.method(), oldRequest.body());
        Request request = builder.build();
        return chain.proceed(request);
    }
}
