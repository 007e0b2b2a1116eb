/*
 * Binding adapter for the "categoryList" attribute. It passes the view model's list to the
 * RecyclerView's adapter whenever the binding evaluates it.
 */
package com.account.book.quanzi.personal.buget.databindings

import android.databinding.BindingAdapter
import android.support.v7.widget.RecyclerView
import com.account.book.quanzi.personal.buget.adapter.BudgetCategoryAdapter
import com.account.book.quanzi.personal.database.entity.CategoryEntity

/**
 * Hands the categories to the list's BudgetCategoryAdapter, which groups them into added and not
 * added.
 */
@BindingAdapter("categoryList")
fun bindCategoryList(recyclerView: RecyclerView?, list: List<CategoryEntity>?) {
    // A null list or view is skipped. The safe cast after this line also does nothing when the
    // list uses some other adapter.
    if (recyclerView == null || list == null) return
    (recyclerView.adapter as? BudgetCategoryAdapter)?.setCategories(list)
}
