/*
 * Declares the contracts between a hosted forum page and the code around it. PageContext is the
 * page's handle: loading, script evaluation, headers, urls, settings and the owning activity. Its
 * default methods are aliases that other code calls. Page events go through one aggregate listener
 * from getPageListener. WebViewClientImpl forwards the WebView's loading events to that listener,
 * and the controller passes each event on to the added listeners in order. ChromeClient folds both
 * close events into onClose. CustomSettings exposes the WebView settings that a page may change.
 */
package unnamed;

import android.app.Activity;
import android.net.http.SslError;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Map;
import java.util.Set;

/**
 * The contracts of one forum web page: its context, the listeners of its events and its settings.
 */
public interface Page {

    /**
     * A page hosted by a WebView; WebViewController is the implementation.
     */
    interface PageContext {
        void loadUrl(String url);

        void loadUrlWithHeaders(String url, Map<String, String> customHeaders);

        /**
         * The callback may be null when the result is not needed, as JsBridge passes.
         */
        void evaluateScript(String script, ValueCallback<String> callback);

        boolean isPageFinished();

        void addHeaders(Map<String, String> customHeaders);

        void addDomainHeaders(Map<String, String> customHeaders);

        String getOriginalUrl();

        /**
         * The screen sets this to the launch url before the first load.
         */
        void setOriginalUrl(String url);

        String getCurrentUrl();

        void setCurrentUrl(String url);

        Map<String, String> getHeaders();

        CustomSettings getSettings();

        Activity getActivity();

        void setActivity(Activity activity);

        /**
         * WebViewClientImpl sends every loading event to this single listener.
         */
        BaseWebChromeClient getPageListener();

        void addListener(BaseWebChromeClient l);

        /**
         * A false return tells the caller that there was no page to go back to, and
         * BbsLiteSdkWebViewActivity then leaves the screen.
         */
        boolean goBack();

        UrlHandler getUrlHandler();

        JsHandlerRegistry getJsHandlerRegistry();

        WebView getWebView();

        ViewGroup getWebViewParent();

        Set<String> getTrustedDomains();

        /**
         * The bridge that takes the page's script messages.
         */
        JsBridge getJsBridgeHandler();

        /**
         * The next three defaults are aliases: the context and host are the activity, and the url
         * is the current url.
         */
        default Activity getContext() {
            return getActivity();
        }

        default Activity getHost() {
            return getActivity();
        }

        default String getUrl() {
            return getCurrentUrl();
        }

        /**
         * The handlers the page's script can call by name.
         */
        default JsHandlerRegistry getJsRegistry() {
            // JsBridge.handleMessage resolves script method names through this registry.
            return getJsHandlerRegistry();
        }

        /**
         * Sends messages to the page's script.
         */
        default JsBridge getJsExecutor() {
            // This returns the same bridge as getJsBridgeHandler, under the name that senders use.
            return getJsBridgeHandler();
        }

        /**
         * The screen's content view, which holds native parts such as the bottom bar.
         */
        default ViewGroup getContainer() {
            // This requires an activity, because it reads the activity's content view with id
            // android.R.id.content.
            return (ViewGroup) getActivity().findViewById(android.R.id.content);
        }
    }

    /**
     * Events of a page; the controller hands each to its listeners in the order they were added.
     */
    interface BaseWebChromeClient {
        /**
         * @return true when the url was handled and must not be loaded
         */
        boolean shouldOverrideUrl(String url);

        void onPageStarted(String url);

        void onPageFinished(String url);

        void onReceivedError(int errorCode, String description, String failingUrl);

        void onReceivedSslError(SslErrorHandler handler, SslError error);

        void onWindowClose();

        boolean onJsAlert(String url, String message, JsResult result);

        boolean onJsConfirm(String url, String message, JsResult result);

        boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result);

        void onReceivedTitle(String title);

        void onProgressChanged(int progress);

        void onRequestClose();
    }

    /**
     * A page listener that is also told when the page's script is ready and when the page closes.
     */
    interface ChromeClient extends BaseWebChromeClient {
        void onReady();

        void onClose();

        /**
         * Both window-close and request-close reach onClose, so an implementation handles closing
         * in one place.
         */
        @Override
        default void onWindowClose() {
            onClose();
        }

        @Override
        default void onRequestClose() {
            onClose();
        }
    }

    /**
     * The WebView settings a page may change.
     */
    interface CustomSettings {
        void setDomStorageEnabled(boolean enabled);

        void setJavaScriptEnabled(boolean enabled);

        void setBuiltInZoomControls(boolean enabled);

        void setDisplayZoomControls(boolean enabled);

        void setSupportZoom(boolean enabled);

        void setUseWideViewPort(boolean enabled);

        void setAppCacheEnabled(boolean enabled);

        void setAllowFileAccess(boolean enabled);

        void setDatabaseEnabled(boolean enabled);

        void setUserAgentString(String userAgent);

        String getUserAgentString();

        void setAppCachePath(String path);

        void setGeolocationDatabasePath(String path);

        void setGeolocationEnabled(boolean enabled);

        void setCacheMode(int mode);

        void setTextZoom(int size);

        void setLoadWithOverviewMode(boolean enabled);

        void setDatabasePath(String path);
    }
}
