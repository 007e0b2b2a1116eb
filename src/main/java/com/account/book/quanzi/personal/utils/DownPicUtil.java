/*
 * Saves an image given either as an http(s) URL or as base64 data into a webViewCache folder on
 * external storage. downloadPic prepares the folder, then an AsyncTask writes the file off the
 * main thread. In onPostExecute, on the main thread, it hands the file path to the listener.
 */
package com.account.book.quanzi.personal.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;

import com.account.book.quanzi.utils.ExceptionReportUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载图片工具类
 */
public class DownPicUtil {

    public static void downloadPic(String url, DownFinishListener listener) {
        String dirFile = Environment.getExternalStorageDirectory().getPath();
        File file = new File(dirFile + "" + File.separator + "webViewCache");
        if (!file.exists()) {
            // mkdir creates only this last folder, so the external storage root must already
            // exist.
            file.mkdir();
        }
        downloadInBackground(file.getPath(), url, listener);
    }

    private static void downloadInBackground(final String dir, final String path,
            final DownFinishListener listener) {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return download(params);
            }

            @Override
            protected void onPostExecute(String result) {
                notifyResult(result);
            }

            protected String download(Void... params) {
                String downLoadPath;
                // The name is the current time in milliseconds followed by "png", so two calls in
                // the same millisecond target the same file.
                String strFileName = System.currentTimeMillis() + "" + "png";
                File file = new File(dir + File.separator + strFileName);
                // Any path starting with "http", https included, is streamed from the network.
                // Anything else is treated as base64 data and decoded into the file.
                if (path.startsWith("http")) {
                    downLoadPath = path;
                    downloadToFile(file, downLoadPath);
                } else {
                    // data:image/png;base64,
                    downLoadPath = file.getAbsolutePath();
                    decodeBase64ToFile(path, downLoadPath);
                }
                // The path is returned whether or not writing succeeded, since both helpers catch
                // and report their own exceptions.
                return file.getPath();
            }

            protected void notifyResult(String result) {
                super.onPostExecute(result);
                if (result != null && listener != null) {
                    listener.getDownPath(result);
                }
            }
        }.execute();
    }

    /**
     * 下载文件
     */
    private static void downloadToFile(File file, String downLoadPath) {
        try {
            URL url = new URL(downLoadPath);
            InputStream input = url.openStream();
            OutputStream output = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int count;
            // Copies in 1024-byte chunks until read reports end of stream with -1.
            while ((count = input.read(bytes)) != -1) {
                output.write(bytes, 0, count);
            }
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    /**
     * base64转image
     *
     * @param base64Data base64信息
     * @param path 图片转储路径
     */
    public static void decodeBase64ToFile(String base64Data, String path) {
        // Only the second comma-separated part is decoded, which drops a data-URI header such as
        // "data:image/png;base64,". Without a comma the whole string is decoded.
        String[] imgs = base64Data.split(",");
        String headStr = base64Data;
        if (imgs != null && imgs.length > 1) {
            headStr = imgs[1];
        }
        try {
            // Malformed base64 makes Base64.decode throw IllegalArgumentException, which the catch
            // below reports.
            byte[] bytes = Base64.decode(headStr, Base64.DEFAULT);
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] < 0) {
                    bytes[i] += 256;
                }
            }
            OutputStream out = new FileOutputStream(path);
            out.write(bytes);
            out.flush();
            out.close();
        } catch (Exception e) {
            // 捕抓异常信息上传
            ExceptionReportUtil.report(e);
            e.printStackTrace();
        }
    }

    public interface DownFinishListener {
        void getDownPath(String file);
    }

}
