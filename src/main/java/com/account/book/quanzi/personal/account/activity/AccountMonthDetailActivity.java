/*
 * Shows one month's expense entries for an account in a list that the user can order by time or by
 * amount. onCreate reads the account id, the time range, the year and the month from the intent
 * and asks AccountMonthDetailPresenter for data. The presenter hands the rows back through
 * showDetailList, which builds the adapter. The two sort tabs and every UpdateAccountEvent then
 * swap the adapter's items for the presenter's time-ordered or cost-ordered list, chosen by
 * currentSort. The EventBus registration made in onCreate is undone in onDestroy, along with
 * detaching the presenter.
 */
package com.account.book.quanzi.personal.account.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.account.adapter.AccountDetailExpenseListAdapter;
import com.account.book.quanzi.personal.presenter.AccountMonthDetailPresenter;
import com.account.book.quanzi.personal.presenter.contract.AccountMonthDetailContract;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzigrowth.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月度账单详情页面。
 */
public class AccountMonthDetailActivity extends BaseActivity implements
        AccountMonthDetailContract.View{
    private AccountMonthDetailPresenter presenter;
    private int year;
    private int month;
    private String accountId;
    private long startTime;
    private long endTime;
    /**
     * Starts at 1, so the list first counts as time ordered; only the two tab click handlers
     * change it.
     */
    private int currentSort = 1;//1按时间排序，2按金额排序

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.account.book.quanzi.R.id.tv_obyTime)
    TextView mTvObyTime;
    @BindView(com.account.book.quanzi.R.id.tv_obyCost)
    TextView mTvObyCost;
    @BindView(R.id.expense_list)
    RecyclerView mRecyclerView;
    private AccountDetailExpenseListAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_account_month_detail);
        ButterKnife.bind(this);
        presenter = new AccountMonthDetailPresenter(this);
        presenter.attachView(this);
        // Missing extras fall back to 0 for the numbers and to null for the id; the start and end
        // values go to the presenter unchanged as the range to load.
        accountId = getIntent().getStringExtra("ACCOUNT_MONTH_DETAIL_ACCOUNT_ID");
        startTime = getIntent().getLongExtra("ACCOUNT_MONTH_DETAIL_START_TIME",0);
        endTime = getIntent().getLongExtra("ACCOUNT_MONTH_DETAIL_END_TIME",0);
        year = getIntent().getIntExtra("ACCOUNT_MONTH_DETAIL_YEAR",0);
        month = getIntent().getIntExtra("ACCOUNT_MONTH_DETAIL_MONTH",0);
        MyLog.verbose("AccountMonthDetailActiv","start: " + startTime
                + ", end: " + endTime);
        // The layout manager is set before any data is requested, so the adapter that
        // showDetailList attaches lands on a configured RecyclerView.
        initRecyclerView();

        initTitleAndData();
        // Registered after the first data request, so refresh events can only arrive once the
        // presenter and views are set up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAccountEvent event) {
        // Reloads the same account and range, then refills the adapter with whichever ordering is
        // selected, so a refresh keeps the user's sort choice.
        presenter.getData(accountId, startTime, endTime);
        if (currentSort == 1) {
            detailAdapter.updateItems(presenter.getTimeDetailList());
        } else {
            detailAdapter.updateItems(presenter.getCostDetailList());
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initTitleAndData() {
        // Year and month are printed as passed, with no zero padding, so month 7 shows as 7 rather
        // than 07.
        mTvTitle.setText(String.format("%s年%s月",year, month));
        presenter.getData(accountId, startTime, endTime);
    }

    @OnClick(R.id.back)
    void clickBack(){
        finish();
    }

    /**
     * Presenter callback with the loaded rows; each call replaces the adapter, and the sort and
     * refresh paths reach it later only through updateItems on this field, so they need this to
     * have run at least once.
     */
    @Override
    public void showDetailList(List<Object> objList) {
//      创建适配器来展示数据
        detailAdapter = new AccountDetailExpenseListAdapter(this, objList);
        mRecyclerView.setAdapter(detailAdapter);
    }

    @OnClick(com.account.book.quanzi.R.id.tv_obyTime)
    void clickObyTime(){
        // Does nothing when time order is already active, so repeated taps don't reload the list;
        // otherwise it highlights the time tab, turns the cost tab black and shows the
        // time-ordered list.
        if (currentSort != 1) {
            currentSort = 1;
            mTvObyTime.setTextColor(Color.parseColor("#f5a623"));
            mTvObyCost.setTextColor(Color.BLACK);
            detailAdapter.updateItems(presenter.getTimeDetailList());
        }
    }

    @OnClick(com.account.book.quanzi.R.id.tv_obyCost)
    void clickObyCost(){
        // Mirror of clickObyTime for amount order: skipped when already selected, otherwise it
        // swaps the tab colours and loads the cost-ordered list.
        if (currentSort != 2) {
            currentSort = 2;
            mTvObyTime.setTextColor(Color.BLACK);
            mTvObyCost.setTextColor(Color.parseColor("#f5a623"));
            detailAdapter.updateItems(presenter.getCostDetailList());
        }
    }
}
