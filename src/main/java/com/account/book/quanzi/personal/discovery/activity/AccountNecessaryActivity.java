/*
 * Shows a menu screen whose back icon closes it and whose two item views each start another
 * screen, one the arrival reminder page and one the account map. It keeps no state besides the
 * data binding.
 */
package com.account.book.quanzi.personal.discovery.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivityAccountNecessaryBinding;
import com.account.book.quanzi.personal.account.activity.AccountRemindActivity;
import com.account.book.quanzi.personal.accountmap.AccountMapActivity;

public class AccountNecessaryActivity extends BaseActivity{

    private ActivityAccountNecessaryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the listeners below are attached, since they are set on
        // its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_necessary);

        //返回
        binding.backIcon.setOnClickListener(v -> onCloseClick(v));

        //到账提醒
        binding.mapItemView.setOnClickListener(v -> openRemindPage(v));

        //账户映射
        binding.remindItemView.setOnClickListener(v -> openAccountMap(v));
    }

    final void onCloseClick(View v) {
        // Closing returns to whatever screen started this one.
        finish();
    }

    //到账提醒
    final void openRemindPage(View v){
        Intent intent = new Intent(this, AccountRemindActivity.class);
        startActivity(intent);
    }

    //账户映射
    final void openAccountMap(View v){
        Intent intent = new Intent(this, AccountMapActivity.class);
        startActivity(intent);
    }
}
