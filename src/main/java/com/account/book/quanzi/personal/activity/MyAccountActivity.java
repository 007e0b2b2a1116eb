/*
 * Shows the user's accounts in a reorderable list, with a summed total, an account count and a
 * footer that holds add, settings, lend and borrow entries plus an empty-state background.
 * onCreate builds the intro dialog, the DAOs and the preferences. The generated subclass then sets
 * the layout, injects the views and calls initViews, which loads the accounts, wires the adapter,
 * the drag helper and the footer, and ends with refreshAccounts. refreshAccounts is the path that
 * reloads rows from the DAO, recomputes the total and redraws, and it runs again when an
 * account-update or lend-visibility event arrives. Each drag step comes back through swap, which
 * saves the new order and starts a sync.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.TouchHelper.OnStartDragListener;
import com.account.book.quanzi.personal.TouchHelper.SimpleItemTouchHelperCallback;
import com.account.book.quanzi.personal.account.activity.AccountSetting;
import com.account.book.quanzi.personal.account.activity.SelectAccountTypeActivity;
import com.account.book.quanzi.personal.account.activity.TransferAccountActivity;
import com.account.book.quanzi.personal.account.adapter.MyAccountAdapter;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.eventBusEvent.ShowMyLendEvent;
import com.account.book.quanzi.personal.lendAndBorrow.LendAndBorrowConfig;
import com.account.book.quanzi.personal.lendAndBorrow.activity.LendBorrowMainActivity_;
import com.account.book.quanzi.personal.views.AccountIntroduceDialog;
import com.account.book.quanzi.personal.views.XCRecyclerView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.SharedPreferencesUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的账户
 */
@EActivity(R.layout.activity_my_account)
public class MyAccountActivity extends BaseActivity implements OnStartDragListener, MyAccountAdapter.SwapListener {

    @ViewById(R.id.recyclerView)
    XCRecyclerView recyclerView;

    /**
     * The generated subclass binds this to the view with id myAccount. It shows the formatted
     * account count and is hidden when the list is empty.
     */
    @ViewById
    TextView accountCountView; // 账户数量

    /**
     * The generated subclass binds this to the transferAccount view and sends its clicks to
     * openTransfer.
     */
    @ViewById
    TextView transferAccountView; // 转账

    @ViewById(R.id.totalBalance)
    TextView totalBalanceView; // 总额

    @ViewById(R.id.dragAccountHint)
    View dragHintView; // 拖拽账户提示

    private final String logTag = "MyAccountActivity";

    /**
     * These four views live in footerView, not in the activity layout. They stay null until
     * initViews inflates the footer, so updateEmptyState and both onEvent handlers depend on
     * initViews having run.
     */
    private View lendLayout; // 借出layout
    private View borrowLayout; // 借入layout
    private View lendBorrowLayout; // 借贷layout
    private View emptyBackground; // 空背景

    private View footerView; // recycler footer view

    private MyAccountAdapter adapter;
    /**
     * This backing list is shared with the adapter. refreshAccounts clears and refills it in place
     * and swap reorders it, so its positions must match the adapter's positions. Every entry is
     * cast to AccountEntity.
     */
    private List<BaseEntity> accounts;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Opened in onCreate on the "app_preference" file. It holds the SHOW_ACCOUNT_LEND and
     * SHOW_ACCOUNT_DRAG_ACCOUNT_HINT flags, and both are read with a default of true.
     */
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor preferencesEditor = null;
    private AccountIntroduceDialog introduceDialog = null; // 账户介绍Dialog
    private View addAccountButton = null; // 添加账户按钮
    private View settingButton = null; // 设置按钮
    private IAccountDAO accountDao = null;
    private DataDAO dataDao = null;

    private void openAddAccount() {
        launchActivity(new Intent(this, SelectAccountTypeActivity.class), true);
        ZhugeApiManager.zhugeTrack(this, "210_账户_添加新账户");
    }

    private void openAccountSetting() {
        launchActivity(new Intent(this, AccountSetting.class), true);
        ZhugeApiManager.zhugeTrack(this, "210_账户_设置快捷入口");
    }

