/*
 * Searches entries as the user types: each change to searchContent goes to SearchExpensePresenter,
 * scoped to ACCOUNT_ID when one was passed and otherwise to BOOK_ID. The presenter answers through
 * the SearchExpenseContract.View callbacks at the end, which replace the adapter's items, fill the
 * totals, and switch between the order bar, the no-content message and a blank screen. The two
 * order tabs ask the presenter for time or money ordering, with orderType recording the active
 * one. ButterKnife binding in onCreate must precede initData and initViews, and onDestroy detaches
 * the presenter.
 */
package com.account.book.quanzi.personal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.entity.eventReport.SearchReportEvent;
import com.account.book.quanzi.personal.adapter.SearchExpenseNewAdapter;
import com.account.book.quanzi.personal.presenter.SearchExpensePresenter;
import com.account.book.quanzi.personal.presenter.contract.SearchExpenseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索流水界面
 */

public class SearchExpenseActivity extends BaseActivity implements SearchExpenseContract.View {

    @BindView(R.id.timeOrder)
    TextView timeOrder;
    @BindView(R.id.moneyOrder)
    TextView moneyOrder;
    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.tv_all_outcome)
    TextView tvAllOutcome;
    @BindView(R.id.tv_all_income)
    TextView tvAllIncome;
    @BindView(R.id.searchResult)
    RecyclerView searchResult;
    @BindView(R.id.orderTvLayout)
    RelativeLayout orderTvLayout;
    @BindView(R.id.searchContent)
    EditText searchContent;
    /**
     * Not bound through ButterKnife; initViews looks it up with findViewById.
     */
    private LinearLayout cancelLayout;
    @BindView(R.id.noContent)
    TextView noContent;
    @BindView(R.id.orderLayout)
    LinearLayout orderLayout;
    @BindView(R.id.line)
    View line;
    /**
     * 1 means time order and 2 means money order. showOrderViews sets it back to 1 whenever
     * results appear, and each tab handler ignores clicks on the tab that is already active.
     */
    private int orderType = 1;
    private SearchExpensePresenter presenter;
    private String searchText;
    private String bookId = "";
    private SearchExpenseNewAdapter resultAdapter;
    /**
     * A non-empty value selects the account-scoped presenter.search; otherwise the search runs
     * over bookId, which is null if BOOK_ID was not passed.
     */
    private String accountId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bill);
        // Must run before initData, which sets the adapter on the bound searchResult view.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initData() {
        // The presenter is created with and attached to this activity, and the detach in onDestroy
        // pairs with this attach.
        presenter = new SearchExpensePresenter(this);
        presenter.attachView(this);

        // Starts empty; every presenter callback replaces its contents through setItems or clear.
        resultAdapter = new SearchExpenseNewAdapter(this, new ArrayList<Object>());
        searchResult.setAdapter(resultAdapter);

        bookId = getIntent().getStringExtra("BOOK_ID");
        accountId = getIntent().getStringExtra("ACCOUNT_ID");
    }

    private void initViews() {
        searchResult.setLayoutManager(new LinearLayoutManager(this));
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                /**
                 * 判断是否是回车键
                 */
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    return true;
                }
                return false;
            }
        });
        // All three result areas stay hidden until the presenter reports a result.
        noContent.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        orderTvLayout.setVisibility(View.GONE);
        cancelLayout = (LinearLayout) findViewById(R.id.cancelLayout);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // There is no delay or batching: every change, including deleting back to empty
                // text, starts a presenter search with the full current text.
                searchText = s.toString();


                if (!TextUtils.isEmpty(accountId)) {
                    presenter.search(searchText, accountId);
                } else {
                    presenter.searchAll(searchText, bookId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Shown whenever results arrive; it resets the tabs to the time-order look but does not ask
     * the presenter to reorder.
     */
    private void showOrderViews() {
        orderTvLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        noContent.setVisibility(View.GONE);

        orderType = 1;
        timeOrder.setTextColor(Color.parseColor("#f5a623"));
        moneyOrder.setTextColor(Color.BLACK);
        line.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.timeOrder)
    public void onTimeOrderClicked() {
        // Acts only when switching from money order. It highlights the time tab, asks the
        // presenter for time ordering, shows the divider line and records a tracking event.
        if (orderType != 1) {

            orderType = 1;
            timeOrder.setTextColor(Color.parseColor("#f5a623"));
            moneyOrder.setTextColor(Color.BLACK);
            presenter.showTimeOrder();
            line.setVisibility(View.VISIBLE);

            //向诸葛统计发送埋点
            ZhugeApiManager.zhugeTrack(SearchExpenseActivity.this.getBaseContext(), "3.3_\u641c\u7d22\u7ed3\u679c_\u6309\u65f6\u95f4\u6392\u5e8f");

        }
    }

    @OnClick(R.id.moneyOrder)
    public void onMoneyOrderClicked() {
        // The mirror of the time tab: the money tab is highlighted, the divider line is hidden,
        // and presenter.showMoneyOrder supplies the reordered list.
        if (orderType != 2) {

            orderType = 2;
            timeOrder.setTextColor(Color.BLACK);
            moneyOrder.setTextColor(Color.parseColor("#f5a623"));
            presenter.showMoneyOrder();
            line.setVisibility(View.GONE);

            //向诸葛统计发送埋点
            ZhugeApiManager.zhugeTrack(SearchExpenseActivity.this.getBaseContext(), "3.3_\u641c\u7d22\u7ed3\u679c_\u6309\u91d1\u989d\u6392\u5e8f");

        }
    }

    @Override
    public void searchShow(List<Object> list) {
        // Search results and both orderings all replace the adapter's items in the same way.
        resultAdapter.setItems(list);
    }

    @Override
    public void orderTimeShow(List<Object> list) {
        resultAdapter.setItems(list);
    }

    @Override
    public void orderMoneyShow(List<Object> list) {
        resultAdapter.setItems(list);
    }



    @Override
    public void searchResultEmpty(boolean b) {
        // false means results exist: the order bar is shown and a SearchReportEvent carries the
        // searchText at the time of the callback. true clears the list and shows only the
        // no-content message.
        if (!b) {//如果搜索的结果不为空
            showOrderViews();
            reportEvent(new SearchReportEvent(searchText));

        } else {
            resultAdapter.clear();
            orderTvLayout.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchStrEmpty(boolean b) {
        // Acts only on true, hiding even the no-content message; false is ignored.
        if (b) {
            resultAdapter.clear();
            orderTvLayout.setVisibility(View.GONE);
            noContent.setVisibility(View.GONE);
            orderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSearchTotal(String billNums, String income, String expense) {
        // Each value fills a format string argument; the expense parameter goes to the outcome
        // view.
        tvAllOrder.setText(getResources().getString(R.string.search_all_num, billNums));
        tvAllOutcome.setText(getResources().getString(R.string.search_all_outcome, expense));
        tvAllIncome.setText(getResources().getString(R.string.search_all_income, income));
    }

}
