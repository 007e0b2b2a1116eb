/*
 * Connects a page's script to native handlers. postMessage arrives on a script thread and is
 * re-posted to the main handler. handleMessage parses the data, treats the ready method as a
 * signal for ReadySignal, and dispatches any other method to the JsHandler registered under that
 * name. Answers return through respond, and evaluate pushes unsolicited messages. ReadySignal
 * keeps the ready state so that code can wait for the script with a timeout.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lanrovan.android.bbs.gaia.circlesdk.BbsLiteSdkConfig;
import com.lanrovan.android.bbs.gaia.lib.common.utils.GaiaLogUtils;
import com.lanrovan.android.bbs.gaia.lib.webview.webview.jsbridge.BbsLiteSdkJsBridgePipe;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeoutException;

import rx.functions.Action1;

/**
 * Channel between the page's script and native code. The script calls
 * window.BbsLiteSdkJsBridge.postMessage(methodName, callbackId, data, stack, extra); the message
 * runs the page's JsHandler of that name, whose answer goes back to
 * window.BbsLiteSdk.callback(callbackId, answer). Native messages go to window.BbsLiteSdk.onMessage.
 */
public class JsBridge extends BaseWebChromeClient {
    /** Name of the bridge object in the page's script. */
    public static final String NAME = "BbsLiteSdkJsBridge";
    /**
     * The script calls are guarded with "&&", so nothing is called when this object is missing
     * from the page.
     */
    private static final String RECEIVER = "window.BbsLiteSdk";
    /** Sent by the script once it runs; its data says whether the page is a mini-program app. */
    private static final String METHOD_READY = "ready";

    /**
     * There is one signal per bridge. Its state outlives the first then() call, so later waiters
     * get the answer at once.
     */
    private final ReadySignal readySignal = new ReadySignal();

    public JsBridge(Page.PageContext host) {
        super(host);
    }

    public ReadySignal getReadySignal() {
        return readySignal;
    }

    /**
     * Called by the script on a background thread; the message is handled on the main thread.
     */
    @JavascriptInterface
    public void postMessage(String methodName, String callbackId, String info, String stack, String info2) {
        // Page state and views are touched only on the main thread, so the message goes through
        // the handler rather than being run on the script's thread.
        BbsLiteSdkConfig.getHandler().post(() ->
                BbsLiteSdkJsBridgePipe.handleMessageFromJs(getHost(), methodName, callbackId, info, stack, info2));
    }

    public void handleMessage(String methodName, String callbackId, String info, String stack, String info2) {
        JSONObject data;
        try {
            // Empty or null data becomes an empty object, so handlers always receive a non-null
            // JSONObject.
            data = TextUtils.isEmpty(info) ? new JSONObject() : new JSONObject(info);
        } catch (JSONException e) {
            GaiaLogUtils.e("JsBridge", "bad data for " + methodName + ": " + info);
            // Unparsable data is logged and dropped, and no callback is sent for it.
            return;
        }
        // Ready is checked before the registry is consulted, so a handler registered under that
        // name is never reached.
        if (METHOD_READY.equals(methodName)) {
            // If the ready data lacks isMpApp, the page is reported as not a mini-program app.
            readySignal.signal(data.optBoolean("isMpApp", false));
            return;
        }
        JsHandler handler = getHost().getJsRegistry().get(methodName);
        if (handler == null) {
            GaiaLogUtils.d("JsBridge", "no handler for " + methodName);
            return;
        }
        // A handler may answer later or never; each answer reaches the script under the original
        // callbackId.
        handler.handle(getHost(), data, response -> respond(callbackId, response));
    }

    /**
     * Sends a message (a JSON text) to the page's script.
     */
    public void evaluate(String message) {
        // JSONObject.quote escapes the text into a quoted script string literal, so quotes or
        // newlines in the message cannot break the call.
        getHost().evaluateScript(RECEIVER + " && " + RECEIVER + ".onMessage(" + JSONObject.quote(message) + ")", null);
    }

    private void respond(String callbackId, String response) {
        // A call without a callback id waits for no answer.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        // A null response is sent as an empty string. For example, callback id 7 and answer
        // {"ok":1} produce a call to window.BbsLiteSdk.callback with the quoted strings "7" and
        // "{\"ok\":1}".
        getHost().evaluateScript(RECEIVER + " && " + RECEIVER + ".callback(" + JSONObject.quote(callbackId) + ","
                + JSONObject.quote(response == null ? "" : response) + ")", null);
    }

    /**
     * Tells waiting code once the script has reported ready, or fails it after a timeout.
     */
    public static class ReadySignal {
        /**
         * The script has 3 seconds, counted from the then() call that starts waiting.
         */
        private static final long TIMEOUT_MILLIS = 3000;

        /**
         * This field stays null until the script reports ready, which distinguishes "not yet" from
         * a false answer.
         */
        private Boolean isMpApp;
        private Action1<Boolean> onReady;
        private Action1<Throwable> onTimeout;

        public ReadySignal awaitReady() {
            return this;
        }

        /**
         * Runs onReady at once if the script is already ready; otherwise on the ready message, or
         * onTimeout if none comes in time. Either runs at most once.
         */
        public void then(Action1<Boolean> onReady, Action1<Throwable> onTimeout) {
            if (isMpApp != null) {
                onReady.call(isMpApp);
                return;
            }
            this.onReady = onReady;
            this.onTimeout = onTimeout;
            // The timeout is posted on the same handler as the messages, so it cannot run
            // concurrently with signal.
            BbsLiteSdkConfig.getHandler().postDelayed(this::timeout, TIMEOUT_MILLIS);
        }

        void signal(boolean isMpApp) {
            this.isMpApp = isMpApp;
            Action1<Boolean> callback = onReady;
            // Clearing both callbacks makes the pending timeout find nothing, so a late timeout
            // after ready does nothing.
            onReady = null;
            onTimeout = null;
            if (callback != null) {
                callback.call(isMpApp);
            }
        }

        private void timeout() {
            // Both callbacks are cleared, so a ready message arriving after the timeout stores
            // isMpApp without calling onReady.
            Action1<Throwable> callback = onTimeout;
            onReady = null;
            onTimeout = null;
            if (callback != null) {
                callback.call(new TimeoutException("no ready message from the page"));
            }
        }
    }
}
