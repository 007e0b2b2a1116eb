/*
 * Lets layouts bind a boolean "refreshing" attribute on a RefreshLayout, forwarding each value to
 * setRefreshing.
 */
package com.account.book.quanzi.personal.wallet.databinding;

import android.databinding.BindingAdapter;

import com.account.book.quanzi.personal.views.RefreshLayout;

public class WalletDataBinding {

    @BindingAdapter("refreshing")
    public static void bindRefreshing(RefreshLayout v, boolean refresh) {
        v.setRefreshing(refresh);
    }

}
