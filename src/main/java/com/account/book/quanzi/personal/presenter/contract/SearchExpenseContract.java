/*
 * Declares the search screen contract: the view shows result lists, empty states and totals, and
 * the presenter runs a keyword search and shows the results again in time or cost order.
 */
package com.account.book.quanzi.personal.presenter.contract;

import com.account.book.quanzi.base.IBasePresenter;
import com.account.book.quanzi.base.IBaseView;

import java.util.List;

public interface SearchExpenseContract {
    interface View extends IBaseView{
        void searchShow(List<Object> list);
        void orderTimeShow(List<Object> list);
        void orderMoneyShow(List<Object> list);
        void searchStrEmpty(boolean isEmpty);
        /**
         * Called with true when a search found nothing and false when it found results.
         */
        void searchResultEmpty(boolean isResult);

        /**
         * Receives the result count, total income and total expense, in that order, each already
         * formatted as text.
         */
        void setSearchTotal(String t1,String t2,String t3);
    }
    interface Persenter extends IBasePresenter<View>{
        void showTimeOrder();
        void showMoneyOrder();
        void searchAll(String text, String accountId);

    }
}
