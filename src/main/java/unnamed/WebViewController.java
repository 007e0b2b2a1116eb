/*
 * Wraps one BbsLiteSdkSystemWebViewImpl, configures it, and serves as the PageContext that the JS
 * bridge, the alert helper and the URL handler all receive. Every load goes through
 * loadUrlWithHeaders, which merges three header maps and sends javascript: URLs to the script
 * runner instead. WebView events reach pageListener, which fans them out to the registered
 * listeners in insertion order, jsBridge first and then clientHelper. When the bundled blank page
 * finishes, the controller waits for the bridge's ready signal, then loads the original URL and
 * trims the blank page from the history. goBack polls for the URL change and then synthesizes
 * start, progress and finish events.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkConfig;
import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaLogUtils;
import com.lanrovan.android.bbs.gaia.lib.webview.webview.BbsLiteSdkSystemWebViewImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 处理与WebView相关的控制转发，并协调各个控件之间的配合
 *
 */

public class WebViewController implements Page.PageContext {

    private UrlHandler urlHandler;

    private Activity activity;

    private JsHandlerRegistry jsHandlerRegistry;

    private JsBridge jsBridge;

    private AlertWebChromeClient clientHelper;

    private BbsLiteSdkSystemWebViewImpl webView;

    /**
     * Global headers, added to every load; they win over any other header with the same name.
     */
    private Map<String, String> headers = new HashMap<>();
    /**
     * Headers sent only when the target host matches getTrustedDomains.
     */
    private Map<String, String> domainHeaders = new HashMap<>();

    /**
     * Receivers of the fan-out in pageListener, kept in insertion order without duplicates.
     */
    private List<Page.BaseWebChromeClient> listeners = new ArrayList<>();

    /**
     * Set just before the original URL is loaded after the blank page, and consumed by the next
     * onPageFinished.
     */
    private boolean needClearHistory;
    private String originalUrl;
    private String currentUrl;
    private Set<String> trustedDomains;

    /**
     * Only ever set to true, by the first finished page, and never reset in this class.
     */
    private boolean pageFinished;

    public WebViewController(BbsLiteSdkSystemWebViewImpl webView) {
        jsHandlerRegistry = new JsHandlerRegistry();

        // activity stays null when the view's context is not an Activity.
        if (webView.getContext() instanceof Activity) {
            this.activity = (Activity) webView.getContext();
        }

        this.jsBridge = new JsBridge(this);
        this.clientHelper = new AlertWebChromeClient(this);
        this.webView = webView;
        urlHandler = new UrlHandler(this);
        // configureSettings and registerBridges both read webView, so they must come after its
        // assignment.
        configureSettings();
        registerBridges();
    }

    public static boolean isCloseUri(Uri uri) {
        // True only when both the scheme and the host equal the fixed values here, compared
        // case-insensitively; a null URI gives false.
        return uri != null && "lanrovan".equalsIgnoreCase(uri.getScheme()) && "close".equalsIgnoreCase(uri.getHost());
    }

    private void registerBridges() {
        // jsBridge is added first, so it sees each event before clientHelper and takes precedence
        // in boolean callbacks.
        webView.addJavascriptInterface(jsBridge, JsBridge.NAME);
        addListener(jsBridge);
        addListener(clientHelper);
    }

    /**
     * 页面加载行为都统一转发到这里进一步处理
     *
     */
    @Override
    public void loadUrl(String url) {
        loadUrlWithHeaders(url, null);
    }

