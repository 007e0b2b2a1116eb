package com.account.book.quanzi.databindings;

import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM;
import com.account.book.quanzi.personal.views.RefreshLayout;

/**
 * Forwards each refresh callback to DiscoveryVM.onRefresh(). viewModel must be non-null before
 * refresh runs.
 */
final /* synthetic */ class RefreshLayoutDataBinding$$Lambda$1 implements RefreshLayout.OnRefreshListener {
    private DiscoveryVM viewModel;

    RefreshLayoutDataBinding$$Lambda$1(DiscoveryVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void refresh() {
        this.viewModel.onRefresh();
    }
}
