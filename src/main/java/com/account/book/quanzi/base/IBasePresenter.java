package com.account.book.quanzi.base;

/**
 * The presenter side of an MVP pair for views of type V.
 */
public interface IBasePresenter<V extends IBaseView> {

    /**
     * Drops the view, after which the presenter no longer calls it.
     */
    void detachView();
}
