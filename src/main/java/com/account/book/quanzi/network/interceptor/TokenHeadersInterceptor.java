/*
 * Reads the token from SettingManager on each request, so a login or logout applies to the next
 * call without rebuilding the client.
 */
package com.account.book.quanzi.network.interceptor;

import android.text.TextUtils;

import com.account.book.quanzi.Setting.SettingManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored login token as the Authorization header, as the token requests of the corelib
 * client do (the raw token, no prefix). Requests made before a login go out without it.
 */
public class TokenHeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SettingManager.getInstance().getProperty(SettingManager.KEY_TOKEN);
        // An Authorization header set by the caller is kept as it is, and an empty token adds
        // nothing.
        if (TextUtils.isEmpty(token) || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", token).build());
    }
}
