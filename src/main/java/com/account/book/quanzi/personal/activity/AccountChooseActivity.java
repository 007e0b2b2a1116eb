/*
 * Shows two bill-import choices and a back button. A tap on either choice goes through
 * openWebPage, which either shows a login dialog to tourist accounts or opens the matching web
 * page in WebViewActivity. Both rows share one onClick switch keyed by view id, and each click
 * that reaches it is passed to the Sensors Data auto-track helper afterward.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.databinding.ActivityAccountChooseBinding;
import com.account.book.quanzi.tourist.LoginDialog;
import com.account.book.quanzi.tourist.TouristModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountChooseActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAccountChooseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_choose);

        // The switch below handles rl_import_from_file and rl_import_from_zfb; the binding keeps
        // rl_import_from_zfb in topLayout, so both options reach it.
        binding.importFromFileLayout.setOnClickListener(this);
        binding.topLayout.setOnClickListener(this);

        // The back icon has its own listener instead of using the shared switch, so onBackClick
        // closes the screen and the click is then tracked.
        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    final void onBackClick(View view) {
        finish();
    }

    /**
     * 检测否是游客
     */
    private void openWebPage(String str) {
        // Tourist sessions never reach the web page and only see the login dialog, so a tourist's
        // tap on either import option leaves this screen open.
        if (TouristModel.isTouristLogin(getBaseContext())) {
            LoginDialog loginDialog = new LoginDialog(AccountChooseActivity.this);
            loginDialog.show();
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("WEB_URL", str);
            startActivityWithAnim(intent, true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_import_from_file:
                openWebPage("https://ledger.example/j/15uqv3c");
                break;
            case R.id.rl_import_from_zfb:
                openWebPage("https://ledger.example/post/rhbrye");
                // The analytics event fires after openWebPage returns, so it is recorded even when
                // a tourist only got the login dialog.
                ZhugeApiManager.zhugeTrack(this, "3.6_导入账单_从支付宝导入");
                break;
        }
        // Tracking runs after the switch, so a click on an id with no case is still tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
