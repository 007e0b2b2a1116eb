/*
 * Shows the items and totals for one map cluster. onCreate reads the location, coordinates,
 * income, expense and parcelable region list from the intent, fills the header, and gives the list
 * to an AccountMapDetailPresenter. showRegions, the contract's view callback, fills the
 * RecyclerView. The time and cost tabs swap the adapter's items for the presenter's orderings, and
 * the share action forwards the header values to AccountMapShareActivity.
 */
package com.account.book.quanzi.personal.accountmap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.AccountMapDetailAdatper;
import com.account.book.quanzi.personal.presenter.AccountMapDetailPresenter;
import com.account.book.quanzi.personal.presenter.contract.AccountMapDetailContract;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.map.RegionItem;
import com.account.book.quanzigrowth.R;

import java.util.List;

public class AccountMapDetailActivity extends BaseActivity implements AccountMapDetailContract.View {

    @BindView(com.account.book.quanzi.R.id.tv_location)
    TextView mTvLocation;
    @BindView(com.account.book.quanzi.R.id.tv_count)
    TextView mTvCount;
    @BindView(com.account.book.quanzi.R.id.tv_income)
    TextView mTvIncome;
    @BindView(com.account.book.quanzi.R.id.tv_expense)
    TextView mTvExpense;
    @BindView(com.account.book.quanzi.R.id.tv_by_time)
    TextView mTvByTime;
    @BindView(com.account.book.quanzi.R.id.tv_by_cost)
    TextView mTvByCost;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private String location;
    private double latitude;
    private double longitude;
    private int regionCount;
    private double income;
    private double expense;
    private AccountMapDetailPresenter presenter;
    private AccountMapDetailAdatper adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.account.book.quanzi.R.layout.activity_account_map_detail);
        ButterKnife.bind(this);
        location = getIntent().getStringExtra("extra_location");
        mTvLocation.setText(location);

        // The list must be present, since regionCount is taken from its size; the coordinates
        // default to 0 when missing.
        List<RegionItem> regions = getIntent().getParcelableArrayListExtra("extra_regions");
        latitude = getIntent().getDoubleExtra("extra_latitude", 0);
        longitude = getIntent().getDoubleExtra("extra_longitude", 0);
        regionCount = regions.size();
        income = getIntent().getDoubleExtra("extra_income", 0);
        expense = getIntent().getDoubleExtra("extra_expense", 0);
        MyLog.verbose("AccountMapDetailActivit", regions.toString());
        mTvCount.setText(String.format("%d", regionCount));
        mTvIncome.setText(DecimalFormatUtil.formatAmount(income));
        mTvExpense.setText(DecimalFormatUtil.formatAmount(expense));
        // The presenter holds the region list; the view is attached before data is requested and
        // is detached in onDestroy.
        presenter = new AccountMapDetailPresenter(regions);
        presenter.attachView(this);
        presenter.getData();
    }


    @OnClick(R.id.back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showRegions(List<RegionItem> regions) {
        // Each call sets a new layout manager and a new adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountMapDetailAdatper(this, regions);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(com.account.book.quanzi.R.id.tv_by_time)
    void clickByTime() {
        // The chosen tab turns orange and the other grey; both tab handlers use the adapter
        // created by showRegions, so showRegions has to have run first.
        mTvByTime.setTextColor(Color.parseColor("#FFFF9F00"));
        mTvByCost.setTextColor(Color.parseColor("#FF585858"));
        adapter.setItems(presenter.getTimeRegions());
        adapter.notifyDataSetChanged();
    }

    @OnClick(com.account.book.quanzi.R.id.tv_by_cost)
    void clickByCost() {
        mTvByTime.setTextColor(Color.parseColor("#FF585858"));
        mTvByCost.setTextColor(Color.parseColor("#FFFF9F00"));
        adapter.setItems(presenter.getCostRegions());
        adapter.notifyDataSetChanged();
    }


    @OnClick(R.id.tv_share)
    void clickTvShare() {
        // Shares the header values as they arrived from the map, not the list itself; the count is
        // sent as an int.
        Intent intent = new Intent(this, AccountMapShareActivity.class);
        intent.putExtra("extra_location", location);
        intent.putExtra("extra_latitude", latitude);
        intent.putExtra("extra_longitude", longitude);
        intent.putExtra("extra_count", regionCount);
        intent.putExtra("extra_income", income);
        intent.putExtra("extra_expense", expense);
        startActivity(intent);
    }
}
