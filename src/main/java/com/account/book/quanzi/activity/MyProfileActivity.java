/*
 * Shows the signed-in user's profile page (name, avatar, accounting-day count and an optional
 * wallet balance) and routes its menu rows to other screens. onCreate restores cached JSON and
 * settings from app preferences, binds views and listeners, and starts the day-count and
 * wallet-switch lookups. onResume re-reads the login info, fetches the profile only when no avatar
 * URL is known, and refreshes the cached score sum. Network results reach the views either
 * directly in callbacks or through the main-looper handler. Logout waits for a confirmation dialog
 * before the handler posts the exit event.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.EventBusEvent.ExitEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.api.BtnResponse;
import com.account.book.quanzi.api.CreateDayRequest;
import com.account.book.quanzi.api.CreateDayResponse;
import com.account.book.quanzi.api.MyProfileRequest;
import com.account.book.quanzi.api.MyProfileResponse;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.DocumentEntity;
import com.account.book.quanzi.entity.eventReport.ExceptionEvent;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.activity.PersonalInfoActivity;
import com.account.book.quanzi.personal.score.api.ScoreSumRequest;
import com.account.book.quanzi.personal.score.api.ScoreSumResponse;
import com.account.book.quanzi.personal.wallet.activity.WalletActivity;
import com.account.book.quanzi.personal.wallet.model.Balance;
import com.account.book.quanzi.personal.wallet.model.WalletSwitch;
import com.account.book.quanzi.personal.wallet.util.WalletUtil;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.views.LoadingDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.SkipLayoutView;
import com.account.book.quanzi.views.UserHeadView;
import com.google.gson.Gson;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class MyProfileActivity extends BaseActivity implements
        View.OnClickListener, MessageDialog.OnMessageDialogListener, InternetClient.NetworkCallback {
    private View backView = null;
    private TextView nameText = null;
    private TextView dayTimeText;
    private TextView amountText;
    private RelativeLayout topLayout = null;
    private UserHeadView headView;

    private SharedPreferences prefs = null;
    /**
     * Created once in onCreate and reused by the handler's logout branch.
     */
    private SharedPreferences.Editor prefsEditor = null;

    private String avatarUrl = null; // 头像URL

    private String displayName = null; // 显示用的昵称

    /**
     * Non-null while a profile request is in flight. onResume sends a new request only when this
     * is null, and both the response path and the failure path reset it.
     */
    private MyProfileRequest profileRequest = null;
    private SkipLayoutView settingsView = null;
    private View recommendedView;
    private View helpView = null;
    private View aboutUsView;

    private View gradeView;
    private View secureSettingView = null;
    private LoginInfoDAO.LoginInfo loginInfo = null;
    private TextView exitSettingView = null;
    private MessageDialog messageDialog = null;

    /**
     * Starts from the cached "scoreSum" preference on each resume. A successful score request
     * replaces it and caches it again.
     */
    private int scoreSum = 0;
    /**
     * Day count used in the "坚持记账N天啦" text when the document config has no ready-made string.
     */
    private int insistDays = 0;
    private View walletView;

    /**
     * Parsed from the "finance" and "jiedianqian" preference JSON in onCreate, or set to empty
     * objects when the finance JSON is blank.
     */
    private BtnResponse.Finance finance = null;
    private BtnResponse.JiedianqianBean jiedianqian = null;
    private String financeJson = null;
    private String jiedianqianJson = null;
    private Gson gson = null;
    private ScrollView scrollView = null;

    private LoadingDialog loadingDialog = null;

    /**
     * Bound to the main looper, so work posted here touches views on the main thread whatever
     * thread sent the message. What 1 loads the avatar from avatarUrl; what 6 posts ExitEvent and
     * turns off the GESTURE_PASSWORD flag; any other code does nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    headView.loadHeadImage(avatarUrl);
                    break;

                case 6:
                    EventBus.getDefault().post(new ExitEvent());
                    prefsEditor.putBoolean("GESTURE_PASSWORD", false);
                    // commit writes the flag synchronously, before the handler returns.
                    prefsEditor.commit();
                    break;
            }
        }
    };

    @Override
    public void onSuccess(RequestBase request, Object response) {
        onProfileResponse(request, (MyProfileResponse) response);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        prefs = getAppPreferences();
        prefsEditor = prefs.edit();
        amountText = (TextView) findViewById(R.id.tv_amout);
        financeJson = prefs.getString("finance", null);
        jiedianqianJson = prefs.getString("jiedianqian", null);
        // The blank check covers only the finance JSON; jiedianqian is parsed from its own key
        // inside the same branch.
        if (!StringUtils.isBlank(financeJson)) {
            Gson gson = new Gson();
            finance = gson.fromJson(financeJson, BtnResponse.Finance.class);
            jiedianqian = gson.fromJson(jiedianqianJson, BtnResponse.JiedianqianBean.class);
        } else {
            finance = new BtnResponse.Finance();
            jiedianqian = new BtnResponse.JiedianqianBean();
        }

        loginInfo = getLoginInfo();
        backView = findViewById(com.account.book.quanzigrowth.R.id.back);
        headView = (UserHeadView) findViewById(R.id.hv_head);
        backView.setOnClickListener(this);

        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        nameText = (TextView) findViewById(R.id.my_name);
        dayTimeText = (TextView) findViewById(R.id.day_time);
        topLayout.setOnClickListener(this);

        settingsView = (SkipLayoutView) findViewById(R.id.settings);
        settingsView.setOnClickListener(this);

        secureSettingView = findViewById(R.id.secure_setting);
        secureSettingView.setOnClickListener(this);

        exitSettingView = (TextView) findViewById(R.id.exit_setting);
        exitSettingView.setOnClickListener(this);

        walletView = findViewById(R.id.my_wallet);
        walletView.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollview_profile);

        // 初始化退出登录对话框
        messageDialog = new MessageDialog(MyProfileActivity.this);
        messageDialog.setDialogTitle("确定退出当前账户吗");
        messageDialog.setCommitListener(this);
        loadingDialog = new LoadingDialog(this);

        // 推荐
        recommendedView = findViewById(R.id.recommended);
        recommendedView.setOnClickListener(this);

        // 帮助
        helpView = findViewById(R.id.help);
        helpView.setOnClickListener(this);

        // 关于我们
        aboutUsView = findViewById(R.id.about_us);
        aboutUsView.setOnClickListener(this);

        // 评分
        gradeView = findViewById(R.id.grade);
        gradeView.setOnClickListener(this);
        // This field instance parses DOCUMENT_CONFIG below; the finance parse above used a local
        // instance.
        gson = new Gson();

        // Without a saved DOCUMENT_CONFIG, the day text keeps its layout default. With one, its
        // insistAccountingDay string wins. Otherwise a positive HomeActivity.createDay is shown
        // directly, and only a value of zero or below triggers a CreateDayRequest.
        String documentConfig = prefs.getString("DOCUMENT_CONFIG", null);
        if (documentConfig != null) {
            DocumentEntity documentEntity = gson.fromJson(documentConfig, DocumentEntity.class);

            if (documentEntity.getInsistAccountingDay() != null) {
                dayTimeText.setText(documentEntity.getInsistAccountingDay());
            } else {
                if (HomeActivity.createDay <= 0) {
                    // On success the server's count replaces the text, while a null response or
                    // null data leaves it unchanged. On failure the text falls back to
                    // HomeActivity.createDay, which on this path is zero or below; for example, 0
                    // gives "坚持记账0天啦".
                    sendLightRequest(new CreateDayRequest(), new InternetClient.NetLightCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            handleCreateDay((CreateDayResponse) obj);
                        }

                        public void handleCreateDay(CreateDayResponse response) {
                            if (response != null && response.getData() != null) {
                                MyLog.debug(logTag, "CreateDayResponse:" + response.getData().getCreateExpenseDays());
                                insistDays = response.getData().getCreateExpenseDays();
                                dayTimeText.setText("坚持记账" + insistDays + "天啦");
                            }

                        }

                        @Override
                        public void onFailed() {
                            insistDays = HomeActivity.createDay;
                            dayTimeText.setText("坚持记账" + insistDays + "天啦");
                        }
                    });
                } else {
                    insistDays = HomeActivity.createDay;
                    dayTimeText.setText("坚持记账" + insistDays + "天啦");
                }

            }
        }

        // Called directly so the name is shown on first creation too, not only when a later intent
        // arrives.
        onNewIntent(getIntent());
        // The wallet row's visibility and its balance both depend on the switch result, so the
        // balance is not fetched from onCreate directly.
        checkWalletSwitch();
        headView.loadHeadTag("big", "");

    }

    /**
     * Runs only after the wallet switch reports enabled. The balance arrives in hundredths and is
     * divided by 100.0 before formatting; for example, 12345 becomes 123.45 and is shown after a ¥
     * sign. A null response or null data bean leaves the amount text as it was.
     */
    private void loadBalance() {

        WalletUtil.fetchBalance(new BaseObserver(MyProfileActivity.this, this) {

            @Override
            public void onSuccess(Object obj) {
                handleBalance((Balance) obj);

            }

            public void handleBalance(Balance response) {
                if (response != null && response.getDataBean() != null) {
                    amountText.setText("¥" + DecimalFormatUtil.formatMoney(response.getDataBean().getBalance() / 100.0d));
                }
            }
        }, MyProfileActivity.this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (loginInfo != null) {
            // A null or empty name falls back to the nickname.
            displayName = (loginInfo.name == null || loginInfo.name.isEmpty()) ? loginInfo.getNickName()
                    : loginInfo.name;
            nameText.setText(displayName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login info is re-read on every resume instead of reusing the copy taken in onCreate.
        loginInfo = getLoginInfo();
        avatarUrl = loginInfo.avatar230;
        // When no avatar URL is known, the head view is loaded with the empty value and a profile
        // request is sent, unless one is already pending. onProfileResponse then loads the avatar
        // the server returns.
        if (TextUtils.isEmpty(avatarUrl)) {
            headView.loadHeadImage(loginInfo.avatar230);
            if (profileRequest == null) {
                profileRequest = new MyProfileRequest();
                sendRequest(profileRequest, this);
            }
        } else {
            headView.loadHeadImage(getLoginInfo().avatar230);
        }
        // The cached sum is taken first, so scoreSum has a value even if the request fails. A
        // successful response overwrites the value and saves it again; a failure only reports an
        // exception event.
        scoreSum = getAppPreferences().getInt("scoreSum", 0);
        sendLightRequest(new ScoreSumRequest(), new InternetClient.NetLightCallBack() {
            @Override
            public void onSuccess(Object obj) {
                handleScoreSum((ScoreSumResponse) obj);
            }

            public void handleScoreSum(ScoreSumResponse response) {
                if (response.error == null && response.getData() != null) {
                    scoreSum = response.getData().getSum();
                    SharedPreferences.Editor e = getAppPreferences().edit();
                    e.putInt("scoreSum", scoreSum);
                    e.commit();
                }
            }

            @Override
            public void onFailed() {
                reportEvent(new ExceptionEvent("zhangsan", logTag, "ScoreSumRequest fail"));
            }
        });

        // Shows the name read on this resume, falling back to the nickname when the name is empty.
        nameText.setText(TextUtils.isEmpty(loginInfo.name) ? loginInfo.getNickName() : loginInfo.name);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Most rows are matched by object identity against the views bound in onCreate; the wallet
        // row is matched by its id instead.
        if (v == backView) {
            finish();

            // 帮助
        } else if (v == helpView) {
            Intent it = new Intent(this, WebViewActivity.class);
            it.putExtra("WEB_URL", BaseConfig.helpUrl);
            it.putExtra("TITLE", "帮助");
            startActivityWithAnim(it, true);
            ZhugeApiManager.zhugeTrack(this, "212_我的_使用帮助");
        } else if (v == recommendedView) {
            startActivityWithAnim(new Intent(this, RecommendActivity.class), true);

        } else if (v == aboutUsView) {
            ZhugeApiManager.zhugeTrack(this, "212_我的_关于我们");
            startActivityWithAnim(new Intent(this, AboutUsActivity.class), true);

        } else if (v == gradeView) {
            HuaweiSplashConfig.startHuaweiSplash(this);
        } else if (v == settingsView) {
            startActivityWithAnim(new Intent(this, SettingsActivity.class), true);

        } else if (v == secureSettingView) {
            startActivityWithAnim(new Intent(this, SecureSettingsActivity.class), true);

        } else if (v == topLayout) {

            // 埋点
            ZhugeApiManager.zhugeTrack(this, "212_我的_名片页");
            startActivityWithAnim(new Intent(this, PersonalInfoActivity.class), true);
        } else if (v == exitSettingView) {
            ZhugeApiManager.zhugeTrack(this, "212_我的_退出登录");
            // No logout happens here; it waits for the dialog's commit, which calls
            // onMessageDialogCommit.
            messageDialog.show();

            // 钱包
        } else if (v.getId() == R.id.my_wallet) {
            startActivity(new Intent(this, WalletActivity.class));
            ZhugeApiManager.zhugeTrack(this, "3.6_发现页_钱包");
        }
        // Every click is reported to analytics after the branch runs, including clicks that
        // matched no row.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * On success with a non-empty avatar URL, the URL is saved under
     * SPLASH_NEW_USER_HEAD_IMG_URL_XHDPI, and message 1 makes the main-looper handler load it into
     * the head view; an empty URL changes nothing. An error response shows its message as a toast.
     */
    public void onProfileResponse(RequestBase basereq, MyProfileResponse resp) {
        if (resp.error == null) {
            avatarUrl = resp.data.avatar230;
            if (!TextUtils.isEmpty(avatarUrl)) {
                // A failing preference write is reported, but it does not stop message 1 from
                // loading the avatar.
                try {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(
                            "SPLASH_NEW_USER_HEAD_IMG_URL_XHDPI",
                            avatarUrl);
                    editor.apply();
                    editor.commit();
                } catch (Exception e) {
                    // 上报处理的Exception信息异常
                    ExceptionReportUtil.report(e);
                }
                Message.obtain(handler, 1).sendToTarget();
            }
        } else {
            showToast(resp.error.message);
        }
        // Cleared after every response so that the next onResume may request the profile again.
        profileRequest = null;
    }

    @Override
    public void onFailed(RequestBase request) {
        // Cleared on failure as well; otherwise no later resume would retry the request.
        profileRequest = null;
    }

    @Override
    public void finish() {
        // The slide animation applies to every finish, including the back button's.
        super.finish();
        this.overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }

    /**
     * 退出登录提示框点击确定后执行的操作
     */
    @Override
    public void onMessageDialogCommit() {
        // This method only posts message 6 and logs the tracking event; the handler carries out
        // the logout steps.
        Message.obtain(handler, 6, null).sendToTarget();
        ZhugeApiManager.zhugeTrack(this, "213_我的_退出登录");
    }

    private void checkWalletSwitch() {
        // Fetches the wallet switch with a GET to switch/config/wallet, showing no loading dialog.
        // An enabled switch shows the wallet row and loads the balance; a disabled switch or a
        // failed call hides the row.
        new HttpBuilder("switch/config/wallet").observeGetNoDialog(WalletSwitch.class)
                .subscribe(new BaseObserver(MyProfileActivity.this, this) {
                    @Override
                    public void onSuccess(Object obj) {
                        handleWalletSwitch((WalletSwitch) obj);
                    }

                    public void handleWalletSwitch(final WalletSwitch ws) {
                        if (ws.isEnabled()) {
                            walletView.setVisibility(View.VISIBLE);
                            loadBalance();
                        } else {
                            walletView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        walletView.setVisibility(View.GONE);
                        // The base observer's own failure handling still runs after the row is
                        // hidden.
                        super.onFailure(e);
                    }
                });
    }
}
