/*
 * Runs the app's main screen: a three-page ViewPager (account, record, discovery) with a custom
 * bottom tab bar, plus startup work such as network loads, analytics, community login, launcher
 * shortcuts and a red-dot refresh timer. onCreate binds the views, installs ViewPagerAdapter and
 * then sends the launch intent through onNewIntent. onNewIntent routes share intents, shortcut
 * extras and the gesture lock. The adapter fills the three fragment fields, which the RxBus and
 * click handlers then call into. A shared image Uri received before the record page exists waits
 * in pendingUri until getItem passes it to HomeFragment. Page changes reach onPageSelected, which
 * restyles the tabs and the status bar.
 */
package com.account.book.quanzi.personal.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.account.book.quanzi.EventBusEvent.GetAchievementEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.DecodeGestureActivity;
import com.account.book.quanzi.api.CreateDayRequest;
import com.account.book.quanzi.api.CreateDayResponse;
import com.account.book.quanzi.api.ProfileResponse;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.audiorecord.AudioRecordDialog;
import com.account.book.quanzi.audiorecord.RecognizeResponse;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.common.ad.AdManager;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.home.HomeFragment;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.discovery.achievement.entity.AchievementItemEntity;
import com.account.book.quanzi.personal.discovery.achievement.view.AchievementDetailDialog;
import com.account.book.quanzi.personal.discovery.fragment.DiscoveryFragment;
import com.account.book.quanzi.personal.eventBusEvent.TabBadgeEvent;
import com.account.book.quanzi.personal.fragment.MyAccountFragment;
import com.account.book.quanzi.personal.statistics.event.CloseAchievementDetailDailogEvent;
import com.account.book.quanzi.personal.utils.reddot.RedDotManager;
import com.account.book.quanzi.personal.wacai.WacaiTokenUtils;
import com.account.book.quanzi.rxbus.DefaultAction;
import com.account.book.quanzi.rxbus.LoginAction;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.BadgeUtils;
import com.account.book.quanzi.utils.BbsSdkInitUtils;
import com.account.book.quanzi.utils.CurrencyUtil;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.PermissionUtils;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.ShortCutUtils;
import com.account.book.quanzi.utils.SpringAnimationInterpolar;
import com.account.book.quanzi.utils.StatusBarUtil;
import com.account.book.quanzi.utils.VipUtil;
import com.account.book.quanzi.utils.finger.FingerHelper;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;
import com.account.book.quanzi.utils.version.VersionUtil;
import com.michael.corelib.internet.InternetClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.lanrovan.android.bbs.gaia.circlesdk.UserInfoFromCircle;
import com.lanrovan.android.bbs.gaia.circlesdk.WcBbsManager;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPageChangeListener so every page change, whether from a swipe, a tab click or an
 * intent, restyles the tab bar in one place.
 */
