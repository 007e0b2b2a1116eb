/*
 * Receives callbacks from the push SDK's GTIntentService. When a client id arrives, it is saved
 * under "pushcid" in shared preferences and bound to the server with a PushBindRequest sent
 * through InternetClient, with this object as the network callback. Message payloads are parsed
 * from JSON into PushData, tracked with ZhugeApiManager by template id, and their url is handed to
 * PushUtil on the main thread. onSuccess sends bind replies to handleBindResponse, which accepts
 * only a reply to the latest bindRequest.
 */
package com.account.book.quanzi.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.account.book.quanzi.api.PushBindRequest;
import com.account.book.quanzi.api.PushBindResponse;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.NotificationsUtils;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppPushManager extends GTIntentService
		implements InternetClient.NetworkCallback {
	public AppPushManager() {
        MyLog.verbose("AppPushManager", "initAppPushManager..............");
    }

	@Override
	public void onReceiveServicePid(Context context, int pid) {
        MyLog.info(this.tag, "" + pid);
    }

	@Override
	public void onReceiveClientId(Context context, String clientId) {
		MyLog.verbose(this.tag, "cid=" + clientId);
		// An empty or null client id is ignored, so nothing is stored or bound until the service
		// delivers a non-empty one.
		if (!TextUtils.isEmpty(clientId)) {
			SharedPrefUtil.putString(context, "pushcid", clientId);
			bindClient(clientId, context);
		}
    }

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage transmitMessage) {
		byte[] payload = transmitMessage.getPayload();

		if (payload != null) {
			// The bytes are decoded with the platform default charset. The JSON is expected to
			// hold "teid" and "url" keys, so {"teid":5,"url":"..."} gives templateId 5.
			String dataStr = new String(payload);
			MyLog.verbose("AppPushManager", "dataStr:" + dataStr);
			Log.d("pushzzz", dataStr + "qqq");
			PushData data = gson.fromJson(dataStr, PushData.class);
			ZhugeApiManager.zhugeTrack(getBaseContext(), "210_公共_push", "模板ID", "" + data.templateId);

			// The handler is tied to the main looper, so PushUtil.handleUrl runs on the UI thread
			// whatever thread this callback arrives on.
			final Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					PushData data1 = (PushData) msg.obj;
					PushUtil pushUtil = new PushUtil(AppPushManager.this.getBaseContext());
					pushUtil.handleUrl(data1.url);
					super.handleMessage(msg);
				}
			};

			// 在 handler 中使用自定义对象
			Message message = handler.obtainMessage();
			message.obj = data;
			handler.sendMessage(message);

		} else {
			MyLog.verbose("AppPushManager", "payload is null");
		}
		MyLog.verbose("AppPushManager", "onReceiveMessageData.............");
    }

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
        MyLog.info(this.tag, "" + online);
    }

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        MyLog.verbose("AppPushManager", "onReceiveCommandResult.............");
    }

	@Override
	public void onFailed(RequestBase request) {
        MyLog.info(this.tag, "failed" + request.toString());
    }

	public void sendRequest(com.michael.corelib.internet.core.RequestBase request, InternetClient.NetworkCallback callback, Context context) {
		InternetClient.getInstance(context).sendRequest(request, callback);
	}

	@Override
	public void onSuccess(com.michael.corelib.internet.core.RequestBase request, Object response) {
		// The cast assumes that every request sent with this callback answers with a
		// PushBindResponse; bindClient is the only sender here.
		handleBindResponse(request, (PushBindResponse) response);
	}

    public void bindClient(String clientId, Context context) {
		this.bindDone.set(true);
		this.bindRequest = new PushBindRequest(clientId);
		// The type is 1 when notifications are enabled for the app and 0 when they are off.
		this.bindRequest.setType(!NotificationsUtils.isNotificationEnabled(context) ? 0 : 1);
		sendRequest(this.bindRequest, this, context);
    }

	public void handleBindResponse(com.michael.corelib.internet.core.RequestBase request, PushBindResponse response) {
		// The requests are compared by reference, so a reply to an older request that bindClient
		// has since replaced is ignored. A reply with a non-null error also leaves the flag
		// untouched.
		if ((response.error == null) && (request == this.bindRequest)) {
			this.bindDone.set(true);
		}
	}

    private final String tag = "AppPushManager";
	private Gson gson = new Gson();
	private PushBindRequest bindRequest = null;
	private AtomicBoolean bindDone = new AtomicBoolean(false);

	public static class OpenData
	{
		public String url;
		public String path;
		public String pkgName;
		public String expenseId;
		public String groupId;
		public String bookId;
		public String expenseUuid;
		public String period;
		public String discussionId;
		public String topicId;
		public String username;
	}

	public static class PushData {
		/**
		 * Maps the JSON key "teid"; if the key is missing, templateId stays 0.
		 */
		@SerializedName("teid")
		public int templateId;
		@SerializedName("url")
		public String url;
	}
}
