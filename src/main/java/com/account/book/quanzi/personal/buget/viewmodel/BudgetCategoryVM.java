/*
 * Holds the book's expense categories for data binding. They are read from the database once, when
 * the view model is built. The binding passes the list to the "categoryList" adapter, which hands
 * it to BudgetCategoryAdapter.
 */
package com.account.book.quanzi.personal.buget.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;

import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;

/**
 * The book's expense categories, each with its own budget, for the category budget screen.
 */
public class BudgetCategoryVM {

    /**
     * An ObservableArrayList notifies the binding when entries are added or removed, so changes to
     * this list reach the adapter.
     */
    private final ObservableArrayList<CategoryEntity> categoryList = new ObservableArrayList<>();

    public BudgetCategoryVM(Context context, String bookId) {
        // This runs only in the constructor. Budgets saved later appear only if the list itself is
        // changed or the screen is rebuilt.
        categoryList.addAll(new CategoryDAOImpl(context).getExpenseCategoriesByBook(bookId));
    }

    public ObservableArrayList<CategoryEntity> getCategoryList() {
        return categoryList;
    }
}