    @Override
    public void loadUrlWithHeaders(String url, @Nullable Map<String, String> customHeaders) {
        // Later putAll calls overwrite earlier ones, so precedence runs custom, then domain, then
        // global headers; for example, custom A=1 and global A=2 send A=2. Building a fresh map
        // leaves the stored maps unchanged.
        Map<String, String> headers = new HashMap<>();

        if (customHeaders != null) {
            headers.putAll(customHeaders);
        }

        if (isTrustedDomain(url)) {
            headers.putAll(domainHeaders);
        }

        headers.putAll(this.headers);

        // javascript: URLs are run as script, and the merged headers are not used for them.
        if (isJavascriptUrl(url)) {
            webView.runJavascript(url, null);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    @Override
    public void evaluateScript(String script, ValueCallback<String> callback) {
        // Adds the javascript: prefix when it is missing, so both call paths receive the same
        // form.
        if (!script.startsWith("javascript:")) {
            script = "javascript:" + script;
        }

        try {
            // Before KitKat the script runs through loadUrl, and the callback is never called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, callback);
            } else {
                webView.loadUrl(script);
            }
        } catch (Exception useless) {
        }
    }

    @Override
    public boolean isPageFinished() {
        return pageFinished;
    }

    /**
     * 添加自定义请求头，当loadUrl()时作为参数传入
     *
     * @param customHeaders
     */
    @Override
    public void addHeaders(@NonNull Map<String, String> customHeaders) {
        // Merged into the stored map; a key that is already present takes the new value.
        headers.putAll(customHeaders);
    }

    /**
     * 添加指定域名下的请求头，只有访问匹配的域名才会被使用
     *
     * @param customHeaders
     */
    @Override
    public void addDomainHeaders(@NonNull Map<String, String> customHeaders) {
        domainHeaders.putAll(customHeaders);
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public void setOriginalUrl(String url) {
        // Stored without its popup parameter, so the load that follows the blank page does not
        // carry it.
        originalUrl = UrlUtils.removeParam(url, "popup");
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, so changes made by callers affect later loads.
        return headers;
    }

    @Override
    public Page.CustomSettings getSettings() {
        return webView.getCustomSettings();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private Page.BaseWebChromeClient pageListener = new Page.BaseWebChromeClient() {

        // Ensures the blank-page wait starts only once; it is only ever set to true.
        private boolean callbackPending;

        @Override
        public boolean shouldOverrideUrl(String url) {
            // Anything that is not a web URL is handled here and never loaded by WebView. The
            // close URI finishes the activity, anything else is offered to other apps through
            // ACTION_VIEW, and when no app matches, the URL is silently ignored.
            Pattern pattern = Patterns.WEB_URL;
            if (!pattern.matcher(url).matches()) {
                if (isCloseUri(Uri.parse(url))) {
                    activity.finish();
                    return true;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException ignore) {
                }
                return true;
            }

            // For a web URL, the first listener that returns true claims it; if none does, WebView
            // loads it itself.
            for (Page.BaseWebChromeClient listener : listeners) {
                if (listener.shouldOverrideUrl(url)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onPageStarted(String url) {
            for (Page.BaseWebChromeClient listener : listeners) {
                listener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(String url) {
            pageFinished = true;

            // The early return means listeners and currentUrl are not updated for the blank page's
            // first finish. A later blank-page finish takes the normal path, because
            // callbackPending stays true.
            if (BlankPageChecker.isBlankPage(url)) {
                // 空白页需等待JS回调后，再加载原始页面
                if (!callbackPending) {
                    callbackPending = true;

                    jsBridge.getReadySignal().awaitReady().then(b -> onJsCallbackFinished(b)
                            , e -> onJsCallbackTimeout(e));
                    return;
                }
            }

            if (needClearHistory) {
                needClearHistory = false;
                // Trims only when the list holds at most the blank page and the original page. For
                // example, a size of 2 is cleared, so back does not return to the blank page; a
                // longer history is kept.
                if (getWebView().copyBackForwardList().getSize() <= 2) {
                    getWebView().clearHistory();
                }
            }

            // Empty URLs and inline data:text/html URLs are not recorded as the current URL.
            if (!TextUtils.isEmpty(url)
                    && !url.startsWith("data:text/html")) {
                setCurrentUrl(url);
            }

            for (Page.BaseWebChromeClient listener : listeners) {
                listener.onPageFinished(url);
            }
        }

        private void onJsCallbackFinished(Boolean isMpApp) {
            // When isMpApp is false, progress listeners receive a synthetic 0 and then 100, a full
            // load cycle.
            if (!isMpApp) {
                getPageListener().onProgressChanged(0);
                getPageListener().onProgressChanged(100);
            }

            // 标记needClearHistory并加载原始页面
            needClearHistory = true;
            // needClearHistory is set before loadUrl so that the original page's own
            // onPageFinished consumes it.
            loadUrl(getOriginalUrl());
        }

        private void onJsCallbackTimeout(Throwable e) {
            // On timeout the original page is not loaded and the blank page stays on screen.
            GaiaLogUtils.e("onPageFinish", "wait for js callback timeout");
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            // Void events go to every listener; the boolean events below stop at the first
            // listener that returns true, and a false result tells WebView to apply its default.
            for (Page.BaseWebChromeClient listener : listeners) {
                listener.onReceivedError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
            for (Page.BaseWebChromeClient listener : listeners) {
                listener.onReceivedSslError(handler, error);
            }
        }

        @Override
        public void onWindowClose() {
            for (Page.BaseWebChromeClient listener : listeners) {
                listener.onWindowClose();
            }
        }

        @Override
        public boolean onJsAlert(String url, String message, JsResult result) {
            for (Page.BaseWebChromeClient listener : listeners) {
                if (listener.onJsAlert(url, message, result)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean onJsConfirm(String url, String message, JsResult result) {
            for (Page.BaseWebChromeClient listener : listeners) {
                if (listener.onJsConfirm(url, message, result)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result) {
            for (Page.BaseWebChromeClient listener : listeners) {
                if (listener.onJsPrompt(url, message, defaultValue, result)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onReceivedTitle(String title) {
            for (Page.BaseWebChromeClient listener : listeners) {
                listener.onReceivedTitle(title);
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            for (Page.BaseWebChromeClient listener : listeners) {
                listener.onProgressChanged(progress);
            }
        }

        @Override
        public void onRequestClose() {
            for (Page.BaseWebChromeClient listener : listeners) {
                listener.onRequestClose();
            }
        }
    };

    @Override
    public Page.BaseWebChromeClient getPageListener() {
        return pageListener;
    }

    @Override
    public void addListener(Page.BaseWebChromeClient l) {
        // Null listeners and already-registered ones, judged by equals, are ignored.
        if (l == null || listeners.contains(l)) {
            return;
        }

        listeners.add(l);
    }

    @Override
    public boolean goBack() {
        if (!webView.canGoBack()) {
            return false;
        }

        // Captured before goBack so that the poll below can tell when the URL has changed.
        final String previousUrl = getCurrentUrl();

        webView.goBack();

        // Polls every 100 ms; a tick that starts more than 1000 ms after goBack, or after the
        // activity has died, stops without sending any events.
        final long startTime = System.currentTimeMillis();

        BbsLiteSdkConfig.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!DeviceIdHelper.isActivityAlive(getActivity()) || System.currentTimeMillis() - startTime > 1000) {
                    return;
                }

                String url = getWebView().getUrl();

                // The same URL means the navigation has not happened yet, so the same Runnable is
                // posted again.
                if (TextUtils.equals(url, previousUrl)) {
                    // 没有发生页面变化
                    BbsLiteSdkConfig.getHandler().postDelayed(this, 100);
                } else {
                    // The change is reported through pageListener as a full start, 0, 100, finish
                    // sequence, and the finish also updates currentUrl.
                    getPageListener().onPageStarted(url);
                    getPageListener().onProgressChanged(0);
                    getPageListener().onProgressChanged(100);
                    getPageListener().onPageFinished(url);
                }
            }
        }, 100);
        // Returns true as soon as a back step was possible, before the URL has actually changed.
        return true;
    }

    @Override
    public JsBridge getJsBridgeHandler() {
        return jsBridge;
    }

    @Override
    public UrlHandler getUrlHandler() {
        return urlHandler;
    }

    @Override
    public JsHandlerRegistry getJsHandlerRegistry() {
        return jsHandlerRegistry;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public ViewGroup getWebViewParent() {
        // Null when the view is not attached to a parent.
        return (ViewGroup) webView.getParent();
    }

    @Override
    public Set<String> getTrustedDomains() {
        // Built lazily on the first call and then reused; the returned set is the live one, so
        // edits by callers affect isTrustedDomain.
        if (trustedDomains == null) {
            trustedDomains = new HashSet<>();
            trustedDomains.add("trusted-01.example");
            trustedDomains.add("trusted-02.example");
            trustedDomains.add("trusted-03.example");
            trustedDomains.add("trusted-04.example");
            trustedDomains.add("trusted-05.example");
            trustedDomains.add("trusted-06.example");
            trustedDomains.add("trusted-07.example");
            trustedDomains.add("trusted-08.example");
            trustedDomains.add("trusted-09.example");
            trustedDomains.add("trusted-10.example");
            trustedDomains.add("trusted-11.example");
            trustedDomains.add("trusted-12.example");
            trustedDomains.add("trusted-13.example");
            trustedDomains.add("trusted-14.example");
            trustedDomains.add("trusted-15.example");
            trustedDomains.add("trusted-16.example");
            trustedDomains.add("trusted-17.example");
            trustedDomains.add("trusted-18.example");
            trustedDomains.add("trusted-19.example");
        }

        return trustedDomains;
    }

    private boolean isTrustedDomain(String url) {
        // An empty URL, or one without a parsable host, is never trusted.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = UrlUtils.parseUri(url);
        if (uri == null || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }

        String host = uri.getHost().toLowerCase(Locale.US);
        if (host.endsWith(".")) {
            host = host.substring(0, host.length() - 1);
        }

        for (String domain : getTrustedDomains()) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            String d = domain.toLowerCase(Locale.US);
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }

        return false;
    }

    private boolean isJavascriptUrl(String url) {
        return url != null && url.startsWith("javascript:");
    }

    private void configureSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(true);
        // Fixed at 100 percent so that page text does not follow the system font scale.
        getSettings().setTextZoom(100);
        // Database storage goes to a private app directory named database, and the app cache goes
        // to the app's cache directory.
        getSettings().setDatabasePath(webView.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        getSettings().setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
    }
}
