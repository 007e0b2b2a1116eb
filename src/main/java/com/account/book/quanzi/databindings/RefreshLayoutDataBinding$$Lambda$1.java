package com.account.book.quanzi.databindings;

import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM;
import com.account.book.quanzi.personal.views.RefreshLayout;

/**
 * Forwards each refresh callback to DiscoveryVM.refresh(). viewModel must be non-null before
 * onRefresh runs.
 */
final /* synthetic */ class RefreshLayoutDataBinding$$Lambda$1 implements RefreshLayout.OnRefreshListener {
    private DiscoveryVM viewModel;

    @Override
    public void onRefresh() {
        this.viewModel.refresh();
    }
}
