/*
 * Builds the category budget screen from its layout binding, using the book id and total budget
 * passed in the intent. The RecyclerView's adapter is attached before the view model is bound. The
 * binding then passes the view model's category list to that adapter.
 */
package com.account.book.quanzi.personal.buget.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivityBudgetCategoryBinding;
import com.account.book.quanzi.personal.buget.adapter.BudgetCategoryAdapter;
import com.account.book.quanzi.personal.buget.viewmodel.BudgetCategoryVM;

/**
 * 分类预算: the book's expense categories with their budgets; a budget is added, edited or deleted
 * per category, within the book's total budget ("total_budget").
 */
public class BudgetCategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBudgetCategoryBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_budget_category);
        // This is null when the caller put no "BOOK_ID" extra, and it goes to the view model's
        // query unchanged.
        String bookId = getIntent().getStringExtra("BOOK_ID");

        // the adapter is in place before the view model, so the first bind fills it
        BudgetCategoryAdapter adapter = new BudgetCategoryAdapter(this);
        // getDoubleExtra returns 0 when the extra is absent, so the adapter then works with a
        // total of 0.
        adapter.setTotalBudget(getIntent().getDoubleExtra("total_budget", 0));
        binding.categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.categoryRecyclerView.setAdapter(adapter);
        // The view model's constructor runs the category query, so this database read happens here
        // in onCreate, on the main thread.
        binding.setViewModel(new BudgetCategoryVM(this, bookId));
        binding.backIcon.setOnClickListener(v -> finish());
    }
}
