/*
 * Binds the date-header row's three text views onto a MyDataHolder and later clears them, so the
 * holder's fields hold views only between this constructor and unbind.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountDetailExpenseListAdapter$MyDataHolder_ViewBinding implements Unbinder {
  private AccountDetailExpenseListAdapter.MyDataHolder target;

  @UiThread
  public AccountDetailExpenseListAdapter$MyDataHolder_ViewBinding(
      AccountDetailExpenseListAdapter.MyDataHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if source has no view with that id
    // or the view is not a TextView.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.expenseText = Utils.findRequiredViewAsType(source, R.id.expense_text, "field 'expenseText'", TextView.class);
    target.incomeText = Utils.findRequiredViewAsType(source, R.id.income_text, "field 'incomeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailExpenseListAdapter.MyDataHolder target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.expenseText = null;
    target.incomeText = null;
  }
}
