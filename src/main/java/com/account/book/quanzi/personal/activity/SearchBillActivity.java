/*
 * Plain screen that only shows the bill-search layout, with no behaviour of its own beyond the
 * base activity.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;

public class SearchBillActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bill); // 搜索账单
    }
}
