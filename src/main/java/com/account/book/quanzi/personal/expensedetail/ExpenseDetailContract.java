package com.account.book.quanzi.personal.expensedetail;

import com.account.book.quanzi.base.IBaseView;

/**
 * Contract between the expense detail presenter and its view. The view shows the expense, income
 * or transfer layout and hides the sections that do not apply.
 */
public class ExpenseDetailContract {
    interface View extends IBaseView {

        /**
         * The int argument is a resource id.
         */
        void setExpenseIcon(int id);

        void setExpenseName(int id);

        void setAccountNameGray();

        void setBorrow(AllExpenseEntity allExpenseEntity);

        void setLend(AllExpenseEntity allExpenseEntity);

        void setCreatorTitle(String text);

        void setExpenseDimension(String expenseDimension);

        void setAccountDimension(String accountDimension);

        void setBudgetDimension(String budgetDimension);

        void showExpenseLayout();

        void showIncomeLayout();

        void showTransferLayout();

        void hideAccountLayout();

        void hideCategoryLayout();

        void hideMemberLayout();

    }
}
