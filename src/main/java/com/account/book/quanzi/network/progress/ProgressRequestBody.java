/*
 * Wraps a RequestBody so that writing it reports upload progress to a listener. writeTo wraps the
 * given sink in a counting ForwardingSink, buffers it, and lets the inner body write through it.
 * Each write adds its byte count and calls the listener with the bytes so far, the total, and
 * whether the two match. Content type and length come from the wrapped body.
 */
package com.account.book.quanzi.network.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private RequestBody body;
    private ProgressListener listener;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0;
            long totalBytes = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is fetched on the first write, and again on later writes while it is
                // still 0. With a length of 4096 and two 2048-byte writes, the listener gets
                // 2048/4096 false, then 4096/4096 true.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;
                // An unknown length of -1 never equals the count, so done is never reported as
                // true.
                listener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
            }
        };
    }


    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The wrapped sink is built on each call, so a second write (a retry or a redirect) goes to
        // the sink it is given and counts its bytes from zero.
        bufferedSink = Okio.buffer(wrapSink(sink));
        body.writeTo(bufferedSink);
        // Pushes the buffered bytes through the counting sink, so the final progress call happens
        // before writeTo returns.
        bufferedSink.flush();
    }
}
