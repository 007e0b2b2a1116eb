/*
 * handleException checks the error's type in a fixed order and returns one ApiException. An
 * existing ApiException passes unchanged, and a ServerException keeps its own code and message. An
 * HTTP error takes its status as the code. Parse, timeout and connection errors get the codes
 * below, and anything else falls to UNKNOWN.
 */
package com.account.book.quanzi.network.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * Turns any error of an HttpBuilder stream into an ApiException with a message for the user.
 */
public class ExceptionEngine {

    // Codes for errors that have no server or HTTP code.
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        // Passed through as is, so handling an error twice keeps the first code and message.
        if (e instanceof ApiException) {
            ex = (ApiException) e;
        } else if (e instanceof ServerException) {
            // The server's own code and message, e.g. 401 logs the user out in BaseObserver.
            ServerException serverException = (ServerException) e;
            ex = new ApiException(serverException, serverException.getCode());
            ex.setDisplayMessage(serverException.getMessage());
        } else if (e instanceof HttpException) {
            // The HTTP status becomes the code, for example 404, alongside a generic message.
            ex = new ApiException(e, ((HttpException) e).code());
            ex.setDisplayMessage("网络错误");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            ex = new ApiException(e, PARSE_ERROR);
            ex.setDisplayMessage("解析错误");
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, TIMEOUT_ERROR);
            ex.setDisplayMessage("网络请求超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ApiException(e, NETWORK_ERROR);
            ex.setDisplayMessage("似乎已断开与互联网连接");
        } else {
            // Any other Throwable, null included, ends here with code 1000.
            ex = new ApiException(e, UNKNOWN);
            ex.setDisplayMessage("未知错误");
        }
        return ex;
    }
}
