/*
 * Reads the book's expense and income categories once, in the constructor, into two observable
 * lists that a bound layout can watch. The getters hand out these same lists, so later database
 * changes show only through a new instance.
 */
package com.account.book.quanzi.personal.statistics.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;

import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;

/**
 * The book's expense and income categories offered as filters of the flow statistics.
 */
public class StatisticExpensesFilterDialogVM {

    /**
     * ObservableArrayList tells its observers about the addAll calls below.
     */
    private final ObservableArrayList<CategoryEntity> expenseCategories = new ObservableArrayList<>();
    private final ObservableArrayList<CategoryEntity> incomeCategories = new ObservableArrayList<>();

    public StatisticExpensesFilterDialogVM(Context context, String bookId) {
        CategoryDAOImpl categoryDao = new CategoryDAOImpl(context);
        // type 0 is expense, 1 is income
        expenseCategories.addAll(categoryDao.getCategories(bookId, 0));
        incomeCategories.addAll(categoryDao.getCategories(bookId, 1));
    }

    public ObservableArrayList<CategoryEntity> getExpenseCategories() {
        return expenseCategories;
    }

    public ObservableArrayList<CategoryEntity> getIncomeCategories() {
        return incomeCategories;
    }
}
