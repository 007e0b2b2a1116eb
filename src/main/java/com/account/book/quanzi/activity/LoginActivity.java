/*
 * Runs the login screen. The user either asks for an SMS code for a phone number and logs in with
 * it, or starts a WeChat login. Each path builds a tourist or a regular request, chosen by
 * TouristModel.isTouristLogin, and passes it to a LoginImplController. The controller answers
 * through onSuccess, onError and onFailed, which post messages 3, 4 and 6 to a main-looper
 * Handler. That Handler also runs the 60-second resend countdown with messages 1 and 2. On success
 * it picks the next screen: the database upgrade screen, the initial personal data screen, or
 * home.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.account.book.quanzi.EventBusEvent.LoginSuccessEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.api.BtnRequest;
import com.account.book.quanzi.api.BtnResponse;
import com.account.book.quanzi.api.LoginRequest;
import com.account.book.quanzi.api.LoginTouristRequest;
import com.account.book.quanzi.api.LoginTouristWeixinRequest;
import com.account.book.quanzi.api.LoginWeixinRequest;
import com.account.book.quanzi.api.SendCodeRequest;
import com.account.book.quanzi.api.SendCodeResponse;
import com.account.book.quanzi.api.TouristSendCodeRequest;
import com.account.book.quanzi.controller.LoginImplController;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.PhoneAndEmailUtil;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.utils.version.VersionUtil;
import com.account.book.quanzi.views.LoadingDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        LoginImplController.LoginCallBack {

    private EditText phoneInput;
    private EditText phoneTokenInput;
    private TextView getPhoneTokenBtn;
    private View phoneTokenCommitView;
    /**
     * Last number saved under USER_MOBILE; refreshed in onNewIntent and used to prefill the phone
     * field.
     */
    private String userMobile;

    /**
     * Version saved under DATABASE_VERSION (1 when the key is absent); compared with the open
     * database's version after login to decide whether the upgrade screen is needed.
     */
    private int databaseVersion;
    /**
     * Int extra "data_id_extra" from the launching intent (0 when absent), passed to every
     * controller and to whichever screen follows login.
     */
    private int dataId;


    private TextView titleName;

    // 发送短信
    private TouristSendCodeRequest touristSendCodeRequest = null;
    private SendCodeRequest sendCodeRequest = null;
    // 登录
    private LoginRequest loginRequest = null;
    // 微信登录
    private LoginWeixinRequest loginWeixinRequest= null;
    // 游客登录
    private LoginTouristRequest loginTouristRequest = null;
    // 游客微信登录
    private LoginTouristWeixinRequest loginTouristWeixinRequest =null;

    /**
     * Seconds left before the code button can be used again; each message 2 lowers it by one, and
     * re-enabling the button sets it to 0.
     */
    private int countdownSeconds = 60;
    private GroupDataDAO groupDataDAO = null;
    private PersonalAndGroupDataDAO personalAndGroupDataDAO = null;
    private BookDBHelper bookDBHelper = null;
    private LoadingDialog loadingDialog = null;
    private WXInfoManager wxInfoManager = null;
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor prefsEditor = null;
    private DataDAO dataDAO = null;

    private TextView wxLoginView;

    private TextView environmentView;

    /**
     * Picks the toast shown after a code is sent; every assignment in this class sets MODE_TEXT.
     */
    private TokenCodeMode tokenCodeMode = TokenCodeMode.MODE_TEXT;

    /**
     * Passes dataId on to HomeActivity, fades between screens and finishes this activity so Back
     * does not return to login.
     */
    private void navigateToHome() {
        Intent intentHomeActivity = new Intent(LoginActivity.this, HomeActivity.class);
        intentHomeActivity.putExtra("data_id_extra", dataId);
        startActivity(intentHomeActivity);
        intentHomeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    /**
     * Each tick schedules the next one a second later, as long as seconds remain, which makes a
     * self-repeating countdown chain.
     */
    private void scheduleCountdownTick() {
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Restarts from 60: the label shows "已发送(60)" at once, and the first tick a second later shows
     * 59.
     */
    private void resetCountdown() {
        countdownSeconds = 60;
        updateCountdownText();
        scheduleCountdownTick();
    }

    /**
     * Disabling only greys the button. Enabling also zeroes the counter and removes any queued
     * message 2, so the countdown chain ends and the label goes back to the default text.
     */
    private void setCodeButtonEnabled(boolean enabled) {
        if (!enabled) {
            getPhoneTokenBtn.setEnabled(false);
            getPhoneTokenBtn.setTextColor(getResources().getColor(R.color.color_959595));
        } else {
            countdownSeconds = 0;
            handler.removeMessages(2);
            getPhoneTokenBtn.setEnabled(true);
            getPhoneTokenBtn.setText(R.string.get_phone_token);
            getPhoneTokenBtn.setTextColor(getResources().getColor(R.color.color_F49B13));
        }
    }

    private void updateCountdownText() {
        getPhoneTokenBtn.setText("已发送(" + countdownSeconds + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        dataId = getIntent().getIntExtra("data_id_extra", 0);

        sharedPreferences = getAppPreferences();
        prefsEditor = sharedPreferences.edit();
        bookDBHelper = BookDBHelper.getInstance(this);

        phoneTokenCommitView = findViewById(R.id.phone_token_commit);
        getPhoneTokenBtn = (TextView) findViewById(R.id.get_phone_token_btn);
        titleName =  (TextView) findViewById(R.id.title_name);

        wxLoginView = (TextView) findViewById(R.id.wx_login);
        wxLoginView.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.phone_input);
        initEnvironmentView();

        phoneTokenInput = (EditText) findViewById(R.id.phone_token);
        getPhoneTokenBtn.setOnClickListener(this);
        phoneTokenCommitView.setOnClickListener(this);

        // Both DAOs are looked up by custom service names, and destroyAll runs on each every time
        // this screen is created, before any login starts.
        groupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.mDao.groupdatas");
        personalAndGroupDataDAO = (PersonalAndGroupDataDAO) getSystemService("PERSONAL_AND_GROUP_DATA_DAO");

        groupDataDAO.destroyAll();
        personalAndGroupDataDAO.destroyAll();
        loadingDialog = new LoadingDialog(this);
        databaseVersion = sharedPreferences.getInt("DATABASE_VERSION", 1);

        setupWeixinLogin();

        // Reuses onNewIntent so that a first launch and a relaunch fill in the phone field the
        // same way.
        onNewIntent(getIntent());

        // check update
        VersionUtil.checkUpdate(this);
    }

    private void initEnvironmentView() {
        environmentView = (TextView) findViewById(R.id.environment);
        environmentView.setOnClickListener(this);
    }

    /**
     * Registers a callback on the shared WXInfoManager; the code it receives from WeChat is sent
     * to the controller as a tourist or a regular WeChat login.
     */
    private void setupWeixinLogin() {
        wxInfoManager = WXInfoManager.getWXInfoManager(this);
        // 设置微信登陆回调，让LoginActivity进行登录操作
        wxInfoManager.setListener(new WXInfoManager.WXLoginListener() {
            @Override
            public void onSuccess(String code) {
                // Set to true on every WeChat success, before the tourist check.
                SharedPrefUtil.putBoolean(LoginActivity.this,"has_tourist",true);
                if(TouristModel.isTouristLogin(getBaseContext())){ //微信游客登录
                    loginTouristWeixinRequest = new LoginTouristWeixinRequest(code);
                    LoginImplController controller = new LoginImplController(LoginActivity.this, true, "微信",dataId);
                    controller.login(LoginActivity.this.getBaseContext(),loginTouristWeixinRequest,LoginActivity.this);
                }else { //普通微信登录
                    loginWeixinRequest = new LoginWeixinRequest(code);
                    LoginImplController controller = new LoginImplController(LoginActivity.this, false, "微信",dataId);
                    controller.login(LoginActivity.this.getBaseContext(),loginWeixinRequest,LoginActivity.this);
                }
                // Greys the code button while the WeChat login runs; handler messages 4, 5 and 6
                // enable it again.
                LoginActivity.this.setCodeButtonEnabled(false);
                tokenCodeMode = TokenCodeMode.MODE_TEXT;
			}
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hides any loading dialog left from an earlier attempt, then fills the phone field from
        // USER_MOBILE (an empty string when unset) with the cursor at the end.
        loadingDialog.dismiss();
        userMobile = sharedPreferences.getString("USER_MOBILE","");
        phoneInput.setText(userMobile);
        phoneInput.setSelection(userMobile.length());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Prefixing with "" turns each Editable into a String; both fields are read on every
        // click, even when the clicked view does not use them.
        String phone = "" + phoneInput.getText();
        String token = "" + phoneTokenInput.getText();

        if(v == getPhoneTokenBtn) {

            // A code request goes out only for a number that isPhoneNumber accepts; anything else
            // just shows a toast.
            if(PhoneAndEmailUtil.isPhoneNumber(phone)) {
                if(TouristModel.isTouristLogin(getBaseContext())){ //游客登录
                    touristSendCodeRequest = new TouristSendCodeRequest(phone,0);
                    sendRequest(touristSendCodeRequest, new SendCodeCallbackImpl());
                }else{ //普通登录
                    sendCodeRequest = new SendCodeRequest(phone,0);
                    sendRequest(sendCodeRequest, new SendCodeCallbackImpl());
                }
            }
            else {
                LoginActivity.this.showToast("请正确填写手机号");
            }
        }

        if(v == phoneTokenCommitView) {

            SensorsApiManager.sensorsTrack("qz_login_mobile_confirm", null, null);

            // The dialog opened here is closed by the handler on success, error or network
            // failure.
            loadingDialog.show();
            if(TouristModel.isTouristLogin(getBaseContext())){ //游客登录
                loginTouristRequest = new LoginTouristRequest(phone,token);
                LoginImplController controller = new LoginImplController(getBaseContext(),true,"手机", dataId);
                controller.login(this.getBaseContext(), loginTouristRequest,this);
            }else{ //普通登录
                loginRequest = new LoginRequest(phone,token);
                LoginImplController controller = new LoginImplController(getBaseContext(),false,"手机", dataId);
                controller.login(this.getBaseContext(), loginRequest,this);
            }
            // The number is saved right after the request starts, whatever the outcome; commit
            // writes it synchronously.
            prefsEditor.putString("USER_MOBILE",phone);
            prefsEditor.commit();

            SharedPrefUtil.putBoolean(LoginActivity.this,"isWeiXinLogin",false);

        }

        // Only sets isWeiXinLogin and opens WeChat; the login continues in the listener registered
        // by setupWeixinLogin.
        if (v == wxLoginView) {
            SensorsApiManager.sensorsTrack("qz_login_mobile_wechat", null, null);
            SharedPrefUtil.putBoolean(this,"isWeiXinLogin",true);
            WeixinApiManager.login(LoginActivity.this);
        }

        if (v == environmentView) {
            onEnvironmentClick();
        }

        // Runs after whichever branch matched, for every click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onEnvironmentClick() {
    }


    enum TokenCodeMode {
        MODE_TEXT,
        MODE_TEL,
    }


    /**
     * Shared by both kinds of code request, tourist and regular.
     */
    class SendCodeCallbackImpl implements InternetClient.NetworkCallback<SendCodeResponse> {
        private SendCodeCallbackImpl() {}

        @Override
        public void onFailed(RequestBase<SendCodeResponse> request) {
            // Reacts only when the failed request is the regular sendCodeRequest instance. Message
            // 4 carries no text, so the handler re-enables the button and also shows the default
            // "手机号或验证码出错" toast.
            if(request == sendCodeRequest){
                showToast("发送短信失败,请检查网络");
                Message.obtain(handler, 4).sendToTarget();
            }
        }

        @Override
        public void onSuccess(RequestBase<SendCodeResponse> request, SendCodeResponse response) {
            handleSendCodeResult(request, response);
        }

        public void handleSendCodeResult(RequestBase<SendCodeResponse> request, SendCodeResponse response) {
            // A server error shows its message and leaves the button unchanged, so the user can
            // ask again.
            if(response.error != null) {
                showToast(response.error.message);
                return;
            }

            // Message 1 greys the button and starts the 60-second countdown on the main thread.
            LoginActivity.this.runOnUiThread(() -> {
                setCodeButtonEnabled(false);
                tokenCodeMode = TokenCodeMode.MODE_TEXT;
                phoneTokenInput.requestFocus();
                Message.obtain(handler, 1).sendToTarget();
            });

            // With MODE_TEXT the user is told an SMS was sent; MODE_TEL would report a call
            // instead.
            if (tokenCodeMode == TokenCodeMode.MODE_TEXT) {
                showToast("已经发送短信");
            } else {
                showToast("已拨打电话");
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Called after a successful login. It stores the finance and jiedianqian parts as JSON strings
     * in the app preferences. Failures are ignored, and a null response or null data leaves the
     * preferences untouched.
     */
    public void fetchButtonConfig(){
        final BtnRequest request = new BtnRequest();
        sendRequest(request, new InternetClient.NetworkCallback<BtnResponse>() {

            @Override
				public void onFailed(RequestBase request) {
				}

            @Override
            public void onSuccess(RequestBase request, BtnResponse object) {
                handleBtnResponse(request,object);
            }

            public void handleBtnResponse(RequestBase<BtnResponse> request,final BtnResponse response){

                if(response == null || response.getData() == null)
                    return;

                prefsEditor.putString("finance", StringUtils.toJson(response.getData().getFinance()));
                prefsEditor.putString("jiedianqian",StringUtils.toJson(response.getData().getJiedianqian()));
                prefsEditor.commit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Overrides dispatchMessage instead of handleMessage, so every message goes through this
     * switch and a Runnable posted to this handler is not run. Codes: 1 starts the countdown, 2 is
     * a tick, 3 is a successful login, 4 and 5 are errors with optional text in obj, and 6 is a
     * network failure.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setCodeButtonEnabled(false);
                    resetCountdown();
                    break;
                // Example: at 1 the tick lowers the counter to 0, which is not above 0, so the
                // button is enabled and shows the get_phone_token text.
                case 2:
                    countdownSeconds--;
                    if (countdownSeconds > 0) {
                        updateCountdownText();
                        scheduleCountdownTick();
                    } else {
                        setCodeButtonEnabled(true);
                    }
                    break;
                case 4:
                case 5:
                    // hide progressbar
                    loadingDialog.dismiss();
                    setCodeButtonEnabled(true);

                    // Text from onError arrives in obj. When obj is null or empty, a fixed
                    // phone-or-code error toast is shown instead.
                    String error = (String) (msg.obj);
                    if (!TextUtils.isEmpty(error)) {
                        showToast(error);
                    } else {
                        showToast("手机号或验证码出错");
                    }
                    break;
                case 6:
                    // hide progressbar
                    loadingDialog.dismiss();
                    setCodeButtonEnabled(true);
                    Toast.makeText(LoginActivity.this, "网络中断，稍后再试~~", Toast.LENGTH_LONG).show();
                    break;
                // Order: post the success event, fetch the button config, then choose the next
                // screen.
                case 3:
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    fetchButtonConfig();

                    LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();

                    // Example: a saved version of 1 against a database version of 3 opens
                    // DataBaseUpgradeActivity; equal or higher saved versions go on to the book
                    // check.
                    if (databaseVersion < BookDBHelper.getInstance(getBaseContext()).getReadableDatabase().getVersion()) {

                        Intent intentDataBaseUpgradeActivity = new Intent(LoginActivity.this, DataBaseUpgradeActivity.class);
                        intentDataBaseUpgradeActivity.putExtra("data_id_extra", dataId);
                        intentDataBaseUpgradeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentDataBaseUpgradeActivity);
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                    } else {

                        // When loading is set, home opens only if at least one book exists
                        // locally; with none, the user is sent to InitPersonalDataActivity.
                        if (loginInfo.loading) {
                            if (new BookDAOImpl(LoginActivity.this).countAllBooks() > 0) {
                                navigateToHome();
                            } else {
                                Intent intent = new Intent(LoginActivity.this, InitPersonalDataActivity.class);
                                intent.putExtra("data_id_extra", dataId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivityWithAnim(intent, true);
                            }

                        } else {
                            navigateToHome();
                        }
                    }
                    // Runs after routing in every branch of case 3.
                    loadingDialog.dismiss();
                    break;

            }
        }
    };

    /**
     * The three controller callbacks only post messages, so their follow-up runs on the main
     * thread whichever thread calls them.
     */
    @Override
    public void onSuccess() {
        Message.obtain(handler, 3).sendToTarget();
    }

    @Override
    public void onError(String error) {
        // The error text travels in obj and is read as a String by case 4.
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = error;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailed() {
        // Leads to a fixed "网络中断" toast shown for the long duration.
        handler.sendEmptyMessage(6);
    }


}
