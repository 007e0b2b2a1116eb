/*
 * Lists account types and opens the add-account screen for the chosen type. The activity listens
 * on the event bus from onCreate to onDestroy. Each SelectAccountTypeEvent it receives carries a
 * type, which it forwards as the TYPE extra when it starts AddAccountActivity_.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.account.book.quanzi.EventBusEvent.SelectAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.adapter.SelectAccountTypeAdapter;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_select_account_type)
public class SelectAccountTypeActivity extends BaseActivity {

    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView = null;

    private SelectAccountTypeAdapter adapter = null;

    @Click
    void onBackClick() {
        finish();
    }

    @AfterViews
    void initViews() {
        adapter = new SelectAccountTypeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SelectAccountTypeAdapter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAccountTypeEvent event) {
        int type = event.getType();

        // 跳转添加账户页面
        Intent intent = new Intent(this, AddAccountActivity_.class);
        intent.putExtra("TYPE", type);
        launchActivity(intent, true);
    }

    /**
     * Only passes the intent to the parent; onCreate calls it with the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
