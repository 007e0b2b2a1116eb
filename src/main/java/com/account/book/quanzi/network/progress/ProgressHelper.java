/*
 * A network interceptor added by addProgress wraps every response body in a ProgressResponseBody.
 * Its counting source calls a ProgressListener after each read, and that listener forwards to the
 * one static ProgressHandler. Progress is reported only as the body is read, on the reading
 * thread. All clients built this way share that handler.
 */
package com.account.book.quanzi.network.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Reports the progress of response bodies read through a client built by addProgress to the
 * handler last set with setProgressHandler.
 */
public class ProgressHelper {

    /**
     * Static and shared: setting it redirects the progress of every wrapped client, and null stops
     * reporting.
     */
    private static ProgressHandler progressHandler;

    public static void setProgressHandler(ProgressHandler handler) {
        progressHandler = handler;
    }

    /**
     * Adds the progress reporting to the given builder, or to a new one when it is null.
     */
    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        // As a network interceptor it sees responses fetched over the network, not those served
        // from OkHttp's cache.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response original = chain.proceed(chain.request());
                return original.newBuilder()
                        .body(new ProgressResponseBody(original.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long progress, long total, boolean done) {
                                // Read once into a local so that a concurrent
                                // setProgressHandler(null) cannot clear it between the check and
                                // the call.
                                ProgressHandler handler = progressHandler;
                                if (handler != null) {
                                    handler.sendMessage(progress, total, done);
                                }
                            }
                        }))
                        .build();
            }
        });
        return builder;
    }

    /**
     * Counts the bytes read from the wrapped body.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Made once and reused, so every caller of source() shares one count instead of
            // restarting it.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(countingSource(body.source()));
            }
            return bufferedSource;
        }

        private Source countingSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // -1 marks the end of the body.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Example: a 1000-byte body read as 512, 488 and then -1 reports 512/1000,
                    // 1000/1000, and 1000/1000 with done true. Without a known length, total is
                    // -1.
                    listener.onProgress(totalBytesRead, body.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
