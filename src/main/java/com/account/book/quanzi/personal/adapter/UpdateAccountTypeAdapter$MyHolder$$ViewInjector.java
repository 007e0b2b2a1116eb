/*
 * Binds the four views of an UpdateAccountTypeAdapter.MyHolder row: inject looks up accountIcon,
 * accountType, accountRemark and singleImg by id and casts each one to its field type, and reset
 * sets all four back to null.
 */
package com.account.book.quanzi.personal.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

// Generated code from Butter Knife. Do not modify!
public class UpdateAccountTypeAdapter$MyHolder$$ViewInjector<T extends com.account.book.quanzi.personal.adapter.UpdateAccountTypeAdapter.MyHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.accountIcon, "field 'accountIcon'");
    target.accountIcon = finder.castView(view, R.id.accountIcon, "field 'accountIcon'");
    view = finder.findRequiredView(source, R.id.accountType, "field 'accountType'");
    target.accountType = finder.castView(view, R.id.accountType, "field 'accountType'");
    view = finder.findRequiredView(source, R.id.accountRemark, "field 'accountRemark'");
    target.accountRemark = finder.castView(view, R.id.accountRemark, "field 'accountRemark'");
    // singleImg is the one view this row has beyond the select-list row; bind sets it to the
    // selected or normal marker. Like the others, it is required, and findRequiredView names the
    // field if the id is missing.
    view = finder.findRequiredView(source, R.id.singleImg, "field 'singleImg'");
    target.singleImg = finder.castView(view, R.id.singleImg, "field 'singleImg'");
  }

  @Override public void reset(T target) {
    target.accountIcon = null;
    target.accountType = null;
    target.accountRemark = null;
    target.singleImg = null;
  }
}
