/*
 * Collects or confirms the account-opening details (name, bank, card number, ID number, phone)
 * before the photo step. On creation it fetches any existing account. If one is returned, the
 * inputs show masked text and are locked, while the unmasked values stay in fields for sending.
 * Otherwise the user types the values and picks a bank in BankSelectyActivity, whose choice
 * arrives as a BankUpdateEvent. The next button validates the values, posts them, and on success
 * opens UploadPhotoActivity with the returned orderId and the applicant and bank extras.
 */
package com.account.book.quanzi.activity.yifenqi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.EventBusEvent.BankUpdateEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.yifenqi.YiAccountRequestGet;
import com.account.book.quanzi.api.yifenqi.YiAccountRequestPost;
import com.account.book.quanzi.api.yifenqi.YiAccountResponseGet;
import com.account.book.quanzi.api.yifenqi.YiAccountResponsePost;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.PhoneAndEmailUtil;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.LoadingDialog;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener {
    private ImageView backImg = null;
    private TextView nextTxt = null;
    private EditText accountName = null, bankCard = null, phoneNum = null, idNum = null, yanzhengNum = null;
    private TextView getCode = null, bankName = null;
    private RelativeLayout rlBankName = null;
    /**
     * These fields hold the values that are posted. They come either from the server in
     * fillAccountInfo or from the inputs in checkInputs.
     */
    private String applicant = null;
    private String certNo = null;
    private String debitBank = null;
    private String debitCard = null;
    private String mobile = null;
    private String nowBankName = null;
    private boolean isfrist = false;
    private LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        initViews();
        bindListeners();
        // Registering before the request lets bank choices be received for the whole life of the
        // screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        YiAccountRequestGet yiAccountRequestGet = new YiAccountRequestGet();
        loadingDialog = new LoadingDialog(this);
        // The dialog is dismissed on every outcome of the fetch. A null-data reply leaves the
        // inputs editable and isfrist false.
        loadingDialog.show();
        InternetClient.getInstance(this).sendRequestLight(yiAccountRequestGet, new InternetClient.NetLightCallBack() {
            @Override
            public void onSuccess(Object res) {
                handleAccountInfo((YiAccountResponseGet) res);
            }

            public void handleAccountInfo(YiAccountResponseGet vo) {
                if (vo.getData() != null) {
                    // isfrist marks that the fields came from the server. From then on,
                    // checkInputs keeps the loaded unmasked values and does not read the
                    // masked text in the inputs.
                    isfrist = true;
                    fillAccountInfo(vo.getData());
                    loadingDialog.dismiss();
                }else {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailed() {
                loadingDialog.dismiss();
            }
        });
    }

    private void initViews(){
        backImg = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.back);
        nextTxt = (TextView) findViewById(R.id.verify_next);
        accountName = (EditText) findViewById(R.id.account_edittext_name);
        bankCard = (EditText) findViewById(R.id.account_edittext_bank_num);
        idNum = (EditText) findViewById(R.id.account_edittext_id_num);
        phoneNum = (EditText) findViewById(R.id.account_edittext_phone_num);
        yanzhengNum = (EditText) findViewById(R.id.account_edittext_yanzheng_num);
        getCode = (TextView) findViewById(R.id.btn_get);
        bankName = (TextView) findViewById(R.id.account_edittext_bank);
        rlBankName = (RelativeLayout)findViewById(R.id.rl_bank_name);
    }

    private void bindListeners(){
        yanzhengNum.setOnEditorActionListener(this);
        backImg.setOnClickListener(this);
        nextTxt.setOnClickListener(this);
        getCode.setOnClickListener(this);
        rlBankName.setOnClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case com.account.book.quanzigrowth.R.id.back:
                finish();
                break;
            case R.id.rl_bank_name:
                // The chosen bank returns through onEvent, not through an activity result.
                startActivityWithAnim(new Intent(VerifyActivity.this,BankSelectyActivity.class),true);
                break;
            case R.id.verify_next:
                ZhugeApiManager.zhugeTrack(getApplicationContext(), "213_认证_开户信息页“继续”");

                // checkInputs shows its own toast on failure, so nothing is posted.
                if(checkInputs()){
                    final YiAccountRequestPost yiAccountRequestPost = new YiAccountRequestPost();
                    yiAccountRequestPost.setApplicant(applicant);
                    yiAccountRequestPost.setMobile(mobile);
                    yiAccountRequestPost.setCertNo(certNo);
                    yiAccountRequestPost.setDebitBank(debitBank);
                    yiAccountRequestPost.setDebitCard(debitCard);
                    // debitBank comes from the server or from the last BankUpdateEvent.
                    // nowBankName is the label text or the server value.
                    yiAccountRequestPost.setBankName(nowBankName);
                    loadingDialog.show();
                    InternetClient.getInstance(this).sendRequestLight(yiAccountRequestPost, new InternetClient.NetLightCallBack() {
                        @Override
                        public void onSuccess(Object res) {
                            handlePostResponse((YiAccountResponsePost) res);
                        }

                        // Null data means the server rejected the details; its error message is
                        // shown and logged.
                        public void handlePostResponse(YiAccountResponsePost vo) {
                            if(vo.getData() != null) {
                                Intent intent = new Intent(VerifyActivity.this, UploadPhotoActivity.class);
                                intent.putExtra("orderId", vo.getData().getOrderId());
                                intent.putExtra("applicant", applicant);
                                intent.putExtra("debitBank", debitBank);
                                intent.putExtra("debitCard", debitCard);
                                intent.putExtra("bankName", nowBankName);
                                startActivityWithAnim(intent, true);
                                loadingDialog.dismiss();
                            }else {
                                loadingDialog.dismiss();
                                Toast.makeText(VerifyActivity.this, vo.error.message, Toast.LENGTH_SHORT).show();
                                MyLog.d("VerifyActivity", vo.error.message);
                            }
                        }

                        @Override
                        public void onFailed() {
                            loadingDialog.dismiss();
                            Toast.makeText(VerifyActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unless the values were loaded from the server, it reads them from the inputs. It then
     * checks, in order, that name, bank, card, ID and phone are non-blank and that the phone
     * passes the format check, and the first failure shows a toast and returns false. For example,
     * with a name typed but no bank chosen, only the choose-bank toast appears. debitBank is not
     * checked.
     */
    public boolean checkInputs(){
        boolean valid;
        if(!isfrist) {
            applicant = accountName.getText().toString();
            certNo = idNum.getText().toString();
            debitCard = bankCard.getText().toString();
            mobile = phoneNum.getText().toString();
            // The bank label text is set by onEvent, so choosing a bank is what fills this value.
            nowBankName = bankName.getText().toString();
        }
        if(!StringUtils.isBlank(applicant)){
            if(!StringUtils.isBlank(nowBankName)){
                if(!StringUtils.isBlank(debitCard)){
                    if(!StringUtils.isBlank(certNo)) {
                        if(!StringUtils.isBlank(mobile)){
                            if(PhoneAndEmailUtil.isPhoneNumber(mobile)){
                                valid = true;
                            }else {
                                showCenterToast("手机号格式错误");
                                valid = false;
                            }
                        }else {
                            showCenterToast("手机号不能为空");
                            valid = false;
                        }
                    }else {
                        showCenterToast("身份证号不能为空");
                        valid = false;
                    }
                }else {
                    showCenterToast("银行卡号不能为空");
                    valid = false;
                }
            }else {
                showCenterToast("请选择银行");
                valid = false;
            }
        }else {
            showCenterToast("姓名不能为空");
            valid = false;
        }
        return valid;
    }
    private void showCenterToast(String text){
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Stores the raw values before masking the displayed copies. It then disables the inputs and
     * the bank row so the masked text can't be edited or sent. The bank name is shown unmasked,
     * and debitBank is kept only in its field.
     */
    public void fillAccountInfo(YiAccountResponseGet.DataBean bean) {
        applicant = bean.getApplicant();
        certNo = bean.getCertNo();
        debitCard = bean.getDebitCard();
        mobile = bean.getMobile();
        nowBankName = bean.getBankName();
        debitBank = bean.getDebitBank();
        accountName.setText(maskName(bean.getApplicant()));
        bankName.setText(bean.getBankName());
        idNum.setText(maskIdNumber(bean.getCertNo()));
        bankCard.setText(maskIdNumber(bean.getDebitCard()));
        phoneNum.setText(maskPhone(bean.getMobile()));
        rlBankName.setEnabled(false);
        accountName.setEnabled(false);
        idNum.setEnabled(false);
        bankCard.setEnabled(false);
        phoneNum.setEnabled(false);
    }

    /**
     * Replaces every character except the last with an asterisk, for example "Alice" becomes
     * "****e". The name needs at least one character for charAt(length - 1).
     */
    private String maskName(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append("*");
        }
        sb.append(name.charAt(name.length() - 1));
        return sb.toString();
    }

    /**
     * Keeps the first four and last four characters and stars the rest, for example a 16-digit
     * card becomes the first 4, then 8 asterisks, then the last 4. Strings of 8 characters or
     * fewer come back unchanged, because every index falls in one of the kept ranges. It is used
     * for both the ID number and the card number.
     */
    private String maskIdNumber(String id) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < id.length(); i++) {
            if (i >= 0 && i < 4) {
                sb.append(id.charAt(i));
            } else if (i >= id.length() - 4 && i < id.length()) {
                sb.append(id.charAt(i));
            } else {
                sb.append("*");
            }
        }
        return sb.toString();
    }

    /**
     * 掩盖手机号
     */
    private String maskPhone(String phone) {
        // Keeps the first three and last four characters, so an 11-digit number shows 3 digits, 4
        // asterisks and 4 digits. Numbers of 7 characters or fewer are not masked at all.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            if (i >= 0 && i < 3) {
                sb.append(phone.charAt(i));
            } else if (i >= phone.length() - 4 && i < phone.length()) {
                sb.append(phone.charAt(i));
            } else {
                sb.append("*");
            }
        }
        return sb.toString();
    }

    /**
     * Runs on the main thread because it changes views. It updates debitBank directly, while the
     * bank name is read back from the label later by checkInputs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BankUpdateEvent event) {
        debitBank = event.getDebitBank();
        bankName.setText(event.getBankName());
        bankName.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity and
        // releases the bus's reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



}
