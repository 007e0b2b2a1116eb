/*
 * Shows the loan application from the launching Intent's "applyResponse" extra and lets the user
 * request a captcha and confirm the loan. onCreate binds the views and reads the extra through
 * onNewIntent, then fills the screen from applyData. Every later click reads applyData. Getting a
 * captcha disables its button and starts a 60-second countdown that re-enables it. Confirming
 * sends the order id and the typed captcha through InternetClient; if data comes back it opens
 * ApplyProcessActivity with it, and otherwise it shows the server's message.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.yifenqi.ApplyResponse;
import com.account.book.quanzi.api.yifenqi.ConfirmRequest;
import com.account.book.quanzi.api.yifenqi.CpatchaRequest;
import com.account.book.quanzi.api.yifenqi.LoanResponse;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.LoadingDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ApplyConfirmActivity extends BaseActivity implements View.OnClickListener, MessageDialog.OnMessageDialogListener {
    private ImageView backButton = null;
    private TextView commitButton = null;
    private RelativeLayout totalRepaymentLayout = null;
    private TextView getCaptchaButton = null;
    /**
     * Set only from the intent extra in onNewIntent; the captcha, confirm and total-repayment
     * clicks all read its order id or mobile from here.
     */
    private ApplyResponse.DataBean applyData = null;
    private TextView creditPeopleNameView = null;
    private TextView debitCardView = null;
    private TextView periodView = null;
    private TextView applyAmtView = null;
    private TextView actualAmtView = null;
    private TextView feeView = null;
    private TextView repayAmtView = null;
    private TextView agreementView;
    private TextView phoneNumberView = null;
    private EditText captchaEdit = null;
    /**
     * Text read from captchaEdit when confirm is tapped; an empty string stops the confirm request
     * from being sent.
     */
    private String captcha = null;
    private RelativeLayout repaymentLayout = null;
    private MessageDialog messageDialog;
    /**
     * Shown while the confirm request is in flight; onFailed and both branches of
     * handleLoanResponse dismiss it.
     */
    LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_confirm);
        findViews();
        setClickListeners();
        // Must run before showApplyData, which reads applyData; a launch without the
        // "applyResponse" extra leaves applyData null and fails there.
        onNewIntent(getIntent());
        showApplyData();

        messageDialog = new MessageDialog(this);
        messageDialog.setDialogTitle("您还没有借款额度，快去认证并获取借款额度吧");
        messageDialog.setCommitText("知道了");
        messageDialog.setCommitListener(this);

        loadingDialog = new LoadingDialog(this);
    }

    private void showApplyData() {
        // Passes the applicant name to maskName, which keeps only its last character,
        // so a name of length 3 becomes "**" plus that character.
        creditPeopleNameView.setText(maskName(applyData.getApplicant()));
        debitCardView.setText(maskCardNumber(applyData.getDebitCard()));
        setPeriodText();
        applyAmtView.setText(StringUtils.formatPrice(String.valueOf(applyData.getApplyAmt())));
        actualAmtView.setText(StringUtils.formatPrice(String.valueOf(applyData.getActualAmt())));
        feeView.setText(StringUtils.formatPrice(String.valueOf(applyData.getFee())));
        repayAmtView.setText(StringUtils.formatPrice(String.valueOf(applyData.getRepayAmt())));
        phoneNumberView.setText(maskPhoneNumber(applyData.getMobile()));
    }

    /**
     * Called directly from onCreate as well as by the system; it only replaces applyData and does
     * not redraw the views.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyData = (ApplyResponse.DataBean) intent.getSerializableExtra("applyResponse");
    }


    private void findViews() {
        backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
        commitButton = findViewById(R.id.apply_commit);
        totalRepaymentLayout = findViewById(R.id.total_repayment);
        getCaptchaButton = findViewById(R.id.btn_get);
        agreementView = findViewById(R.id.agreement);
        creditPeopleNameView = findViewById(R.id.credit_people_name);
        debitCardView = findViewById(R.id.debit_card_num);
        periodView = findViewById(R.id.period);
        applyAmtView = findViewById(R.id.applyAmt);
        actualAmtView = findViewById(R.id.actualAmt);
        feeView = findViewById(R.id.fee);
        repayAmtView = findViewById(R.id.repayAmt);
        // Looks up the same id as totalRepaymentLayout, so both fields hold one view and
        // setClickListeners sets the same listener on it twice, with no extra effect.
        repaymentLayout = findViewById(R.id.total_repayment);
        phoneNumberView = findViewById(R.id.phone_number);
        captchaEdit = findViewById((R.id.edit_cpatcha));
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        totalRepaymentLayout.setOnClickListener(this);
        getCaptchaButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        repaymentLayout.setOnClickListener(this);
    }

    /**
     * Builds "<periods><unit>(<periods>期)" from lenUnit: "D" is days, "W" weeks and "M" months,
     * and any other value, null included, gets the year label. For example, 6 periods with "M"
     * gives "6个月(6期)".
     */
    private void setPeriodText(){
        if("D".equals(applyData.getLenUnit())){
            periodView.setText(applyData.getPeriods()+ "天"+"("+applyData.getPeriods()+"期)");
        }
        else if("W".equals(applyData.getLenUnit())){
            periodView.setText(applyData.getPeriods()+ "星期"+"("+applyData.getPeriods()+"期)");
        }
        else if("M".equals(applyData.getLenUnit())){
            periodView.setText(applyData.getPeriods()+ "个月"+"("+applyData.getPeriods()+"期)");
        }
        else{
            periodView.setText(applyData.getPeriods()+ "年"+"("+applyData.getPeriods()+"期)");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.btn_get:
                //点击获取验证码按钮
                ZhugeApiManager.zhugeTrack(this.getApplicationContext(), "213_提交申请_获取");
                // Stays disabled until the countdown's onFinish re-enables it, so a new captcha
                // can be requested only once every 60 seconds.
                getCaptchaButton.setEnabled(false);
                countDownTimer.start();

                CpatchaRequest cpatchaRequest = new CpatchaRequest();
                cpatchaRequest.setOrderId(applyData.getOrderId());
                cpatchaRequest.setMobile(applyData.getMobile());
                // The countdown has already started and runs whatever this request returns.
                sendRequest(cpatchaRequest);

                break;
            case R.id.agreement:
                ZhugeApiManager.zhugeTrack(this.getApplicationContext(), "213_提交申请_《借款协议》");
                Intent intent = new Intent(this, CreditAndLoanActivity.class);
                startActivityWithAnim(intent, true);
                break;
            case R.id.apply_commit:
                ZhugeApiManager.zhugeTrack(this.getApplicationContext(), "213_提交申请_确认申请");
                captcha = captchaEdit.getText().toString();
                // With an empty captcha the click ends here, after its tracking event has already
                // been sent.
                if (!"".equals(captcha)) {

                    ConfirmRequest confirmRequest = new ConfirmRequest();
                    confirmRequest.setOrderId(applyData.getOrderId());
                    confirmRequest.setCaptcha(captcha);
                    loadingDialog.show();
                    InternetClient client = InternetClient.getInstance(this);
                    client.sendRequestLight(confirmRequest, new InternetClient.NetLightCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            handleLoanResponse((LoanResponse) object);
                        }

                        @Override
                        public void onFailed() {
                            loadingDialog.dismiss();
                            Toast.makeText(ApplyConfirmActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }

                        public void handleLoanResponse(LoanResponse loanResponse) {
                            if (loanResponse.getData() != null) {
                                loadingDialog.dismiss();
                                Intent intent = new Intent(ApplyConfirmActivity.this, ApplyProcessActivity.class);
                                // ApplyProcessActivity reads this under the same "LoanResponse"
                                // key in its onNewIntent.
                                intent.putExtra("LoanResponse", loanResponse.getData());
                                startActivityWithAnim(intent, true);
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(ApplyConfirmActivity.this, loanResponse.error.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
            case R.id.total_repayment:
                //总还款额度
                Intent intent1 = new Intent(this, FenqiInfoActivity.class);
                // FenqiInfoActivity receives only the order id under "orderId".
                intent1.putExtra("orderId", applyData.getOrderId());
                startActivityWithAnim(intent1, true);
                break;

        }
        // Runs after every click, including ids that no case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views of an activity that is
        // already destroyed.
        countDownTimer.cancel();
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. It is created with the activity, so every captcha
     * click restarts this same timer.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns milliseconds into whole seconds; for example, 42700 ms left
            // shows "42s".
            getCaptchaButton.setText(millisUntilFinished / 1000 + "s");
            getCaptchaButton.setBackgroundResource(R.drawable.edittext_shape);
            getCaptchaButton.setTextColor(getResources().getColor(R.color.gray2));
        }

        @Override
        public void onFinish() {
            // Restores the enabled look and the "获取" label that onTick replaced.
            getCaptchaButton.setEnabled(true);
            getCaptchaButton.setBackgroundResource(R.drawable.button_shape);
            getCaptchaButton.setTextColor(getResources().getColor(R.color.vip_bg));
            getCaptchaButton.setText("获取");
        }
    };

    @Override
    public void onMessageDialogCommit() {
    }


    /**
     * Replaces every character but the last with '*', so "abcd" becomes "***d". An empty string
     * makes charAt(-1) throw StringIndexOutOfBoundsException.
     */
    private String maskName(String mobile) {
        StringBuilder filterMobile = new StringBuilder();
        for (int i = 0; i < mobile.length() - 1; i++) {
            filterMobile.append("*");
        }
        filterMobile.append(mobile.charAt(mobile.length() - 1));
        return filterMobile.toString();
    }

    /**
     * Keeps indices 0-3 and the last four and puts '*' in between, so a 16-character number shows
     * its first 4, then eight '*', then its last 4. Input of 8 characters or fewer comes back
     * unchanged, because every index falls in a kept range.
     */
    private String maskCardNumber(String mobile) {
        StringBuilder filterMobile = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            if (i >= 0 && i < 4) {
                filterMobile.append(mobile.charAt(i));
            } else if (i >= mobile.length() - 4 && i < mobile.length()) {
                filterMobile.append(mobile.charAt(i));
            } else {
                filterMobile.append("*");
            }
        }
        return filterMobile.toString();
    }

    /**
     * Keeps the first three and last four characters. An 11-digit number keeps indices 0-2 and
     * 7-10 and masks 3-6, so "13812345678" becomes "138****5678". Seven characters or fewer stay
     * unmasked.
     */
    private String maskPhoneNumber(String mobile) {
        StringBuilder filterMobile = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            if (i >= 0 && i < 3) {
                filterMobile.append(mobile.charAt(i));
            } else if (i >= mobile.length() - 4 && i < mobile.length()) {
                filterMobile.append(mobile.charAt(i));
            } else {
                filterMobile.append("*");
            }
        }
        return filterMobile.toString();
    }

}
