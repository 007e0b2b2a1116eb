/*
 * Declares an activity that adds nothing of its own; all behaviour comes from BaseActivity.
 */
package com.account.book.quanzi.activity;

public class PushCallBackActivity extends BaseActivity{
}
