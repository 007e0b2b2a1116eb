/*
 * Binds the three views of a SelectAccountTypeAdapter.MyHolder row: inject looks up accountIcon,
 * accountType and accountRemark by id in the source view and casts each one to its holder field's
 * type, and reset sets all three back to null.
 */
package com.account.book.quanzi.personal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

// Generated code from Butter Knife. Do not modify!
public class SelectAccountTypeAdapter$MyHolder$$ViewInjector<T extends com.account.book.quanzi.personal.adapter.SelectAccountTypeAdapter.MyHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that names the field when the id is missing from the row
    // layout, and castView casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.accountIcon, "field 'accountIcon'");
    target.accountIcon = finder.castView(view, R.id.accountIcon, "field 'accountIcon'");
    view = finder.findRequiredView(source, R.id.accountType, "field 'accountType'");
    target.accountType = finder.castView(view, R.id.accountType, "field 'accountType'");
    view = finder.findRequiredView(source, R.id.accountRemark, "field 'accountRemark'");
    target.accountRemark = finder.castView(view, R.id.accountRemark, "field 'accountRemark'");
  }

  @Override public void reset(T target) {
    target.accountIcon = null;
    target.accountType = null;
    target.accountRemark = null;
  }
}
