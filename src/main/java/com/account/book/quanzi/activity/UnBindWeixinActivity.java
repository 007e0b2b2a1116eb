/*
 * Shows the nickname of the bound WeChat account and lets the user unbind it, but only when a
 * mobile number is on record. Tapping unbind opens a confirmation dialog. Confirming shows the
 * progress bar, disables the button and sends the unbind request with this activity as its network
 * callback. Each outcome, whether server error, success or network failure, is posted to
 * `unbindHandler`. The handler restores the UI, prepares a fresh request and finishes the screen
 * with an error-text extra, which is empty on success.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.api.UnbindWeixinRequest;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzigrowth.R;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UnBindWeixinActivity extends BaseActivity implements View.OnClickListener, InternetClient.NetworkCallback {

    @BindView(R.id.back)
    View mBack;
    @BindView(com.account.book.quanzi.R.id.weixin)
    TextView mWeixin;
    @BindView(com.account.book.quanzi.R.id.unbind)
    TextView mUnbind;
    @BindView(com.account.book.quanzi.R.id.progressBar)
    View mProgressBar;
    private MessageDialog messageDialog;
    /**
     * Replaced with a new object each time a response is handled, so a later send never reuses a
     * request that was already sent.
     */
    private UnbindWeixinRequest unbindRequest = null;
    private LoginInfoDAO.LoginInfo loginInfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_unbind_weixin);
        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        mUnbind.setOnClickListener(this);
        unbindRequest = new UnbindWeixinRequest();
        // Reads the nickname straight from the stored login info, so `weixinInfo` must be non-null
        // when this screen opens.
        mWeixin.setText(getLoginInfo().weixinInfo.nickname);
        messageDialog = new MessageDialog(this);
        // Cached here because `onClick` checks its `mobile` field before it allows an unbind.
        loginInfo = getLoginInfo();
        // Runs only after the user confirms in the dialog. Disabling the button makes the
        // `isEnabled` check in `onClick` ignore taps until the handler enables it again.
        messageDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                mProgressBar.setVisibility(View.VISIBLE);
                sendRequest(unbindRequest, UnBindWeixinActivity.this);
                mUnbind.setEnabled(false);
            }
        });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.account.book.quanzi.R.id.unbind:
                // Skips the tap while a request is in flight.
                if (mUnbind.isEnabled()) {
                    // Unbinding needs a bound phone number, so the account keeps a way to log in.
                    // Without one, only a toast is shown.
                    if (loginInfo.mobile != null) {

                        messageDialog.setTitle("确定要解除绑定当前微信账号吗");
                        messageDialog.show();
                    } else {
                        showToast("无法解绑，请先绑定手机号再解除绑定微信");
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Created with no looper, so it uses the looper of the thread that runs this field
     * initializer. The network callbacks hand results here instead of touching views directly.
     */
    private Handler unbindHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            mProgressBar.setVisibility(View.GONE);
            mUnbind.setEnabled(true);
            unbindRequest = new UnbindWeixinRequest();
            final Intent intent = new Intent();
            // `what` 1 means failure and carries the server message, or null when it comes from
            // `onFailed`. `what` 2 means success and sends an empty message.
            switch (msg.what) {
                case 1:     //解绑失败
                    intent.putExtra("UNBIND_ERROR_MESSAGE", (String) msg.obj);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    break;
                case 2:     //解绑成功
                    intent.putExtra("UNBIND_ERROR_MESSAGE", "");
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    break;
            }
        }
    };


    @Override
    public void onSuccess(RequestBase request, Object response) {
        handleUnbindResult(request, (QuanZiResponseBase) response);
    }

    /**
     * A non-null `error` in the response counts as failure even though the transport succeeded.
     */
    public void handleUnbindResult(RequestBase<QuanZiResponseBase> request, QuanZiResponseBase resultResponse) {
        if (resultResponse.error != null) {
            Message.obtain(unbindHandler, 1, resultResponse.error.message).sendToTarget();
        } else {
            Message.obtain(unbindHandler, 2, null).sendToTarget();
        }
    }

    @Override
    public void onFailed(RequestBase request) {
        // Sends a null message, so the result extra is null. The toast explains the network
        // failure instead.
        Message.obtain(unbindHandler, 1, null).sendToTarget();
        showToast("网络连接中断，请稍后再试");
    }
}
