/*
 * Runs script evaluation and URL loading through a handler whenever the caller is not on the main
 * thread, and runs them at once otherwise. Both overrides compare the main Looper with the
 * caller's Looper. On a mismatch they post a lambda to the handler from BbsLiteSdkConfig, and that
 * lambda calls a private helper that reaches the parent implementation directly.
 */
package com.lanrovan.android.bbs.gaia.lib.webview.webview;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkConfig;

import java.util.Map;

public class BbsLiteSdkSyncUIThreadSystemWebViewImpl extends BbsLiteSdkSystemWebViewImpl {

    public BbsLiteSdkSyncUIThreadSystemWebViewImpl(Context context) {
        super(context);
    }

    public BbsLiteSdkSyncUIThreadSystemWebViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BbsLiteSdkSyncUIThreadSystemWebViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void runJavascript(final String script, final ValueCallback<String> resultCallback) {
        // A thread with no Looper gets null from myLooper(), which also differs from the main
        // Looper, so such callers are posted as well; a posted call returns before the script
        // runs.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            BbsLiteSdkConfig.getHandler().post(() -> evaluateOnUiThread(script, resultCallback));
        } else  {
            super.runJavascript(script, resultCallback);
        }
    }

    private void evaluateOnUiThread(final String script, final ValueCallback resultCallback) {
        super.runJavascript(script, resultCallback);
    }

    @Override
    public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            BbsLiteSdkConfig.getHandler().post(() -> loadUrlOnUiThread(url, additionalHttpHeaders));
        } else {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    private void loadUrlOnUiThread(final String url, final Map additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }
}
