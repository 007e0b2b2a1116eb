package com.account.book.quanzi.network.interceptor;

import com.account.book.quanzi.network.HttpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        // The request is sent unchanged, and only the response headers are rewritten. For example,
        // Cache-Time 60 yields Cache-Control max-age=60.
        Response originalResponse = chain.proceed(oldRequest);
        String cacheTime = oldRequest.header("Cache-Time");
        if (!HttpUtil.isEmpty(cacheTime)) {
            return originalResponse.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", "max-age=" + cacheTime).build();
        } else {
            return originalResponse;
        }
    }
}
