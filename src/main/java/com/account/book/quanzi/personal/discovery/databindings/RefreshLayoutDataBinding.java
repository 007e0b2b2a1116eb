/*
 * Data binding adapters for RefreshLayout: "refreshing" pushes a boolean into the spinner state,
 * and "discoveryOnRefresh" connects pull-to-refresh gestures to a DiscoveryVM.
 */
package com.account.book.quanzi.personal.discovery.databindings;

import android.databinding.BindingAdapter;

import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM;
import com.account.book.quanzi.personal.views.RefreshLayout;

public class RefreshLayoutDataBinding {

    @BindingAdapter("refreshing")
    public static void bindRefreshing(RefreshLayout refreshLayout, boolean refreshing) {
        // Runs each time the bound value changes, so the spinner follows that value.
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Each pull-to-refresh calls onRefresh on the bound view model; binding again replaces the
     * previous listener.
     */
    @BindingAdapter("discoveryOnRefresh")
    public static void bindOnRefresh(RefreshLayout refreshLayout, final DiscoveryVM vm) {

        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void refresh() {
                vm.onRefresh();
            }
        });
    }

}
