/*
 * Removes the prefix from the URL of requests that carry a DOWNLOAD header before sending them;
 * other requests pass through unchanged.
 */
package com.account.book.quanzi.network.interceptor;

import com.account.book.quanzi.network.HttpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadInterceptor implements Interceptor {

    /**
     * Must be set before a marked request arrives.
     */
    String prefix;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request oldRequest = chain.request();
        String download = oldRequest.header("DOWNLOAD");
        if(HttpUtil.isEmpty(download)){
            response = chain.proceed(oldRequest);
        }else {
            String url = oldRequest.url().toString();
            // replace removes every occurrence of prefix, not only a leading one. The DOWNLOAD
            // header stays on the rebuilt request, because newBuilder copies the headers.
            url = url.replace(prefix, "");
            Request request = oldRequest.newBuilder().url(url).build();
            response = chain.proceed(request);
        }
        return response;
    }
}