public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * The three fragment fields stay null until ViewPagerAdapter instantiates each page. The RxBus
     * handlers call them directly, so they assume the pages already exist.
     */
    private MyAccountFragment myAccountFragment;
    private DiscoveryFragment discoveryFragment;
    private HomeFragment homeFragment;
    /**
     * The pager id comes from the quanzigrowth R class, not this package's R.
     */
    @BindView(com.account.book.quanzigrowth.R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_tab_1)
    ImageView mIvTab1;
    @BindView(R.id.tv_tab_1)
    TextView mTvTab1;
    @BindView(R.id.iv_tab_2)
    ImageView mIvTab2;
    @BindView(R.id.ll_tab_2)
    LinearLayout mLlTab2;
    @BindView(R.id.iv_tab_3)
    ImageView mIvTab3;
    @BindView(R.id.tv_tab_3)
    TextView mTvTab3;
    /**
     * Badge on the right tab. Both the "discovery" RedDotManager observer and TabBadgeEvent toggle
     * it between VISIBLE and INVISIBLE.
     */
    @BindView(R.id.iv_right)
    ImageView mIvBadgeRight;
    /**
     * Unselected middle-tab icon. The account and discovery styles set it, and in those states
     * mLlTab2 is shown instead of mIvTab2.
     */
    @BindView(R.id.iv_tab_nor_2)
    ImageView ivTabNor;
    /**
     * Shown by the "firstAccountExpense" DefaultAction and hidden again whenever the account tab
     * is styled as selected.
     */
    @BindView(R.id.tips_drawable)
    View account_tips_drawable;
    private Disposable disposable;
    private Disposable loginDisposable;
    /**
     * Time of the last back press that showed the exit hint. A second press within 2000 ms of it
     * exits.
     */
    private long lastBackPressTime;
    AudioRecordDialog audioRecordDialog;
    /**
     * ACTION extra of the latest intent. Any non-null value sends the user to the account page.
     */
    private String action;
    /**
     * Image Uri from a share intent that arrived before HomeFragment existed. getItem hands it
     * over as the "data_id" argument and then clears it.
     */
    private Uri pendingUri;

    /**
     * From the "data_id_extra" extra, 0 when absent. getItem forwards it to HomeFragment's
     * arguments.
     */
    private int dataId;
    /**
     * Set by finger moves on mIvTab2 while the voice dialog is showing. On ACTION_UP it decides
     * between cancelling and finishing the recognition.
     */
    private boolean isCancelRecord = false;
    /**
     * Created lazily on the first startVoiceRecord call.
     */
    DataDAO dataDAO;
    /**
     * Drives the periodic red-dot refresh. onDestroy cancels it and nulls it.
     */
    private Timer timer;
    /**
     * BOOK_ID extra of the latest intent. getItem passes it to HomeFragment.setBookId.
     */
    public String bookId;
    /**
     * Static, so it is shared across instances. It stays 0 until fetchAchievements records a
     * request time, and fetchAchievementIfStale compares against it.
     */
    public static long lastAchievementTime;
    /**
     * Stays -1 until loadCreateDay answers. A success stores the server value and caches it under
     * "createDay_"; a failure loads the cached value, or 0 if nothing is cached.
     */
    public static int createDay = -1;
    /**
     * List from the last achievement fetch. The close-dialog event uses it to find the next
     * achievement to show.
     */
    private List<AchievementItemEntity> achievements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order below matters: the views must be bound before any listener or pager call, and
        // the pager must have its adapter before onNewIntent calls setCurrentItem on it.
        super.onCreate(savedInstanceState);

        dataId = getIntent().getIntExtra("data_id_extra", 0);

        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        initStatusBarWithView(R.id.parent);
        // Registration is undone in onDestroy. Without that, the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().register(this);

        // The adapter creates pages lazily; its getItem and instantiateItem fill the fragment
        // fields.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(this);
        // The listener is attached first, so moving away from page 0 (the default "page" value is
        // 1, the record page) fires onPageSelected and styles the tabs.
        mViewPager.setCurrentItem(getIntent().getIntExtra("page", 1), false);
        // With three pages, a limit of 2 keeps every page alive from any position, so the fragment
        // fields keep pointing at live fragments.
        mViewPager.setOffscreenPageLimit(2);

        // Runs the launch intent through the same routing used for later intents: book id, tab
        // jump, share image, shortcut extras and the gesture lock.
        onNewIntent(getIntent());
        registerRxBus();
        loadRecognizeChannel();
        VersionUtil.checkUpdate(this);

        requestStartupPermissions();

        initBbsLogin();
        createShortcuts();


        // Shows or hides the right-tab badge as the "discovery" red-dot state changes. The lambda
        // returns null as the callback's result.
        RedDotManager.observe("discovery", show -> {
            if (show) {
                mIvBadgeRight.setVisibility(View.VISIBLE);
            } else {
                mIvBadgeRight.setVisibility(View.INVISIBLE);
            }
            return null;
        });
        loadProfile();
        // Starts the minute-by-minute RedDotManager refresh that feeds the observer above.
        startRedDotTimer();

        CurrencyUtil.loadCurrencies();

        trackLoginProfile();

        SensorsApiManager.sensorsTrack("qz_home", null, null);
        showTouristGuide();

        // Both thresholds are dp values turned into pixels. At a density of 2 they are about 30 px
        // and 10 px.
        final int topThreshold = DisplayUtil.dip2px(getApplicationContext(),15f);
        final int bottomThreshold = DisplayUtil.dip2px(getApplicationContext(),5f);
        // Handles the finger after a long press on the middle tab has opened the voice dialog. It
        // returns false so the normal click and long-click handling still run.
        mIvTab2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only acts while the dialog is showing. Before that, moves and releases are
                // ignored here.
                if (audioRecordDialog != null && audioRecordDialog.isShowing()) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isCancelRecord) {
                            audioRecordDialog.cancelRecognition();
                        }else {
                            audioRecordDialog.releaseRecordButton();
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // getY is relative to the button, so negative values lie above its top
                        // edge. With thresholds of 30 and 10 px: y = -40 sets cancel, y = 0 clears
                        // it, and y = -20 falls in the dead band and keeps the previous choice, so
                        // the state doesn't flicker near the boundary.
                        if (event.getY()<-topThreshold ) {
                            audioRecordDialog.setTipsText("松开取消");
                            isCancelRecord = true;
                        } else if (event.getY()>-bottomThreshold) {
                            audioRecordDialog.setTipsText("松开结束  上划取消");
                            isCancelRecord = false;
                        }
                    }
                }
                return false;
            }
        });

        // Refreshes the static createDay value for other screens to read.
        loadCreateDay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just at creation.
        initAd();
    }

    private void initAd() {
        AdManager.init();
    }

    /**
     * Fetches the speech-recognition channel without a progress dialog and stores its type under
     * "recognize_type" for later voice input.
     */
    private void loadRecognizeChannel() {
        HttpBuilder b = new HttpBuilder("/recognize/channel");
        b.observeGetNoDialog(RecognizeResponse.class)
                .subscribe(new BaseObserver<RecognizeResponse>() {
                    @Override
                    public void onSuccess(RecognizeResponse recognizeResponse) {
                        handleRecognizeChannel(recognizeResponse);
                    }

                    public void handleRecognizeChannel(RecognizeResponse recognizeResponse) {
                        SharedPrefUtil.putInt("recognize_type", recognizeResponse.type);
                    }
                });
    }

    /**
     * Success with data updates the static createDay and caches it with a synchronous commit.
     * Success without data leaves createDay unchanged. Failure falls back to the cached value, or
     * 0.
     */
    private void loadCreateDay() {
        sendLightRequest(new CreateDayRequest(), new InternetClient.NetLightCallBack<CreateDayResponse>() {
            @Override
            public void onSuccess(CreateDayResponse createDayResponse) {
                handleCreateDay(createDayResponse);
            }

            public void handleCreateDay(CreateDayResponse response) {
                if (response != null && response.getData() != null) {
                    createDay = response.getData().getCreateExpenseDays();
                    getAppPreferences().edit().putInt("createDay_", createDay).commit();
                }

            }
            @Override
            public void onFailed() {
                createDay = getAppPreferences().getInt("createDay_", 0);
            }
        });
    }

    /**
     * Runs once per install for tourist users. The flag is set to 1 before the delayed call, so
     * the guide never repeats, even if homeFragment is still null after 500 ms and nothing opens.
     */
    private void showTouristGuide() {
        if (SharedPrefUtil.getInt("is_tourist_first", 0) == 0 && TouristModel.isTouristLogin(this)) {
            SharedPrefUtil.putInt("is_tourist_first", 1);
            // The 500 ms delay gives the pager time to create HomeFragment first.
            new Handler().postDelayed(() -> {
                if(homeFragment != null) {
                    homeFragment.startRecord(null);
                }
            }, 500);
        }
    }

    /**
     * Ties analytics events to the logged-in user. login is called before profileSet so the
     * properties attach to that id. A sex or birthday of 0 counts as unset and is left out. With
     * no login info, nothing is sent.
     */
    private void trackLoginProfile() {
        try {
            JSONObject profile = new JSONObject();
            LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
            if (loginInfo != null) {
                profile.put("qz_name", loginInfo.name);
                if (loginInfo.sex != 0) {
                    profile.put("qz_gender", loginInfo.sex);
                }
                if (loginInfo.birthday != 0) {
                    profile.put("qz_birthday", DateUtils.formatIsoDate(loginInfo.birthday));
                }
                SensorsDataAPI.sharedInstance().login(loginInfo.id);
                SensorsDataAPI.sharedInstance().profileSet(profile);
            }
        } catch (JSONException e) {
            // A JSON error is only printed, and any properties already added are not sent.
            e.printStackTrace();
        }
    }

    private void startRedDotTimer() {
        // The first run happens right away (delay 0) and then every 60,000 ms. The task runs on
        // the Timer's own thread, not the UI thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                RedDotManager.refresh();
            }
        }, 0, 1 * 60 * 1000);
    }

    /**
     * Configures the community SDK. A non-tourist user logs in at once, with the stored token or,
     * if that is empty, one requested first. The need-login listener is installed in both cases:
     * tourists get a LoginDialog on the current activity, and other users get a fresh token and
     * log in. The "changeH" action calls this again.
     */
    private void initBbsLogin() {
        BbsSdkInitUtils.setConfig(this);
        if (!TouristModel.isTouristLogin(this)) {
            String token = SharedPreferencesUtils
                    .getInstance(this)
                    .getLanrovanToken();
            if (TextUtils.isEmpty(token)) {
                WacaiTokenUtils.requestToken(this, token1 -> loginBbsCircle(token1));
            } else {
                loginBbsCircle(token);
            }
        }

        WcBbsManager.getInstance().setOnNeedLoginListener(() -> {
            if (TouristModel.isTouristLogin(HomeActivity.this)) {
                new LoginDialog(QZApplication.getInstance().getCurrentActivity()).show();
            } else {
                WacaiTokenUtils.requestToken(HomeActivity.this, token -> {
                    loginBbsCircle(token);
                });
            }
        });
    }

    /**
     * Builds the community user from the stored login. With no login, it sends empty strings and
     * hasBindPhone false along with the token.
     */
    private void loginBbsCircle(String token) {
        LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
        UserInfoFromCircle userInfo = new UserInfoFromCircle();
        userInfo.token = token;
        if (loginInfo == null) {
            userInfo.uid = "";
            userInfo.hasBindPhone = false;
            userInfo.avator = "";
            userInfo.nickName = "";
        } else {
            userInfo.uid = loginInfo.id;
            userInfo.avator = loginInfo.avatar230;
            // Counts the phone as bound if either the formatted mobile string or the raw mobile
            // field is non-empty.
            userInfo.hasBindPhone = (loginInfo.getMobileStr() != null && !loginInfo.getMobileStr().isEmpty())
                    || (loginInfo.mobile != null && !loginInfo.mobile.isEmpty());
            userInfo.nickName = loginInfo.name;
        }

        // The SDK receives the token even when there is no login info.
        WcBbsManager.getInstance().onLoginIn(userInfo);
    }

    /**
     * On API 25 and above, publishes four launcher shortcuts. Each relaunches this activity with a
     * "desk_bar" value: 1 record, 4 bill, 3 statistics, 2 account. onNewIntent acts on 1, 2 and 3.
     * setDynamicShortcuts replaces any earlier set, so repeated calls don't pile up.
     */
    private void createShortcuts() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                Intent recordIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, HomeActivity.class);
                recordIntent.putExtra("desk_bar", 1);

                ShortcutInfo shortcutRecord = new ShortcutInfo.Builder(this, "id_record")
                        .setShortLabel("记一笔")
                        .setLongLabel("记一笔")
                        .setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.desk_bar_record))
                        .setIntent(recordIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        .build();

                Intent billIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, HomeActivity.class);
                billIntent.putExtra("desk_bar", 4);

                ShortcutInfo shortcutBill = new ShortcutInfo.Builder(this, "id_query_bill")
                        .setShortLabel("查账单")
                        .setLongLabel("查账单")
                        .setIcon(Icon.createWithResource(this, R.drawable.desk_bar_bill))
                        .setIntent(billIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        .build();

                Intent staticsIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, HomeActivity.class);
                staticsIntent.putExtra("desk_bar", 3);

                ShortcutInfo shortcutStatics = new ShortcutInfo.Builder(this, "id_statics")
                        .setShortLabel("统计")
                        .setLongLabel("统计")
                        .setIcon(Icon.createWithResource(this, R.drawable.desk_bar_stats))
                        .setIntent(staticsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        .build();

                Intent accountIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, HomeActivity.class);
                accountIntent.putExtra("desk_bar", 2);

                ShortcutInfo shortcutAccount = new ShortcutInfo.Builder(this, "id_account")
                        .setShortLabel("账户")
                        .setLongLabel("账户")
                        .setIcon(Icon.createWithResource(this, R.drawable.desk_bar_account))
                        .setIntent(accountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        .build();

                // The order of this list is the order passed to the launcher.
                shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutRecord, shortcutBill, shortcutStatics, shortcutAccount));
            }
        } catch (Exception e) {

        }
    }

    private void requestStartupPermissions() {
        // Asks for storage and phone-identity permissions together at startup.
        new PermissionRequest(this, null, false).request(Permission.STORAGE, Permission.PHONEIMEI);
    }

    /**
     * Only for logged-in users. It fetches the profile without a dialog, copies its fields onto
     * the LoginInfo captured here and writes it back through LoginInfoDAO. WeChat and VIP objects
     * are replaced only when the response includes them, so missing sections keep their stored
     * values.
     */
    public void loadProfile() {
        final LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();

        if (loginInfo != null) {
            HttpBuilder b = new HttpBuilder("/profile");
            b.observeGetNoDialog(ProfileResponse.class).subscribe(new BaseObserver<ProfileResponse>() {
                @Override
                public void onSuccess(ProfileResponse profileResponse) {
                    handleProfile(profileResponse);
                }

                public void handleProfile(ProfileResponse profileResponse) {
                    try {
                        loginInfo.avatar = profileResponse.data.avatar;
                        loginInfo.avatar230 = profileResponse.data.avatarLarge;
                        loginInfo.region = profileResponse.data.region;
                        loginInfo.signature = profileResponse.data.signature;
                        loginInfo.activeDays = profileResponse.data.days;

                        if (profileResponse.data.weiXinInfo != null) {
                            loginInfo.weixinInfo = new LoginInfoDAO.LoginInfo.WeixinInfo();
                            loginInfo.weixinInfo.headImgUrl = profileResponse.data.weiXinInfo.headImgUrl;
                            loginInfo.weixinInfo.nickname = profileResponse.data.weiXinInfo.nickname;
                        }
                        if (profileResponse.data.vipInfo != null) {
                            loginInfo.vipInfo = new LoginInfoDAO.LoginInfo.VIPInfo();
                            loginInfo.vipInfo.expireTime = profileResponse.data.vipInfo.expireTime;
                            loginInfo.vipInfo.startTime = profileResponse.data.vipInfo.startTime;
                            loginInfo.vipInfo.state = profileResponse.data.vipInfo.state;
                            loginInfo.vipInfo.newVipState = profileResponse.data.vipInfo.newVipState;
                            loginInfo.vipInfo.normalVipStartTime = profileResponse.data.vipInfo.normalVipStartTime;
                            loginInfo.vipInfo.normalVipExpireTime = profileResponse.data.vipInfo.normalVipExpireTime;
                            // Flags that VIP state has just been refreshed from the server.
                            SharedPrefUtil.putBoolean("has_fresh_vip_state",true);
                        }
                        // Any exception in the copying above skips this write, so a partial update
                        // is never saved.
                        getLoginInfoDAO().writeLoginInfo(loginInfo);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    private void registerRxBus() {
        // Captured once per registration and logged with each LoginAction, so log lines from
        // different activity instances can be told apart.
        final String timestamp = System.currentTimeMillis() + "";
        loginDisposable = RxBusDefault.getInstance()
                .toObservable(LoginAction.class)
                .subscribe(loginAction -> {
                    Log.d("loginaction", "ddd" + loginAction.getType() + timestamp + String.valueOf(HomeActivity.this));
                    // "LoginS" closes the login dialogs on two pages. "SyncD" refreshes all three
                    // pages and passes the action's value to HomeFragment. "finish" closes this
                    // activity. These calls need the fragments to have been created already.
                    if (loginAction.getType().equals("LoginS")) {
                        discoveryFragment.dismissLoginDialog();
                        homeFragment.dismissLoginDialog();
                    } else if (loginAction.getType().equals("SyncD")) {
                        myAccountFragment.refreshAllOnUiThread();
                        homeFragment.setupFragmentsOnUiThread(loginAction.getValue());
                        discoveryFragment.refresh();
                        discoveryFragment.scrollToTop();
                    } else if (loginAction.getType().equals("finish")) {
                        finish();
                    }
                }, throwable -> {

                });

        disposable = RxBusDefault.getInstance()
                .toObservable(DefaultAction.class)
                .subscribe(action -> {
                    // "changeH" repeats the community login. "firstAccountExpense" reveals the
                    // account-tab tip.
                    if (action.getType().equals("changeH")) {
                        initBbsLogin();
                    } else if (action.getType().equals("firstAccountExpense")) {
                        account_tips_drawable.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {

                });
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onCreate. The "first_in" flag set to false here stops
        // later exits from creating the desktop shortcut again.
        EventBus.getDefault().unregister(this);

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
        SharedPrefUtil.putBoolean(getApplicationContext(), "first_in", false);
        super.onDestroy();


        // Stops the red-dot refresh. Without this, the Timer thread would keep running after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Used for new intents and, from onCreate, for the launch intent. The book id and action
        // are read first, then at most one branch of the chain below runs.
        super.onNewIntent(intent);
        bookId = intent.getStringExtra("BOOK_ID");
        action = intent.getStringExtra("ACTION");
        MyLog.verbose("HomeActivity", "openBook" + bookId);
        if (action != null) {
            // selectAccountTab is also called directly, because onPageSelected only fires when the
            // page actually changes.
            mViewPager.setCurrentItem(0);
            selectAccountTab();
        }

        // A non-negative "extra_index" jumps to that page without animation. The default -1 leaves
        // the page alone.
        int index = intent.getIntExtra("extra_index", -1);
        if (index >= 0) {
            mViewPager.setCurrentItem(index, false);
        }

        // A value of 2 with a gesture password or fingerprint unlock enabled forwards this same
        // intent, with its extras, to the unlock screen.
        if (intent.getIntExtra("is_from_guesture", 0) == 2
                && (getAppPreferences().getBoolean("GESTURE_PASSWORD", false) || FingerHelper.isFingerprintEnabled(this))) {
            intent.setClass(this, DecodeGestureActivity.class);
            startActivity(intent);
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            pendingUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (homeFragment != null && intent.getType() != null && intent.getType().startsWith("image/")) {
                homeFragment.startRecord(pendingUri);
                pendingUri = null;
            }
        } else if (intent.getIntExtra("desk_bar", 0) == 1) {
            // Record shortcut. The 500 ms delay lets HomeFragment be created on a cold start.
            new Handler().postDelayed(() -> {
                if (homeFragment != null) {
                    homeFragment.startRecord(null);
                }
            }, 500);
        } else if (mViewPager != null && intent.getIntExtra("desk_bar", 0) == 2) {
            // Account shortcut switches to page 0.
            mViewPager.setCurrentItem(0);
        } else if (intent.getIntExtra("desk_bar", 0) == 3) {
            // Statistics shortcut opens the stats screen through the push URL handler.
            PushUtil pushUtil = new PushUtil(this);
            pushUtil.handleUrl("qzzb://app.example/home/stats");
        }
    }

    /**
     * Tab clicks only log and change the page. onPageSelected does the restyling.
     */
    @OnClick(R.id.btn_tab_1)
    void clickBtn1() {
        SensorsApiManager.sensorsTrack("qz_home_account", null, null);
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.btn_tab_2)
    void clickBtn2() {
        SensorsApiManager.sensorsTrack("qz_home_tally", null, null);
        mViewPager.setCurrentItem(1);

        // Scales from half size to full around the icon's centre over 250 ms, with a spring-like
        // interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setInterpolator(new SpringAnimationInterpolar());
        mIvTab2.startAnimation(scaleAnimation);
    }

    @OnClick(R.id.btn_tab_3)
    void clickBtn3() {
        SensorsApiManager.sensorsTrack("qz_home_display", null, null);
        mViewPager.setCurrentItem(2);
    }

    /**
     * A tap on the middle container (shown on pages 0 and 2) starts text recording directly, with
     * no image.
     */
    @OnClick(R.id.ll_tab_2)
    void clickTab2() {
        if (homeFragment != null) {
            homeFragment.startRecord(null);
        }
        ZhugeApiManager.zhugeTrack(HomeActivity.this, "3.0_首页_记");

    }

    /**
     * Returns true to consume the long press, so the tap handler above does not also fire.
     */
    @OnLongClick(R.id.ll_tab_2)
    boolean longClickTab2() {
        startVoiceRecord();
        SensorsApiManager.sensorsTrack("qz_4_6_accounting_voice");
        return true;
    }

    /**
     * Only works when the book saved under "BOOK_ID" in preferences exists locally; this local
     * bookId hides the field. Without microphone permission it asks for it with request code 1 and
     * returns, so the user has to long-press again after granting. With permission, it puts
     * HomeFragment into personal edit mode and keeps the dialog in the field, so the touch
     * listener on mIvTab2 can drive it.
     */
    public void startVoiceRecord() {
        String bookId = getAppPreferences().getString("BOOK_ID", "");
        if (dataDAO == null) {
            dataDAO = new DataDAO(this);
        }
        if (dataDAO.getBookById(bookId) != null) {

            if (!PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                PermissionUtils.shouldShowRationale(this, new String[]{Manifest.permission.RECORD_AUDIO});
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                if (homeFragment != null) {
                    homeFragment.setPersonalEditMode(true);
                }
                audioRecordDialog = new AudioRecordDialog(this, bookId);
                audioRecordDialog.show();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (!PermissionUtils.allGranted(grantResults)) {
                    if (!PermissionUtils.shouldShowRationale(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                        PermissionUtils.showDialog(this, "麦克风权限被拒绝,无法识别语音,请到权限中开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Account page styling. VIP users get the "_v" image set. The account label turns orange, the
     * animated middle icon is stopped and hidden in favour of the container, the tip is hidden and
     * the view is tracked.
     */
    private void selectAccountTab() {
        if (VipUtil.isVip(this)) {
            mIvTab1.setImageResource(R.drawable.home_tab_account_check_v);
            mIvTab3.setImageResource(R.drawable.home_tab_my_normal_v);
            ivTabNor.setImageResource(R.drawable.home_tab_bill_normal_v);
        } else {
            mIvTab1.setImageResource(R.drawable.home_tab_account_select);
            mIvTab3.setImageResource(R.drawable.home_tab_my_normal);
            ivTabNor.setImageResource(R.drawable.home_tab_bill_normal);
        }
        mTvTab1.setTextColor(Color.parseColor("#FFEF9916"));

        mIvTab2.clearAnimation();
        mIvTab2.setVisibility(View.INVISIBLE);
        mLlTab2.setVisibility(View.VISIBLE);

        mTvTab3.setTextColor(Color.parseColor("#ff999999"));

        account_tips_drawable.setVisibility(View.GONE);
        ZhugeApiManager.zhugeTrack(this, "3.4_账户_查看账户");
    }

    /**
     * Record page styling. The selected middle icon replaces the container, and both side labels
     * turn grey. It also checks whether achievements are due for a refresh.
     */
    private void selectBillTab() {
        if (VipUtil.isVip(this)) {
            mIvTab1.setImageResource(R.drawable.home_tab_account_normal_v);
            mIvTab3.setImageResource(R.drawable.home_tab_my_normal_v);
            mIvTab2.setImageResource(R.drawable.home_tab_bill_select_v);
        } else {
            mIvTab1.setImageResource(R.drawable.home_tab_account_normal);
            mIvTab3.setImageResource(R.drawable.home_tab_my_normal);
            mIvTab2.setImageResource(R.drawable.home_tab_bill_select);
        }


        mTvTab1.setTextColor(Color.parseColor("#ff999999"));

        mIvTab2.setVisibility(View.VISIBLE);
        mLlTab2.setVisibility(View.INVISIBLE);

        mTvTab3.setTextColor(Color.parseColor("#ff999999"));

        fetchAchievementIfStale();
    }

    /**
     * Fetches only after a first fetch has set lastAchievementTime and more than 300,000 ms (5
     * minutes) have passed. Example: last fetch at t, a call at t+4 min does nothing, a call at
     * t+6 min fetches.
     */
    private void fetchAchievementIfStale() {
        long interval = 5 * 60 * 1000;// 距上次获取超过5分钟才再次获取成就数据
        if (lastAchievementTime != 0 && (System.currentTimeMillis() - lastAchievementTime) > interval) {
            fetchAchievements();
        }
    }

    private void fetchAchievements() {
        // The time is stamped before the request, so triggers within the next 5 minutes are
        // skipped even if this request fails.
        lastAchievementTime = System.currentTimeMillis();
        HttpBuilder b = new HttpBuilder("achievement/v1");
        b.observeGetList(AchievementItemEntity.class)
                .subscribe(new BaseObserver<List<AchievementItemEntity>>() {
                    @Override
                    public void onSuccess(List<AchievementItemEntity> achievementItemEntities) {
                        handleAchievements(achievementItemEntities);
                    }
                    // Keeps the list for the close-dialog handler. An empty list shows nothing.
                    // Otherwise the first achievement is shown with the second, if any, set as
                    // "next". Later dialogs are chained through CloseAchievementDetailDailogEvent.
                    public void handleAchievements(List<AchievementItemEntity> achievementItemEntities) {
                        MyLog.verbose("getAchievement", achievementItemEntities.toString());
                        achievements = achievementItemEntities;
                        if (achievementItemEntities.size() == 0) return;
                        AchievementDetailDialog achievementDetailDialog = new AchievementDetailDialog(HomeActivity.this, achievementItemEntities.get(0));
                        if (achievementItemEntities.size() > 1) {
                            achievementDetailDialog.setNextAchievement(achievementItemEntities.get(1));
                        }
                        // Showing a dialog on a finishing activity would fail, so the dialog is
                        // dropped instead.
                        if (HomeActivity.this == null || HomeActivity.this.isFinishing()) return;
                        achievementDetailDialog.show();
                    }
                });
    }

    /**
     * Discovery page styling. The discovery label turns orange, the middle container is shown and
     * the "discovery" red dot is cleared as the page is viewed.
     */
    private void selectDiscoveryTab() {
        if (VipUtil.isVip(this)) {
            mIvTab1.setImageResource(R.drawable.home_tab_account_normal_v);
            mIvTab3.setImageResource(R.drawable.home_tab_my_check_v);
            ivTabNor.setImageResource(R.drawable.home_tab_bill_normal_v);

        } else {
            mIvTab1.setImageResource(R.drawable.home_tab_account_normal);
            mIvTab3.setImageResource(R.drawable.home_tab_my_select);
            ivTabNor.setImageResource(R.drawable.home_tab_bill_normal);
        }
        mTvTab1.setTextColor(Color.parseColor("#ff999999"));

        mIvTab2.clearAnimation();
        mIvTab2.setVisibility(View.INVISIBLE);
        mLlTab2.setVisibility(View.VISIBLE);

        mTvTab3.setTextColor(Color.parseColor("#FFEF9916"));
        ZhugeApiManager.zhugeTrack(this, "3.0_首页_发现");
        RedDotManager.setShow("discovery", false);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Pages 0 and 2 get a light status bar on API 23 and above; page 1 resets it. Positions
     * outside 0 to 2 are ignored.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                selectAccountTab();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtil.setLightStatusBar(this);
                }
                break;
            case 1:
                selectBillTab();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtil.resetStatusBar(this);
                }
                break;
            case 2:
                selectDiscoveryTab();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtil.setLightStatusBar(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * MAIN thread mode is needed because the handler changes views. Only events whose badgeText
     * equals BadgeUtils.tabRight change the right badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabBadgeEvent event) {
        if (event.badgeText.equals(BadgeUtils.tabRight)) {
            if (event.visible) {
                mIvBadgeRight.setVisibility(View.VISIBLE);
            } else {
                mIvBadgeRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetAchievementEvent event) {
        fetchAchievementIfStale();
    }

    /**
     * Opens a dialog for the achievement carried by the event and links the one after it in the
     * stored list as "next". Example: with a list [A, B, C] and an event carrying B, the index is
     * 1, so C becomes next; for C, no next is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseAchievementDetailDailogEvent event) {
        AchievementDetailDialog achievementDetailDialog = new AchievementDetailDialog(this, event.getAchievementItemEntity());
        int currentIndex = achievements.indexOf(event.getAchievementItemEntity());
        if (currentIndex + 1 < achievements.size()) {
            achievementDetailDialog.setNextAchievement(achievements.get(currentIndex + 1));
        }
        if (HomeActivity.this == null || HomeActivity.this.isFinishing()) return;
        achievementDetailDialog.show();
    }

    /**
     * The first press, or any press more than 2000 ms after the last hint, shows the hint and
     * restarts the window. Example: presses at 10.0 s and 11.5 s exit (1500 ms apart), while a
     * press at 13.0 s after a hint at 10.0 s only shows the hint again. On exit, a desktop
     * shortcut is created while "first_in" is still true.
     */
    private void handleExitPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {// 避免误再按
            showToastRes(R.string.exit_hint);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (SharedPrefUtil.getBoolean(getApplicationContext(), "first_in", true)) {
                new ShortCutUtils().createShortCut(this);// 创建快捷方式
            }
            finish();
        }
    }

    /**
     * Back presses go to the double-press exit logic. Because super.onKeyDown is not called for
     * them, the default back handling is not started. All other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExitPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists for that position. The
     * fragment fields are therefore also set in instantiateItem, which covers restored fragments.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates each page once and records it in its field. Page 1 receives dataId, any pending
         * shared Uri (which may be null) and the current bookId. Clearing pendingUri right after
         * keeps the same share from being replayed.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    myAccountFragment = new MyAccountFragment();
                    fragment = myAccountFragment;
                    break;
                case 1:
                    homeFragment = new HomeFragment();
                    Bundle args = new Bundle();
                    args.putInt("data_id_extra", dataId);
                    args.putParcelable("data_id", pendingUri);
                    pendingUri = null;
                    homeFragment.setArguments(args);
                    homeFragment.setBookId(bookId);
                    MyLog.verbose("HomeActivity", "bookId=" + bookId);
                    fragment = homeFragment;
                    break;
                case 2:
                    discoveryFragment = new DiscoveryFragment();
                    fragment = discoveryFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a restored fragment or one made by getItem. The casts rely on
            // positions 0 to 2 always holding these three fragment types.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    myAccountFragment = (MyAccountFragment) item;
                    break;
                case 1:
                    homeFragment = (HomeFragment) item;
                    break;
                case 2:
                    discoveryFragment = (DiscoveryFragment) item;
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Three pages, which matches the offscreen limit of 2 and the three cases in
            // onPageSelected.
            return 3;
        }
    }
}
