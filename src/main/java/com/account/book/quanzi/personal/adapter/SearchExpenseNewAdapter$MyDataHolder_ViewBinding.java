/*
 * Wires the date-header holder's three text fields to views in its inflated row, and clears them
 * again later. The constructor looks up each view by id under the given source and fails if any is
 * missing or has another type. unbind drops the holder reference before nulling the fields.
 */
package com.account.book.quanzi.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class SearchExpenseNewAdapter$MyDataHolder_ViewBinding implements Unbinder {
  private SearchExpenseNewAdapter.MyDataHolder target;

  @UiThread
  public SearchExpenseNewAdapter$MyDataHolder_ViewBinding(SearchExpenseNewAdapter.MyDataHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.expenseText = Utils.findRequiredViewAsType(source, R.id.expense_text, "field 'expenseText'", TextView.class);
    target.incomeText = Utils.findRequiredViewAsType(source, R.id.income_text, "field 'incomeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchExpenseNewAdapter.MyDataHolder target = this.target;
    // A second unbind finds the target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.expenseText = null;
    target.incomeText = null;
  }
}
