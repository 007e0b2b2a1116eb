/*
 * Expense statistics screen for one book. The book id comes in the intent as "BOOK_ID"; each
 * intent builds a new PersonalExpensesFragment for that book and puts it in the fragment
 * container. The title-bar buttons go to HomeActivity, open the search screen (or a login prompt
 * for tourist users), or open ExpenseYearActivity with the fragment's yearly summaries and
 * selected year index. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, though its event handler takes no action.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.eventBusEvent.UpdateExpensesEvent;
import com.account.book.quanzi.personal.fragment.PersonalExpensesFragment;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 流水统计页
 */
public class ExpensesActivity extends BaseActivity implements View.OnClickListener {

    // 搜索按钮
    private ImageView searchButton;
    // 返回按钮
    private View backButton;
    // FragmentManager
    private FragmentManager fragmentManager = null;
    // 流水统计Fragment
    private PersonalExpensesFragment expensesFragment = null;
    // 账本ID
    private String bookId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_personal_expenses);

        backButton = findViewById(com.account.book.quanzigrowth.R.id.back);
        backButton.setOnClickListener(this);
        
        searchButton = (ImageView) findViewById(R.id.search);
        searchButton.setOnClickListener(this);

        findViewById(R.id.year).setOnClickListener(this);
        
        // Called directly so the first intent takes the same path as later ones.
        onNewIntent(getIntent());

        // Paired with the unregister in onDestroy; EventBus accepts the registration only because
        // the class has a @Subscribe method.
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        this.bookId = intent.getStringExtra("BOOK_ID");

        fragmentManager = getSupportFragmentManager();
        // A new fragment is created for every intent, with null as its second argument.
        expensesFragment = new PersonalExpensesFragment(this.bookId, null);
        fragmentManager.beginTransaction().replace(R.id.fragmentLayout, expensesFragment).commit();
    }

    @Subscribe
    public void onEvent(UpdateExpensesEvent event) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.account.book.quanzigrowth.R.id.back:
                // Back starts HomeActivity instead of calling finish.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                break;

            case R.id.search:
                startSearch();
                break;

            case R.id.year:
                intent = new Intent(this, ExpenseYearActivity.class);
                // The cast needs the fragment's list to implement Serializable at run time, or it
                // throws ClassCastException; no userId extra is put, so ExpenseYearActivity reads
                // null for it.
                intent.putExtra("transferData", (Serializable) expensesFragment.yearSummaries);
                intent.putExtra("selectPos", expensesFragment.selectedYearIndex);
                startActivityWithAnim(intent, true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void startSearch() {
        // Tourist users get a login dialog instead of the search screen, and the search event is
        // not tracked.
        if(TouristModel.isTouristLogin(getBaseContext())) {  //游客模式登录弹窗
            LoginDialog loginDialog = new LoginDialog(ExpensesActivity.this,"3.1_流水统计搜索_登录");
            loginDialog.show();
            return;
        }
        ZhugeApiManager.zhugeTrack(this, "211_流水统计_搜索");
        Intent intent = new Intent(this, SearchExpenseActivity.class);
        // The search screen gets the same book id.
        intent.putExtra("BOOK_ID", bookId);
        startActivity(intent);
    }

}
