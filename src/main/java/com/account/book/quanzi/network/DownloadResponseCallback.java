/*
 * Receives a Retrofit download response and streams its body into a file, reporting through a
 * DownloadUtil.Builder's callbacks. The target file is savePath/fileName, and the body is copied
 * in 1024-byte chunks before success receives the file path. A missing body or any IOException
 * during the copy leads to the failure callback. A transport failure goes straight to the failure
 * callback without touching any file.
 */
package com.account.book.quanzi.network;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DownloadResponseCallback implements Callback<ResponseBody> {

    /**
     * Supplies the save path, file name and callbacks, and must be set before the call completes.
     */
    DownloadUtil.Builder builder;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Built before the try so the catch block can still reach it for deletion.
        File file = new File(builder.savePath, builder.fileName);
        try {
            ResponseBody body = response.body();
            // A null body is turned into an IOException so it takes the same cleanup path, with
            // the HTTP status code in the message.
            if (body == null) {
                throw new IOException("Empty response body, HTTP " + response.code());
            }
            InputStream is = body.byteStream();
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            fos.close();
            bis.close();
            is.close();
            // Success fires only after every stream is closed. On an IOException the stack trace
            // is printed, the partial file is removed and the failure callback runs.
            builder.successCallback.success(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            builder.failureCallback.Failed(e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // No file has been opened on this path, so only the callback runs.
        builder.failureCallback.Failed(t);
    }
}
