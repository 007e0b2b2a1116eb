package com.account.book.quanzi.base;

/**
 * Holds the presenter's view between attachView and detachView. The view is kept under both
 * names the presenters read it by.
 */
public abstract class BasePresenter<V extends IBaseView> {

    protected V view;
    protected V mView;

    public void attachView(V view) {
        this.view = view;
        this.mView = view;
    }

    public void detachView() {
        view = null;
        mView = null;
    }
}
