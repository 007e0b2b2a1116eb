/*
 * Shows a layout bound through data binding, with a back button that finishes the screen, and
 * fills its balance from WalletUtil.fetchBalance each time the screen resumes.
 */
package com.account.book.quanzi.personal.wallet.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivityWalletBinding;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.wallet.model.Balance;
import com.account.book.quanzi.personal.wallet.util.WalletUtil;

/**
 * 我的钱包: shows the wallet balance, fetched again each time the screen comes to the front.
 */
public class WalletActivity extends BaseActivity {

    private ActivityWalletBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the binding so the fetch's reply can set the balance later.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wallet);
        binding.back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the balance when the user comes back
        // from another screen.
        WalletUtil.fetchBalance(new BaseObserver<Balance>(this, this) {
            @Override
            public void onSuccess(Balance balance) {
                // Only a successful reply touches the screen; the layout reads the new Balance
                // through its binding variable.
                binding.setBalance(balance);
            }
        }, this);
    }
}
