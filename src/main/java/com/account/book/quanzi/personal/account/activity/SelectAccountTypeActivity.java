/*
 * Shows a vertical list backed by a SelectAccountTypeAdapter and a back button that closes the
 * screen. onCreate sets the layout, binds views with ButterKnife, passes the launching intent to
 * onNewIntent, and then sets up the list. Binding must come first because initRecyclerView uses
 * mRecyclerView.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.account.adapter.SelectAccountTypeAdapter;

public class SelectAccountTypeActivity extends BaseActivity {

    /** 列表视图 */
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView = null;

    /** 列表Adapter */
    private SelectAccountTypeAdapter accountTypeAdapter = null;

    /** 点击返回 */
    @OnClick(R.id.back)
    void onBackClicked() {
        // Reached from the back view through the generated injector's click listener.
        finish();
    }

    void initRecyclerView() {
        accountTypeAdapter = new SelectAccountTypeAdapter();
        // A LinearLayoutManager with this context lays items out in a single vertical column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new SelectAccountTypeAdapter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account_type);
        ButterKnife.inject(this);
        // onNewIntent only calls the superclass, so this call adds no handling of its own.
        onNewIntent(getIntent());

        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