    /**
     * A missing SHOW_ACCOUNT_LEND key counts as shown, so the lend/borrow block is hidden only
     * after false has been stored.
     */
    private void updateLendBorrowVisibility() {
        boolean isShow = preferences.getBoolean("SHOW_ACCOUNT_LEND", true);

        if (isShow) {
            lendBorrowLayout.setVisibility(View.VISIBLE);
        } else {
            lendBorrowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list hides the lend/borrow block and the count label whatever the stored flag says.
     * A non-empty list leaves the block to the SHOW_ACCOUNT_LEND flag.
     */
    private void updateEmptyState(List<BaseEntity> accounts) {
        if (accounts.isEmpty()) {
            // 没有账户
            emptyBackground.setVisibility(View.VISIBLE);
            // 不显示借入，借出
            lendBorrowLayout.setVisibility(View.GONE);

            // 不显示文字
            accountCountView.setVisibility(View.GONE);
        } else {
            // 有账户
            emptyBackground.setVisibility(View.GONE);
            accountCountView.setVisibility(View.VISIBLE);

            updateLendBorrowVisibility();
        }
    }

    /**
     * The generated subclass binds this to a borrowLayout view in the content layout, if one
     * exists there. It opens the lend/borrow screen with status 3, the same status the footer's
     * borrow entry sends.
     */
    @Click
    void openBorrow() {
        Intent intent = new Intent(this, LendBorrowMainActivity_.class);
        intent.putExtra(LendAndBorrowConfig.STATUS_KEY, 3);
        launchActivity(intent, true);

        ZhugeApiManager.zhugeTrack(this, "210_账户_借出");
    }

    /**
     * Runs after view injection, which happens after onCreate, so introduceDialog, accountDao and
     * preferences are already set here.
     */
    @AfterViews
    void initViews() {
        // 需要时显示账户介绍弹窗
        if (SharedPreferencesUtils.getInstance(this).shouldShowAccountIntroduce()) {
            introduceDialog.show();
        }

        // The footer is inflated without a parent, so it gets explicit full-width, wrap-content
        // layout params below before it is added to the list.
        footerView = View.inflate(this, R.layout.footer_my_account_recyclerview, null);

        addAccountButton = footerView.findViewById(R.id.addAccount);
        settingButton = footerView.findViewById(R.id.setting);
        lendLayout = footerView.findViewById(R.id.lendLayout);
        borrowLayout = footerView.findViewById(R.id.borrowLayout);
        lendBorrowLayout = footerView.findViewById(R.id.lendBorrowLayout);
        emptyBackground = footerView.findViewById(R.id.account_empty_bg);

        addAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddAccount();
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccountSetting();
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 装载数据
        accounts = accountDao.queryForStatus();

        // A null query result is replaced with an empty list. This gives the adapter a list, and
        // gives the later accounts.clear() in refreshAccounts a list to act on.
        if (accounts == null) {
            accounts = new ArrayList<>();
        }

        // 安装适配器
        adapter = new MyAccountAdapter();
        adapter.setSwapListener(this);
        recyclerView.setHasFixedSize(true);
        // The adapter keeps a copy of the list; refreshAccounts hands it the refilled list again.
        adapter.setAccounts((List) accounts);
        recyclerView.setAdapter(adapter);

        //创建ItemTouchHelper并添加进RecyclerView
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        // This helper drives drag gestures, and onStartDrag hands it the view holder that starts
        // each drag.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.addFooterView(footerView);

        // The drag hint is shown until hideDragHint stores false under this key; a missing key
        // means show.
        boolean isShowDragHint = preferences.getBoolean("SHOW_ACCOUNT_DRAG_ACCOUNT_HINT", true);
        if (isShowDragHint) {
            dragHintView.setVisibility(View.VISIBLE);
        } else {
            dragHintView.setVisibility(View.GONE);
        }

        // The footer's lend entry opens the lend/borrow screen with status 4; the borrow entry
        // below uses status 3.
        lendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, LendBorrowMainActivity_.class);
                intent.putExtra(LendAndBorrowConfig.STATUS_KEY, 4);
                launchActivity(intent, true);

                MyLog.log(logTag, "click lendLayout");
                ZhugeApiManager.zhugeTrack(getApplicationContext(),"210_账户_借出");
            }
        });

        borrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, LendBorrowMainActivity_.class);
                intent.putExtra(LendAndBorrowConfig.STATUS_KEY, 3);
                launchActivity(intent, true);

                MyLog.log(logTag, "click borrowLayout");
                ZhugeApiManager.zhugeTrack(getApplicationContext(), "210_账户_借入");
            }
        });

        // Queries again and does the first full draw, including the empty state, the total and the
        // count.
        refreshAccounts();
    }

    /**
     * Refills the same list object so the adapter's reference stays valid, then updates the empty
     * state, the total, the adapter and the count in that order. Example: balances of 100 and -20
     * that are counted, plus 50 that is not, give a total of 80.
     */
    public void refreshAccounts() {
        accounts.clear();
        accounts.addAll(accountDao.queryForStatus());
        updateEmptyState(accounts);

        // 更新总额
        double totalBalance = 0.0;
        // Each entry is cast to AccountEntity, so the DAO must return only that type.
        for (BaseEntity base : accounts) {
            AccountEntity account = (AccountEntity) base;
            if (account.isCounted()) {
                // 如果计入总体资产
                totalBalance += account.getBalance();
            }
        }

        totalBalanceView.setText(DecimalFormatUtil.formatAmount(totalBalance));
        adapter.setAccounts((List) accounts);
        adapter.notifyDataSetChanged();
        // The count goes into the myAccountCount resource pattern as a string, so that pattern
        // needs a string placeholder; three accounts pass "3".
        accountCountView.setText(String.format(getResources().getString(R.string.myAccountCount), accounts.size() + ""));
    }

    @Click
    void onBackClick() {
        finish();
    }

    /**
     * Called by the adapter on each drag step. It swaps the two rows, exchanges their sort numbers
     * and saves both, so the new order survives a reload. Indexes must be valid positions in
     * accounts.
     */
    @Override
    public void swap(int from, int to) {
        // The list is swapped first, so index from now holds the row that was at to, and
        // exchanging the sort numbers makes them follow the new positions. Example: A (sort 1) at
        // 0 and B (sort 2) at 1; swap(0,1) leaves B at 0 with sort 1 and A at 1 with sort 2.
        Collections.swap(accounts, from, to);
        AccountEntity fromAccount = (AccountEntity) accounts.get(from);
        AccountEntity toAccount = (AccountEntity) accounts.get(to);

        if (fromAccount != null && toAccount != null) {
            int fromNumber = fromAccount.getSortNumber();
            int toNumber = toAccount.getSortNumber();

            fromAccount.setSortNumber(toNumber);
            toAccount.setSortNumber(fromNumber);

            accountDao.update(fromAccount);
            accountDao.update(toAccount);
            // Syncs only after both rows are written.
            dataDao.startSync();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the holder to the helper created in initViews.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Click
    void openTransfer() {
        launchActivity(new Intent(this, TransferAccountActivity.class), true);
        ZhugeApiManager.zhugeTrack(this, "210_账户_转账");
    }

    @Click
    void hideDragHint() {
        // INVISIBLE keeps the hint's space for now. On the next start, initViews reads the stored
        // false and uses GONE. commit writes synchronously.
        dragHintView.setVisibility(View.INVISIBLE);
        preferencesEditor.putBoolean("SHOW_ACCOUNT_DRAG_ACCOUNT_HINT", false);
        preferencesEditor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the launch intent through onNewIntent; this class does not override it.
        onNewIntent(getIntent());
        // Subscribes for the activity's lifetime; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // These objects must exist before the generated subclass sets the content view, because
        // initViews uses them.
        introduceDialog = new AccountIntroduceDialog(this);
        accountDao = new AccountDAOImpl(getBaseContext());
        dataDao = new DataDAO(this);
        preferences = getSharedPreferences("app_preference",
                Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so refreshAccounts can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAccountEvent event) {
        refreshAccounts();
    }

    /**
     * Sets visibility from the event first, but refreshAccounts then runs updateEmptyState. With
     * no accounts the block ends up hidden; otherwise the SHOW_ACCOUNT_LEND preference decides the
     * final visibility.
     */
    public void onEvent(ShowMyLendEvent event) {
        if (event.getVisible()) {
            lendBorrowLayout.setVisibility(View.VISIBLE);
        } else {
            lendBorrowLayout.setVisibility(View.GONE);
        }

        refreshAccounts();
    }
}
