/*
 * onCreate queries the entries once, by member or by category, and keeps them in expenses after
 * the label filter. The two tabs then rebuild the list from that same data: showByTime uses the
 * query order with SearchExpenseAdapter, and showByCost uses a sorted copy with
 * ExpenseAdapterCostAdapter. Both adapters get the book's member count. The screen opens on the
 * time tab.
 */
package com.account.book.quanzi.personal.statistics.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivitySingleClassifyListBinding;
import com.account.book.quanzi.personal.adapter.ExpenseAdapterCostAdapter;
import com.account.book.quanzi.personal.adapter.SearchExpenseAdapter;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.utils.kt.DateExtKtKt;
import com.account.book.quanzi.utils.kt.StringExtKtKt;
import com.account.book.quanzigrowth.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The entries behind one statistics row: of one category (optionally only those with one label)
 * or of one member ("is_member"), of one type in a time range; sorted by time or by amount.
 */
public class SingleClassifyListActivity extends BaseActivity {

    private ActivitySingleClassifyListBinding binding;
    private List<ExpenseEntity> expenses = new ArrayList<>();
    private String userId;
    private int memberCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_classify_list);
        Intent intent = getIntent();
        String bookId = intent.getStringExtra("book_id");
        userId = intent.getStringExtra("user_id");
        String categoryId = intent.getStringExtra("category_id");
        String label = intent.getStringExtra("label");
        long startTime = intent.getLongExtra("start_time", 0);
        long endTime = intent.getLongExtra("end_time", 0);
        int type = intent.getIntExtra("expense_type", 0);

        binding.titleText.setText(intent.getStringExtra("title"));
        binding.timeText.setText(DateExtKtKt.formatMonthDay(startTime) + " - " + DateExtKtKt.formatMonthDay(endTime));
        binding.backButton.setOnClickListener(v -> finish());

        ExpenseDAOImpl expenseDao = new ExpenseDAOImpl(this);
        // memberCount is read once and passed to both adapters on every tab switch.
        memberCount = new MemberDAOImpl(this).getMemberCountByBookId(bookId);
        List<ExpenseEntity> list;
        // With is_member the category id is not used; otherwise the query also takes categoryId
        // along with the user.
        if (intent.getBooleanExtra("is_member", false)) {
            list = expenseDao.queryExpensesByMemberAndType(bookId, userId, startTime, endTime, type);
        } else {
            list = expenseDao.queryExpensesByCategoryAndType(bookId, userId, categoryId, startTime, endTime, type);
        }
        // with a label only the entries whose remark holds that #label# stay
        for (ExpenseEntity entity : list) {
            // An empty label keeps every entry. With a label set, an entry with a null remark is
            // dropped before hashtag extraction runs.
            if (TextUtils.isEmpty(label) || (entity.getRemark() != null
                    && StringExtKtKt.extractHashtags(entity.getRemark()).contains(label))) {
                expenses.add(entity);
            }
        }

        binding.obyTimeText.setOnClickListener(v -> showByTime());
        binding.costText.setOnClickListener(v -> showByCost());
        showByTime();
    }

    private void showByTime() {
        // The active tab is drawn in #f5a623 and the other in black.
        binding.obyTimeText.setTextColor(Color.parseColor("#f5a623"));
        binding.costText.setTextColor(Color.parseColor("#000000"));
        // A fresh copy is handed over each time, so nothing the adapter does to its list reaches
        // expenses.
        binding.expenseList.setAdapter(new SearchExpenseAdapter(this, new ArrayList<>(expenses), memberCount, userId));
    }

    private void showByCost() {
        binding.obyTimeText.setTextColor(Color.parseColor("#000000"));
        binding.costText.setTextColor(Color.parseColor("#f5a623"));
        List<ExpenseEntity> byCost = new ArrayList<>(expenses);
        // Entries are ordered by absolute cost, largest first: costs -50, 20 and -80 become -80,
        // -50, 20. Collections.sort is stable, so equal amounts keep their time order.
        Collections.sort(byCost, (a, b) -> Double.compare(Math.abs(b.getCost()), Math.abs(a.getCost())));
        binding.expenseList.setAdapter(new ExpenseAdapterCostAdapter(this, byCost, memberCount));
    }
}
