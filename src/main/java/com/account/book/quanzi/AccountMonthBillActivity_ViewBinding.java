/*
 * Connects AccountMonthBillActivity's three view fields to views found under a given root, and
 * clears them again. The constructor fills the fields, and ButterKnife's required lookups throw if
 * an id is missing. unbind sets the fields to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.account.book.quanzi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AccountMonthBillActivity_ViewBinding implements Unbinder {
  private AccountMonthBillActivity target;

  @UiThread
  public AccountMonthBillActivity_ViewBinding(AccountMonthBillActivity target, View source) {
    this.target = target;

    target.mMonthLayout = Utils.findRequiredViewAsType(source, R.id.monthLayout, "field 'mMonthLayout'", LinearLayout.class);
    target.back = Utils.findRequiredView(source, com.account.book.quanzigrowth.R.id.back, "field 'back'");
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMonthBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthLayout = null;
    target.back = null;
    target.search = null;
  }
}
