/*
 * Opens the page for a single category's statistics. It binds the layout and reads the Statistics
 * passed under "STATISTIC_ITEM" from the starting intent. It then hands that item, together with
 * this activity, to the SingleClassifyMonthVM that the layout binds as monthVm.
 */
package com.account.book.quanzi.personal.statistics.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.databinding.ActivitySingleClassifyMonthBinding;
import com.account.book.quanzi.entity.Statistics;
import com.account.book.quanzi.personal.statistics.viewmodel.SingleClassifyMonthVM;
import com.account.book.quanzigrowth.R;

/**
 * One category over one period ("STATISTIC_ITEM"): its total, share and entry count, and its
 * entries grouped by label.
 */
public class SingleClassifyMonthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySingleClassifyMonthBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_single_classify_month);
        // getSerializableExtra gives null when the extra is absent, and that null is passed to the
        // view model unchanged.
        Statistics statistic = (Statistics) getIntent().getSerializableExtra("STATISTIC_ITEM");
        binding.setMonthVm(new SingleClassifyMonthVM(this, statistic));
        binding.backButton.setOnClickListener(v -> finish());
    }
}
