/*
 * Pairs a view that shows a mixed detail list with a presenter that loads one book's data between
 * a start and end time and returns it in cost order or time order.
 */
package com.account.book.quanzi.personal.presenter.contract;

import com.account.book.quanzi.base.IBasePresenter;
import com.account.book.quanzi.base.IBaseView;

import java.util.List;

public interface AccountMonthDetailContract {
    interface View extends IBaseView{
        void showDetailList(List<Object> detailList);
    }

    interface Presenter extends IBasePresenter<View>{
        void getData(String bookId,long startTime,long endTime);
        List<Object> getCostDetailList();
        List<Object> getTimeDetailList();
    }
}
