/*
 * Success callback for the discovery request that stores the response data on the presenter,
 * updates badges from its messages, passes the items to the view and then signals that loading has
 * finished.
 */
package com.account.book.quanzi.personal.presenter;

import com.account.book.quanzi.network.interfaces.onSuccess;
import com.account.book.quanzi.personal.api.DiscoveryResponse;
import com.account.book.quanzi.personal.presenter.contract.DiscoveryContract;
import com.account.book.quanzi.utils.MyLog;

class DiscoveryPresenter$1 implements onSuccess<DiscoveryResponse> {
    /**
     * Must be set before onSuccess runs, because each step reads it.
     */
    DiscoveryPresenter presenter;
    @Override
    public void onSuccess(DiscoveryResponse response) {
        MyLog.log("discoverydata",response.data.toString());
        // Stored first, because updateBadges reads the messages back from presenter.data.
        presenter.data = response.data;
        presenter.updateBadges(presenter.data.messages);
        ((DiscoveryContract.View) presenter.mView).showItems(presenter.data.items);
        ((DiscoveryContract.View) presenter.mView).onDataLoaded();
    }
}
