/*
 * Shows a list of account types and returns the chosen one to the caller through EventBus rather
 * than an activity result. onCreate reads the current type from the intent and builds the adapter
 * seeded with it. Commit posts UpdateAccountTypeEvent with the adapter's selection and closes;
 * back closes without posting.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.EventBusEvent.UpdateAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.account.adapter.UpdateAccountTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class UpdateAccountTypeActivity extends BaseActivity {

    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView = null;

    private int accountType;

    private UpdateAccountTypeAdapter adapter = null;

    @OnClick(com.account.book.quanzigrowth.R.id.back)
    void goBack() {
        finish();
    }

    @OnClick(R.id.commit)
    void commitSelection() {
        // Whatever the adapter reports is posted, even if it matches the starting type;
        // UpdateAccountActivity's subscriber then saves it.
        accountType = adapter.getSelectedType();

        EventBus.getDefault().post(new UpdateAccountTypeEvent(accountType));

        finish();
    }

    void initRecyclerView() {
        adapter = new UpdateAccountTypeAdapter(accountType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_account_type);
        ButterKnife.inject(this);

        // Must run before initRecyclerView, because the adapter is seeded with accountType.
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
        // Without an ACCOUNT_TYPE extra, the list starts on type 1.
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 1);
    }
}
