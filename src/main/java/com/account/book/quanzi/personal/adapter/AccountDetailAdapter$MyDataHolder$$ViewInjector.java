/*
 * Fills a MyDataHolder's date, expense and income text views by looking each one up by id in the
 * row view, then casting it to the field's type. inject links the fields to the views, and reset
 * nulls them so the holder stops holding them.
 */
package com.account.book.quanzi.personal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class AccountDetailAdapter$MyDataHolder$$ViewInjector<T extends AccountDetailAdapter.MyDataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error ButterKnife raises when a required id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.expense_text, "field 'expenseText'");
    target.expenseText = finder.castView(view, R.id.expense_text, "field 'expenseText'");
    view = finder.findRequiredView(source, R.id.income_text, "field 'incomeText'");
    target.incomeText = finder.castView(view, R.id.income_text, "field 'incomeText'");
  }

  @Override public void reset(T target) {
    target.date = null;
    target.expenseText = null;
    target.incomeText = null;
  }
}
