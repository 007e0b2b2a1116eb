/*
 * Fills the five view fields of a MyAccountAdapter.MyHolder from an inflated account row. inject
 * finds each required id in the source, casts the view to the field's type and assigns it. reset
 * sets all five fields back to null. The icon, name, remark, balance and remaining-quota views
 * must all exist in any layout bound this way.
 */
package com.account.book.quanzi.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class MyAccountAdapter$MyHolder$$ViewInjector<T extends MyAccountAdapter.MyHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires its id. The quoted text names the field in the error raised when that
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.accountIcon, "field 'accountIcon'");
    target.accountIcon = finder.castView(view, R.id.accountIcon, "field 'accountIcon'");
    view = finder.findRequiredView(source, R.id.accountName, "field 'accountName'");
    target.accountName = finder.castView(view, R.id.accountName, "field 'accountName'");
    view = finder.findRequiredView(source, R.id.accountRemark, "field 'accountRemark'");
    target.accountRemark = finder.castView(view, R.id.accountRemark, "field 'accountRemark'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.residueQuota, "field 'residueQuota'");
    target.residueQuota = finder.castView(view, R.id.residueQuota, "field 'residueQuota'");
  }

  /**
   * Clears every view reference set by inject, which leaves the holder without views until it is
   * injected again.
   */
  @Override public void reset(T target) {
    target.accountIcon = null;
    target.accountName = null;
    target.accountRemark = null;
    target.balance = null;
    target.residueQuota = null;
  }
}
