/*
 * Lets the user pick a currency to add and returns the chosen code to the caller. The choice comes
 * either from a full list sorted and indexed by first letter or from a keyword search panel.
 * onCreate loads a CurrencySectionVM keyed by the "data_id" extra joined with the login id, then
 * initViews wires the search watcher, the side bar and both adapters. Search works on the
 * currencies field, which is filled only when the search icon is tapped. Results go into
 * searchResults, which the search adapter holds by reference, and onItemClick picks its source
 * list by whether the search panel is visible.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.RateSearchAdapter;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.personal.views.SideBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class AddCurrencyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.listview)
    ListView sortListView;
    @BindView(com.account.book.quanzigrowth.R.id.tv_cancle)
    TextView tvCancle;
    private SortAdapter sortAdapter;
    private CurrencySectionVM sectionVM;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    private RateSearchAdapter searchAdapter;
    private List<Currency> currencies;
    private List<Currency> searchResults;
    @BindView(R.id.tv_search_no_data)
    TextView noData;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcurrency_layout);
        ButterKnife.bind(this);
        String str = getIntent().getStringExtra("data_id");
        searchResults = new ArrayList<>();
        sectionVM = new CurrencySectionVM(this, str + getLoginInfo().id);
        // load must run before initViews, because initAdapters reads getCurrencies from the view
        // model.
        sectionVM.load();
        initViews();
    }

    private void initViews() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
                // 过滤
                filterCurrencies();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        initSideBar();
        initAdapters();
    }

    /**
     * Runs on every text change. A non-empty trimmed keyword keeps currencies whose code or name
     * contains it as a case-sensitive substring, so the keyword "US" keeps a currency coded "USD".
     * A blank keyword, or a null currencies field because the search icon was never tapped, only
     * empties the results.
     */
    private void filterCurrencies() {
        String keyword = etSearch.getText().toString().trim();

        if (!TextUtils.isEmpty(keyword) && currencies != null && currencies.size() > 0) {
            searchResults.clear();
            for (Currency currency : currencies) {
                if (!searchResults.contains(currency)) {
                    if (currency.getCode().contains(keyword) || currency.getName().contains(keyword)) {
                        searchResults.add(currency);
                    }
                }
            }
        } else {
            searchResults.clear();
        }
        // The adapter holds searchResults itself, so the list is cleared and refilled in place and
        // then the adapter is notified.
        searchAdapter.notifyDataSetChanged();

        // The no-data label shows whenever there are zero results, including when the keyword is
        // blank.
        if (searchResults.size() > 0)
            noData.setVisibility(View.GONE);
        else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapters() {
        List<Currency> currencies = sectionVM.getCurrencies();
        // Sorts with Currency's natural order before collecting letters, so the side bar's letters
        // follow that order.
        Collections.sort(currencies);
        // A LinkedHashSet keeps each first letter once, in first-seen order. For example, first
        // letters A, A, C, E, E give the index A, C, E.
        LinkedHashSet<String> letters = new LinkedHashSet<>();
        for (Currency currency : currencies) {
            letters.add(currency.getFirstLetter());
        }
        sideBar.setIndexText(new ArrayList<>(letters));
        sortAdapter = new SortAdapter(this, sectionVM);
        sortListView.setAdapter(sortAdapter);

        searchAdapter = new RateSearchAdapter(this, searchResults);
        lvSearch.setAdapter(searchAdapter);
        lvSearch.setOnItemClickListener(this);
    }

    private void initSideBar() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A result of -1 means no
                // section starts with it, and the list stays where it is.
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        // Both list views use this activity as their item listener. onItemClick tells them apart
        // by the search panel's visibility, not by the adapterView argument.
        sortListView.setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_search, com.account.book.quanzigrowth.R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Takes the currency list for filterCurrencies to use; until this runs, typing
                // yields no results.
                currencies = sectionVM.getCurrencies();
                llSearch.setVisibility(View.VISIBLE);
                break;
            case com.account.book.quanzigrowth.R.id.tv_cancle:
                // Clears the results but not the search text, and hides the panel so later item
                // clicks index the full list.
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                llSearch.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Currency currency;
        // Position i indexes searchResults while the search panel is visible, and the view model's
        // currency list otherwise.
        if (llSearch.getVisibility() == View.VISIBLE)
            currency = searchResults.get(i);
        else {
            currency = (Currency) sectionVM.getCurrencies().get(i);
        }
        if (currency == null) {
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            return;
        }
        // A currency already shown is refused with a toast and the screen stays open. Otherwise
        // its code goes back under "code" with RESULT_OK and the screen closes.
        if (currency.isShow()) {
            ToastUtils.showToast("已经添加了该货币");
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
        } else {
            // This intent only carries the result back through setResult; it is never started.
            Intent intent = new Intent(this, com.account.book.quanzi.personal.activity.RateActivity.class);
            intent.putExtra("code", currency.getCode());
            setResult(RESULT_OK, intent);
            finish();
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
        }
    }
}
