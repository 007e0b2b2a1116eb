/*
 * Lets the user pick an account type from a list. The list is preselected with the "ACCOUNT_TYPE"
 * intent extra, or 1 when that extra is missing. Commit posts an UpdateAccountTypeEvent with the
 * adapter's current choice and closes the page; back closes it without posting.
 * UpdateAccountActivity.onEvent is what saves the posted type.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.UpdateAccountTypeAdapter;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description: 更新账户类型页面
 */

@EActivity(R.layout.activity_update_account_type)
public class UpdateAccountTypeActivity extends BaseActivity {

    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView = null;

    private UpdateAccountTypeAdapter adapter = null;

    private int selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the intent here sets selectedType before initViews builds the adapter from it.
        onNewIntent(this.getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectedType = intent.getIntExtra("ACCOUNT_TYPE", 1);
    }

    @AfterViews
    void initViews() {
        // The adapter starts with selectedType as its chosen entry.
        adapter = new UpdateAccountTypeAdapter(selectedType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Click
    void onBackClick() {
        finish();
    }

    @Click
    void onCommitClick() {
        // The adapter's choice replaces the initial type, and the event is posted before the page
        // closes.
        selectedType = adapter.getSelectedId();
        EventBus.getDefault().post(new UpdateAccountTypeEvent(selectedType));
        finish();
    }
}
