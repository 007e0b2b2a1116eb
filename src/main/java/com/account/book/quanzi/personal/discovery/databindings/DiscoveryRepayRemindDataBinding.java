/*
 * Binding adapter that rebuilds a LinearLayout of account rows for a repayment reminder, one row
 * per DiscoveryAccount, each backed by a DiscoveryAccountVM. A null list clears the old rows and
 * adds none.
 */
package com.account.book.quanzi.personal.discovery.databindings;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.account.book.quanzi.R;
import com.account.book.quanzi.databinding.DiscoveryAccountItemBinding;
import com.account.book.quanzi.personal.discovery.model.DiscoveryAccount;
import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryAccountVM;

import java.util.List;

public class DiscoveryRepayRemindDataBinding {

    /**
     * Shows one discovery_account_item row per account of the reminder, replacing the old rows.
     */
    @BindingAdapter("accounts")
    public static void setAccountList(LinearLayout layout, List<DiscoveryAccount> accounts) {
        layout.removeAllViews();
        if (accounts == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (DiscoveryAccount account : accounts) {
            // attachToRoot is true here, so inflate itself appends each row to layout in list
            // order and no addView follows.
            DiscoveryAccountItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.discovery_account_item, layout, true);
            DiscoveryAccountVM vm = new DiscoveryAccountVM();
            vm.setAccount(account);
            binding.setViewModel(vm);
            // Pushes the view model's values into the row at once instead of waiting for the next
            // frame.
            binding.executePendingBindings();
        }
    }
}
