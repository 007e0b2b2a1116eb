/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. JavaScript can show a
 * share dialog, open the points store, points and VIP pages, download an APK through the system
 * DownloadManager, and log the page HTML. The constructor takes the DownloadManager from the given
 * context. startDownload records the latest apk name and download id, and the owner reads the
 * manager and name through the getters. Methods called from JavaScript run on a WebView background
 * thread, not the UI thread.
 */
package com.account.book.quanzi.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.account.book.quanzi.personal.score.ScoreActivityNew;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.RecommendDialog;

/**
 * JS调用类
 */
public class WebAppInterface {
    Context context;
    private DownloadManager downloadManager;
    /**
     * Stays -1 until the first enqueue. Each later download overwrites it, so only the most recent
     * one is tracked.
     */
    private long downloadId = -1;
    /**
     * Null until a download starts. getAppName returns the name of the most recent download only.
     */
    private String apkName;

    RecommendDialog recommendDialog = null;
    private String storeUrl =
            "https://ledger.example/duiba/pointsshop";

    WebAppInterface(Context c) {
        context = c;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @JavascriptInterface
    public void myRecommend(String title, String explain, String url, String viewUrl) {
        // The dialog appears only when title, explain and viewUrl are all non-empty. The image url
        // is passed through even if empty.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(explain) && !TextUtils.isEmpty(viewUrl)) {
            recommendDialog = new RecommendDialog(context);
            recommendDialog.setTargetUrl(viewUrl);  //设置链接
            recommendDialog.setImageUrl(url);       //设置图片资源
            recommendDialog.setShareTitle(title);          //设置标题
            recommendDialog.setShareSummary(explain);          //设置描述
            recommendDialog.show();
        }
    }

    /*跳转积分商城*/
    @JavascriptInterface
    public void toStore() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_URL", storeUrl);
        context.startActivity(intent);
    }

    /*下载应用*/
    @JavascriptInterface
    public void downloadApk(String url, String title) {
        // A null or empty url is logged and ignored, so no request is queued and apkName keeps its
        // previous value.
        if (url == null || "".equals(url)) {
            MyLog.info("WebAppInterface", "The download url is blank!");
            return;
        }

        MyLog.warning("WebAppInterface", "Will download apk:" + url);

        startDownload(url, title);
    }

    private void startDownload(String url, String title) {
        //開始下载
        Uri resource = Uri.parse(url);
        String[] split = url.split("\\/");
        apkName = split[split.length - 1] + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setMimeType("application/vnd.android.package-archive");
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // Saves into the public Downloads directory. A file with the same name can make the
        // manager pick a different name on disk than apkName.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        request.setTitle(title);
        // enqueue returns an id right away while the system service downloads in the background.
        // The toast only means the download was queued.
        downloadId = downloadManager.enqueue(request);

        Toast.makeText(context, title + "下载中...", Toast.LENGTH_SHORT).show();
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public String getAppName() {
        return apkName;
    }

    @JavascriptInterface
    public void openScore() {
        Intent intent = new Intent(context, ScoreActivityNew.class);
        context.startActivity(intent);
    }

    /*打开vip页面*/
    @JavascriptInterface
    public void openVip() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_URL", "https://ledger.example/vip/inapp/jump/index");
        context.startActivity(intent);
    }

    /*js获取html源码调用该接口*/
    @JavascriptInterface
    public void getSource(String html) {
        // Logs whole 500-character chunks, then logs the last up to 500 characters. For a length
        // of 1200, chunks 0–500 and 500–1000 are logged, then 700–1200, so 700–1000 appears twice.
        // A null html throws NullPointerException.
        for (int i = 0; i < html.length() / 500; i++) {
            Log.d("html=", html.substring(i * 500, (i + 1) * 500) + "\n---------------------------------------------------------------\n---------------------------------------------------------------");
        }
        Log.d("html=", html.substring(Math.max(0, html.length() - 500)));
    }
}
