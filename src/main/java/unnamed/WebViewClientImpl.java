/*
 * Forwards the WebView's loading events to the page's aggregate listener from getPageListener. URL
 * decisions and SSL errors always go through. Start, finish and error events are forwarded only
 * while DeviceIdHelper.isActivityAlive reports the page's activity as alive.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the WebView's loading events to the page's listener, as WebViewChromeClient does for the
 * chrome events.
 */
public class WebViewClientImpl extends WebViewClient {

    private Page.PageContext host;

    public WebViewClientImpl(Page.PageContext host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is not gated on the activity. A true result from the listener stops the WebView
        // from loading the url.
        return host.getPageListener().shouldOverrideUrl(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // While the activity is not reported alive, page events are dropped, so listeners do not
        // touch a destroyed screen.
        if (DeviceIdHelper.isActivityAlive(host.getActivity())) {
            host.getPageListener().onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (DeviceIdHelper.isActivityAlive(host.getActivity())) {
            host.getPageListener().onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The default WebViewClient handling is not called here; only the listener sees the error.
        if (DeviceIdHelper.isActivityAlive(host.getActivity())) {
            host.getPageListener().onReceivedError(errorCode, description, failingUrl);
        }
    }

    /**
     * Listeners see the error first; the default then cancels the load.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Listeners are told before the default handling, which cancels the load.
        host.getPageListener().onReceivedSslError(handler, error);
        super.onReceivedSslError(view, handler, error);
    }
}
