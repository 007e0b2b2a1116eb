/*
 * Shows a group's WeChat invite: it reads the group id and name from the launch intent, requests
 * share data for that id, then shows the returned QR code and group name and lets the user send
 * the invite link to WeChat. Network callbacks never touch views themselves; they post message 1
 * with the data or message 2 on failure to a main-looper handler that switches between the loading
 * bar, the content layout and the error view. The refresh button inside the error view reruns
 * loadShareData with the same request object.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.WxShareRequest;
import com.account.book.quanzi.api.WxShareResponse;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.utils.ImageTools;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WxAddMemberActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.wx_add_layout)
    RelativeLayout mWxAddLayout;

    @BindView(R.id.invite_weixin_friends)
    TextView mInviteWeixinFriends;

    @BindView(com.account.book.quanzigrowth.R.id.back)
    ImageView mBack;

    @BindView(R.id.quanzi_name)
    TextView mQuanziName;

    @BindView(R.id.qrcode_image)
    ImageView mQrcodeImage;

    @BindView(R.id.error)
    ViewStub mError;

    @BindView(R.id.loading)
    ProgressBar mProgressBar;

    /**
     * Not bound by ButterKnife; it lives in the error stub's layout and is looked up after
     * inflation in onCreate.
     */
    Button refreshButton;

    /**
     * Keys for the extras read in onNewIntent; a missing extra leaves the matching field null.
     */
    public static String EXTRA_GROUP_ID = "GROUP_ID";
    public static String EXTRA_GROUP_NAME = "GROUP_NAME";

    String groupId = null;
    String groupName = null;

    private WxShareRequest shareRequest = null;
    /**
     * Set only when the handler receives message 1; the invite click reads inviteUrl from it.
     */
    private WxShareResponse.WxShareResponseData shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxaddmember);
        ButterKnife.bind(this);

        // The error stub is inflated right away so the refresh button exists, and
        // loadShareData then hides it with GONE until a load fails.
        View inflatedView = mError.inflate();
        refreshButton = (Button) inflatedView.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);

        mInviteWeixinFriends.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // Must come before the request is built, because WxShareRequest takes groupId when it is
        // constructed.
        onNewIntent(getIntent());

        shareRequest = new WxShareRequest(groupId);

        mWxAddLayout.setVisibility(View.INVISIBLE);

        loadShareData();
    }

    /**
     * Resets to the loading state; because the stub is already inflated, setVisibility on mError
     * applies to the inflated error view.
     */
    public void loadShareData() {
        mProgressBar.setVisibility(View.VISIBLE);
        mWxAddLayout.setVisibility(View.INVISIBLE);
        mError.setVisibility(View.GONE);

        sendRequest(shareRequest, new GetWxShareURLCallBackImpl());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Overwrites both fields on every intent, but shareRequest keeps the id read during
        // onCreate, so a later intent changes only the shown name and the invite text.
        groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_weixin_friends:
                shareToWeixin(shareData.inviteUrl);
                break;
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.refresh:
                loadShareData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareToWeixin(String shareUrl) {
        // 图片
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.invite_logo);
        // 分享
        WeixinApiManager.WxShareWebpageObject(this, shareUrl, "圈子账本", getLoginInfo().name + "邀请你加入" + groupName + "，一起记账。快来体验吧!(有效期一天)", thumb, 0);
    }

    class GetWxShareURLCallBackImpl implements InternetClient.NetworkCallback {

        @Override
        public void onSuccess(RequestBase request, Object response) {
            this.handleResponse(request, (WxShareResponse) response);
        }

        @Override
        public void onFailed(RequestBase request) {
            // Carries no payload; the handler shows the error view so that the refresh button can
            // be reached.
            Message.obtain(handler, 2, null).sendToTarget();
        }

        public void handleResponse(RequestBase<WxShareResponse> request, WxShareResponse response) {

            if (response.error != null) {
                showToast(response.error.message);
            } else {
                // The data travels as msg.obj so the handler can store it on the main thread.
                Message.obtain(handler, 1, response.data).sendToTarget();
            }
        }

    }

    /**
     * Overrides dispatchMessage without calling super, so handleMessage and message callbacks
     * never run and only these codes act.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    shareData = (WxShareResponse.WxShareResponseData) msg.obj;

                    mWxAddLayout.setVisibility(View.VISIBLE);
                    mError.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.INVISIBLE);

                    ImageTools.displayLocalImage(shareData.qrCodeUrl, mQrcodeImage);
                    mQuanziName.setText(groupName);
                    break;
                case 2:
                    // Hides only the spinner; the content layout keeps its state, which is
                    // INVISIBLE after loadShareData.
                    mError.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    break;
                case R.id.refresh:
                    loadShareData();
                    break;
            }
        }
    };
}
