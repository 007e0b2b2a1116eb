/*
 * Shows the server-synced details of one third-party account. onCreate reads the account id from
 * the launching intent and loads the local account record. It then attaches a footer and requests
 * the sync details. A successful response with data is passed through a Handler to showSyncDetail,
 * which fills the balance, earnings and invested/uninvested amounts and rebuilds the fund rows
 * shown in the recycler view. The steps share accountId, account, the footer views and the fund
 * lists, so onNewIntent must run before initViews, and initViews must run before any response is
 * shown.
 */
package com.account.book.quanzi.personal.account.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.AccountP2pSyncDetailRequest;
import com.account.book.quanzi.api.AccountP2pSyncDetailResponse;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.adapter.P2pSyncDetailAdapter;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.views.XCRecyclerView;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.AutoAdjustSizeTextView;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThirdPartyAccountDetailsActivity extends BaseActivity {

    /**
     * Matched as msg.what in messageHandler, which tests the literal 1, so the two must change
     * together.
     */
    private final int syncMessageCode = 1;
    private final String tag = "ThirdPartyAccountDetailsActivity";

    @BindView(R.id.setting)
    TextView mSettingText;

    @BindView(R.id.account_name)
    TextView mAccountNameText;

    @BindView(R.id.balance)
    TextView mNormalBalance;

    @BindView(R.id.yesterday_earn)
    TextView mYesterdayEarn;

    @BindView(R.id.invest_money)
    AutoAdjustSizeTextView mInvestMoney;

    @BindView(R.id.no_invest_money)
    AutoAdjustSizeTextView mNoInvestMoney;

    @BindView(R.id.no_data_layout)
    View mNoDataLayout;

    @BindView(R.id.sync_detail_list_view)
    XCRecyclerView mSyncDetailRecyclerView;
    /**
     * Footer views, not bound by ButterKnife; they are null until initViews inflates the footer
     * layout.
     */
    TextView dataProvideText, syncTimeText;

    /**
     * Taken from the FROM_ACCOUNT_COMPLETE extra and set to 0 when the extra is absent.
     */
    private int fromAccountComplete = 0;
    private P2pSyncDetailAdapter syncDetailAdapter;
    /**
     * fundList gathers the fixed then current fund rows of the latest response; all three lists
     * are cleared at the start of each non-empty response.
     */
    private List<AccountP2pSyncDetailResponse.FundListData> fundList = new ArrayList<>(), pendingFundList = new ArrayList<>();
    /**
     * The list actually handed to the adapter: every fund row, then the optional balance row.
     */
    private List<AccountP2pSyncDetailResponse.FundListData> extraFundList = new ArrayList<>();
    private AccountEntity account = null;
    private IAccountDAO accountDao = null;
    private DataDAO dataDao = null;
    private IAccountExpenseDAO accountExpenseDao = null;
    private String accountId;
    private AccountP2pSyncDetailRequest syncDetailRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thired_party_account_detail);
        ButterKnife.bind(this);
        accountDao = new AccountDAOImpl(this);
        accountExpenseDao = new AccountExpenseDAOImpl(this);
        dataDao = new DataDAO(this);
        dataDao.startSync();
        // Registration is required because the class declares a @Subscribe method; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // Reuses onNewIntent to read the extras, so accountId and account are set before initViews
        // reaches loadAccountInfo.
        onNewIntent(getIntent());
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        accountId = intent.getStringExtra("ACCOUNT_ID");
        fromAccountComplete = intent.getIntExtra("FROM_ACCOUNT_COMPLETE", 0);
        // The result is null when no local record matches the id, and loadAccountInfo then hides
        // the setting entry.
        account = (AccountEntity) accountDao.queryById(accountId);
    }

    void initViews() {
        // The footer is inflated with no parent. It must exist before loadAccountInfo because
        // showAccountName writes dataProvideText.
        View view = View.inflate(this, R.layout.thired_party_bottom, null);
        dataProvideText = (TextView) view.findViewById(R.id.data_provide);
        syncTimeText = (TextView) view.findViewById(R.id.synchronize_time);
        mSyncDetailRecyclerView.addFooterView(view);
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        // The request below runs whether or not a local record exists, and the name from the
        // response later overwrites the local one.
        if (account == null) {
            mSettingText.setVisibility(View.GONE);
        } else {
            showAccountName(account.getName());
        }
        syncDetail(accountId);
    }

    @Subscribe
    public void onEvent(UpdateAccountEvent event) {
    }

    @OnClick(R.id.setting)
    void setting() {
        // Passes the same account id on so the settings screen opens this account.
        Intent intent = new Intent(this, AccountSettingActivity.class);
        intent.putExtra("ACCOUNT_ID", accountId);
        startActivityWithAnim(intent, true);
    }

    /**
     * Opens HomeActivity rather than finishing, using the slide transition that runs opposite to
     * the usual forward one.
     */
    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void back() {
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Stores the id again and builds a fresh request on each call, so repeated calls send
     * independent requests.
     */
    public void syncDetail(String id) {
        this.accountId = id;
        syncDetailRequest = new AccountP2pSyncDetailRequest(accountId);
        sendRequest(syncDetailRequest, new ThirdPartyAccountSyncDetailCallBack());
    }

    class ThirdPartyAccountSyncDetailCallBack implements InternetClient.NetworkCallback<AccountP2pSyncDetailResponse> {
        @Override
        public void onSuccess(RequestBase request, AccountP2pSyncDetailResponse response) {
            handleResponse(request, response);
        }

        @Override
        public void onFailed(RequestBase request) {
        }

        /**
         * When data is null only a toast and a log line result. onFailed does nothing, so on
         * either path the screen keeps its previous values.
         */
        public void handleResponse(RequestBase<AccountP2pSyncDetailResponse> req, AccountP2pSyncDetailResponse response) {
            if (response.data == null) {
                showToast("网络错误");
                MyLog.verbose(tag, "thirdPartyAccount CommentData is null");
            } else {
                // Posts the response to messageHandler, so showSyncDetail runs on the handler's
                // looper thread whatever thread the callback came on.
                android.os.Message.obtain(messageHandler, syncMessageCode, response).sendToTarget();
            }
        }
    }


    /**
     * Created during activity construction, so it uses that thread's looper; as an anonymous class
     * it holds a reference to the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; any other message is ignored.
            switch (msg.what) {
                case 1:
                    AccountP2pSyncDetailResponse response = (AccountP2pSyncDetailResponse) msg.obj;
                    if (response != null) {
                        showSyncDetail(response);
                    }
                    break;
            }
        }
    };

    /**
     * Reads every figure from response.data, so data must be non-null, which handleResponse checks
     * before posting.
     */
    public void showSyncDetail(AccountP2pSyncDetailResponse response) {
        double sumNoInverstMoney, normalBalance, sumInvestMoney, yesterdayEarn;
        long syncTime;
        sumNoInverstMoney = response.data.cashAmount;
        sumInvestMoney = response.data.investAmount;
        syncTime = response.data.syncTime;
        normalBalance = response.data.totalAmount;
        yesterdayEarn = response.data.yesterdayEarnedAmount;
        showAccountName(response.data.name);
        mNormalBalance.setText(DecimalFormatUtil.format(normalBalance));
        mYesterdayEarn.setText("昨日收益:" + DecimalFormatUtil.format(yesterdayEarn));
        mInvestMoney.setText(DecimalFormatUtil.format(sumInvestMoney));
        mNoInvestMoney.setText(DecimalFormatUtil.format(sumNoInverstMoney));
        syncTimeText.setText("同步时间:" + DateUtils.formatDotDateTime(syncTime));
        // The empty view appears only when both arrays are null. If both are empty arrays the list
        // stays visible with at most the balance row. Example: fixed empty, current [a, b],
        // fixedFundAmount 500 gives rows a, b, then a type-3 row of 500.
        if (response.data.currentFundList == null && response.data.fixedFundList == null) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mSyncDetailRecyclerView.setVisibility(View.GONE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mSyncDetailRecyclerView.setVisibility(View.VISIBLE);
            // Clearing first keeps a repeated response from duplicating rows.
            fundList.clear();
            pendingFundList.clear();
            extraFundList.clear();
            // either list may be missing on its own
            if (response.data.fixedFundList != null) {
                // Fixed fund rows come before current fund rows, and the adapter shows them in this order.
                for (int i = 0; i < response.data.fixedFundList.length; i++) {
                    AccountP2pSyncDetailResponse.FundListData data = response.data.fixedFundList[i];
                    fundList.add(data);
                }
            }
            if (response.data.currentFundList != null) {
                for (int i = 0; i < response.data.currentFundList.length; i++) {
                    AccountP2pSyncDetailResponse.FundListData data = response.data.currentFundList[i];
                    fundList.add(data);
                }
            }
            extraFundList.addAll(fundList);
            extraFundList.addAll(pendingFundList);
            // The balance row is added only when the fixed fund list is null or empty, and it always goes after
            // every fund row.
            if (response.data.fixedFundList == null || response.data.fixedFundList.length == 0) {
                addBalanceItem(response);
            }
            // A new adapter and layout manager are set for each response rather than updating the
            // old adapter.
            syncDetailAdapter = new P2pSyncDetailAdapter(extraFundList);
            mSyncDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mSyncDetailRecyclerView.setAdapter(syncDetailAdapter);
        }

    }

    private void addBalanceItem(AccountP2pSyncDetailResponse response) {
        // Builds a row from the fixed fund totals, tagged with type 3. It is skipped when
        // the fixed fund amount is zero.
        if (!DecimalFormatUtil.isZero(response.data.fixedFundAmount)) {
            AccountP2pSyncDetailResponse.FundListData data = new AccountP2pSyncDetailResponse.FundListData();
            data.amount = response.data.fixedFundAmount;
            data.expectedEarning = response.data.fixedFundExpectedEarning;
            data.type = 3;
            extraFundList.add(data);
        }
    }

    private void showAccountName(String bankName) {
        // A null or empty name leaves both texts unchanged, so a blank name from the server keeps
        // the local record's name.
        if (!TextUtils.isEmpty(bankName)) {
            mAccountNameText.setText(bankName);
            dataProvideText.setText("数据由'" + bankName + "'提供");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
