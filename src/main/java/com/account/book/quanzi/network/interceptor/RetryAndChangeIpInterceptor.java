/*
 * Retries a request whose attempt threw an exception, switching the host on each retry. Every
 * proceed call is wrapped so that an exception becomes a null response. While the response is null
 * and retries remain, the URL's host is toggled between currentHost and an entry from ipList and
 * the request is sent again. When no attempt succeeds, an IOException is thrown.
 */
package com.account.book.quanzi.network.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryAndChangeIpInterceptor implements Interceptor {
    /**
     * The loop runs while tryCount <= maxRetries, so maxRetries 2 gives one first attempt plus
     * three retries.
     */
    int maxRetries;
    List<String> ipList;
    String currentHost;

    /**
     * If the URL contains currentHost, the first list entry that differs from it takes its place.
     * Otherwise the first list entry found in the URL is replaced by currentHost. A null or empty
     * list leaves the URL unchanged.
     */
    private String replaceHost(String url) {
        if(ipList == null || ipList.size() == 0){
            return url;
        }
        if(url.contains(currentHost)){
            for(String ip : ipList){
                if(!currentHost.equals(ip)){
                    url = url.replace(currentHost, ip);
                    break;
                }
            }
        }else{
            for(String ip : ipList){
                if(url.contains(ip)){
                    url = url.replace(ip, currentHost);
                    break;
                }
            }
        }
        return url;
    }

    /**
     * Any exception, including an IOException, is swallowed and reported as null.
     */
    private Response proceedSafely(Chain chain, Request request) {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception ignored) {

        }
        return response;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = proceedSafely(chain, request);
        String url = request.url().toString();

        int tryCount = 0;
        // Only an attempt that threw is retried; a response with an error status is returned as it
        // is.
        while (response == null && tryCount <= maxRetries) {
            // url carries over between passes, so retries alternate hosts. With currentHost h and
            // list [h, x], the first retry goes to x and the second back to h.
            url = replaceHost(url);
            Request retryRequest = request.newBuilder().url(url).build();
            Log.d("intercept", "Request is not successful - " + tryCount);
            tryCount++;
            response = proceedSafely(chain, retryRequest);
        }
        if(response == null){
            // A 'final' response is necessary to complete the chain.
            throw new IOException();
        }else{
            return response;
        }
    }
}
