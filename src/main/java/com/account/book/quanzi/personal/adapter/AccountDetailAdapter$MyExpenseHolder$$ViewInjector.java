/*
 * Fills the six view fields of a MyExpenseHolder from an inflated expense row. inject looks up
 * each id with findRequiredView, casts it to the field's type and assigns it. reset clears the
 * fields again. Each id is paired with exactly one field, so any layout bound this way must
 * contain every one of the six ids.
 */
package com.account.book.quanzi.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class AccountDetailAdapter$MyExpenseHolder$$ViewInjector<T extends AccountDetailAdapter.MyExpenseHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails if its id is absent, so a layout without any of these six ids
    // cannot be bound.
    view = finder.findRequiredView(source, R.id.expenseIcon, "field 'expenseIcon'");
    target.expenseIcon = finder.castView(view, R.id.expenseIcon, "field 'expenseIcon'");
    view = finder.findRequiredView(source, R.id.categoryName, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.categoryName, "field 'categoryName'");
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.expenseImg, "field 'expenseImg'");
    target.expenseImg = finder.castView(view, R.id.expenseImg, "field 'expenseImg'");
  }

  /**
   * Drops every reference taken in inject so the holder no longer keeps the views alive.
   */
  @Override public void reset(T target) {
    target.expenseIcon = null;
    target.categoryName = null;
    target.cost = null;
    target.label = null;
    target.remark = null;
    target.expenseImg = null;
  }
}
