/*
 * A WebView subclass that configures itself when built, runs JavaScript and tears itself down
 * under a lock on the instance. init() builds one WebViewController around this view and hands it
 * to both the page client and the chrome client, so all three share the same Page.PageContext.
 * runJavascript() and destroy() both synchronize on this, and destroy() sets destroyed, after
 * which scripts are dropped. Settings reach callers through a Page.CustomSettings adapter that
 * forwards each call to getSettings().
 */
package com.lanrovan.android.bbs.gaia.lib.webview.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanrovan.android.bbs.gaia.component.context.GAIAContext;
import com.lanrovan.android.bbs.gaia.component.context.GaiaUserInfo;

import java.lang.reflect.Method;

import unnamed.Page;
import unnamed.WebViewChromeClient;
import unnamed.WebViewClientImpl;
import unnamed.WebViewController;

public class BbsLiteSdkSystemWebViewImpl extends WebView {

    private Page.PageContext controller;
    /**
     * Set to true as the first step of init(); while the superclass constructor runs it is still
     * false, so clearHistory() and destroy() skip the parent calls until then.
     */
    private boolean ready;
    /**
     * True only when this view turned system accessibility off, so restoreAccessibility() turns
     * back on only what this view changed.
     */
    private boolean accessibilityDisabled;
    /**
     * Read and written under the instance lock; once true, runJavascript() returns without
     * evaluating anything.
     */
    private boolean destroyed;

    public BbsLiteSdkSystemWebViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BbsLiteSdkSystemWebViewImpl(Context context) {
        this(context, null);
    }

    public BbsLiteSdkSystemWebViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        ready = true;
        controller = new WebViewController(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This switch is static on WebView, so it applies to every WebView in the process; it
            // is on only in the DEBUG environment.
            WebView.setWebContentsDebuggingEnabled(GaiaUserInfo.EnvType.DEBUG == GAIAContext.getEnvType());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources load on a secure page instead of
            // blocking all of them.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setOverScrollMode(OVER_SCROLL_NEVER);

        disableAccessibilityIfNeeded();

        // 移除不必要接口
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        removeJavascriptInterface("searchBoxJavaBridge_");
        setWebViewClient(new WebViewClientImpl(controller));
        setWebChromeClient(new WebViewChromeClient(controller));
    }

    public Page.PageContext getController() {
        return controller;
    }

    public void runJavascript(final String script, final ValueCallback<String> resultCallback) {
        // A null script returns before the lock is taken, so no callback is ever invoked for it.
        if (script == null) {
            return;
        }

        synchronized(this) {
            if (destroyed) {
                return;
            }

            // Adds the scheme only when it is missing: "foo()" becomes "javascript:foo()", while
            // "javascript:foo()" passes unchanged; the pre-KitKat path needs it because it goes
            // through loadUrl.
            final String newScript = script.startsWith("javascript:") ? script : "javascript:" + script;

            try {
                // evaluateJavascript reports the result to resultCallback; the loadUrl fallback
                // yields no result, so the callback is not called on that path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    super.evaluateJavascript(newScript, resultCallback);
                } else {
                    super.loadUrl(newScript);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void destroy() {
        synchronized (this) {
            // cleanUp() runs before super.destroy(), while the WebView can still accept the
            // removeView and clearHistory calls made there.
            cleanUp();
            if (ready) {
                restoreAccessibility();
                super.destroy();
            }
            // Set even when ready was false, so a view whose init() never finished still refuses
            // later scripts.
            destroyed = true;
        }
    }

    private void cleanUp() {
        removeAllViews();

        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setTag(null);
        clearHistory();
    }

    private void disableAccessibilityIfNeeded() {
        // Acts only on API 17 and only once per view, so a second call cannot overwrite the record
        // of what was changed.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1 || accessibilityDisabled) {
            return;
        }
        if (isAccessibilityEnabled()) {
            accessibilityDisabled = true;
            setAccessibilityEnabled(false);
        }
    }

    private boolean isAccessibilityEnabled() {
        final AccessibilityManager accManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accManager.isEnabled();
    }

    private void setAccessibilityEnabled(final boolean enabled) {
        final AccessibilityManager accManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        try {
            // setAccessibilityState is not public, so it is looked up with getDeclaredMethod and
            // made accessible only for the call; any Throwable from the lookup or the call is
            // caught, so construction and destroy() go on.
            final Method setStateMethod = accManager.getClass().getDeclaredMethod("setAccessibilityState", boolean.class);
            setStateMethod.setAccessible(true);
            setStateMethod.invoke(accManager, enabled);
            setStateMethod.setAccessible(false);
        } catch (final Throwable e) {
        }
    }

    private void restoreAccessibility() {
        if (accessibilityDisabled) {
            setAccessibilityEnabled(true);
        }
    }

    /**
     * Each method forwards straight to this view's WebSettings, so code that knows only
     * Page.CustomSettings can configure the page.
     */
    private Page.CustomSettings customSettings = new Page.CustomSettings() {
        @Override
        public void setDomStorageEnabled(boolean enabled) {
            getSettings().setDomStorageEnabled(enabled);
        }

        @Override
        public void setJavaScriptEnabled(boolean enabled) {
            getSettings().setJavaScriptEnabled(enabled);
        }

        @Override
        public void setBuiltInZoomControls(boolean enabled) {
            getSettings().setBuiltInZoomControls(enabled);
        }

        @Override
        public void setDisplayZoomControls(boolean enabled) {
            getSettings().setDisplayZoomControls(enabled);
        }

        @Override
        public void setSupportZoom(boolean enabled) {
            getSettings().setSupportZoom(enabled);
        }

        @Override
        public void setUseWideViewPort(boolean enabled) {
            getSettings().setUseWideViewPort(enabled);
        }

        @Override
        public void setAppCacheEnabled(boolean enabled) {
            getSettings().setAppCacheEnabled(enabled);
        }

        @Override
        public void setAllowFileAccess(boolean enabled) {
            getSettings().setAllowFileAccess(enabled);
        }

        @Override
        public void setDatabaseEnabled(boolean enabled) {
            getSettings().setDatabaseEnabled(enabled);
        }

        @Override
        public void setUserAgentString(String userAgent) {
            getSettings().setUserAgentString(userAgent);
        }

        @Override
        public String getUserAgentString() {
            return getSettings().getUserAgentString();
        }
        @Override
        public void setAppCachePath(String path) {
            getSettings().setAppCachePath(path);
        }

        @Override
        public void setGeolocationDatabasePath(String path) {
            getSettings().setGeolocationDatabasePath(path);
        }

        @Override
        public void setGeolocationEnabled(boolean enabled) {
            getSettings().setGeolocationEnabled(enabled);
        }

        @Override
        public void setCacheMode(int mode) {
            getSettings().setCacheMode(mode);
        }

        @Override
        public void setTextZoom(int size) {
            getSettings().setTextZoom(size);
        }

        @Override
        public void setLoadWithOverviewMode(boolean enabled) {
            getSettings().setLoadWithOverviewMode(enabled);
        }

        @Override
        public void setDatabasePath(String path) {
            getSettings().setDatabasePath(path);
        }
    };

    public Page.CustomSettings getCustomSettings() {
        return customSettings;
    }

    @Override
    public void clearHistory() {
        if (ready) {
            super.clearHistory();
        }
    }
}
