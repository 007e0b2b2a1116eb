package com.account.book.quanzi.base;

import com.account.book.quanzi.network.rxjava.RxActionManager;

/**
 * Base of the data-binding view models. Their requests are tagged with the view model, so
 * release (or onDestroy) can cancel the ones still running.
 */
public abstract class BaseVM {

    public void release() {
        RxActionManager.getInstance().cancel(this);
    }

    public void onDestroy() {
        release();
    }
}
