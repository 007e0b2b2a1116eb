// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.internet.core;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

/**
 * The HTTP transport used by BeanRequestFactory. returnType is String.class or byte[].class;
 * timeouts are in seconds, 0 keeps the transport's default.
 */
public interface HttpClientInterface {

    void init(Context application);

    void shutdown();

    void setHttpReturnListener(HttpRequestHookListener returnListener);

    boolean isNetworkAvailable();

    <T> T getResource(Class<T> returnType, String apiName, String action, HttpEntity entity, List<NameValuePair> headers) throws NetWorkException;

    <T> T getResource(Class<T> returnType, String apiName, String action, HttpEntity entity, List<NameValuePair> headers, int readTimeout, int connectionTimeout, int writeTimeOut) throws NetWorkException;

    <T> T postResource(Class<T> returnType, String apiName, String action, HttpEntity entity, List<NameValuePair> headers) throws NetWorkException;

    <T> T postResource(Class<T> returnType, String apiName, String action, HttpEntity entity, List<NameValuePair> headers, int readTimeout, int connectionTimeout, int writeTimeOut) throws NetWorkException;

    InputStream getInputStreamResource(String apiName, String action, HttpEntity entity, List<NameValuePair> headers) throws NetWorkException;

    String getInputStreamResourceCallBackMode(String apiName, String action, HttpEntity entity, List<NameValuePair> headers) throws NetWorkException;
}
