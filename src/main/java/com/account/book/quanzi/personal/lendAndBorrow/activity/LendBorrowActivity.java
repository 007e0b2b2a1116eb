package com.account.book.quanzi.personal.lendAndBorrow.activity;

import com.account.book.quanzi.activity.BaseActivity;

/**
 * 借贷功能
 */
public class LendBorrowActivity extends BaseActivity {
}
