/*
 * Gives a do-nothing base for Page.ChromeClient that stores the page context for subclasses: every
 * callback is empty and each boolean hook returns false. Subclasses override only the events they
 * handle and reach the context through getHost(), as the alert, loading and reply-URL clients do.
 */
package unnamed;

import android.net.http.SslError;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;

public class BaseWebChromeClient implements Page.ChromeClient {
    /**
     * Set once in the constructor and not null-checked, so a null page context shows up only when
     * a subclass calls getHost().getContext().
     */
    private Page.PageContext host;

    public BaseWebChromeClient(Page.PageContext pageContext) {
        this.host = pageContext;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // ReplyUrlWebChromeClient falls back to this false for URLs it doesn't handle.
        return false;
    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public boolean onJsAlert(String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }


    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onClose() {

    }

    public Page.PageContext getHost() {
        return host;
    }
}
