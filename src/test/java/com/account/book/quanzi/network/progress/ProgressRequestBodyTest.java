package com.account.book.quanzi.network.progress;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;

/** An upload body that tells its listener how many bytes went out. */
public class ProgressRequestBodyTest {

    private final List<String> progress = new ArrayList<>();

    private ProgressRequestBody body() {
        return new ProgressRequestBody(RequestBody.create(MediaType.parse("text/plain"), "hello"),
                (sent, total, done) -> progress.add(sent + "/" + total + (done ? " done" : "")));
    }

    /** Written once, the bytes reach the sink and the last report is done. */
    @Test
    public void uploadReportsItsBytes() throws Exception {
        Buffer sink = new Buffer();
        body().writeTo(sink);
        assertEquals("hello", sink.readUtf8());
        assertEquals("[5/5 done]", progress.toString());
    }

    /** Written again, as a retry does, the bytes go to the new sink and count from zero. */
    @Test
    public void secondWriteGoesToItsOwnSink() throws Exception {
        ProgressRequestBody body = body();
        body.writeTo(new Buffer());
        Buffer retry = new Buffer();
        body.writeTo(retry);
        assertEquals("hello", retry.readUtf8());
        assertEquals("[5/5 done, 5/5 done]", progress.toString());
    }
}
