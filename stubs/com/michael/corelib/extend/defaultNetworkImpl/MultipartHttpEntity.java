// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.extend.defaultNetworkImpl;

import android.os.Bundle;

import com.michael.corelib.internet.core.RequestEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data body made of a RequestEntity: its params as form fields, then its file
 * items. The HTTP client reads the RequestEntity itself; as an HttpEntity it writes the same parts.
 */
public class MultipartHttpEntity extends AbstractHttpEntity {

    private static final String BOUNDARY = "-----------------------------114975832116442893661388290519";

    private final RequestEntity requestEntity;

    public MultipartHttpEntity(RequestEntity requestEntity) {
        this.requestEntity = requestEntity;
        setContentType("multipart/form-data; boundary=" + BOUNDARY);
    }

    public RequestEntity getRequestEntity() {
        return requestEntity;
    }

    /**
     * The MIME type guessed from the file name's extension, application/octet-stream if unknown.
     */
    public static String getMimeType(String path) {
        String type = path == null ? null : URLConnection.guessContentTypeFromName(path);
        return type != null ? type : "application/octet-stream";
    }

    public static String getContentType(String path) {
        return getMimeType(path);
    }

    private MultipartBody buildBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder(BOUNDARY).setType(MultipartBody.FORM);
        Bundle params = requestEntity.getBasicParams();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.getString(key));
            }
        }
        for (RequestEntity.MultipartFileItem item : requestEntity.getFileItems()) {
            String type = item.getContentType() != null ? item.getContentType() : getMimeType(item.getFileName());
            builder.addFormDataPart(item.getName(), item.getFileName(), RequestBody.create(MediaType.parse(type), item.getFile()));
        }
        return builder.build();
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        try {
            return buildBody().contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        Buffer buffer = new Buffer();
        buildBody().writeTo(buffer);
        return buffer.inputStream();
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        BufferedSink sink = Okio.buffer(Okio.sink(outStream));
        buildBody().writeTo(sink);
        sink.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
