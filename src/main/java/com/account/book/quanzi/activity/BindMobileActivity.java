/*
 * The send-code button checks the number and sends MobileSendCodeRequest; on success, a 60-second
 * countdown locks that button. Commit checks the number and the code, disables itself and sends
 * BindMobileRequest. BindCallback then opens the merge screen, shows the server error, or saves
 * the number into the stored login and returns RESULT_OK. Network callbacks may run off the UI
 * thread, so each posts its work through runOnUiThread. onDestroy removes any countdown ticks
 * still pending on the handler.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.BindMobileRequest;
import com.account.book.quanzi.api.BindMobileResponse;
import com.account.book.quanzi.api.MobileSendCodeRequest;
import com.account.book.quanzi.api.MobileSendCodeResponse;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.PhoneAndEmailUtil;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Binds a phone number to the logged-in account: the number gets a code, the code binds it. A
 * number that already has an account of its own leads to the merge screen. Extra BIND_PHONE is 1
 * when opened from the profile card.
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private View commitView;
    /**
     * Seconds left before the send button works again; read and changed only by the handler's
     * ticks.
     */
    private int countdownSeconds;
    /**
     * Created together with the activity on the UI thread, so every tick it posts runs there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The phone login form has the same fields.
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.title_name)).setText("绑定手机号");
        // Hides the parts of the shared login layout that do not apply to binding.
        findViewById(R.id.wx_login).setVisibility(View.GONE);
        findViewById(R.id.environment).setVisibility(View.GONE);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        codeInput = (EditText) findViewById(R.id.phone_token);
        sendCodeButton = (TextView) findViewById(R.id.get_phone_token_btn);
        commitView = findViewById(R.id.phone_token_commit);
        sendCodeButton.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Prefixing "" turns the Editable into a String; an empty field gives "".
        String phone = "" + phoneInput.getText();
        if (v == sendCodeButton) {
            if (PhoneAndEmailUtil.isPhoneNumber(phone)) {
                sendRequest(new MobileSendCodeRequest(phone), new SendCodeCallback());
            } else {
                showToast("请正确填写手机号");
            }
        } else if (v == commitView) {
            String code = "" + codeInput.getText();
            if (!PhoneAndEmailUtil.isPhoneNumber(phone)) {
                showToast("请正确填写手机号");
            } else if (code.isEmpty()) {
                showToast("请输入验证码");
            } else {
                // Stays disabled until BindCallback answers, so a second tap cannot send another
                // bind; both callback paths turn it back on.
                commitView.setEnabled(false);
                sendRequest(new BindMobileRequest(phone, code), new BindCallback(phone));
            }
        }
    }

    private void startCountdown() {
        // Example: 60 shows 已发送(60) at once and counts down to 已发送(1) over 59 seconds. One second
        // later the button is enabled and its label restored.
        countdownSeconds = 60;
        // Disabled for the whole countdown, so no new code can be requested.
        sendCodeButton.setEnabled(false);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (countdownSeconds > 0) {
                    sendCodeButton.setText("已发送(" + countdownSeconds + ")");
                    countdownSeconds--;
                    // The same Runnable reposts itself every second until the count reaches 0.
                    handler.postDelayed(this, 1000);
                } else {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(R.string.get_phone_token);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks, so none of them touches views after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private class SendCodeCallback implements InternetClient.NetworkCallback<MobileSendCodeResponse> {

        @Override
        public void onSuccess(RequestBase<MobileSendCodeResponse> request, final MobileSendCodeResponse response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A successful reply can still carry an error; in that case its message is
                    // shown and no countdown starts.
                    if (response.error != null) {
                        showToast(response.error.message);
                    } else {
                        startCountdown();
                        codeInput.requestFocus();
                        showToast("已经发送短信");
                    }
                }
            });
        }

        @Override
        public void onFailed(RequestBase<MobileSendCodeResponse> request) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("发送短信失败,请检查网络");
                }
            });
        }
    }

    private class BindCallback implements InternetClient.NetworkCallback<BindMobileResponse> {
        private final String phone;

        BindCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onSuccess(RequestBase<BindMobileResponse> request, final BindMobileResponse response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Enabled again on every reply, before the outcome is checked.
                    commitView.setEnabled(true);
                    // Merge is checked before error, so a reply that needs a merge opens
                    // MergeAccountActivity even if error is also set.
                    if (response.data != null && response.data.isNeedMerge()) {
                        // The number has its own account: the user picks which one to keep.
                        Intent intent = new Intent(BindMobileActivity.this, MergeAccountActivity.class);
                        intent.putExtra("MERGE_DATA", response.data.getMergeData());
                        startActivitySlide(intent, true);
                        // Closed behind the merge screen, so going back from there skips this
                        // screen.
                        finish();
                    } else if (response.error != null) {
                        showToast(response.error.message);
                    } else {
                        // The login is null when nobody is logged in, and then nothing is saved
                        // locally.
                        LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
                        if (loginInfo != null) {
                            loginInfo.mobile = phone;
                            loginInfo.mobileStr = phone;
                            // Both mobile fields get the number as typed, and the login is written
                            // back for later reads.
                            getLoginInfoDAO().writeLoginInfo(loginInfo);
                        }
                        // Only opens from the profile card count toward this tracking event.
                        if (getIntent().getIntExtra("BIND_PHONE", 0) == 1) {
                            ZhugeApiManager.zhugeTrack(BindMobileActivity.this, "210_我的_绑定", "账号类型", "手机");
                        }
                        showToast("绑定成功");
                        // Tells a caller that used startActivityForResult that the bind succeeded.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }

        @Override
        public void onFailed(RequestBase<BindMobileResponse> request) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Enabled again so the user can retry after a network failure.
                    commitView.setEnabled(true);
                    showToast("网络连接失败");
                }
            });
        }
    }
}
