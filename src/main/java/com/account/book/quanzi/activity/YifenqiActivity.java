/*
 * Shows the activity_yifenqi layout, with no behaviour beyond BaseActivity.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;

import com.account.book.quanzi.R;

public class YifenqiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yifenqi);
    }
}
