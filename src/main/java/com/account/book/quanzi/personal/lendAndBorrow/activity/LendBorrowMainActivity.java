/*
 * Lists lent-out records (status 4) or borrowed-in records split into an unfinished list and a
 * finished list, shows the total still outstanding, and opens AddActivity for a new record.
 * onCreate binds views, creates the working lists, reads status through onNewIntent, registers on
 * EventBus, then calls initViews. initViews builds both RecyclerViews, calls refreshData and sets
 * labels. The radio group's right button shows the finished list and its left button hides it.
 * Each UpdateLendAndBorrowEvent rebuilds all lists and the total, then starts a sync.
 */
package com.account.book.quanzi.personal.lendAndBorrow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.eventBusEvent.UpdateLendAndBorrowEvent;
import com.account.book.quanzi.personal.lendAndBorrow.LendAndBorrowConfig;
import com.account.book.quanzi.personal.lendAndBorrow.LendBorrowMainAdapter;
import com.account.book.quanzi.personal.lendAndBorrow.model.LendAndBorrowModel;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.views.CustomRadioGroup;
import com.account.book.quanzi.views.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LendBorrowMainActivity extends BaseActivity {

    private final String tag = "LendBorrowMainActivity";

    @BindView(R.id.transfer_radio_group)
    CustomRadioGroup customRadioGroup;
    @BindView(R.id.totalCashName)
    TextView mTotalCashName;
    @BindView(R.id.totalCash)
    TextView mTotalCash;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.total_cash_name_empty)
    TextView mTotalCashNameEmpty;
    @BindView(R.id.total_cash_empty)
    TextView mTotalCashEmpty;

    @BindView(com.account.book.quanzigrowth.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView_finish)
    RecyclerView mRecyclerView_finish;

    /**
     * Rows from getBorrowLendsWithCost. Their cost is subtracted from the matching record's cost
     * to find what is still open.
     */
    private List<BorrowLendsEntity> unfinishedItems, finishedItems;
    /**
     * Rows from queryBorrowLends for the same status and finish flag. They are read by index
     * alongside the item lists.
     */
    private List<BorrowLendsEntity> unfinishedRecords, finishedRecords;
    /**
     * Costs of the records, index-aligned with the item lists and handed to the adapters with
     * them.
     */
    private List<Double> unfinishedCosts, finishedCosts;

    @BindView(com.account.book.quanzigrowth.R.id.content_layout)
    View mContentLayout;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    // Set by the AndroidAnnotations subclass from its own layout.
    TitleLayoutView titleLayout;
    ImageView lendBorrowEmpty;

    private LendBorrowMainAdapter unfinishedAdapter, finishedAdapter;
    /**
     * Rebuilt from zero on every refresh. It sums only unfinished rows.
     */
    private Double totalBalance = 0.00;

    /**
     * 4 selects the lent-out side. Any other value selects the borrowed side, with type argument 1
     * and borrowed-in labels.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lend_borrow_main);
        ButterKnife.bind(this);

        unfinishedItems = new ArrayList<>();
        finishedItems = new ArrayList<>();
        unfinishedRecords = new ArrayList<>();
        unfinishedCosts = new ArrayList<>();
        finishedRecords = new ArrayList<>();
        finishedCosts = new ArrayList<>();

        // status must be read before initViews, because that call picks the labels and
        // queries from it.
        onNewIntent(getIntent());
        // Registration comes before initViews, so an event arriving through refreshData relies on
        // the adapters that setupRecyclerViews creates.
        EventBus.getDefault().register(this);

        initViews();

        setupRadioGroup();
    }

    private void setupRadioGroup() {
        // The left button starts checked. The unfinished list is never hidden by the radio group,
        // which only toggles the finished list below it.
        customRadioGroup.checkLeftButton();
        customRadioGroup.setCustomRadioGroupListener(new CustomRadioGroup.CustomRadioGroupListener() {
            @Override
            public void checkedLeftButton() {
                mRecyclerView_finish.setVisibility(View.GONE);
            }

            // The group's middle buttons have no effect on this screen.
            @Override
            public void checkoutMiddleButton() {

            }

            @Override
            public void checkoutMiddleButton2() {

            }

            @Override
            public void checkedRightButton() {
                mRecyclerView_finish.setVisibility(View.VISIBLE);
            }
        });
    }

    @Subscribe
    public void onEvent(UpdateLendAndBorrowEvent event) {
        // The lists are rebuilt locally first, then the sync runs against the changed data.
        refreshData();
        //同步账单
        new DataDAO(getApplicationContext()).startSync();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Defaults to 4 when the extra is absent. When onNewIntent is called on an existing
        // instance, only status changes; labels and lists wait for initViews or the next event.
        status = intent.getIntExtra(LendAndBorrowConfig.STATUS_KEY, 4);
        MyLog.verbose(tag, "status = " + status);
    }

    /**
     * 重新初始化
     */
    public void initViews() {
        MyLog.verbose(tag, "init views");

        //初始化RecyclerView
        setupRecyclerViews();
        //刷新数据
        refreshData();

        // Labels follow status: lent shows 借出 and 还应收款, borrowed shows 借入 and 还应还款.
        if (status == 4) {
            customRadioGroup.setText(0, "借出");
            mTotalCashName.setText("还应收款");
            add.setText("新增借出");
        } else {
            customRadioGroup.setText(0, "借入");
            mTotalCashName.setText("还应还款");
            add.setText("新增借入");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void setupRecyclerViews() {

        // Each RecyclerView gets its own LayoutManager, because a LayoutManager can be attached to
        // only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The boolean passed to the adapter is false for the unfinished list and true for the
        // finished list.
        unfinishedAdapter = new LendBorrowMainAdapter(this, false);
        mRecyclerView.setAdapter(unfinishedAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        mRecyclerView_finish.setLayoutManager(layoutManager2);
        finishedAdapter = new LendBorrowMainAdapter(this, true);
        mRecyclerView_finish.setAdapter(finishedAdapter);
    }

    /**
     * 刷新列表数据及总额，status 为 4 时表示借出
     */
    private void refreshData() {
        // Clearing first means repeated refreshes replace the rows instead of appending
        // duplicates.
        unfinishedItems.clear();
        finishedItems.clear();

        unfinishedRecords.clear();
        finishedRecords.clear();

        unfinishedCosts.clear();
        finishedCosts.clear();

        totalBalance = 0.00;

        if (status == 4) {
            // The third argument is 0 for lent and 1 otherwise. The last argument picks finished
            // rows when true.
            unfinishedItems.addAll(
                    LendAndBorrowModel.getBorrowLendsWithCost(this, status, 0, false));
            unfinishedRecords.addAll(
                    LendAndBorrowModel.queryBorrowLends(this, status, 0, false));

            finishedItems.addAll(
                    LendAndBorrowModel.getBorrowLendsWithCost(this, status, 0, true));
            finishedRecords.addAll(
                    LendAndBorrowModel.queryBorrowLends(this, status, 0, true));
        } else {
            unfinishedItems.addAll(
                    LendAndBorrowModel.getBorrowLendsWithCost(this, status, 1, false));
            unfinishedRecords.addAll(
                    LendAndBorrowModel.queryBorrowLends(this, status, 1, false));

            finishedItems.addAll(
                    LendAndBorrowModel.getBorrowLendsWithCost(this, status, 1, true));
            finishedRecords.addAll(
                    LendAndBorrowModel.queryBorrowLends(this, status, 1, true));
        }

        // Record costs are collected in query order so index i matches unfinishedItems at i.
        for (BorrowLendsEntity entity : unfinishedRecords) {
            unfinishedCosts.add(entity.getCost());
        }
        // Both queries must return the same records in the same order. Records costing 1000 and
        // 500 with items costing 300 and 500 give 700 + 0 = 700. If unfinishedRecords were shorter
        // than unfinishedItems, get(i) would throw.
        for (int i=0; i<unfinishedItems.size(); i++) {
            totalBalance += unfinishedCosts.get(i) - unfinishedItems.get(i).getCost();
        }

        // Finished costs are collected only for display and do not count toward totalBalance.
        for (BorrowLendsEntity entity : finishedRecords) {
            finishedCosts.add(entity.getCost());
        }

        unfinishedAdapter.setData(unfinishedItems, unfinishedCosts);
        finishedAdapter.setData(finishedItems, finishedCosts);

        if (status == 4) {
            unfinishedAdapter.setBalanceLabel("已收");
            finishedAdapter.setBalanceLabel("已收");
        } else {
            unfinishedAdapter.setBalanceLabel("已还");
            finishedAdapter.setBalanceLabel("已还");
        }

        unfinishedAdapter.notifyDataSetChanged();
        finishedAdapter.notifyDataSetChanged();

        // Both the content layout and the empty layout show the total, so whichever one is visible
        // is up to date.
        mTotalCash.setText(DecimalFormatUtil.format(totalBalance));
        mTotalCashEmpty.setText(DecimalFormatUtil.format(totalBalance));

        //若无借入/借出，展示空页面
        if (unfinishedItems.size() == 0) {
            // The empty state depends only on unfinished rows, so a screen with only finished
            // records shows the empty layout.
            mContentLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mContentLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.add)
    public void add() {
        startAddExpense();
    }

    private void startAddExpense() {
        Intent intent = new Intent(this, AddActivity.class);
        // Passing status makes AddActivity create a record of the kind this screen lists.
        intent.putExtra(LendAndBorrowConfig.STATUS_KEY, status);

        startActivityWithAnim(intent, true);

        //诸葛埋点
        ZhugeApiManager.zhugeTrack(getBaseContext(), "3.3_我的借入为空_借一笔");
    }

}
