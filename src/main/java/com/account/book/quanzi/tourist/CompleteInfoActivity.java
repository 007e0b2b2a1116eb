/*
 * Only inflates the activity_complete_info layout on creation, with no fields, logic or click
 * handling of its own.
 */
package com.account.book.quanzi.tourist;

import android.os.Bundle;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;

public class CompleteInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
    }
}
