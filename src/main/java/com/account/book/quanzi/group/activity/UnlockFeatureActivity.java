/*
 * Presents three share targets (WeChat moments, Qzone and Weibo) for one brochure link, title and
 * summary, and after a share reports it to the server as a ShareLogRequest tagged with the
 * platform. WeChat and Weibo successes arrive through listeners that onCreate registers on the
 * managers returned by getWXInfoManager and getWeiBoInfoManager. The Qzone result comes back
 * through onActivityResult, which hands it to the Tencent SDK and posts message 3 to the
 * main-looper handler. A log reply without an error closes the activity, and a reply with an error
 * shows its message as a toast.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.SendCodeResponse;
import com.account.book.quanzi.api.ShareLogRequest;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.dao.WeiBoApiManager;
import com.account.book.quanzi.dao.WeiBoInfoManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class UnlockFeatureActivity extends BaseActivity implements View.OnClickListener {

    private String logTag2 = "UnlockFeatureActivity";

    private View backButton;

    private View momentsLayout;

    private View qqzoneLayout;

    private View weiboLayout;

    /**
     * All three share paths use this link, title and summary; moments and Weibo use a bundled
     * drawable as thumbnail, while Qzone sends shareIconUrl as its image.
     */
    private String brochureUrl = "https://www.example/brochure";
    private String shareIconUrl = "https://cdn.example/share-icon.jpg";
    private String shareTitle = "圈子账本";
    private String shareSummary = "给你们安利一个棒棒哒记账app，圈子账本，用它记帐简直完美";

    /**
     * Created anew on each Qzone share and null until the first one, which is why onActivityResult
     * checks it before forwarding.
     */
    private Tencent tencent;
    private BaseUiListener uiListener = null;

    /**
     * Replaced by a fresh request on every logged share, so each report carries only its own
     * platform tag.
     */
    private ShareLogRequest shareLogRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_feature);

        backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
        momentsLayout = findViewById(R.id.moments_layout);
        qqzoneLayout = findViewById(R.id.qqzone_layout);
        weiboLayout = findViewById(R.id.weibo_layout);

        backButton.setOnClickListener(this);
        momentsLayout.setOnClickListener(this);
        qqzoneLayout.setOnClickListener(this);
        // Shared by shareToQzone and onActivityResult, so the SDK reports to the same listener on
        // both paths.
        uiListener = new BaseUiListener();
        weiboLayout.setOnClickListener(this);

        shareLogRequest = new ShareLogRequest();
        // Fires after WeChat confirms a share; the log reply then either closes the activity or
        // shows the server's error.
        WXInfoManager.getWXInfoManager(this).setShareListener(new WXInfoManager.WXShareSuccessListener() {
            @Override
            public void onSuccess(String code) {
                shareLogRequest = new ShareLogRequest();
                shareLogRequest.setToPlatform("weixin");
                sendRequest(shareLogRequest, new ShareLogCallbackImpl());
            }
        });
        WeiBoInfoManager.getWeiBoInfoManager(this).setShareListener(new WeiBoInfoManager.WeiBoShareSuccessListener() {
            @Override
            public void onSuccess(String code) {
                shareLogRequest = new ShareLogRequest();
                shareLogRequest.setToPlatform("weibo");
                sendRequest(shareLogRequest, new ShareLogCallbackImpl());
            }
        });
        // The override only calls super, so nothing is read from the launch intent here.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The back id comes from the growth module's R and the share ids from the app's R; every
        // click, matched or not, is reported to analytics afterwards.
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.moments_layout:
                shareToMoments(brochureUrl);
                break;
            case R.id.qqzone_layout:
                shareToQzone();
                break;
            case R.id.weibo_layout:
                shareToWeibo();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Decodes the bundled share_icon as thumbnail; logging this share is left to the WXInfoManager
     * listener registered in onCreate.
     */
    private void shareToMoments(String shareUrl) {
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);

        WeixinApiManager.WxShareWebpageObject(this, shareUrl, shareTitle, shareSummary, thumb, 1);
    }

    private void shareToQzone() {
        final Bundle params = new Bundle();
        // Bundle keys are those of the Tencent Qzone share call, with imageUrl as a list holding
        // the single remote icon URL.
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareSummary);
        params.putString("targetUrl", brochureUrl);

        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(shareIconUrl);
        params.putStringArrayList("imageUrl", urlList);

        // Kept in the field so onActivityResult can pass the returned result back to this
        // instance.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // The share runs on the SDK's main handler and captures the final params bundle.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQzone(UnlockFeatureActivity.this, params, uiListener);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Null when no Qzone share has been started from this activity.
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }

        // Routes the returned data to uiListener, whose onError closes the activity.
        Tencent.handleResultData(data, uiListener);
        // Qzone share returned: record the share
        if (requestCode == 10104) {
            // Logging runs as message 3 on the main-looper handler and does not wait for
            // uiListener's outcome, so a cancelled share is logged too.
            Message.obtain(handler, 3).sendToTarget();
        }
    }

    /**
     * Only logs outcomes, except that an SDK error also finishes the activity; onComplete and
     * onCancel leave the screen open.
     */
    class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Log.d(logTag2, "成功");
        }

        @Override
        public void onError(UiError uiError) {
            finish();
            Log.d(logTag2, "失败");
        }

        @Override
        public void onCancel() {
            Log.d(logTag2, "失败");
        }
    }

    /**
     * Uses the same thumbnail and text as moments; the WeiBoInfoManager listener from onCreate
     * handles logging.
     */
    public void shareToWeibo() {
        // 图片
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
        // 分享
        WeiBoApiManager.sendWeiboMessage(this, brochureUrl, shareTitle, shareSummary, thumb);
    }

    /**
     * Runs the superclass dispatch first, then acts only on what 3; other codes do nothing here.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 3:
                    shareLogRequest = new ShareLogRequest();
                    shareLogRequest.setToPlatform("qq");
                    sendRequest(shareLogRequest, new ShareLogCallbackImpl());
                    break;
            }
        }
    };

    /**
     * Serves all three platforms' log requests; a network failure is ignored and the screen stays
     * open.
     */
    class ShareLogCallbackImpl implements InternetClient.NetworkCallback {

        @Override
        public void onSuccess(RequestBase request, Object response) {
            // The cast expects a SendCodeResponse, and handleResponse reads only its error field.
            this.handleResponse(request, (SendCodeResponse) response);
        }

        @Override
        public void onFailed(RequestBase request) {

        }

        public void handleResponse(RequestBase<SendCodeResponse> request, SendCodeResponse response) {

            if (response.error != null) {
                showToast(response.error.message);
            } else {
                finish();
            }
        }

    }
}
