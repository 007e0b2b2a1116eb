/*
 * Declares what the expense-detail presenter can ask its view to do: set the icon, name and borrow
 * or lend details, set titles and the creator, and show or hide the edit, detail and deleted
 * states.
 */
package com.account.book.quanzi.personal.expensedetail;

import com.account.book.quanzi.base.IBaseView;

public class ExpenseDetailContract {
    /**
     * Package-private, so only classes in this package can implement or use it.
     */
    interface View extends IBaseView {

        void setExpenseIcon(int id);

        void setExpenseName(int id);

        void setAccountNameGray();

        void setBorrow(AllExpenseEntity allExpenseEntity);

        void setLend(AllExpenseEntity allExpenseEntity);

        void setCreatorTitle(String text);

        void showTitle(String title);

        void setBookName(String bookName);

        void showCreatorName(String creatorName);

        void hideBorrowLend();

        void hideCreatorTitle();

        void showExpenseDeleted();

        void showEditButton();

        void showDetail();

        void hideEditButton();

    }
}
