/*
 * Binds AccountDetailMonthView's four text fields to views in its layout by id, and clears them
 * again on unbind.
 */
package com.account.book.quanzi.personal.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountDetailMonthView_ViewBinding implements Unbinder {
  private AccountDetailMonthView target;

  @UiThread
  public AccountDetailMonthView_ViewBinding(AccountDetailMonthView target, View source) {
    this.target = target;

    // Each lookup must succeed. A missing id, or a view that is not a TextView, aborts binding
    // with an exception naming the field.
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvExpense = Utils.findRequiredViewAsType(source, R.id.tv_expense, "field 'mTvExpense'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailMonthView target = this.target;
    // Calling unbind twice throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMonth = null;
    target.mTvIncome = null;
    target.mTvExpense = null;
    target.mTvBalance = null;
  }
}
