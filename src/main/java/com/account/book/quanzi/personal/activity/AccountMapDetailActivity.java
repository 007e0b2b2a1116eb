/*
 * Shows the transactions recorded at one map location: a header with the place name, record count
 * and income and expense totals, and a list of regions that can be re-sorted by time or by cost.
 * onCreate reads everything from the launching Intent, fills the header, then hands the region
 * list to a presenter, which drives the list through the showRegions callback. The sort tabs ask
 * the presenter for a reordered list and push it into the adapter. The share button forwards the
 * header data to AccountMapShareActivity.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.AccountMapDetailAdatper;
import com.account.book.quanzi.personal.presenter.AccountMapDetailPresenter;
import com.account.book.quanzi.personal.presenter.contract.AccountMapDetailContract;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.map.RegionItem;

import java.util.ArrayList;
import java.util.List;

public class AccountMapDetailActivity extends BaseActivity implements AccountMapDetailContract.View {
    @InjectView(R.id.tv_location)
    TextView mTvLocation;
    @InjectView(R.id.tv_count)
    TextView mTvCount;
    @InjectView(R.id.tv_income)
    TextView mTvIncome;
    @InjectView(R.id.tv_expense)
    TextView mTvExpense;
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.tv_by_time)
    TextView mTvByTime;
    @InjectView(R.id.tv_by_cost)
    TextView mTvByCost;

    /**
     * Stays null until showRegions runs, so the sort tabs depend on showRegions having been called
     * first.
     */
    private AccountMapDetailAdatper adapter;
    private String location;
    private double latitude;
    private double longitude;
    private int count;
    private double income;
    private double expense;

    private AccountMapDetailPresenter presenter;

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void clickBack() {
        finish();
    }

    /**
     * Builds a fresh layout manager and adapter on each call rather than updating an existing
     * adapter.
     */
    @Override
    public void showRegions(List<RegionItem> regionItems) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountMapDetailAdatper(this, regionItems);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Highlights the time tab and greys the cost tab, then swaps the adapter's data for the
     * presenter's time-ordered list; notifyDataSetChanged redraws the whole list, because the
     * order can change at any position.
     */
    @OnClick(R.id.tv_by_time)
    void clickByTime() {
        mTvByTime.setTextColor(Color.parseColor("#FFFF9F00"));
        mTvByCost.setTextColor(Color.parseColor("#FF585858"));
        adapter.setRegions(presenter.getRegionsByTime());
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirror of clickByTime with the two colours swapped and the cost-ordered list.
     */
    @OnClick(R.id.tv_by_cost)
    void clickByCost() {
        mTvByTime.setTextColor(Color.parseColor("#FF585858"));
        mTvByCost.setTextColor(Color.parseColor("#FFFF9F00"));
        adapter.setRegions(presenter.getRegionsByCost());
        adapter.notifyDataSetChanged();
    }

    /**
     * The extra keys match the ones AccountMapShareActivity reads; count is put as an int so
     * getIntExtra there finds it. Only the summary values are forwarded, not the region list
     * itself.
     */
    @OnClick(R.id.tv_share)
    void clickTvShare() {
        Intent intent = new Intent(this, AccountMapShareActivity.class);
        intent.putExtra("extra_location", location);
        intent.putExtra("extra_latitude", latitude);
        intent.putExtra("extra_longitude", longitude);
        intent.putExtra("extra_count", count);
        intent.putExtra("extra_income", income);
        intent.putExtra("extra_expense", expense);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_map_detail);
        ButterKnife.inject(this);
        // ButterKnife.inject must come before this line, or mTvLocation is still null.
        location = getIntent().getStringExtra("extra_location");
        mTvLocation.setText(location);
        ArrayList<RegionItem> regionItems = getIntent().getParcelableArrayListExtra
                ("extra_regions");
        latitude = getIntent().getDoubleExtra("extra_latitude", 0.0d);
        longitude = getIntent().getDoubleExtra("extra_longitude", 0.0d);
        // The count shown is the number of regions received, not a separate extra, so the caller
        // must always supply extra_regions.
        count = regionItems.size();
        income = getIntent().getDoubleExtra("extra_income", 0.0d);
        expense = getIntent().getDoubleExtra("extra_expense", 0.0d);
        MyLog.d("AccountMapDetailActivit", regionItems.toString());
        mTvCount.setText(String.format("%d", count));
        mTvIncome.setText(DecimalFormatUtil.formatAmount(income));
        mTvExpense.setText(DecimalFormatUtil.formatAmount(expense));

        // The view is attached before loadRegions so the presenter has a view to deliver its
        // regions to.
        presenter = new AccountMapDetailPresenter(regionItems);
        presenter.attachView(this);
        presenter.loadRegions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops the presenter from holding on to this finished activity.
        presenter.detachView();
    }
}
