/*
 * Forwards WebView chrome callbacks to the page listener of the host PageContext, first checking
 * that the host's activity is still alive. When the activity is gone, JavaScript alert, confirm
 * and prompt dialogs are cancelled and reported as handled, so the page script is not left waiting
 * for a result.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewChromeClient extends WebChromeClient {

    private Page.PageContext host;

    public WebViewChromeClient(Page.PageContext host) {
        this.host = host;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);

        // The close event is forwarded only while the activity is alive; otherwise it is dropped
        // after the default handling.
        if (DeviceIdHelper.isActivityAlive(host.getActivity())) {
            host.getPageListener().onWindowClose();
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks every console message as handled, which suppresses WebView's
        // default console logging.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (!DeviceIdHelper.isActivityAlive(host.getActivity())) {
            result.cancel();
            return true;
        }

        // The listener's answer becomes WebView's answer: false lets WebView show its default
        // dialog.
        return host.getPageListener().onJsAlert(url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (!DeviceIdHelper.isActivityAlive(host.getActivity())) {
            result.cancel();
            return true;
        }
        return host.getPageListener().onJsConfirm(url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (DeviceIdHelper.isActivityAlive(host.getActivity())) {
            host.getPageListener().onProgressChanged(newProgress);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!DeviceIdHelper.isActivityAlive(host.getActivity())) {
            result.cancel();
            return true;
        }
        return host.getPageListener().onJsPrompt(url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Unlike the other callbacks, this one makes no activity check.
        host.getPageListener().onReceivedTitle(title);
    }
}
