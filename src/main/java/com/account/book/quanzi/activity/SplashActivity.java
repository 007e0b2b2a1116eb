/*
 * Routes the user from app launch to the login controls, an unlock screen or the main flow,
 * optionally showing a splash image or SDK ad first. onCreate registers for events, and initViews
 * runs when the checkout-success event arrives; it wires the views, syncs settings and starts
 * startup requests. It then either reveals the login controls or fetches a splash config, with a
 * 10-second fallback timer. Every splash path ends in navigateNext, which posts a message to
 * messageHandler, and that handler starts the next activity. The flags adJumpPending,
 * adClickPending, adShown, adLoadFinished and navigationDone are shared by countdowns, ad clicks,
 * lifecycle callbacks and the timer, so navigation waits while an ad target is open and runs only
 * once the splash settles.
 */
package com.account.book.quanzi.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.EventBusEvent.HuaweiCheckoutSuccessEvent;
import com.account.book.quanzi.EventBusEvent.LoginSuccessEvent;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.api.BtnRequest;
import com.account.book.quanzi.api.BtnResponse;
import com.account.book.quanzi.api.LoginWeixinRequest;
import com.account.book.quanzi.api.StartUpRequest;
import com.account.book.quanzi.common.GlobalVar;
import com.account.book.quanzi.controller.GradeController;
import com.account.book.quanzi.controller.LoginImplController;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.UploadImageDAO;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.document.DocumentSPController;
import com.account.book.quanzi.entity.AdvResponse;
import com.account.book.quanzi.entity.GradeEntity;
import com.account.book.quanzi.entity.WebAppResponse;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.base.BaseResponse;
import com.account.book.quanzi.network.base.Result;
import com.account.book.quanzi.network.interceptor.QueryParameterInterceptor;
import com.account.book.quanzi.network.interceptor.TokenHeadersInterceptor;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.dao.AccountDataRevisionDAO;
import com.account.book.quanzi.personal.database.BookDBHelper;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.rxbus.DefaultAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.tourist.SelectBookTypeActivity;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.GsonUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.NetWorkUtils;
import com.account.book.quanzi.utils.PermissionUtils;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.StringUtils;
import com.account.book.quanzi.utils.VipUtil;
import com.account.book.quanzi.utils.adv.AdvReportUtil;
import com.account.book.quanzi.utils.adv.AdvUtil;
import com.account.book.quanzi.utils.adv.GDTUtil;
import com.account.book.quanzi.utils.finger.FingerHelper;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
import com.account.book.quanzi.utils.version.VersionUtil;
import com.account.book.quanzi.views.MoreLoginDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.michael.corelib.coreutils.Environment;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.BeanRequestFactory;
import com.michael.corelib.internet.core.RequestBase;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes posted to messageHandler; each value selects one branch of its dispatchMessage
     * switch.
     */
    private static final int SHOW_NEXT = 1;
    private static final int SHOW_LOGIN = 3;
    private static final int SHOW_GESTURE = 4;
    private static final int DOJUMP = 5;
    private static final int SHOW_SELECT_BOOK_TYPE = 6;
    /**
     * Matched in onRequestPermissionsResult to choose between showing the ad directly and falling
     * back to another ad loader.
     */
    private static final int PERMISSION_REQUESTCODE = 1024;
    private StartUpRequest startUpRequest = null;
    private LoginWeixinRequest loginWeixinRequest = null;
    private TextView infoText;
    private TextView loginText;
    private TextView moreLoginText;
    private TextView goVipText;
    private TextView labelText;
    private LinearLayout welcomeLayout;
    private RelativeLayout splashParent;
    private TextView welcomeText;
    private TextView dayTimeText;
    private ImageView headImage;
    private WXInfoManager wxInfoManager = null;
    /**
     * Read from the "isWeiXinLogin" preference in initViews, defaulting to true; it picks both the
     * login button label and which login flow onClick starts.
     */
    private boolean isWeixinLogin = true;
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    private IAccountDAO accountDao = null;
    private TextView skipText;
    private AccountDataRevisionDAO revisionDao = null;
    /**
     * Request code for the WebViewActivity opened by an ad click; onActivityResult uses it to
     * release the navigation hold.
     */
    private static final int ACTIVITY_RESULT = 22;

    /**
     * Reported with the dismissal event in navigateNext; showSplashImage sets it to 0 and
     * showBatchAd sets it to AD_PIC.
     */
    private int adType = AD_NONE;
    private static final int AD_NONE = 0;
    private static final int AD_PIC = 1;
    private static final int AD_SDK = 2;
    /**
     * Source tag sent with every ad report: 0 for a plain splash, 5 when the splash platform is
     * "quanziad", 1 for a batch ad, 2 once the SDK ad presents.
     */
    private int adSourceType = 0;
    private String adId = "";
    private String adTitle = "";
    private GDTListener gdtListener;
    private ImageView splashImage = null;
    private ImageView logoImage;
    /**
     * Touch coordinates recorded by the batch ad image's touch listener and passed to the tracking
     * URLs; they stay 0 until the image is touched.
     */
    private int touchDownX;
    private int touchDownY;
    private int touchUpX;
    private int touchUpY;

    private TextView advFromText;
    private View gdtHolderView;

    private RelativeLayout adContainer;
    /**
     * Link from the splash config; when it is non-empty, tapping the info or go-VIP text opens it
     * through PushUtil.
     */
    private String passAdUrl;
    /**
     * Value of the "way" intent extra; "login" forces the login controls even when login info
     * exists.
     */
    private String entryWay;
    /**
     * Held so onDestroy can dispose the running countdown, which keeps a late completion from
     * calling navigateNext.
     */
    private Disposable countdownSubscription;
    private Disposable busSubscription;
    /**
     * Every screen change goes through this main-looper handler, so work triggered from network or
     * Rx callbacks starts activities on the UI thread. Senders remove pending messages of the same
     * code before sending, so a code queued twice runs once.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case SHOW_NEXT:
                    // Fired before leaving; its callback writes the returned button config through
                    // prefsEditor.
                    loadButtonConfig();
                    GlobalVar.loginSource = 0;
                    // navigateNext posts SHOW_NEXT only after ensureVipInfo has confirmed that
                    // login info exists. A pending name setup takes priority over every other
                    // destination.
                    if (getLoginInfo() != null && getLoginInfo().needSetName) {
                        Intent intent2CN = new Intent(SplashActivity.this, CompletePersonalMesActivity.class);
                        startActivity(intent2CN);
                        finish();
                    } else if (databaseVersion < BookDBHelper.getInstance(SplashActivity.this.getBaseContext())
                            .getReadableDatabase().getVersion()) {
                        // databaseVersion is the stored "DATABASE_VERSION" preference (default 1).
                        // For example, a stored 1 against a helper version of 3 sends the user to
                        // the upgrade screen first.
                        Intent intent2DBUP = new Intent(SplashActivity.this, DataBaseUpgradeActivity.class);
                        startActivity(intent2DBUP);
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    } else if (getLoginInfo().loading) {
                        // While login data is still loading, at least one stored book is enough to
                        // go home; with none, personal data is initialised first.
                        if (new BookDAOImpl(SplashActivity.this).countAllBooks() > 0) {
                            goHome();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, InitPersonalDataActivity.class);
                            startActivityWithAnim(intent, true);
                        }
                    } else {
                        goHome();
                    }
                    finish();
                    break;
                case SHOW_LOGIN:
                    // Same reveal as the login branch of initViews: label, login and more-login
                    // become visible and the logo is hidden.
                    labelText.setVisibility(View.VISIBLE);
                    loginText.setVisibility(View.VISIBLE);
                    moreLoginText.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.GONE);
                    splashParent.setVisibility(View.VISIBLE);
                    break;
                case SHOW_GESTURE:
                    Intent intent;
                    // Used when a gesture or fingerprint lock is enabled; the unlock screen takes
                    // over the next step.
                    intent = new Intent(SplashActivity.this, DecodeGestureActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                    finish();
                    break;

                case SHOW_SELECT_BOOK_TYPE:
                    // Posted when the bus delivers the "go_select_booktype" action.
                    intent = new Intent(SplashActivity.this, SelectBookTypeActivity.class);
                    startActivityWithAnim(intent, true);
                    finish();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Set when an ad link or deep link has been opened, or when the activity pauses while an ad is
     * shown; together with adShown, onResume uses it to resume navigation.
     */
    private boolean adClickPending = false;
    /**
     * While true, navigateNext returns without doing anything. It is set whenever the user leaves
     * for an ad target, and cleared by skip, by countdown completion, by onActivityResult and by
     * onResume.
     */
    private boolean adJumpPending = false;
    /**
     * Set by the 10-second timer and by goHome; the network callbacks check it to drop a splash
     * config that arrives too late.
     */
    private boolean navigationDone = false;
    /**
     * Set once any splash path has settled, so the 10-second timer does not navigate a second
     * time.
     */
    private boolean adLoadFinished = false;
    /**
     * True once an image or SDK ad has been put on screen; onPause and onResume act only when it
     * is set.
     */
    private boolean adShown = false;
    private int databaseVersion;
    /**
     * Snapshot taken before checkForUpdate requests the permission, so the update call runs only
     * when the permission was not already held.
     */
    private boolean hasPhonePermission;
    /**
     * Latest splash config data. It is kept so permission results and SDK fallbacks can reload ads
     * with it, and its corner title and link override those of a newly loaded response.
     */
    private WebAppResponse.Data configData = null;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles the views registered with this listener in initViews; showSplashImage later
        // gives the image and the skip text their own listeners.
        switch (v.getId()) {
            case R.id.login:
                // The chosen method is saved under "isWeiXinLogin", so the next launch labels the
                // button with the method used last.
                if (isWeixinLogin) {
                    SensorsApiManager.sensorsTrack("qz_login_wechat", null, null);
                    WeixinApiManager.login(SplashActivity.this);
                    SharedPrefUtil.putBoolean(SplashActivity.this, "isWeiXinLogin", true);
                } else {
                    SensorsApiManager.sensorsTrack("qz_login_mobile", null, null);
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    SharedPrefUtil.putBoolean(SplashActivity.this, "isWeiXinLogin", false);
                }
                break;
            case R.id.tv_go_vip:
            case R.id.tv_info:
                // Go-VIP and info text share this path. adJumpPending is set before the link opens
                // so other callbacks cannot navigate away, and adClickPending lets onResume
                // continue the flow after the user returns.
                if (!TextUtils.isEmpty(passAdUrl)) {
                    adJumpPending = true;
                    PushUtil pushUtil = new PushUtil(SplashActivity.this);
                    pushUtil.handleUrl(passAdUrl);
                    adClickPending = true;
                }
                break;
            case R.id.more_login:
                SensorsApiManager.sensorsTrack("qz_login_more", null, null);
                // The dialog is given the label of the other method, the opposite of the current
                // button.
                String text = isWeixinLogin ? "手机号登录" : "微信登录";
                // "has_tourist" is set to true after a successful Weixin login in
                // setupWeixinLogin; in that case the login screen opens directly instead of the
                // dialog.
                if (SharedPrefUtil.getBoolean(SplashActivity.this, "has_tourist", false)) {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                } else {
                    new MoreLoginDialog(SplashActivity.this, text).show();
                }
                break;
            case R.id.tv_skip:
                // Skipping clears the hold first, otherwise navigateNext would return without
                // doing anything.
                adJumpPending = false;
                navigateNext();
                break;
        }
        // Analytics click tracking runs after every case, including ids the switch does not
        // handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 判断是否以 FLAG_ACTIVITY_BROUGHT_TO_FRONT 标志启动
     */
    private boolean beLoadedFromLauncher() {
        // Bitwise test of the launch intent's flags; any value with the
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT bit set gives true.
        boolean result = false;
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            result = true;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A splash brought to the front of an existing task closes at once, without inflating the
        // layout or registering for events.
        if (beLoadedFromLauncher()) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            // Registration must come before the config helper runs: views are set up only in
            // onEvent for the checkout-success event, which calls initViews.
            EventBus.getDefault().register(this);
            HuaweiSplashConfig splashConfig = new HuaweiSplashConfig();
            splashConfig.init(SplashActivity.this);

            reportUserInfoToZhuge();
            SensorsApiManager.sensorsTrack("qz_app_open",null,null);
        }
    }

    /**
     * Asks for the phone permission without showing a dialog flag; on success, the "client/update"
     * request is posted only if the permission was missing when hasPhonePermission was taken.
     */
    private void checkForUpdate() {
        PermissionRequest request = new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                if (!hasPhonePermission) {
                    new HttpBuilder("client/update").observePostJsonNoDialog(BaseResponse.class).subscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object o) {
                            handleUpdateResponse((BaseResponse) o);
                        }

                        public void handleUpdateResponse(BaseResponse response) {
                        }
                    });
                }
            }

            @Override
            public void onFailure() {

            }
        }, false);

        request.request(Permission.PHONEIMEI);
    }

    /**
     * The single entry point into initViews; before this event arrives the layout is inflated but
     * no view is wired.
     */
    @Subscribe
    public void onEvent(HuaweiCheckoutSuccessEvent event) {
        initViews();
    }

    /**
     * A login that completes elsewhere closes the splash.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        finish();
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        // This shared listener is passed to the AdvUtil loaders, while showGdtAd creates a fresh
        // listener of the same class.
        gdtListener = new GDTListener();
        // Must run before navigateNext reads "GESTURE_PASSWORD", so that an expired lock does not
        // route the user to the unlock screen.
        clearExpiredLockSettings();
        subscribeBusEvents();
        // prefs and prefsEditor must be set before checkAppVersion() and the later preference
        // reads.
        prefs = getAppPreferences();
        prefsEditor = prefs.edit();
        // Compares the stored version with the running one, using the prefs and editor assigned
        // just above.
        checkAppVersion();
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        splashParent = findViewById(R.id.splash_parent);
        gdtHolderView = findViewById(R.id.v_gdt_holder);
        adContainer = findViewById(R.id.rl_container);
        advFromText = findViewById(R.id.tv_adv_from);
        infoText = findViewById(R.id.tv_info);
        infoText.setOnClickListener(this);
        splashImage = findViewById(R.id.splash_image);
        loginText = findViewById(R.id.login);
        moreLoginText = findViewById(R.id.more_login);
        labelText = findViewById(R.id.label);
        welcomeLayout = findViewById(R.id.welcome_layout);
        headImage = findViewById(R.id.head_img);
        welcomeText = findViewById(R.id.welcome_text);
        dayTimeText = findViewById(R.id.day_time);
        skipText = findViewById(R.id.tv_skip);
        logoImage = findViewById(R.id.rl_logo);
        skipText.setOnClickListener(this);
        // Read only when still null, so a value set earlier is kept.
        if (entryWay == null) {
            entryWay = getIntent().getStringExtra("way");
        }
        welcomeLayout.setVisibility(View.GONE);
        loginText.setOnClickListener(this);
        moreLoginText.setOnClickListener(this);
        isWeixinLogin = SharedPrefUtil.getBoolean(this, "isWeiXinLogin", true);
        if (isWeixinLogin) {
            loginText.setText("微信登录");
        } else {
            loginText.setText("手机号登录");
        }
        wxInfoManager = WXInfoManager.getWXInfoManager(getApplication());
        accountDao = new AccountDAOImpl(SplashActivity.this);
        revisionDao = new AccountDataRevisionDAO(SplashActivity.this);
        // When no account rows exist, the stored account data revision is cleared.
        List<BaseEntity> list = accountDao.queryForAll();
        if (list == null || list.isEmpty()) {
            revisionDao.clearRevision();
        }
        // Defaults to 1 when the preference has never been written; SHOW_NEXT compares it with the
        // helper's database version.
        databaseVersion = prefs.getInt("DATABASE_VERSION", 1);
        // Installs the login listener before any login click can deliver Weixin info.
        setupWeixinLogin();
        reportStartup();
        startUpRequest = new StartUpRequest();
        sendRequest(startUpRequest, null);
        startImageUpload();
        BaseConfig.alwaysShowDecimal = SharedPreferencesUtils.getInstance(this).getAlwaysShowDecimal();
        BaseConfig.showCreator = SharedPreferencesUtils.getInstance(this).getShowCreator();
        initDocumentController();
        // Users without login info, or arriving with way "login", see the login controls; no
        // splash config is fetched, and navigation waits for a login.
        if ("login".equals(entryWay) || (getLoginInfo() == null)) {
            labelText.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.VISIBLE);
            moreLoginText.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.GONE);
            splashParent.setVisibility(View.VISIBLE);
            hasPhonePermission = PermissionUtils.hasPermissions(this, Permission.PHONEIMEI);
            checkForUpdate();
        } else {
            try {
                // This package name skips the splash config and navigates at once.
                if (getPackageName().equals("com.account.book.quanzi.huawei")) {
                    navigateNext();
                } else {
                    // Fallback timer, posted before the fetch starts. If no splash path has set
                    // adLoadFinished within 10 seconds, navigationDone is set so late callbacks
                    // are ignored, and navigation starts.
                    new Handler().postDelayed(() -> {
                        if (!adLoadFinished) {
                            navigationDone = true;
                            runOnUiThread(() -> navigateNext());
                        }
                    }, 10000L);

                    fetchSplashConfig();
                }
            } catch (Exception e) {
                navigateNext();
            }
        }
    }

    /**
     * Turns off the gesture and fingerprint locks for logged-in users who no longer qualify. For
     * example, with GESTURE_PASSWORD true, vipInfo.state 0 and VipUtil.isVip false, both flags
     * become false. Without login info nothing changes.
     */
    private void clearExpiredLockSettings() {
        LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
        boolean gestureEnable = getAppPreferences().getBoolean("GESTURE_PASSWORD", false);
        boolean fingerEnable = getAppPreferences().getBoolean("FINGER_KEY", false);
        if ((gestureEnable || fingerEnable) && loginInfo != null &&
                (loginInfo.vipInfo == null || (loginInfo.vipInfo.state != 1 && !VipUtil.isVip(this)))) {
            getAppPreferences().edit().putBoolean("GESTURE_PASSWORD", false).commit();
            getAppPreferences().edit().putBoolean("FINGER_KEY", false).commit();
        }
    }

    private void fetchSplashConfig() {
        // Maps screen height to an image size bucket. For example, 1000 px gives "1280x720", and
        // 2400 px falls into the final else and also gets "1920x1080".
        int height = DisplayUtil.getScreenHeight(this);
        final String sizeName;
        if (height <= 800) {
            sizeName = "800x480";
        } else if (height > 800 && height <= 1280) {
            sizeName = "1280x720";
        } else if (height > 1280 && height <= 1920) {
            sizeName = "1920x1080";
        } else {
            sizeName = "1920x1080";
        }

        // One-second connect, read and write timeouts keep the splash from waiting long; on
        // failure the flow continues after one more second.
        OkHttpClient client = (new OkHttpClient.Builder())
                .addInterceptor(new TokenHeadersInterceptor()).addInterceptor(new QueryParameterInterceptor())
                .writeTimeout(1, TimeUnit.SECONDS).readTimeout(1, TimeUnit.SECONDS)
                .connectTimeout(1, TimeUnit.SECONDS).build();
        Request request = (new Request.Builder())
                .get().url(BeanRequestFactory.serverUrl("https://api.example/apps/1006/config/splash?size=" + sizeName)).build();

        // OkHttp runs these callbacks off the main thread, so all view work is posted back with
        // runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            public void onFailure(Call call, IOException e) {
                // Ignored if the 10-second timer already navigated; otherwise the splash is marked
                // finished and navigation follows after one second.
                if (!navigationDone) {
                    adLoadFinished = true;
                    runOnUiThread(() -> {
                        new Handler().postDelayed(() -> navigateNext(), 1000);
                    });
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                NetWorkUtils.setNetworkState(0);
                // The body is read and parsed on the network thread; the result reaches the UI
                // only if the timer has not already navigated.
                String resp = response.body().string();
                WebAppResponse webAppResponse = (WebAppResponse) GsonUtils.fromJson(resp, WebAppResponse.class);
                if (!navigationDone) {
                    runOnUiThread(() -> onSplashConfigLoaded(webAppResponse));
                }
            }
        });
    }

    /**
     * Reached from onRequestPermissionsResult once all permissions are granted. It shows the
     * holder view, the optional corner title and then the SDK splash.
     */
    private void showGdtAd(WebAppResponse.Data data, ViewGroup container) {
        setLogoVisibility(data.style);
        gdtHolderView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.passAdTitle)) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(data.passAdTitle);
        } else {
            infoText.setVisibility(View.GONE);
        }
        GDTUtil.showSplashAd(container, this, skipText, new GDTListener());
    }

    /**
     * Listens for two app-wide actions. The empty error consumer swallows stream errors instead of
     * leaving RxJava without an error handler.
     */
    private void subscribeBusEvents() {
        busSubscription = RxBusDefault.getInstance().toObservable(DefaultAction.class).subscribe(new Consumer() {
            public void accept(Object o) throws Exception {
                handleBusAction((DefaultAction) o);
            }

            public void handleBusAction(DefaultAction defaultAction) throws Exception {
                if ("go_select_booktype".equals(defaultAction.getType())) {
                    // Remove-then-send means several quick "go_select_booktype" actions queue only
                    // one screen change.
                    messageHandler.removeMessages(SHOW_SELECT_BOOK_TYPE);
                    messageHandler.sendEmptyMessageDelayed(SHOW_SELECT_BOOK_TYPE, 0);
                } else if ("other_login".equals(defaultAction.getType())) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }
        }, new Consumer() {
            public void accept(Object o) throws Exception {

            }
        });
    }

    /**
     * Posts the startup log; the result is received but not used.
     */
    private void reportStartup() {
        new HttpBuilder("log/startup").observePostJsonResult().subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleStartupResult((Result) o);
            }

            public void handleStartupResult(Result result) {
            }
        });
    }

    private void initDocumentController() {
        DocumentSPController controller = new DocumentSPController(this);
        controller.syncSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the ad page opened with ACTIVITY_RESULT releases the hold and continues
        // to the next screen.
        if (requestCode == ACTIVITY_RESULT) {
            adJumpPending = false;
            navigateNext();
        }
    }

    /**
     * Single gate for leaving the splash; it does nothing while adJumpPending is true.
     * ensureVipInfo runs before the token check, so missing login info is cleared even when the
     * token is empty too. Missing login info or token shows the login controls; otherwise the
     * splash dismissal is reported and the user goes home or to the lock screen.
     */
    public void navigateNext() {
        if (!adJumpPending) {
            String token = SettingManager.getInstance().getProperty("token");
            if (!ensureVipInfo() || TextUtils.isEmpty(token)) {
                messageHandler.removeMessages(SHOW_LOGIN);
                messageHandler.sendEmptyMessageDelayed(SHOW_LOGIN, 0);
            } else {
                // The image is visible only after showSplashImage or showBatchAd ran, so the
                // dismissal event 2 is sent only for those ads.
                if (splashImage.getVisibility() == View.VISIBLE) {
                    AdvReportUtil.reportAd(2, adType, adId, adTitle, adSourceType);
                }
                // 跳转到手势密码解锁或者首页
                if (!prefs.getBoolean("GESTURE_PASSWORD", false) && !FingerHelper.isFingerprintEnabled(this)) {
                    messageHandler.removeMessages(SHOW_NEXT);
                    messageHandler.sendEmptyMessageDelayed(SHOW_NEXT, 0);
                } else {
                    messageHandler.removeMessages(SHOW_GESTURE);
                    messageHandler.sendEmptyMessageDelayed(SHOW_GESTURE, 0);
                }
            }
        }
    }

    /**
     * Runs on every start. When the stored "old_version" differs from the running version, it
     * saves the new one and re-arms the push-message dialog. The upgrade record is written only
     * when an old version existed: null to "3.0" writes none, while "3.0" to "3.1" writes one.
     */
    private void checkAppVersion() {
        String oldVersion = this.prefs.getString("old_version", null);
        String newVersion = Environment.getVersionName(this);
        if (!newVersion.equals(oldVersion)) {
            this.prefsEditor.putString("old_version", newVersion);
            this.prefsEditor.putBoolean("SHOW_PUSH_MESSAGE_DIALOG", true);//更新完成显示推送的消息提醒
            this.prefsEditor.commit();

            if (!TextUtils.isEmpty(oldVersion)) {
                recordUpgradeGrade();
            }
        }
    }

    /**
     * Saves a grade entity with a count of 0 and its upgrade flag set, through the shared
     * GradeController.
     */
    private void recordUpgradeGrade() {
        GradeController controller = GradeController.getInstance(this);
        GradeEntity upgradeEntity = new GradeEntity();
        upgradeEntity.setTimes(0);
        upgradeEntity.setUpgrade(true);
        controller.saveEntity(upgradeEntity);
    }

    private boolean hasSplashes(WebAppResponse response) {
        // True only when the response, its data and its splash list are all non-null; an empty
        // list still counts.
        return response != null && response.data != null && response.data.splashes != null;
    }

    public void onSplashConfigLoaded(WebAppResponse response) {
        // Before configData is replaced, a non-empty corner title and link from the previous
        // config are copied onto the new response. On the first load configData is null and
        // nothing is copied.
        if (response != null && response.data != null && configData != null) {
            if (!TextUtils.isEmpty(configData.passAdTitle)) {
                response.data.passAdTitle = configData.passAdTitle;  // 角标文案
                response.data.passAdUrl = configData.passAdUrl;  // 角标链接
            }
        }
        if (hasSplashes(response)) {
            WebAppResponse.Splash welcomeSplash = null;
            configData = response.data;
            passAdUrl = response.data.passAdUrl;
            // splashes collects candidates for regular users; welcomeSplashes keeps only non-ad
            // entries, for users treated as VIP.
            List<WebAppResponse.Splash> splashes = new ArrayList();
            List<WebAppResponse.Splash> welcomeSplashes = new ArrayList();
            long now = new Date().getTime();
            for (Iterator<WebAppResponse.Splash> iterator = response.data.splashes.iterator(); iterator.hasNext(); ) {
                WebAppResponse.Splash splash = iterator.next();
                if (!splash.ad) {
                    // An entry qualifies with a non-empty image inside its time window, where a 0
                    // bound is open. With startTime 0 and endTime 1000, now 500 is kept, while now
                    // 1000 is dropped because the end check is strict.
                    if (!TextUtils.isEmpty(splash.image) && (splash.endTime == 0 || now < splash.endTime) && (splash.startTime == 0 || now > splash.startTime)) {
                        splashes.add(splash);
                        welcomeSplashes.add(splash);
                    }
                } else if (splash.type == 0) {
                    // Ads of type 0 join the regular list only, so VIP users never see them.
                    if (!TextUtils.isEmpty(splash.image) && (splash.endTime == 0 || now < splash.endTime) && (splash.startTime == 0 || now > splash.startTime)) {
                        splashes.add(splash);
                    }
                } else {
                    // Other ad types need no image; the empty branches skip entries outside their
                    // window. The last entry still inside its window becomes welcomeSplash, since
                    // each one overwrites the previous.
                    if (splash.endTime != 0 && now >= splash.endTime) { // 超过了广告时间结束时间

                    } else if (splash.startTime != 0 && now <= splash.startTime) { // 当前时间小于广告开始时间

                    } else {
                        welcomeSplash = splash;
                    }
                }
            }

            LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
            // Because && binds tighter than ||, a user counts as VIP when newVipState is 1, or
            // when state is 1 and "has_fresh_vip_state" is false. Such users see only non-ad
            // splashes, or move straight on.
            if (loginInfo != null && loginInfo.vipInfo != null &&
                    (!SharedPrefUtil.getBoolean("has_fresh_vip_state", false) && loginInfo.vipInfo.state == 1 || loginInfo.vipInfo.newVipState == 1)) {
                adLoadFinished = true;
                if (welcomeSplashes.size() > 0) {
                    showSplashImage(welcomeSplashes);
                } else {
                    navigateNext();
                }
            } else {
                // Priority for other users: image splash, then SDK ads when enabled, then a
                // welcome greeting, otherwise move on after one second.
                if (splashes.size() > 0) {
                    adLoadFinished = true;
                    // Read before showSplashImage hides infoText; it is then shown again with this
                    // title, so the order of these lines matters.
                    String title = response.data.passAdTitle;
                    showSplashImage(splashes);
                    if (!TextUtils.isEmpty(title)) {
                        infoText.setVisibility(View.VISIBLE);
                        infoText.setText(title);
                    } else {
                        infoText.setVisibility(View.GONE);
                    }
                } else if (response.data.enableSdkAd) {

                    setLogoVisibility(response.data.style);
                    // Since configData is this same data object, removing "admobile" here also
                    // removes it for later fallbacks that reuse configData.
                    List<String> list = response.data.adPlatform;

                    if (list != null && list.size() > 0) {
                        if (list.contains("admobile")) {
                            list.remove("admobile");
                        }
                    }
                    // If the loader reports false, the splash is marked finished and navigation
                    // continues at once.
                    if (!AdvUtil.loadSplashAd("", response.data, this, adContainer, skipText, gdtListener, gdtHolderView, infoText)) {
                        adLoadFinished = true;
                        navigateNext();
                    }

                } else if (welcomeSplash != null) {
                    // The greeting shows the avatar and name only when login info exists; the
                    // splash title fills the day line, and navigation follows after 200 ms.
                    adLoadFinished = true;
                    LoginInfoDAO.LoginInfo loginInfoWelcome = getLoginInfo();
                    if (loginInfoWelcome != null) {
                        welcomeLayout.setVisibility(View.VISIBLE);
                        Glide.with(this.getApplication()).load(loginInfoWelcome.avatar230).apply(RequestOptions.circleCropTransform()).into(headImage);
                        welcomeText.setText("Hi, " + loginInfoWelcome.name);
                    }
                    dayTimeText.setText(welcomeSplash.title);
                    new Handler().postDelayed(() -> navigateNext(), 200);
                } else {
                    adLoadFinished = true;
                    new Handler().postDelayed(() -> navigateNext(), 1000);
                }
            }
        } else {
            // A response without splash data still waits one second before moving on.
            adLoadFinished = true;
            new Handler().postDelayed(() -> navigateNext(), 1000);
        }
    }

    /**
     * Callers always pass a non-empty list, since nextInt rejects 0. The image is chosen at random
     * and its impression is reported as event 0. playTime is in milliseconds and integer division
     * turns it into whole seconds for the countdown.
     */
    private void showSplashImage(List<WebAppResponse.Splash> splashes) {
        adShown = true;
        splashImage.setVisibility(View.VISIBLE);
        WebAppResponse.Splash splash = splashes.get(new Random().nextInt(splashes.size()));
        if ("quanziad".equals(splash.adPlatform)) {
            adSourceType = 5;
        } else {
            adSourceType = 0;
        }
        AdvReportUtil.reportAd(
                0,
                0,
                splash.id, splash.title, adSourceType);
        setLogoVisibility(splash.style);
        infoText.setVisibility(View.GONE);
        CommonImageLoader.getInstance().displayWithCache(splash.image, splashImage, false, true);
        adId = splash.id;
        adTitle = splash.title;
        adType = 0;
        String url = splash.url;
        // For example, playTime 3500 gives 3 seconds, so the skip text reads 3S, 2S and 1S before
        // completion. A playTime below 1000 gives take(0), which completes at once and navigates
        // immediately.
        final int seconds = splash.playTime / 1000;
        Observable micObservable = Observable.interval(0, 1, TimeUnit.SECONDS).take(seconds).map(new Function<Long, String>() {
            @Override
            public String apply(Long integer) throws Exception {
                return "跳过 " + (seconds - integer) + "S";
            }
        });
        countdownSubscription = micObservable.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                skipText.setVisibility(View.VISIBLE);
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                skipText.setText((String) o);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // On completion, navigation happens only if the splash is still the top activity,
                // so an ad page opened over it is not cut short.
                new Handler().post(new Runnable() {
                    public void run() {
                        if (isSplashTopActivity(SplashActivity.this)) {
                            adJumpPending = false;
                            navigateNext();
                        }
                    }
                });
            }
        });
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onSplashImageClick(url, splash, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Replaces the activity-wide skip listener; onSkipClick clears the hold and navigates the
        // same way.
        skipText.setEnabled(true);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onSkipClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Does nothing when the splash has no link. Otherwise it reports the click as event 1 and
     * holds navigation until onActivityResult brings the user back from the web page.
     */
    void onSplashImageClick(String url, WebAppResponse.Splash splash, View v) {
        if (!TextUtils.isEmpty(url)) {
            AdvReportUtil.reportAd(
                    1,
                    0,
                    splash.id, splash.title, adSourceType);
            adJumpPending = true;
            Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
            intent.putExtra("WEB_URL", url);
            startActivityForResult(intent, ACTIVITY_RESULT);
        }
    }

    void onSkipClick(View v) {
        adJumpPending = false;
        navigateNext();
    }

    /**
     * Builds the splash's name from package plus local class name and tests whether it contains
     * the top activity class of the first running task. If the task list is empty, cls is "" and
     * the contains check is true.
     */
    private boolean isSplashTopActivity(Context context) {
        boolean result = false;
        String topcls = getPackageName() + "." + getLocalClassName();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        String cls = tasks != null && !tasks.isEmpty() ? tasks.get(0).topActivity.getClassName() : "";
        if (topcls.contains(cls)) {
            result = true;
        }
        return result;
    }

    private void setLogoVisibility(int style) {
        // Style 1 hides the logo; any other value shows it.
        if (style == 1) {
            logoImage.setVisibility(View.GONE);
        } else {
            logoImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or missing batch falls back to the "iflytek" SDK loader using configData; if that
     * fails, the flow moves on. Otherwise a random item is shown with a fixed 5-second countdown,
     * and its completion navigates without the top-activity check used by showSplashImage.
     */
    public void showBatchAd(AdvResponse adv, WebAppResponse.Data data) {
        if (adv == null || adv.getBatch_ma() == null || adv.getBatch_ma().size() <= 0) {
            if (AdvUtil.loadSplashAd("iflytek", configData, this, adContainer, skipText, gdtListener, gdtHolderView, infoText)) {
                MyLog.verbose("", "检查后面是否有其他平台广告sdk");
            } else {
                adLoadFinished = true;
                navigateNext();
            }
        } else {
            adShown = true;
            adLoadFinished = true;
            adSourceType = 1;
            int randomIndex = new Random().nextInt(adv.getBatch_ma().size());
            AdvResponse.BatchMaBean item = adv.getBatch_ma().get(randomIndex);
            // Impression tracking runs right after the item is chosen, so the coordinates are
            // still 0 unless the image was touched earlier.
            AdvUtil.sendClickTrackingUrls(item.getImpr_url(), touchDownX, touchDownY, touchUpX, touchUpY);
            adId = "";
            adTitle = "";
            adType = AD_PIC;
            AdvReportUtil.reportAd(
                    0,
                    1,
                    "", "", adSourceType);

            splashImage.setVisibility(View.VISIBLE);
            setLogoVisibility(data.style);
            if (!TextUtils.isEmpty(data.passAdTitle)) {
                infoText.setVisibility(View.VISIBLE);
                infoText.setText(data.passAdTitle);
            } else {
                infoText.setVisibility(View.GONE);
            }
            CommonImageLoader.getInstance().displayWithCache(item.getImage(), splashImage, false, true);
            advFromText.setVisibility(View.VISIBLE);
            advFromText.setText(item.getAd_source_mark() + "|广告");

            Observable micObservable = Observable.interval(0, 1, TimeUnit.SECONDS).take(5).map(new Function<Long, String>() {
                @Override
                public String apply(Long integer) throws Exception {
                    return "跳过 " + (5 - integer) + "S";
                }
            });
            countdownSubscription = micObservable.observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            skipText.setVisibility(View.VISIBLE);
                        }
                    }).subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            skipText.setText((String) o);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, () -> navigateNext());
            // Records press and release points for the click tracking URLs. The listener returns
            // the activity's onTouchEvent result; when that is false, the image's own click
            // handling still runs.
            splashImage.setOnTouchListener((view, motionEvent) -> {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = (int) motionEvent.getX();
                        touchDownY = (int) motionEvent.getY();

                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpX = (int) motionEvent.getX();
                        touchUpY = (int) motionEvent.getY();

                        break;
                }

                return super.onTouchEvent(motionEvent);
            });

            splashImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onBatchAdClick(item, adv, v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Sends the click tracking URLs with retry and reports event 1. A deep link is tried first,
     * and when it opens, both hold flags are set so onResume continues the flow. Otherwise
     * download ads start a download without holding navigation, and other ads open the landing
     * page for a result.
     */
    void onBatchAdClick(AdvResponse.BatchMaBean item, AdvResponse adv, View v) {
        AdvUtil.sendClickTrackingUrlsWithRetry(item.getClick_url(), touchDownX, touchDownY, touchUpX,
                touchUpY);
        AdvReportUtil.reportAd(
                1,
                1,
                "", "", adSourceType);

        if (!AdvUtil.openDeepLink(SplashActivity.this, adv)) {
            if ("download".equals(item.getAdtype())) {
                handleDownloadAd(item);
            } else {
                adJumpPending = true;
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("WEB_URL", item.getLanding_url());
                startActivityForResult(intent, ACTIVITY_RESULT);
            }
        } else {
            adClickPending = true;
            adJumpPending = true;
        }
    }

    private void handleDownloadAd(AdvResponse.BatchMaBean item) {
        VersionUtil.downloadUpdate(this, item.getLanding_url());
    }

    /**
     * Starts the pending image upload task on the application context at launch.
     */
    private void startImageUpload() {
        UploadImageDAO dao = UploadImageDAO.instance(this.getApplicationContext());
        dao.startUploadTask();
    }

    /**
     * When Weixin info arrives, the login runs through LoginImplController. On success
     * "has_tourist" is set and SHOW_NEXT is posted directly, which bypasses navigateNext and its
     * hold flag. On error DOJUMP is posted with the error text as its obj.
     */
    public void setupWeixinLogin() {
        wxInfoManager.setListener(new WXInfoManager.WXLoginListener() {
            @Override
            public void onSuccess(String wxInfo) {
                loginWeixinRequest = new LoginWeixinRequest(wxInfo);
                new LoginImplController(getBaseContext(), false, "微信").login(getBaseContext(), loginWeixinRequest,
                        new LoginImplController.LoginCallBack() {

                            @Override
                            public void onSuccess() {
                                SharedPrefUtil.putBoolean(SplashActivity.this, "has_tourist", true);
                                Message.obtain(messageHandler, SHOW_NEXT).sendToTarget();
                            }

                            @Override
                            public void onError(String msg) {
                                Message msg2 = Message.obtain();
                                msg2.what = DOJUMP;
                                msg2.obj = msg;
                                messageHandler.sendMessage(msg2);
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            }
        });
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Setting navigationDone here makes a splash response that arrives late get dropped.
        navigationDone = true;
        finish();
    }

    /**
     * On success the finance and jiedianqian sections are stored as JSON strings; a failure leaves
     * the previous values in place.
     */
    public void loadButtonConfig() {
        sendRequest(new BtnRequest(), new InternetClient.NetworkCallback() {
            public void onSuccess(RequestBase request, Object result) {
                BtnResponse response = (BtnResponse) result;
                if (response != null && response.getData() != null) {
                    prefsEditor.putString("finance", StringUtils.toJson(response.getData().getFinance()));
                    prefsEditor.putString("jiedianqian", StringUtils.toJson(response.getData().getJiedianqian()));
                    prefsEditor.commit();
                }
            }

            public void onFailed(RequestBase request) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks each resume; the navigation part runs only after an ad was shown and the user
        // left and came back.
        ZhugeApiManager.zhugeTrack(this, "3.4_打开圈子账本");
        // For example, switching away while an image ad is shown sets both flags in onPause;
        // coming back clears them and navigates at once.
        if (adClickPending && adShown) {
            adJumpPending = false;
            adClickPending = false;
            navigateNext();
        }
    }

    @Override
    protected void onPause() {
        // While away, a countdown that finishes finds adJumpPending set and does not navigate.
        if (adShown) {
            adJumpPending = true;
            adClickPending = true;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both subscriptions keeps bus actions and countdown completions from reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);

        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
        }

        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
    }

    private boolean ensureVipInfo() {
        // Returns false and clears the stored login when none exists. When vipInfo is missing, a
        // default VIPInfo is written back so later reads of vipInfo do not hit null.
        boolean result = true;
        if (getLoginInfo() == null) {
            getLoginInfoDAO().clearLoginInfo();
            result = false;
        } else if (getLoginInfo().vipInfo == null) {
            getLoginInfo().vipInfo = new LoginInfoDAO.LoginInfo.VIPInfo();
            getLoginInfoDAO().writeLoginInfo(getLoginInfo());
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With request code 1024, full grants and a loaded config, the SDK ad is shown; if
        // configData is null it drops to the next branch.
        if (PERMISSION_REQUESTCODE == requestCode && GDTUtil.isAllGranted(grantResults) && configData != null) {
            showGdtAd(configData, adContainer);
        } else if (PERMISSION_REQUESTCODE == requestCode) {

            // Partial grant for 1024: the "tencent_social_ads" loader is tried, and the flow moves
            // on only if it reports false.
            if (AdvUtil.loadSplashAd("tencent_social_ads", configData, this, adContainer, skipText, gdtListener, gdtHolderView, infoText)) {

            } else {
                navigateNext();
            }
        } else if (requestCode == 101 && GDTUtil.isAllGranted(grantResults)) {

        } else if (requestCode == 101) {
            // A denied request 101 tries the "admobile" loader; a granted 101 does nothing here.
            if (AdvUtil.loadSplashAd("admobile", configData, this, adContainer, skipText, gdtListener, gdtHolderView, infoText)) {

            } else {
                navigateNext();
            }
        } else {
            // Any other request code simply continues navigation.
            navigateNext();
        }
    }

    /**
     * Receives the splash SDK callbacks, keeping the skip text, the shared flags and the ad
     * reports in step with the SDK ad.
     */
    class GDTListener implements SplashADListener {
        @Override
        public void onADTick(long millisUntilFinished) {
            // Rounds the remaining time to whole seconds: 4400 ms shows 4, 4600 ms shows 5.
            skipText.setText("跳过" + Math.round(millisUntilFinished / 1000.0F) + "S");
        }

        @Override
        public void onADDismissed() {
            // The dismissal is reported as event 2 with AD_SDK, then the flow continues.
            AdvReportUtil.reportAd(2, AD_SDK, "", "", adSourceType);
            navigateNext();
        }

        @Override
        public void onNoAD(AdError adError) {
            // On no ad, the "tencent_social_ads" loader is tried; if it starts, the holder, info
            // and skip views are hidden, otherwise the splash is marked finished and the flow
            // moves on.
            if (AdvUtil.loadSplashAd("tencent_social_ads", configData, SplashActivity.this, adContainer, skipText, gdtListener, gdtHolderView, infoText)) {

                gdtHolderView.setVisibility(View.GONE);
                infoText.setVisibility(View.GONE);
                skipText.setVisibility(View.GONE);
            } else {
                adLoadFinished = true;
                navigateNext();
            }
        }

        @Override
        public void onADPresent() {
            // Presenting sets source 2 for later reports and marks the ad shown, so onPause holds
            // navigation.
            adSourceType = 2;
            adShown = true;
            gdtHolderView.setVisibility(View.GONE);
        }

        @Override
        public void onADClicked() {
            AdvReportUtil.reportAd(1, AD_SDK, "", "", adSourceType);
        }

        @Override
        public void onADExposure() {
            // Exposure marks the splash as loaded, which stops the 10-second timer from
            // navigating, and reports the impression as event 0.
            adShown = true;
            adLoadFinished = true;
            AdvReportUtil.reportAd(0, AD_SDK, "", "", adSourceType);
        }
    }


}
