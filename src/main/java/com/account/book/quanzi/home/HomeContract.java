/*
 * Groups empty MVP View and Presenter interfaces for the home package, with View extending
 * IBaseView.
 */
package com.account.book.quanzi.home;

import com.account.book.quanzi.base.IBaseView;

public class HomeContract {
    /**
     * <p/>
     * MVP--View层接口
     */
    interface View extends IBaseView {
    }

    /**
     * <p/>
     * MVP--Presenter层接口
     */
    interface Presenter {
    }
}
