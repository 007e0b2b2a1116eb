/*
 * Receives messages from the push SDK service and registers the push client id with the app's
 * server. A transparent-message payload is parsed from JSON into PushData, its template id is sent
 * as an analytics event, and its url is handed to PushUtil. When a non-empty client id arrives, a
 * PushBindRequest is sent through InternetClient with this object as callback, carrying 1 if
 * notifications are enabled and 0 if not. A success response to the latest bind request that has
 * no error sets bindSuccess and logs it.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.account.book.quanzi.api.PushBindRequest;
import com.account.book.quanzi.api.PushBindResponse;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * GTIntentService接收来自个推的消息, 所有消息在线程中回调,
 */
public class AppPushManager extends GTIntentService implements InternetClient.NetworkCallback {

    /**
     * Log tag for the MyLog calls in this class.
     */
    private final String tag = "AppPushManager";

    private Context context = null;
    private Gson gson = new Gson();
    private PushBindRequest bindRequest = null;
    /**
     * Atomic, since the SDK delivers callbacks on worker threads; set true in bindPush and again
     * in onBindResponse.
     */
    private AtomicBoolean bindSuccess = new AtomicBoolean(false);

    public AppPushManager() {
        MyLog.d(tag, "initAppPushManager..............");
    }


    public static class OpenData {
        public String type;
        public String title;
        public String content;
        public String targetUrl;
        public String extra;
    }


    /**
     * Transparent-message JSON shape: "teid" maps to templateId and "url" to url; a missing teid
     * leaves templateId at 0.
     */
    public static class PushData {

        @SerializedName("teid")
        public int templateId;
        @SerializedName("url")
        public String url;
    }


    /**
     * Alert, badge and sound stay strings under their JSON names; toString lists them for logging.
     */
    public static class AlertData {
        @SerializedName("alert")
        public String alert;

        @SerializedName("badge")
        public String badge;

        @SerializedName("sound")
        public String sound;

        @Override
        public String toString() {
            return "AlertData{"
                    + "alert='" + alert + '\''
                    + ", sound='" + sound + '\''
                    + ", badge='" + badge + '\''
                    + '}';
        }
    }


    /**
     * 此方法用于接收、处理透传消息
     *
     * @param context 上下文
     * @param msg     消息
     */

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // The bytes are decoded with the platform default charset.
            String dataStr = new String(payload);
            MyLog.d(tag, "dataStr:" + dataStr);
            PushData pushData = gson.fromJson(dataStr, PushData.class);
            ZhugeApiManager.zhugeTrack(getBaseContext(), "210_公共_push",
                    "模板ID", pushData.templateId + "");
            new PushUtil(getBaseContext()).handleUrl(pushData.url);
        } else {
            MyLog.d(tag, "payload is null");
        }
    }


    /**
     * 接收 cid
     *
     * @param context 上下文
     * @param clientid cid
     */

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        MyLog.d(tag, "cid=" + clientid);
        // Binding only runs when the client id is present, so a non-empty id is what gets sent
        // to the server.
        if (!TextUtils.isEmpty(clientid)) {
            bindPush(clientid);
        }
    }

    private InternetClient getInternetClient() {
        // Uses the application context of this service.
        return InternetClient.getInstance(getApplicationContext());
    }

    private void bindPush(String clientId) {
        // Set before the request goes out, whatever its outcome.
        bindSuccess.set(true);
        // Kept in a field so onBindResponse can match the response to the latest request by
        // identity.
        bindRequest = new PushBindRequest(clientId);
        // Type 1 when notifications are enabled for the app, otherwise 0.
        bindRequest.setType(NotificationsUtils.isNotificationEnabled(getApplicationContext()) ? 1 : 0);
        sendRequest(bindRequest, this);
    }


    /**
     * cid 离线上线通知
     *
     * @param context 上下文
     * @param online  true表示当前cid在线
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }


    /**
     * 各种事件处理回执
     *
     * @param context 上下文
     * @param cmdMessage cmd
     */

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        MyLog.d(tag, "onReceiveCommandResult.............");
    }


    /**
     * 获取ServicePid
     *
     * @param context 上下文
     * @param pid 返回pid
     */

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }



    public final void sendRequest(RequestBase requestBase, InternetClient.NetworkCallback callback) {
        getInternetClient().sendRequest(requestBase, callback);
    }

    @Override
    public void onSuccess(RequestBase requestBase, Object o) {
        // Treats every success result as a PushBindResponse; any other result type would fail the
        // cast.
        onBindResponse(requestBase, (PushBindResponse) o);
    }

    public void onBindResponse(RequestBase requestBase, PushBindResponse pushBindResponse) {
        // Reference comparison, so a response to an earlier request whose bindRequest has since
        // been replaced is ignored.
        if (pushBindResponse.error == null && requestBase ==  this.bindRequest) {
            bindSuccess.set(true);
            logMessage("onSuccess bindover");
        }
    }

    @Override
    public void onFailed(RequestBase requestBase) {
    }

    private void logMessage(String message) {
        // Logs at verbose level under its own "cdw" tag, bypassing MyLog.
        Log.v("cdw",  "" + "msg = " + message);
    }
}
