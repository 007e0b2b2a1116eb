/*
 * Drives the personal account screen. It reads accounts from the account DAO, totals their
 * balances into the header figures, and shows them either as a flat, drag-sortable RecyclerView or
 * as an ExpandableListView grouped by account type; the groupMode flag picks which. EventBus
 * events from other screens trigger reloads, and each reload refills the shared accounts list that
 * both modes and the balance totals read. Borrow and lend totals are computed on an IO thread and
 * posted back to the main thread, while the advertisement banner arrives through a network
 * callback relayed by a Handler. onCreateView binds the views, and onViewCreated then builds
 * preferences, adapters and the popup menu before initViews uses them.
 */
package com.account.book.quanzi.personal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.account.QuickAddAccountActivity;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.base.BaseFragment;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.TouchHelper.OnStartDragListener;
import com.account.book.quanzi.personal.TouchHelper.SimpleItemTouchHelperCallback;
import com.account.book.quanzi.personal.account.activity.AccountDetailActivityNew;
import com.account.book.quanzi.personal.account.activity.AccountSelectTypeGridActivity;
import com.account.book.quanzi.personal.account.activity.AccountSetting;
import com.account.book.quanzi.personal.account.activity.PropertyAnalyzeActivityNew;
import com.account.book.quanzi.personal.account.activity.ThirdPartyAccountDetailsActivity;
import com.account.book.quanzi.personal.account.activity.TransferAccountActivity;
import com.account.book.quanzi.personal.account.adapter.MyAccountAdapter;
import com.account.book.quanzi.personal.account.adapter.MyExpandableAdapter;
import com.account.book.quanzi.personal.account.eventBusEvent.AccountExpandedEvent;
import com.account.book.quanzi.personal.activity.SearchExpenseActivity;
import com.account.book.quanzi.personal.api.AdvertisementTipsCloseRequest;
import com.account.book.quanzi.personal.api.AdvertisementTipsRequest;
import com.account.book.quanzi.personal.api.AdvertisementTipsResponse;
import com.account.book.quanzi.personal.controller.AccountAttributeController;
import com.account.book.quanzi.personal.controller.AccountTypeControl;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.entity.AccountGroupEntity;
import com.account.book.quanzi.personal.eventBusEvent.AccountClickEvent;
import com.account.book.quanzi.personal.eventBusEvent.ShowMyLendEvent;
import com.account.book.quanzi.personal.eventBusEvent.UpdateMyAccountEvent;
import com.account.book.quanzi.personal.lendAndBorrow.LendAndBorrowConfig;
import com.account.book.quanzi.personal.lendAndBorrow.activity.LendBorrowMainActivity;
import com.account.book.quanzi.personal.lendAndBorrow.model.LendAndBorrowModel;
import com.account.book.quanzi.personal.views.XCRecyclerView;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.SharedPrefUtil;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main "My Account" tab fragment. Shows all user accounts with balance
 * overview, supports flat and group-by-type view modes, drag-to-reorder,
 * quick-add, expense search, and navigation to various account features.
 */
