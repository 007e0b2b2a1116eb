/*
 * A web view built on the Tencent X5 SDK WebView that sets its web settings, overlays a thin
 * horizontal progress bar and reports page titles to an optional listener. Every constructor calls
 * init, which applies configureSettings, adds a 2 dp bar colored by setColors, and installs a
 * WebViewClient and a WebChromeClient. The chrome client shows and advances the bar until progress
 * reaches 100, then hides it. It also forwards each received title to the listener set through
 * setonReceivedTitleLister.
 */
package com.account.book.quanzi.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DisplayUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

public class X5WebView extends WebView {

    /**
     * Null until setonReceivedTitleLister is called; title callbacks skip it while it is null.
     */
    private IReceivedTitleLister receivedTitleListener;

    public X5WebView(Context context) {
        super(context);
        init(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init(context);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyle, javaScriptInterfaces, privateBrowsing);
        init(context);
    }

    /**
     * Called once per instance from init, before the progress bar and clients are set up.
     */
    private void configureSettings(){
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache size unbounded, while LOAD_NO_CACHE below makes page
        // loads skip the HTTP cache.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void init(Context context) {
        configureSettings();
        // 添加进度条
        getView().setClickable(true);
        // A horizontal ProgressBar has a default maximum of 100, which matches the 0 to 100 values
        // from onProgressChanged.
        final ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        setColors(progressBar,
                        ContextCompat.getColor(context, R.color.white),
                        ContextCompat.getColor(context, R.color.yellow_f49b));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context,2f));

        progressBar.setLayoutParams(layoutParams);
        progressBar.setProgress(0);
        // The bar is added as a child of the web view, so it sits over the page content.
        addView(progressBar);

        // Sets four values again that configureSettings has already set, with the same values.
        WebSettings settings = getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the new URL in this view itself, then returns the superclass result.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (receivedTitleListener != null) {
                    receivedTitleListener.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value shows it again if it was hidden and
                // sets its progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

    }

    /**
     * 通过修改进度条的drawable资源，改变进度条颜色
     *
     * @param progressBar    进度条
     * @param start          进度背景颜色
     * @param end            进度颜色
     */
    public void setColors(ProgressBar progressBar, int start, int end) {
        ColorDrawable max = new ColorDrawable(start);
        ClipDrawable clipDrawable = new ClipDrawable(max,
                Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        // 10000 is the full ClipDrawable level, so the background color always spans the whole
        // width.
        clipDrawable.setLevel(10000);
        ColorDrawable progress = new ColorDrawable(end);
        ClipDrawable clipProgress = new ClipDrawable(progress,
                Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        // One clip drawable serves as both the secondary and the primary progress layer;
        // ProgressBar sets its level from the progress.
        Drawable[] drawables = {clipDrawable,
                clipProgress,clipProgress};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // These ids let ProgressBar find the background and progress layers inside the
        // LayerDrawable.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);
    }


    public void setonReceivedTitleLister(IReceivedTitleLister lister) {
        this.receivedTitleListener = lister;
    }


    /**
     * Callback that receives each page title as the chrome client reports it.
     */
    public interface IReceivedTitleLister {
        void onReceivedTitle(WebView view, String title);
    }
}
