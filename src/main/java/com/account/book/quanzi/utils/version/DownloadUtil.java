/*
 * Downloads one URL to a local file through Retrofit and OkHttp, reporting byte progress and the
 * outcome through callbacks. A caller fills a Builder with the absolute URL, target file, progress
 * listener and success and failure callbacks, then calls download(). That builds a client with
 * progress tracking, registers a handler that forwards progress to the listener, and enqueues the
 * request. The response body is copied to the file and the callback gets its path.
 */
package com.account.book.quanzi.utils.version;

import com.account.book.quanzi.network.RetrofitHttpService;
import com.account.book.quanzi.network.interfaces.onCommonSuccess;
import com.account.book.quanzi.network.interfaces.onFailed;
import com.account.book.quanzi.network.progress.DownloadProgressHandler;
import com.account.book.quanzi.network.progress.ProgressHelper;
import com.account.book.quanzi.network.progress.ProgressListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadUtil {


    /**
     * All four of file, progressListener, successCallback and failureCallback are used without
     * null checks, so every one must be set before download().
     */
    public static class Builder {
        String url;
        File file;
        ProgressListener progressListener;
        onCommonSuccess successCallback;
        onFailed failureCallback;

        public Builder() {
            init();
        }

        public Builder(String url) {
            this.url = url;
            init();
        }

        private void init() {

        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder setSuccessCallback(onCommonSuccess successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Builder setFailureCallback(onFailed failureCallback) {
            this.failureCallback = failureCallback;
            return this;
        }

        public static boolean isEmpty(String key) {

            // Besides null and "", the literal text "null" also counts as empty, e.g. a value
            // built by concatenating a null reference.
            return null == key || "null".equals(key) || "".equals(key);
        }

        /**
         * Rejects an empty url with a NullPointerException thrown synchronously from download(),
         * before any request is queued or any callback runs.
         */
        private String requireUrl(String url) {
            if (isEmpty(url)) {
                throw new NullPointerException("absolute url can not be empty");
            }
            return url;
        }

        public void download() {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://downloads.example/")
                    .client(ProgressHelper.addProgress((OkHttpClient.Builder) null).build())
                    .build();

            RetrofitHttpService apiService = retrofit.create(RetrofitHttpService.class);

            // The progress handler is registered before the call is created and enqueued, and each
            // progress event is passed straight to the builder's listener.
            ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
                @Override
                protected void onProgress(long curByte, long totalByte, boolean done) {
                    progressListener.onProgress(curByte, totalByte, done);
                }
            });

            final Call<ResponseBody> call = apiService.download(requireUrl(url));
            // enqueue runs the request asynchronously, so download() returns at once and the
            // outcome arrives only through one of the two callbacks below.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Retrofit calls onResponse for any HTTP status; for a non-2xx reply
                        // body() is null, so the NullPointerException lands in the catch and is
                        // reported as a failure.
                        InputStream inputStream = response.body().byteStream();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        BufferedInputStream bis = new BufferedInputStream(inputStream);
                        // Copies in chunks of up to 1024 bytes, writing exactly count bytes each
                        // time, so a final short read such as 300 bytes is not padded.
                        byte[] buffer = new byte[1024];
                        int count = -1;
                        while ((count = bis.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, count);
                            fileOutputStream.flush();
                        }
                        fileOutputStream.close();
                        bis.close();
                        inputStream.close();

                        // Success is reported only after all streams are closed, so the file at
                        // this path is complete when the callback runs.
                        successCallback.success(file.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading or writing, including a missing body,
                        // reaches the failure callback rather than the success one.
                        failureCallback.Failed(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network-level failures, where no HTTP response arrived, are reported through
                    // the same failure callback.
                    failureCallback.Failed(t);
                }
            });
        }
    }

}
