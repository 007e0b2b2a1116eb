/*
 * Confirms with a dialog, sends one unbind request and answers the caller through a main-thread
 * handler. The activity is its own network callback. Both callbacks only post a message, and the
 * handler hides the progress, sets the result and closes the screen, so every outcome ends the
 * screen. The unbind view's enabled state doubles as the in-flight flag.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.api.UnbindMobileRequest;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Screen that unbinds the phone number from the logged-in user after a confirmation. Like the
 * WeChat unbind screen it answers with UNBIND_ERROR_MESSAGE: empty on success, else the reason.
 */
public class UnBindMobileActivity extends BaseActivity implements View.OnClickListener, InternetClient.NetworkCallback {

    private TextView mUnbind;
    private View mProgressBar;
    private MessageDialog messageDialog;
    private LoginInfoDAO.LoginInfo loginInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_mobile);
        findViewById(R.id.back).setOnClickListener(this);
        mUnbind = (TextView) findViewById(R.id.unbind);
        mUnbind.setOnClickListener(this);
        mProgressBar = findViewById(R.id.progressBar);
        // The stored login is read once here; its phone number is shown, and its WeChat flag
        // decides below whether unbinding is offered.
        loginInfo = getLoginInfo();
        ((TextView) findViewById(R.id.tv_phone)).setText(loginInfo.mobile);
        messageDialog = new MessageDialog(this);
        messageDialog.setCommitListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onMessageDialogCommit() {
                mProgressBar.setVisibility(View.VISIBLE);
                // Disabled until an answer arrives, so onClick ignores taps during the request.
                mUnbind.setEnabled(false);
                sendRequest(new UnbindMobileRequest(), UnBindMobileActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.unbind:
                if (mUnbind.isEnabled()) {
                    // Without WeChat the account would be left with no way to log in.
                    if (loginInfo.isWeixinBind) {
                        messageDialog.setTitle("确定要解除绑定当前手机号吗");
                        messageDialog.show();
                    } else {
                        showToast("无法解绑，请先绑定微信再解除绑定手机号");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * what 1 is failure with the message (or null), what 2 success.
     */
    private Handler unbindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created as a field on the main thread, so this runs there whichever
            // thread the network callback used.
            mProgressBar.setVisibility(View.GONE);
            mUnbind.setEnabled(true);
            Intent intent = new Intent();
            // Success sends an empty string; a network failure, or an error without a message,
            // sends null.
            intent.putExtra("UNBIND_ERROR_MESSAGE", msg.what == 2 ? "" : (String) msg.obj);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    };

    @Override
    public void onSuccess(RequestBase request, Object response) {
        QuanZiResponseBase result = (QuanZiResponseBase) response;
        if (result.error != null) {
            // The server's error message travels in obj, so the caller gets the reason text.
            Message.obtain(unbindHandler, 1, result.error.message).sendToTarget();
        } else {
            Message.obtain(unbindHandler, 2, null).sendToTarget();
        }
    }

    @Override
    public void onFailed(RequestBase request) {
        // No message is attached, so the result extra is null for a lost connection.
        Message.obtain(unbindHandler, 1, null).sendToTarget();
        showToast("网络连接中断，请稍后再试");
    }
}