@SuppressLint("ValidFragment")
public class MyAccountFragment extends BaseFragment
        implements View.OnClickListener, OnStartDragListener, MyAccountAdapter.SwapListener {

    @BindView(R.id.container_parent)
    RelativeLayout parent;

    @BindView(R.id.tip_title)
    TextView mTipTitleView;

    @BindView(R.id.tip_content)
    TextView mTipContentView;

    @BindView(R.id.tip_image)
    ImageView mTipImageView;

    @BindView(R.id.my_account_layout)
    View mMyAccountLayout;

    @BindView(R.id.tip_layout)
    View mTipLayout;

    @BindView(R.id.borrowLayout)
    View mBorrowLayout;

    @BindView(R.id.lendLayout)
    View mLendLayout;

    @BindView(R.id.lendBorrowLayout)
    View mLendBorrowLayout;

    @BindView(R.id.tips_add_account)
    ImageView tips_add_accoount;

    @BindView(R.id.personal_asset)
    TextView mPersonalAsset;

    @BindView(R.id.personal_no_asset)
    TextView mPersonalNoAsset;

    @BindView(R.id.lend_balance)
    TextView mLendBalance;

    @BindView(R.id.borrow_balance)
    TextView mBorrowBalance;

    @BindView(R.id.myAccount)
    TextView myAccount;

    @BindView(R.id.create_image)
    View mCreateImage;

    @BindView(R.id.changeBtn)
    ImageView mChangeBtn;

    @BindView(R.id.iv_total_balance)
    ImageView mIvTotalBalance;

    @BindView(R.id.scrollview)
    ScrollView mScrollView;

    @BindView(R.id.expandable_list)
    ExpandableListView mExpandableListView;

    @BindView(com.account.book.quanzigrowth.R.id.recyclerView)
    XCRecyclerView mRecyclerView;

    private MyExpandableAdapter expandableAdapter;
    private MyAccountAdapter accountAdapter;
    private LayoutInflater inflater;
    private BaseActivity activity;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Shared working list for both display modes and the totals. Once created it is cleared and
     * refilled in place. Its order depends on which loader ran last: loadSortedAccounts leaves it
     * in type order, loadAccountList in DAO order.
     */
    private List<AccountEntity> accounts;
    /**
     * Parallel to accountGroups: entry i holds the accounts of group i. groupAccounts builds it
     * and the child click listener reads it.
     */
    private List<List<AccountEntity>> groupedAccounts;
    private List<AccountGroupEntity> accountGroups;
    /**
     * Guards showEmptyAccountView so the empty overlay is added to parent at most once, until
     * hideEmptyAccountView resets it.
     */
    private boolean emptyViewShown;
    private View popupContentView;
    private PopupWindow popupWindow;
    private View settingLayout;
    private View createAccountView;
    private View transferView;
    private View emptyAccountView;
    /**
     * These three totals are cached by updateBalanceDisplay so the show/hide toggle can redraw the
     * header without summing the accounts again.
     */
    private double totalBalance;
    private double totalDebt;
    private double totalAsset;
    private TextView addAccountEmptyView;
    private View moreTipView;
    private AccountDAOImpl accountDao;
    private AccountExpenseDAOImpl expenseDao;
    /**
     * Type of the group most recently opened in groupAccounts. It starts at -1, so the first
     * account opens a new group unless its own type is -1.
     */
    private int lastGroupType;
    /**
     * Saved account type whose group is expanded when the grouped view is shown; -1 means none. It
     * is loaded from preferences in initPreferencesAndAdapters.
     */
    private int expandedGroupType;
    private final int viewMode;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private AdvertisementTipsRequest tipsRequest;
    private AdvertisementTipsResponse.Data tipData;
    private final String tag;
    /**
     * True shows the grouped expandable list and false the flat recycler. Toggling mChangeBtn
     * stores the new value in preferences.
     */
    boolean groupMode;

    View rootView;

    public MyAccountFragment() {
        this.tag = "MyAccountFragment";
        this.viewMode = 1;
        this.popupContentView = null;
        this.popupWindow = null;
        this.prefs = null;
        this.prefsEditor = null;
        this.accountDao = null;
        this.expenseDao = null;
        this.lastGroupType = -1;
        this.expandedGroupType = -1;
        this.groupMode = false;
        this.rootView = null;
        this.emptyViewShown = false;
        // A Handler built without a Looper argument binds to the Looper of the thread that
        // constructs the fragment. The advertisement callback posts the tip data here, so the
        // banner views are updated on that thread rather than inside the network callback.
        this.tipsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Stored so that tipClick, goWebView and tipClose can later read the URL and id of
                // the tip being shown.
                tipData = (AdvertisementTipsResponse.Data) msg.obj;
                mTipTitleView.setText(tipData.getTitle());
                mTipContentView.setText(tipData.getText());
                CommonImageLoader.getInstance().displayWithPlaceholder(
                        tipData.getImgUrl(), mTipImageView, R.drawable.header_default);
                mTipLayout.setVisibility(View.VISIBLE);
            }
        };
    }

    Handler tipsHandler;

    // --- Click handlers ---

    @OnClick(R.id.create_image)
    public void createImage() {
        // Records an analytics event, then opens the create/setting/transfer/search popup just
        // below the plus button. The add-account hint image is hidden once the popup has been
        // opened.
        SensorsApiManager.sensorsTrack("qz_account_plus_sign", null, null);
        popupWindow.showAsDropDown(mCreateImage);
        tips_add_accoount.setVisibility(View.GONE);
        ZhugeApiManager.zhugeTrack(getContext(), "213_我的账户_+");
    }

    @OnClick(R.id.tip_layout)
    public void tipClick() {
        // The banner can be tapped before any tip has arrived, so the null check avoids opening a
        // page with no URL.
        if (tipData != null) {
            Intent i = new Intent(getContext(), WebViewActivity.class);
            i.putExtra("WEB_URL", tipData.getUrl());
            activity.startActivityWithAnim(i, true);
            ZhugeApiManager.zhugeTrack(getContext(), "3.1_账户首页_广告图", "广告标题", tipData.getTitle());
        }
    }

    /**
     * Requires tipData to be set. Unlike tipClick, it starts the page with a plain startActivity
     * and no transition animation.
     */
    public void goWebView() {
        Intent i = new Intent(getContext(), WebViewActivity.class);
        i.putExtra("WEB_URL", tipData.getUrl());
        startActivity(i);
    }

    /**
     * Callback for the close request. Its response handler and failure handler both do nothing,
     * because tipClose hides the banner as soon as the request is sent.
     */
    class TipsCloseImpl implements InternetClient.NetworkCallback {
        private TipsCloseImpl() {
        }

        @Override
        public void onSuccess(RequestBase request, Object response) {
            onTipsCloseResponse((RequestBase<QuanZiResponseBase>) request, (QuanZiResponseBase) response);
        }

        public void onTipsCloseResponse(RequestBase<QuanZiResponseBase> request, QuanZiResponseBase response) {
        }

        @Override
        public void onFailed(RequestBase request) {
        }
    }

    @OnClick(R.id.tip_close)
    public void tipClose() {
        // The close request carries the tip id, so a tip must have been received first. The banner
        // is hidden without waiting for the server's answer.
        AdvertisementTipsCloseRequest closeRequest = new AdvertisementTipsCloseRequest(tipData.getId());
        activity.sendRequest(closeRequest, new TipsCloseImpl());
        mTipLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.tips_add_account)
    public void clickAdd() {
        SensorsApiManager.sensorsTrack("qz_account_add_bottom", null, null);
        addAccount();
    }

    public void addAccount() {
        // A tourist login gets a login dialog instead. The type picker opens only for a logged-in
        // user while the empty-state overlay is absent. The popup is dismissed on every path, so
        // this method also serves the popup's create entry.
        if (TouristModel.isTouristLogin(getContext())) {
            new LoginDialog(this.getContext(), "3.1_新建账户_登录").show();
        } else if (emptyAccountView == null) {
            Intent intent = new Intent(getContext(), AccountSelectTypeGridActivity.class);
            startActivity(intent);
        }
        ZhugeApiManager.zhugeTrack(getContext(), "210_账户_添加新账户");
        popupWindow.dismiss();
    }

    private void openSearchExpense() {
        Intent intent = new Intent(getContext(), SearchExpenseActivity.class);
        activity.startActivity(intent);
        popupWindow.dismiss();
        ZhugeApiManager.zhugeTrack(getContext(), "3.6_账户页_搜索账单");
    }

    /**
     * Bound to both the account-count title and the setting row. PopupWindow.dismiss has no effect
     * when the popup is not showing, so tapping the title is fine.
     */
    @OnClick({R.id.myAccount, R.id.setting_layout})
    public void setting() {
        Intent intent = new Intent(getContext(), AccountSetting.class);
        activity.startActivityWithAnim(intent, true);
        ZhugeApiManager.zhugeTrack(getContext(), "210_账户_设置快捷入口");
        popupWindow.dismiss();
    }

    @OnClick(R.id.borrowLayout)
    void borrowLayout(){
        // The borrow layout opens the lend/borrow screen with status 3, the same status
        // computeBalances uses for the borrow total.
        startLendBorrow(3);
        ZhugeApiManager.zhugeTrack(getContext(), "210_账户_借出");
    }

    /**
     * Passes the status under LendAndBorrowConfig.STATUS_KEY and opens the screen with the base
     * activity's animated start.
     */
    private void startLendBorrow(int type) {
        Intent intent = new Intent(getContext(), LendBorrowMainActivity.class);
        intent.putExtra(LendAndBorrowConfig.STATUS_KEY, type);
        activity.startActivityWithAnim(intent, true);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so layout params declared on the root element are not
        // resolved against a container.
        rootView = inflater.inflate(R.layout.activity_my_account, null);

        // The DAO is created before showEmptyAccountView, which skips its empty check while
        // accountDao is null.
        accountDao = new AccountDAOImpl(getContext());
        // Binding must come before showEmptyAccountView, because that method adds the overlay to
        // the bound parent view.
        ButterKnife.bind(this, rootView);
        // Kept for the UpdateAccountEvent handler, which re-runs showEmptyAccountView after
        // onCreateView has returned.
        this.inflater = inflater;

        showEmptyAccountView(inflater);

        return rootView;
    }

    private void fixLegacyData() {
        LoginInfoDAO.LoginInfo loginInfo = new LoginInfoDAO(getContext()).getLoginInfo();
        // Runs the borrow/lend data fix only on one app version, only with a logged-in user, and
        // only while the "datafixed" preference is still false.
        if ("4.0.2".equals(QZApplication.versionName) && loginInfo != null
                && !SharedPrefUtil.getBoolean(getContext(), "datafixed", false)) {
            Log.e("susyimesfix", "fixing");
            new BorrowLendsDAOImpl(getContext()).fixDataAsync();
        }
    }

    private void showEmptyAccountView(LayoutInflater inflater) {

        // All three conditions must hold: a DAO exists, it returns no accounts, and the overlay is
        // not already present.
        if (accountDao != null && accountDao.getAccountByStatus().size() == 0 && !emptyViewShown) {
            emptyAccountView = inflater.inflate(R.layout.account_empty, null);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            parent.addView(emptyAccountView, layoutParams);
            emptyViewShown = true;
            addAccountEmptyView = (TextView) parent.findViewById(R.id.add_account_empty);
            // The empty-state button starts the quick-add flow and records the click for
            // analytics.
            addAccountEmptyView.setOnClickListener(v -> {
                quickAddAccount(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The help link opens a fixed page in the web view and passes a title extra.
            moreTipView = parent.findViewById(R.id.txt_more);
            moreTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intent = new Intent(MyAccountFragment.this.getContext(), WebViewActivity.class);
                    intent.putExtra("WEB_URL", "https://ledger.example/post/rhhx60");
                    intent.putExtra("TITLE", "如何设置账户");
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The lend/borrow row stays hidden while the empty overlay is shown;
            // hideEmptyAccountView makes it visible again.
            mLendBorrowLayout.setVisibility(View.GONE);
        }
    }

    final void quickAddAccount(View view) {
        if (TouristModel.isTouristLogin(this.getContext())) {
            new LoginDialog(this.getContext(), "3.1_新建账户_登录").show();
        } else {
            // The hint image is made visible before quick add starts, so it is already showing
            // when the user comes back.
            tips_add_accoount.setVisibility(View.VISIBLE);
            final Intent intent = new Intent(getContext(), QuickAddAccountActivity.class);
            getContext().startActivity(intent);
        }
    }

    private void hideEmptyAccountView() {
        // Removes the overlay only once the DAO reports at least one account. Clearing both the
        // view reference and the flag lets showEmptyAccountView add a fresh overlay if the list
        // becomes empty again.
        if (this.emptyAccountView != null && accountDao.getAccountByStatus().size() > 0) {
            emptyAccountView.setVisibility(View.GONE);
            parent.removeView(emptyAccountView);
            emptyAccountView = null;
            emptyViewShown = false;
            mLendBorrowLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters here. initPreferencesAndAdapters creates prefs, accountGroups and the
        // expandable adapter, which initViews and reloadAccounts read. Swapping these two calls
        // would dereference null fields.
        super.onViewCreated(view, savedInstanceState);
        initPreferencesAndAdapters();
        initViews();
        loadBalanceSummary();
        fixLegacyData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so account events keep arriving
        // across view recreation for as long as the fragment exists.
        EventBus.getDefault().register(this);
        // The activity is cached before any view setup, because initPreferencesAndAdapters reads
        // preferences and sends requests through it.
        activity = this.getBaseActivity();
        SensorsApiManager.sensorsTrack("qz_account_page", null, null);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initPreferencesAndAdapters() {
        // Restores the last chosen display mode and the saved expanded group type from stored
        // preferences.
        groupMode = SharedPreferencesUtils.getInstance(getContext()).getIsGroup();
        expandedGroupType = SharedPreferencesUtils.getInstance(getContext()).getExpandedAccountType();
        expenseDao = new AccountExpenseDAOImpl(getContext());
        accountGroups = new ArrayList<>();
        groupedAccounts = new ArrayList<>();
        // The adapter is handed the same two list objects that groupAccounts later clears and
        // refills.
        expandableAdapter = new MyExpandableAdapter(accountGroups, groupedAccounts);
        this.prefs = activity.getSharedPreferences("app_preference", Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        tipsRequest = new AdvertisementTipsRequest();
        // Fires the advertisement request. Its callback hands any returned tip to tipsHandler.
        activity.sendRequest(tipsRequest, new AdvertisementTipsRequestImpl());

        popupContentView = activity.getLayoutInflater().inflate(R.layout.my_account_create_account, null);
        // Every popup row, and the popup's root view, routes its clicks to onClick, which
        // dispatches by view id.
        popupContentView.setOnClickListener(this);
        // Made focusable, given a background drawable and set touchable outside, so a touch
        // outside the popup closes it.
        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        settingLayout = popupContentView.findViewById(R.id.setting_layout);
        settingLayout.setOnClickListener(this);

        createAccountView = popupContentView.findViewById(R.id.create_account);
        createAccountView.setOnClickListener(this);

        transferView = popupContentView.findViewById(R.id.transfer);
        transferView.setOnClickListener(this);

        popupContentView.findViewById(R.id.search_expense).setOnClickListener(this);
    }

    /**
     * Last borrow and lend totals, written on the main thread by loadBalanceSummary.
     * computeBalances uses locals with the same names instead of these fields.
     */
    Double borrowSum = 0.0;
    Double lendSum = 0.0;

    public void loadBalanceSummary() {
        // computeBalances runs on an IO scheduler and emits one pair, borrow first and lend
        // second. The subscriber formats both on the main thread because it updates views. The
        // error consumer is empty, so a failure leaves the previous text in place.
        Observable.<double[]>create(emitter -> computeBalances(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Consumer<double[]>) sums -> {
                            // Each refresh sums on its own, so overlapping refreshes do not add
                            // into each other's totals.
                            borrowSum = sums[0];
                            lendSum = sums[1];
                            mBorrowBalance.setText(DecimalFormatUtil.format(borrowSum));
                            mLendBalance.setText(DecimalFormatUtil.format(lendSum));
                        },
                        (Consumer<Throwable>) throwable -> {
                        },
                        () -> {
                        });
    }

    private void computeBalances(ObservableEmitter<double[]> emitter) {
        double borrowSum = 0;
        double lendSum = 0;
        // Each pair of lists is walked in index order, and index i adds the queried cost minus the
        // cost from getBorrowLendsWithCost. For example, costs 100 and 30 at index 0 plus 50 and
        // 50 at index 1 give 70 + 0 = 70. Arguments 3,1 feed the borrow total and 4,0 the lend
        // total.
        List<BorrowLendsEntity> borrowEnc = LendAndBorrowModel.getBorrowLendsWithCost(this.getBaseActivity(), 3, 1, false);
        List<BorrowLendsEntity> borrowEntities = LendAndBorrowModel.queryBorrowLends(this.getBaseActivity(), 3, 1, false);
        for (int i = 0; i < borrowEnc.size(); i++) {
            borrowSum = borrowSum + (borrowEntities.get(i).getCost() - borrowEnc.get(i).getCost());
        }

        List<BorrowLendsEntity> lendEnc = LendAndBorrowModel.getBorrowLendsWithCost(this.getBaseActivity(), 4, 0, false);
        List<BorrowLendsEntity> lendEntities = LendAndBorrowModel.queryBorrowLends(this.getBaseActivity(), 4, 0, false);
        for (int i = 0; i < lendEnc.size(); i++) {
            lendSum = lendSum + (lendEntities.get(i).getCost() - lendEnc.get(i).getCost());
        }

        // Exactly one value is emitted, and the stream is not completed here.
        emitter.onNext(new double[]{borrowSum, lendSum});
    }

    private void updateAccountLayoutVisibility(List<AccountEntity> accounts) {
        // A null or empty list hides the account section. Otherwise the lend/borrow row follows
        // its stored preference.
        if (accounts == null || accounts.isEmpty()) {
            this.mMyAccountLayout.setVisibility(View.GONE);
        } else {
            this.mMyAccountLayout.setVisibility(View.VISIBLE);
            updateLendBorrowVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAccountEvent event) {
        // The DAO is recreated before reloading, and the list or groups are rebuilt for the
        // current mode. The borrow/lend summary is recomputed only when the event carries account
        // id 0.
        accountDao = new AccountDAOImpl(getContext());
        reloadAccounts();
        switchGroupMode(groupMode);
        if (0 == event.getAccountId()) {
            loadBalanceSummary();
        }
        // Hide, then show. The first removes the overlay if accounts now exist and the second adds
        // it if none remain, so for a given account count at most one of them acts.
        hideEmptyAccountView();
        showEmptyAccountView(inflater);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMyAccountEvent event) {
        // Reloads the same way as the account update, but is keyed on getAccountCount and never
        // re-adds the empty overlay.
        accountDao = new AccountDAOImpl(getContext());
        reloadAccounts();
        switchGroupMode(groupMode);
        if (0 == event.getAccountCount()) {
            loadBalanceSummary();
        }
        hideEmptyAccountView();
    }

    public void refreshAllOnUiThread() {
        if (getActivity() != null) {
            // Rebuilds everything on the UI thread. Preferences, adapters, the popup and the tip
            // request are all created anew before the views are rebound. Does nothing when the
            // fragment has no activity.
            getActivity().runOnUiThread(() -> {
                initPreferencesAndAdapters();
                loadSortedAccounts();
                initViews();
                loadBalanceSummary();
            });
        }
    }

    @Subscribe
    public void onEvent(ShowMyLendEvent event) {
        // Follows the event's flag rather than the stored preference. The reload that follows can
        // then reset the row from the preference, via updateAccountLayoutVisibility, whenever
        // accounts exist.
        if (event.getVisible()) {
            mLendBorrowLayout.setVisibility(View.VISIBLE);
        } else {
            mLendBorrowLayout.setVisibility(View.GONE);
        }
        reloadAccounts();
    }

    @Subscribe
    public void onEvent(AccountExpandedEvent event) {
        // Persists the expanded type for the next initPreferencesAndAdapters. The collapse
        // listener in showGroupedView writes -1 instead.
        SharedPreferencesUtils.getInstance(getContext()).setExpandedAccountType(event.getAccountType());
    }

    private void updateLendBorrowVisibility() {
        // Defaults to shown when the preference has never been written.
        if (prefs.getBoolean("SHOW_ACCOUNT_LEND", true)) {
            mLendBorrowLayout.setVisibility(View.VISIBLE);
        } else {
            mLendBorrowLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.transfer)
    public void transfer() {
        Intent intent = new Intent(getContext(), TransferAccountActivity.class);
        activity.startActivityWithAnim(intent, true);
        ZhugeApiManager.zhugeTrack(getContext(), "210_账户_转账");
        popupWindow.dismiss();
    }

    @OnClick(R.id.propertyAnalyze)
    public void propertyAnalyze() {
        Intent intent = new Intent(getContext(), PropertyAnalyzeActivityNew.class);
        activity.startActivityWithAnim(intent, true);
        ZhugeApiManager.zhugeTrack(getContext(), "213_我的账户_资产分析");
    }

    void initViews() {
        // Loading and grouping run first, so the expandable adapter has data before it is
        // attached. The item-touch callback wraps the recycler adapter, and that adapter gets this
        // fragment as its SwapListener. The stored mode then decides which of the two views is
        // visible.
        this.bindClickListeners();
        this.reloadAccounts();
        this.groupAccounts();
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.accountAdapter = new MyAccountAdapter();
        this.accountAdapter.setSwapListener(this);
        this.mRecyclerView.setAdapter(accountAdapter);
        this.mRecyclerView.setHasFixedSize(true);
        this.mExpandableListView.setAdapter(this.expandableAdapter);

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(this.accountAdapter);
        this.itemTouchHelper = new ItemTouchHelper(callback);
        this.itemTouchHelper.attachToRecyclerView(this.mRecyclerView);
        this.switchGroupMode(groupMode);
    }

    private void bindClickListeners() {

        new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == android.view.MotionEvent.ACTION_UP) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                } else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.color_f5a623));
                }
                return false;
            }
        };
        this.mChangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Flips the mode, stores it so the next start restores it, and redraws in the new
                // mode.
                groupMode = !groupMode;
                ZhugeApiManager.zhugeTrack(MyAccountFragment.this.getContext(), "213_我的账户_分组");
                SharedPreferencesUtils.getInstance(getContext()).setIsGroup(groupMode);
                switchGroupMode(groupMode);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.mLendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The lend layout uses status 4, matching the lend total in computeBalances.
                startLendBorrow(4);
                ZhugeApiManager.zhugeTrack(getContext(), "210_账户_借出");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.mBorrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                startLendBorrow(3);
                ZhugeApiManager.zhugeTrack(getContext(), "210_账户_借入");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Group mode needs type-sorted accounts, because groupAccounts opens a new group whenever the
     * type changes. List mode reloads in plain DAO order and passes that list to the recycler
     * adapter.
     */
    private void switchGroupMode(boolean isSelected) {
        if (isSelected) {
            loadSortedAccounts();
            groupAccounts();
            showGroupedView();
        } else {
            loadAccountList();
            refreshListAdapter();
            showListMode();
        }
    }

    private void showListMode() {
        this.mRecyclerView.setVisibility(View.VISIBLE);
        this.mExpandableListView.setVisibility(View.GONE);
        // The button image reflects the current mode; showGroupedView sets the other image.
        this.mChangeBtn.setImageResource(R.drawable.my_account_open);
        loadAccountList();
        accountAdapter.notifyDataSetChanged();
    }

    private void loadAccountList() {
        // Plain DAO order, unlike loadSortedAccounts. The list object is created once and reused
        // afterwards.
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        accounts.clear();
        accounts.addAll(accountDao.getAccountByStatus());
    }

    private void loadSortedAccounts() {
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        accounts.clear();
        // With no DAO the list is left empty.
        if (accountDao != null) {
            List<AccountEntity> accountList = accountDao.getAccountByStatus();
            if (accountList != null) {
                accounts.addAll(accountList);
            }

            // Orders by account type, ascending, and nothing else. Collections.sort is stable, so
            // accounts of equal type keep their DAO order. For example, types [3a, 1a, 3b, 1b]
            // become [1a, 1b, 3a, 3b].
            Comparator comparator = new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    return compareByType((AccountEntity) obj1, (AccountEntity) obj2);
                }

                public int compareByType(AccountEntity acc1, AccountEntity acc2) {
                    if (acc1.getType() < acc2.getType()) {
                        return -1;
                    } else if (acc1.getType() > acc2.getType()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            };

            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(accounts, comparator);

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dispatches the popup rows. Each row records its own analytics event and then calls a
        // handler that dismisses the popup. Ids not listed here only reach the shared click
        // tracking below.
        switch (view.getId()) {
            case R.id.create_account:
                SensorsApiManager.sensorsTrack("qz_account_add_account", null, null);
                addAccount();
                break;
            case R.id.setting_layout:
                SensorsApiManager.sensorsTrack("qz_account_setting", null, null);
                setting();
                break;
            case R.id.transfer:
                SensorsApiManager.sensorsTrack("qz_account_transfer", null, null);
                transfer();
                break;
            case R.id.search_expense:
                SensorsApiManager.sensorsTrack("qz_account_search", null, null);
                openSearchExpense();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Walks the type-sorted list once and opens a new group whenever an account's type differs
     * from the previous one. For example, types [1, 1, 3] with balances 10, 20 and 5 give a type-1
     * group with budget 30 and a type-3 group with budget 5. An unsorted list such as [1, 3, 1]
     * would yield three groups.
     */
    private void groupAccounts() {
        this.lastGroupType = -1;
        this.accountGroups.clear();
        this.groupedAccounts.clear();

        AccountGroupEntity group = null;
        List<AccountEntity> groupAccounts = null;
        for (int i = 0; i < accounts.size(); ++i) {
            AccountEntity account = accounts.get(i);
            if (account.getType() != this.lastGroupType) {
                group = new AccountGroupEntity();
                // The group name comes from the account type controller. The member-count field
                // stores the type itself, and expandSavedGroup matches that value against the
                // saved type.
                group.setGroupName(AccountTypeController.getInstance().findAccountType(account.getType()).getTypeName());
                group.setMemberCount(account.getType());
                this.accountGroups.add(group);
                groupAccounts = new ArrayList<>();
                this.groupedAccounts.add(groupAccounts);
                this.lastGroupType = account.getType();
            }
            groupAccounts.add(account);
            // The group's budget field accumulates the balances of its members.
            group.setBudget(group.getBudget() + account.getBalance());
        }

    }

    private void refreshListAdapter() {
        // Hands the current accounts list to the recycler adapter for list mode.
        this.accountAdapter.setAccounts(accounts);
    }

    private void showGroupedView() {
        // Collapsing any group clears the saved expansion, so the next grouped display opens no
        // group.
        this.mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                SharedPreferencesUtils.getInstance(getContext()).setExpandedAccountType(-1);
            }
        });
        this.mExpandableListView.setVisibility(View.VISIBLE);
        this.mRecyclerView.setVisibility(View.GONE);
        this.mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Looks up the account in the parallel lists and posts an AccountClickEvent, which
                // this fragment's own handler turns into navigation. Returning true marks the
                // click as consumed.
                AccountEntity account = groupedAccounts.get(groupPosition).get(childPosition);
                EventBus.getDefault().post(new AccountClickEvent(account));
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, groupPosition, childPosition);
                return true;
            }
        });
        // The adapter is given the rebuilt lists before being told to redraw.
        this.expandableAdapter.setData(this.accountGroups, this.groupedAccounts);
        this.expandableAdapter.notifyDataSetChanged();
        this.mChangeBtn.setImageResource(R.drawable.my_account_group);
        this.expandSavedGroup();
    }

    private void expandSavedGroup() {
        // Expands only the first group whose stored type matches. A saved -1, or no match, leaves
        // every group collapsed.
        if (this.expandedGroupType == -1) {
            return;
        }
        for (int i = 0; i < this.accountGroups.size(); ++i) {
            if (this.accountGroups.get(i).getMemberCount() == this.expandedGroupType) {
                this.mExpandableListView.expandGroup(i);
                return;
            }
        }
    }

    public void reloadAccounts() {
        Log.d("accountxxx", "upup");
        // Loads in type order, which group mode needs. In list mode, switchGroupMode reloads
        // afterwards in DAO order.
        this.loadSortedAccounts();
        this.updateAccountLayoutVisibility(accounts);
        this.updateBalanceDisplay();
    }

    private void updateBalanceDisplay() {
        double balance = 0;
        double balanceDebt = 0;
        double balanceAll = 0;
        for (BaseEntity entity : this.accounts) {
            AccountEntity account = (AccountEntity) entity;
            // Only accounts marked as counted enter the totals. Credit-card types add to debt, all
            // other types to assets, and both add to the overall figure. For example, counted cash
            // of 500 and a card at -200 give total 300, debt -200 and assets 500; an uncounted
            // account adds nothing.
            if (account.isCounted()) {
                balanceAll = balanceAll + account.getBalance();
                if (AccountTypeControl.isCreditCardType(account.getType())) {
                    balanceDebt = balanceDebt + account.getBalance();
                } else {
                    balance = balance + account.getBalance();
                }
            }
        }

        totalBalance = balanceAll;
        totalDebt = balanceDebt;
        totalAsset = balance;

        // When hiding is on, the masked text matches the one clickIvTotalBalance shows, but the
        // totals above are still cached for the toggle.
        if (SharedPrefUtil.getBoolean("is_show_balance", true)) {
            this.mPersonalAsset.setText(DecimalFormatUtil.format(balanceAll));
            mPersonalNoAsset.setText("负债:" + DecimalFormatUtil.format(AccountAttributeController.negativeOf(balanceDebt)) + "     总资产:" + DecimalFormatUtil.format(balance));
            mIvTotalBalance.setImageResource(R.drawable.my_account_total_balance_visible);
        } else {
            mIvTotalBalance.setImageResource(R.drawable.my_account_total_balance_invisible);
            this.mPersonalAsset.setText("***");
            mPersonalNoAsset.setText("负债: ***     总资产: ***");
        }

        // getResources needs an attached fragment, so the count title is set only while the
        // fragment is added.
        if (this.isAdded()) {
            this.myAccount.setText(String.format(this.getResources().getString(R.string.myAccountCount), accounts.size() + ""));
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        this.itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void swap(int fromPosition, int toPosition) {
        // Swaps the two entries in the list, exchanges their sort numbers and writes both. The
        // loop then renumbers so each account's sort number equals its list index, writing only
        // the accounts that change. For example, after positions 0 and 2 of three accounts are
        // swapped, the new order ends with sort numbers 0, 1 and 2.
        Collections.swap(accounts, fromPosition, toPosition);
        AccountEntity srcAccount = accounts.get(fromPosition);
        AccountEntity dstAccount = accounts.get(toPosition);
        if (srcAccount != null && dstAccount != null) {
            int tmp = srcAccount.getSortNumber();
            srcAccount.setSortNumber(dstAccount.getSortNumber());
            dstAccount.setSortNumber(tmp);
            accountDao.update(srcAccount);
            accountDao.update(dstAccount);
        }
        for (int i = 0; i < accounts.size(); ++i) {
            AccountEntity account = accounts.get(i);
            if (account.getSortNumber() != i) {
                account.setSortNumber(i);
                accountDao.update(account);
            }
        }
    }

    @Subscribe
    public void onEvent(AccountClickEvent event) {
        Intent intent;
        AccountEntity selectedAccount = event.getAccount();
        // House-fund third-party accounts open a web page keyed by the account uuid and return
        // early, without asking for a result. Other third-party accounts and regular accounts open
        // detail screens for result with request code 99.
        if (selectedAccount.isThirdparty()) {
            if (selectedAccount.getType() == AccountTypeController.AccountTypeEnum.HouseFund.getType()) {
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("WEB_URL", "https://ledger.example/account/housefund/balance/" + selectedAccount.getUuid());
                intent.putExtra("IS_HOUSE_FUND", true);
                intent.putExtra("ACCOUNT_ID", selectedAccount.getUuid());
                activity.startActivityWithAnim(intent, true);
                return;
            } else {
                intent = new Intent(getContext(), ThirdPartyAccountDetailsActivity.class);
            }
        } else {
            intent = new Intent(getContext(), AccountDetailActivityNew.class);
        }
        intent.putExtra("ACCOUNT_ID", selectedAccount.getUuid());
        this.startActivityForResult(intent, 99);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On an OK result for code 99, the returned balance updates the matching in-memory account
        // and the totals are redrawn. switchGroupMode then reloads from the DAO for display. An id
        // that matches no account changes nothing.
        if (requestCode == 99 && resultCode == android.app.Activity.RESULT_OK) {
            String accountId = data.getStringExtra("data_id");
            double newBalance = data.getDoubleExtra("data_id_extra", 0d);
            for (AccountEntity account : accounts) {
                if (account.getUuid().equals(accountId)) {
                    account.setBalance(newBalance);
                    break;
                }
            }
            updateBalanceDisplay();
            switchGroupMode(groupMode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.iv_total_balance)
    void clickIvTotalBalance() {
        // Toggles the stored flag and redraws from the totals cached by the last
        // updateBalanceDisplay, without reloading any accounts.
        if (SharedPrefUtil.getBoolean("is_show_balance", true)) {
            SharedPrefUtil.putBoolean("is_show_balance", false);
            mIvTotalBalance.setImageResource(R.drawable.my_account_total_balance_invisible);
            mPersonalAsset.setText("***");
            mPersonalNoAsset.setText("负债: ***     总资产: ***");
        } else {
            SharedPrefUtil.putBoolean("is_show_balance", true);
            mIvTotalBalance.setImageResource(R.drawable.my_account_total_balance_visible);
            mPersonalAsset.setText(DecimalFormatUtil.format(totalBalance));
            mPersonalNoAsset.setText("负债:" + DecimalFormatUtil.format(AccountAttributeController.negativeOf(totalDebt)) + "     总资产:" + DecimalFormatUtil.format(totalAsset));
        }
    }

    /**
     * Callback for the banner request. Only a response that carries data is forwarded to
     * tipsHandler, with message what 1. A failure leaves the banner as it was.
     */
    class AdvertisementTipsRequestImpl implements InternetClient.NetworkCallback {
        private AdvertisementTipsRequestImpl() {
        }

        @Override
        public void onSuccess(RequestBase request, Object response) {
            this.onTipsResponse((RequestBase<AdvertisementTipsResponse>) request, (AdvertisementTipsResponse) response);
        }

        public void onTipsResponse(RequestBase<AdvertisementTipsResponse> request, AdvertisementTipsResponse response) {
            if (response.data != null) {
                Message.obtain(tipsHandler, 1, response.data).sendToTarget();
            }
        }

        @Override
        public void onFailed(RequestBase request) {
        }
    }
}
